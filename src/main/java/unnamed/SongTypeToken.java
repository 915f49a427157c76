/*
 * Reports Song.class as this TypeReference's Type by overriding getType.
 */
package unnamed;

import com.obdato.musik.model.Song;

import java.lang.reflect.Type;

public class SongTypeToken extends TypeReference<Song>{
    @Override
    public Type getType() {
        return Song.class;
    }
}
