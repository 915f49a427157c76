/*
 * Supplies Gson with the full generic type PagingList<ChartArtist>, captured by an anonymous
 * TypeToken subclass so the element type survives erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.ChartArtist;
import com.obdato.musik.model.PagingList;

import java.lang.reflect.Type;

public class ChartArtistPagingType extends TypeReference<PagingList<ChartArtist>> {
    @Override
    public Type getType() {
        return new TypeToken<PagingList<ChartArtist>>() {}.getType();
    }
}
