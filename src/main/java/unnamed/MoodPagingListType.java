/*
 * Supplies the full generic type PagingList<Mood>, captured by a Gson TypeToken subclass so the
 * element type survives erasure during deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.Mood;
import com.obdato.musik.model.PagingList;

import java.lang.reflect.Type;

public class MoodPagingListType extends TypeProvider<PagingList<Mood>> {
    @Override
    public Type getType() {
        return new TypeToken<PagingList<Mood>>() {
        }.getType();
    }
}
