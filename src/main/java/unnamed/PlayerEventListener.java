package unnamed;

import java.util.ArrayList;

/**
 * What LMSongStateBroadcast passes on to a screen: the queued song ids, the download list's song
 * states, one song's state and the song now playing. Each of the four calls hands on through the
 * names the screens give it, so a screen overrides the one it names.
 */
public interface PlayerEventListener {

    // the ids of the songs queued to play

    default void onQueuedSongListReceived(ArrayList<Integer> songIds) {
        onQueueChanged(songIds);
    }

    default void onQueueChanged(ArrayList<Integer> songIds) {
        onQueuedSongsChanged(songIds);
    }

    default void onQueuedSongsChanged(ArrayList<Integer> songIds) {
        onQueueUpdated(songIds);
    }

    default void onQueueUpdated(ArrayList<Integer> songIds) {
        onIdsChanged(songIds);
    }

    default void onIdsChanged(ArrayList<Integer> songIds) {
        onSongIdsChanged(songIds);
    }

    default void onSongIdsChanged(ArrayList<Integer> songIds) {
        onSongIdsUpdated(songIds);
    }

    default void onSongIdsUpdated(ArrayList<Integer> songIds) {
        onLoadingSongsChanged(songIds);
    }

    default void onLoadingSongsChanged(ArrayList<Integer> songIds) {
    }

    // the states of the songs in the download list

    default void onDownloadListReceived(ArrayList<IntTriple> states) {
        onPlayQueueUpdated(states);
    }

    default void onPlayQueueUpdated(ArrayList<IntTriple> states) {
        onStatesReceived(states);
    }

    default void onStatesReceived(ArrayList<IntTriple> states) {
        onDownloadListChanged(states);
    }

    default void onDownloadListChanged(ArrayList<IntTriple> states) {
        onPlaybackStatesChanged(states);
    }

    default void onPlaybackStatesChanged(ArrayList<IntTriple> states) {
        onProgressChanged(states);
    }

    default void onProgressChanged(ArrayList<IntTriple> states) {
        onPlayerEventsChanged(states);
    }

    default void onPlayerEventsChanged(ArrayList<IntTriple> states) {
        onListUpdated(states);
    }

    default void onListUpdated(ArrayList<IntTriple> states) {
        onSongListUpdated(states);
    }

    default void onSongListUpdated(ArrayList<IntTriple> states) {
        onSongStatesChanged(states);
    }

    default void onSongStatesChanged(ArrayList<IntTriple> states) {
        onSongsRefreshed(states);
    }

    default void onSongsRefreshed(ArrayList<IntTriple> states) {
    }

    // one song's new state

    default void onStateReceived(IntTriple state) {
        onPlaybackStateChanged(state);
    }

    default void onPlaybackStateChanged(IntTriple state) {
        onSongStateChanged(state);
    }

    default void onSongStateChanged(IntTriple state) {
        onPlayerStateChanged(state);
    }

    default void onPlayerStateChanged(IntTriple state) {
        onSongStateUpdate(state);
    }

    default void onSongStateUpdate(IntTriple state) {
        onSongEvent(state);
    }

    default void onSongEvent(IntTriple state) {
        onSongStatusChanged(state);
    }

    default void onSongStatusChanged(IntTriple state) {
        onDownloadStateChanged(state);
    }

    default void onDownloadStateChanged(IntTriple state) {
    }

    // the id of the song now playing (-1 for none)

    default void onReceiveCurrentPlayingSong(int songId) {
        onPlayingSongChanged(songId);
    }

    default void onPlayingSongChanged(int songId) {
        onCurrentSongChanged(songId);
    }

    default void onCurrentSongChanged(int songId) {
        onSongChanged(songId);
    }

    default void onSongChanged(int songId) {
        onPlayingSong(songId);
    }

    default void onPlayingSong(int songId) {
        setPlayingSongId(songId);
    }

    default void setPlayingSongId(int songId) {
        highlightSong(songId);
    }

    default void highlightSong(int songId) {
        onProgressUpdate(songId);
    }

    default void onProgressUpdate(int songId) {
        onPlaybackProgress(songId);
    }

    default void onPlaybackProgress(int songId) {
        onSongPositionChanged(songId);
    }

    default void onSongPositionChanged(int songId) {
        onPositionChanged(songId);
    }

    default void onPositionChanged(int songId) {
    }

    // the player was reset, and the playback settings changed
    default void onPlayerReset() {
    }

    default void onSettingsChanged() {
    }

    default void onPlayerStopped() {
    }

    default void onPlayerReleased() {
    }
}
