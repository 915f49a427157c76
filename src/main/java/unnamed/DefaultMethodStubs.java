/*
 * Holds a static fallback that only logs a debug message and ignores both its listener and song
 * arguments.
 */
package unnamed;

import com.obdato.musik.model.Song;

public final class DefaultMethodStubs 
{
    public static void logDefaultCall(SongMenuDialog.MenuActionListener listener, Song song) {
        Logger.debug(SongMenuDialog.TAG, "interface with default method, not mandatory to implement this func");
    }
}
