/*
 * Supplies the full generic type PagingList<VideoEnd> to TypeReference users.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.VideoEnd;

import java.lang.reflect.Type;

public class VideoEndPagingTypeToken extends TypeReference<PagingList<VideoEnd>> {

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the VideoEnd argument, which PagingList.class
        // alone would lose to erasure.
        return new TypeToken<PagingList<VideoEnd>>() {
        }.getType();
    }
}
