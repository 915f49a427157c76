/*
 * Type reference for Playlist whose getType returns the Playlist class itself.
 */
package unnamed;

import com.obdato.musik.model.Playlist;

import java.lang.reflect.Type;

public class PlaylistTypeToken extends TypeReference<Playlist> {
    @Override
    public Type getType() {
        return Playlist.class;
    }
}
