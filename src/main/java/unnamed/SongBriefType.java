/*
 * Reports SongBrief's class as the type this TypeReference describes.
 */
package unnamed;

import com.obdato.musik.model.SongBrief;

import java.lang.reflect.Type;

public class SongBriefType extends TypeReference<SongBrief> {
    @Override
    public Type getType() {
        return SongBrief.class;
    }
}
