/*
 * Gives Gson the full generic type PagingList<Artist>, which the anonymous TypeToken subclass
 * keeps despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.PagingList;

import java.lang.reflect.Type;

public class ArtistPagingListType extends TypeReference<PagingList<Artist>> {
    @Override
    public Type getType() {
        return new TypeToken<PagingList<Artist>>() {}.getType();
    }
}
