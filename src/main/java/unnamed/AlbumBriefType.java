/*
 * Reports AlbumBrief's plain class as the Type for this TypeReference.
 */
package unnamed;

import com.obdato.musik.model.AlbumBrief;

import java.lang.reflect.Type;

public class AlbumBriefType extends TypeReference<AlbumBrief> {

    @Override
    public Type getType() {
        return AlbumBrief.class;
    }
}
