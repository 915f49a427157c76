package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.service.LMMusicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QueueManager {
    public static final String TAG = "LMMusic-QueueManager";

    @NonNull
    public ArrayList<SongQueue> songs;
    public int songPos;
    public int repeatMode;
    public boolean shuffleEnabled;
    public ArrayList<Integer> shuffleIndices;

    public QueueManager() {
        Logger.debug(TAG, "initialization");

        songs = AppUtil.loadSongQueue();

        // This runs before songPos is loaded and calls songs.remove directly. Shuffle indices are
        // not loaded yet, so nothing else needs adjusting.
        removeSmartShuffleSongs();

        songPos = AppUtil.loadSongPos();
        // The saved position is brought back into range after the list may have shrunk. It is -1
        // when the list is empty.
        clampSongPos();
        Logger.debug(TAG, "initialization: songList size = " + songs.size() + ", songPos = " + songPos);

        // Non-premium users always get shuffle. Premium users follow the saved setting.
        shuffleEnabled = !UserOffline.isPremiumNotExpired()
                || PreferenceManager.getInstance().getBoolean(PreferenceManager.Key.SHUFFLE_PLAY_SONGS, false);
        // With a radio song in the queue, shuffle is not applied
        if (!hasRadioSong(songs) && shuffleEnabled) {
            // Shuffle is forced on without a saved setting, so a fresh order is built and true is
            // persisted.
            if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.Key.SHUFFLE_PLAY_SONGS, false)) {
                setShuffleEnabled(true);
            } else { // Restore shuffle indices from preference
                shuffleIndices = AppUtil.loadShuffleIndices();
                if (shuffleIndices == null || shuffleIndices.size() != songs.size()) { // If shuffle list is missing or out of sync
                    shuffleIndices = null; // Make sure shuffleIndices is null
                    // This reshuffles the songs as loaded and rebuilds the indices to match the
                    // current size.
                    createShuffleQueue();
                }
            }
            // Both branches leave shuffleIndices non-null here, so toString does not throw.
            Logger.debug(TAG, "initialization: shuffleIndices = " + shuffleIndices.toString());
        }

        // The default is mode 1. playNext treats mode 2 as stopping at the end of the queue.
        repeatMode = PreferenceManager.getInstance().getInt(PreferenceManager.Key.REPEAT_MODE, 1);
    }

    /**
     * Get total song count
     *
     * @return Total count
     */
    public int getSongCount() {
        return songs.size();
    }

    /**
     * Get real song position in songs list
     *
     * @return Real position
     */
    public int getSongPos() {
        return songPos;
    }

    /**
     * Set real song position in songs list
     *
     * @param pos Real position
     */
    public void setSongPos(int pos) {
        songPos = pos;
    }

    /**
     * A song that another device plays: the queue moves to pos of songList, and the playback
     * service prepares that song in a new player.
     */
    public void prepareSong(ArrayList<SongQueue> songList, int pos) {
        if (songList != null && songList != songs) {
            replaceQueue(songList);
            int shuffledPos = shuffleEnabled && !hasRadioSong(songList) && shuffleIndices != null
                    ? shuffleIndices.indexOf(pos) : -1;
            if (shuffledPos >= 0) {
                pos = shuffledPos;
            }
        }
        setSongPos(pos);
        LMMusicService service = LMMusicService.getInstance();
        if (service != null) {
            service.playCurrentSong();
        }
    }

    /**
     * Get repeat mode
     *
     * @return Repeat mode
     */
    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * Search list queue to find index of song
     *
     * @param songId Song Id to find
     * @return Index if found, otherwise -1
     */
    public int indexOfSongId(int songId) {
        for (int i = 0; i < songs.size(); i++) {
            BaseSongModel song = songs.get(i);
            if (song != null && songId == song.getSongId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Play next song
     *
     * @param service   LMMusic service
     * @param forceNext Play the next song even when the end of the queue stops playback in repeat mode 2
     */
    public void playNext(LMMusicService service, boolean forceNext) {
        try {
            if (getPlayingSong() != null) {
                AppUtil.savePlayedSong(service.getApplicationContext(), getPlayingSong().getSongId());
            }
            // prePos is kept so the song just left can be dropped after the next one starts. When
            // prePos is before songPos, removeSong lowers songPos so it stays on the new song.
            int prePos = songPos;
            // A song that ends in repeat mode 0 (this song) plays again.
            if (forceNext || repeatMode != 0) songPos++;
            if (songPos >= songs.size()) {
                // Running past the end wraps to the first song. In repeat mode 2 without
                // forceNext, playback stops there instead.
                songPos = 0;
                // If auto-play next song
                if (!forceNext && repeatMode == 2) {
                    service.stopPlayer();
                    // Notify that music is paused, not playing anymore
                    service.setPaused(true);
                    service.notifyPlayerPaused(true);
                } else { // Repeat mode
                    service.playCurrentSong();
                }
            } else {
                service.playCurrentSong();
            }
            // If the song position did not change, do not remove the song
            if (prePos != songPos && prePos < songs.size() && !songs.get(prePos).isQueue()) {
                // Only songs without the queue flag are dropped once passed. Queued songs stay for
                // later rounds.
                removeSong(prePos);
            }
        } catch (Exception ignored) {
            Logger.error(TAG, "handlePlayNext exception: " + ignored.getMessage());
        }
    }

    /**
     * Play previous song
     *
     * @param service LMMusic service
     */
    public void playPrevious(LMMusicService service) {
        try {
            if (getPlayingSong() != null) {
                AppUtil.savePlayedSong(service.getApplicationContext(), getPlayingSong().getSongId());
            }
            // Wrapping from 0 to the last song makes prePos lower than songPos. removeSong then
            // lowers songPos so it still points at the song just started.
            int prePos = songPos;
            songPos--;
            if (songPos < 0) { // Go to the last song
                songPos = songs.size() - 1;
            }
            service.playCurrentSong();
            // If the song position did not change, do not remove the song
            if (prePos != songPos && prePos < songs.size() && !songs.get(prePos).isQueue()) {
                removeSong(prePos);
            }
        } catch (Exception ignored) {
            Logger.error(TAG, "handlePlayPrevious exception: " + ignored.getMessage());
        }
    }

    /**
     * Remove album songs from queue
     *
     * @param albumId   Album Id
     * @param isKeepPos Is need to keep song position
     */
    public final void removeAlbumSongs(int albumId, boolean isKeepPos) {
        // The loop runs backwards so removals do not shift unvisited indices. With isKeepPos the
        // song at songPos is kept.
        for (int i = songs.size() - 1; i >= 0; i--) {
            if (songs.get(i).getAlbumId() == albumId) {
                if (i != songPos || !isKeepPos) {
                    removeSong(i);
                }
            }
        }
    }

    /**
     * Remove playlist songs from queue
     *
     * @param playlistId Playlist Id
     * @param isKeepPos  Is need to keep song position
     */
    public final void removePlaylistSongs(int playlistId, boolean isKeepPos) {
        for (int i = songs.size() - 1; i >= 0; i--) {
            if (songs.get(i).getPlaylistId() == playlistId) {
                if (i != songPos || !isKeepPos) {
                    removeSong(i);
                }
            }
        }
    }

    /**
     * Add queue song to queue
     *
     * @param queueSong Queue song to add
     */
    public final int insertQueueSong(SongQueue queueSong, boolean addToNext) {
        int songIndex = indexOfSongId(queueSong.getSongId());
        // Song is not in the list. Directly move this song to playing queue
        BaseSongModel playingSong = getPlayingSong();
        // This local copy shadows the field. Only the insert index changes with addToNext.
        int songPos = this.songPos;
        if (songIndex < 0) {
            if (playingSong == null) {
                insertSong(0, queueSong);
                songIndex = 0;
            } else {
                if (playingSong.isQueue()) {
                    if (addToNext) {
                        songPos = songPos + 1;
                    }
                    // insertSong does not move this.songPos, so inserting at songPos puts the new
                    // song under the current position. With addToNext it goes right after the
                    // current song.
                    insertSong(songPos, queueSong);
                    songIndex = songPos;
                } else {
                    // A playing song without the queue flag is replaced in place by the new one.
                    songs.set(songPos, queueSong);
                    songIndex = songPos;
                }
            }
        } else {
            // The song is already present, so its entry is replaced by the flagged copy.
            queueSong.setQueue(true);
            songs.set(songIndex, queueSong);
            BaseSongModel newPlayingSong = getPlayingSong();
            if (newPlayingSong != null && !newPlayingSong.isQueue()) {
                // An unflagged playing song is dropped. The index is looked up again because that
                // removal may shift the new song down by one.
                removeSong(this.songPos);
                songIndex = songs.indexOf(queueSong);
            }
        }
        return songIndex;
    }

    /**
     * Check next song for player
     *
     * @return Valid
     */
    public boolean hasNextSong() {
        try {
            if (songs.size() > 1) {
                return true;
            }
            // A single song counts only when it is queued. A songPos outside the list throws and
            // yields false.
            return songs.size() == 1 && songs.get(songPos).isQueue();
        } catch (Exception ignored) {
            Logger.error(TAG, "isNextSongAvailable exception: " + ignored.getMessage());
            return false;
        }
    }

    /**
     * Check if all songs are free or not
     *
     * @return All songs are free
     */
    public boolean isAllFreeSongs() {
        for (SongQueue songQueue : songs) {
            // Null entries are skipped. Any premium or restricted song makes the result false.
            if (songQueue != null && AppUtil.isPremium(songQueue.getPremiumYN())) {
                return false;
            }
            if (songQueue != null && AppUtil.isRestricted(songQueue.getPremiumYN())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check previous song for player
     *
     * @return Valid
     */
    public boolean hasPreviousSong() {
        try {
            if (songs.size() > 1) {
                return true;
            }
            return songs.size() == 1 && songs.get(songPos).isQueue();
        } catch (Exception ignored) {
            Logger.error(TAG, "isPreviousSongAvailable exception: " + ignored.getMessage());
            return false;
        }
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public boolean containsQueuedSong(int songId) {
        for (SongQueue song : songs) {
            if (song != null && songId == song.getSongId() && song.isQueue()) {
                return true;
            }
        }
        return false;
    }

    public boolean isQueueEmpty() {
        return songs.isEmpty();
    }

    /**
     * Check if a queued item (album / playlist) is in queue or not
     *
     * @param id   Album / playlist Id
     * @param mode 1 = album, 2 = playlist
     * @return queueItem exists
     */
    public boolean hasQueuedItem(int id, int mode) {
        // Any mode other than 1 or 2 returns false.
        if (mode == 2) {
            for (SongQueue song : songs) {
                if (song != null && song.isQueue() && song.getPlaylistId() == id) {
                    return true;
                }
            }
        } else if (mode == 1) {
            for (SongQueue song : songs) {
                if (song != null && song.isQueue() && song.getAlbumId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if queue contains a radio song
     * @param songList Song list to check
     * @return Has radio song
     */
    public final boolean hasRadioSong(List<SongQueue> songList) {
        for (SongQueue sq : songList) {
            if (sq != null && sq.isRadio()) {
                return true;
            }
        }
        return false;
    }

    // ======================================== QUEUE MANIPULATION ======================================== //
    /**
     * Add a single queue item and set position
     *
     * @param service  LMMusic service
     * @param songItem Song to add
     * @param addToNext    Add song to the next order
     * @return Song pos in queue
     */
    public int addQueueSong(LMMusicService service, SongQueue songItem,
                            boolean addToNext) {
        // Insert to queue
        int queuePos;
        if (songs.isEmpty()) {
            queuePos = 0;
            insertSong(queuePos, songItem);
        } else {
            queuePos = insertQueueSong(songItem, addToNext);
        }
        // Notify app of updated queue
        broadcastQueueList(service);
        // Return queue position of the added song
        return queuePos;
    }

    public final void removeSong(int songIndex) {
        Logger.debug(TAG, "removeSong(" + songIndex + "): songPos = " + songPos);

        if (songIndex >= 0 && songIndex < songs.size()) {
            // Positions past the end of shuffleIndices are removed from songs only.
            if (shuffleEnabled && shuffleIndices != null && songIndex < shuffleIndices.size()) {
                // Remove from shuffleIndices
                int removedOriginalIndex = shuffleIndices.get(songIndex);
                shuffleIndices.remove(songIndex);
                for (int i = 0; i < shuffleIndices.size(); i++) {
                    if (shuffleIndices.get(i) >= removedOriginalIndex) {
                        shuffleIndices.set(i, shuffleIndices.get(i) - 1);
                    }
                }
                Logger.debug(TAG, "removeSong: new shuffleIndices = " + shuffleIndices.toString());
            }

            songs.remove(songIndex);
            // Only removals before the current song move songPos. Removing the song at songPos
            // itself leaves songPos unchanged.
            if (songIndex < songPos) {
                songPos--;
            }
            Logger.debug(TAG, "removeSong: new songPos = " + songPos);
        }
    }

    /**
     * Clear offline status for songs of an album
     *
     * @param albumId Album Id
     */
    public void clearOfflineByAlbum(int albumId) {
        for (int i = 0; i < songs.size(); i++) {
            SongQueue baseSong = songs.get(i);
            if (baseSong != null && albumId == baseSong.getAlbumId() && baseSong.isOffline()) {
                baseSong.setOffline(false);
            }
        }
    }

    /**
     * Clear offline status for a song
     *
     * @param songId   Song Id
     */
    public void clearOfflineBySongId(int songId) {
        for (SongQueue baseSong : songs) {
            if (baseSong != null && songId == baseSong.getSongId()) {
                baseSong.setOffline(false);
                break;
            }
        }
    }

    /**
     * Use to remove a song from queue
     *
     * @param service  LMMusic service
     * @param songId Song Id to remove
     * @return Success
     */
    public boolean removeSongFromQueue(LMMusicService service, int songId) {
        try {
            if (!songs.isEmpty()) {
                unqueueSong(service, songId);
                // If that emptied the queue, the removed song is recorded as played and the empty
                // queue is reported.
                if (songs.isEmpty()) {
                    AppUtil.savePlayedSong(service.getApplicationContext(), songId);
                    AppUtil.onQueueEmptied(service.getApplicationContext());
                }
            }
            broadcastQueueList(service);

            return true;
        } catch (Exception ignored) {
            Logger.error(TAG, "removeSongFromQueue exception: " + ignored.getMessage());
        }
        return false;
    }

    /**
     * Remove album / playlist songs
     *
     * @param service    LMMusic service
     * @param id         Album / playlist id
     * @param mode       1 = album, 2 = playlist
     * @param keepPlayed Keep the song at the current position
     */
    public void removeSongsByType(LMMusicService service, int id, int mode, boolean keepPlayed) {
        if (mode == 1) {
            removeAlbumSongs(id, keepPlayed);
        } else if (mode == 2) {
            removePlaylistSongs(id, keepPlayed);
        }

        // songPos is re-pointed to the first entry with the playing song's id after the removals.
        syncSongPos();
        broadcastQueueList(service);
    }

    /**
     * Restore original queue
     */
    public final void restoreOriginalOrder() {
        Logger.debug(TAG, "resetOriginalQueue: songPos = " + songPos);
        if (shuffleIndices == null) return;
        if (shuffleIndices.size() != songs.size()) { // Indices do not cover every song, so the current order is kept
            shuffleIndices = null;
            return;
        }

        ArrayList<SongQueue> updatedSongList = new ArrayList<>(songs);
        songs.clear();
        int shuffledPosition;
        int songCount = updatedSongList.size();
        for (int i = 0; i < songCount; i++) {
            // This is the inverse of createShuffleQueue: original index i sits at the position
            // holding value i. E.g. indices [2,0,1] over C,A,B rebuild A,B,C.
            shuffledPosition = shuffleIndices.indexOf(i); // New index of the queue
            // The loop stops at the first original index with no position or a null song, and
            // songs from there on are not re-added.
            if (shuffledPosition != -1 && shuffledPosition < songCount) {
                SongQueue newSong = updatedSongList.get(shuffledPosition);
                if (newSong != null) {
                    songs.add(newSong);
                } else break;
            } else break;
        }

        // Restore songPos
        if (songPos >= 0 && songPos < shuffleIndices.size()) {
            // The current position maps straight to the original index. E.g. position 2 with
            // [2,0,1] gives songPos 1.
            songPos = shuffleIndices.get(songPos);
        }
        clampSongPos();
        shuffleIndices.clear();
        shuffleIndices = null;
        Logger.debug(TAG, "resetOriginalQueue done: new songPos = " + songPos);
    }

    /**
     * Toggle shuffle
     */
    public void toggleShuffle() {

        setShuffleEnabled(!shuffleEnabled);
    }

    /**
     * Save song list and current playing position to preference
     */
    public void saveQueueState() {
        boolean isLoggedIn = PreferenceManager.getInstance()
                .getBoolean(PreferenceManager.Key.IS_LOGGED_IN, false);
        if (isLoggedIn) {
            AppUtil.saveSongQueue(getSongList(), songPos, shuffleEnabled, shuffleIndices);
        } else {
            // The logged-out state stores an empty queue with shuffle on.
            AppUtil.saveSongQueue(null, -1, true, null);
        }
    }

    /**
     * Send updated queued song list to app
     *
     * @param context App context
     */
    public final void broadcastQueueList(Context context) {
        ArrayList<Integer> queuedSongIdList = getQueuedSongIds();
        try {
            Intent queuedSongListIntent = new Intent();
            queuedSongListIntent.setAction("com.obdato.musik.queued.song.list");
            queuedSongListIntent.putIntegerArrayListExtra("queued.song.list",
                    queuedSongIdList);
            // Delivery is limited to this app's package, so only its own receivers get the queued
            // ids.
            queuedSongListIntent.setPackage(context.getPackageName());
            context.sendBroadcast(queuedSongListIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set repeat mode for player
     *
     * @param repeatState Repeat mode
     */
    public void setRepeatMode(int repeatState) {
        repeatMode = repeatState;
        // Persist repeat mode
        PreferenceManager.getInstance()
                .putInt(PreferenceManager.Key.REPEAT_MODE, repeatState);
    }

    /**
     * Append a list of songs to an index in queue
     *
     * @param index    Index in queue
     * @param songList Song list to add
     * @param firstPos Index in songList to play first. Set -1 if not matter.
     */
    public final void addSongList(int index, List<SongQueue> songList,
                                  int firstPos) {
        Logger.debug(TAG, "addList(" + index + "): songPos = " + songPos);
        // index may equal songs.size() to append. Null or empty lists are ignored.
        if (index < 0 || index > songs.size()) return;

        if (songList == null || songList.isEmpty()) return;

        if (hasRadioSong(songList)) { // Radio songs are never shuffled
            songs.addAll(index, songList);
        } else if (shuffleEnabled) {
            if (shuffleIndices == null) {
                shuffleIndices = new ArrayList<>();
            }

            // Shift existing indices at or after the insert position
            int addedSongs = songList.size();
            int originalIndex;
            for (int i = 0; i < shuffleIndices.size(); i++) {
                // Existing original indices at or after index move up by the number of added
                // songs. This frees the values index..index+n-1 for the new songs.
                originalIndex = shuffleIndices.get(i);
                if (originalIndex >= index) {
                    shuffleIndices.set(i, originalIndex + addedSongs);
                }
            }

            // Create new shuffled list
            ArrayList<Integer> tempList = new ArrayList<>();
            for (int i = 0; i < songList.size(); i++) {
                tempList.add(index + i);
            }

            // The requested first song keeps the first shuffled slot. E.g. index 0, three songs
            // and firstPos 2 yield [2, then 0 and 1 shuffled].
            if (firstPos >= 0 && firstPos < tempList.size()) {
                tempList.remove(firstPos);
                // Shuffle the rest
                Collections.shuffle(tempList);
                //noinspection UseBatchedInsert
                tempList.add(0, index + firstPos);
            } else {
                Collections.shuffle(tempList);
            }

            shuffleIndices.addAll(index, tempList);

            // A slot value minus index picks the source song, so songs go in at index in shuffled
            // order, each beside its slot. E.g. index 3 with tempList [4,3,5] puts songList[1],
            // songList[0], songList[2] at 3, 4, 5.
            int at = index;
            for (int value : tempList) {
                songs.add(at++, songList.get(value - index));
            }
            Logger.debug(TAG, "addList: new shuffleIndices = " + shuffleIndices.toString());
        } else {
            songs.addAll(index, songList);
        }
        Logger.debug(TAG, "addList: new songPos = " + songPos);
    }

    public final void insertSongList(int index, List<SongQueue> songList,
                                     int firstPos) {
        Logger.debug(TAG, "addList(" + index + "): songPos = " + songPos);
        if (index < 0 || index > songs.size()) return;

        if (songList == null || songList.isEmpty()) return;
        songs.addAll(index, songList);
    }

    /**
     * Enable or disable shuffle
     *
     * @param isEnabled Enable shuffle
     */
    public void setShuffleEnabled(boolean isEnabled) {
        shuffleEnabled = isEnabled;
        // Radio songs are never shuffled
        if (!hasRadioSong(songs)) {
            // Turning shuffle on reshuffles the current list. Turning it off restores the order
            // recorded in shuffleIndices. The setting is persisted even when radio songs leave the
            // order untouched.
            if (shuffleEnabled) {
                createShuffleQueue();
            } else {
                restoreOriginalOrder();
            }
        }
        // Persist shuffle setting
        PreferenceManager.getInstance()
                .putBoolean(PreferenceManager.Key.SHUFFLE_PLAY_SONGS, isEnabled);
    }

    /**
     * Add list of songs to queue start position
     *
     * @param service  LMMusic service
     * @param songList Songs list to queue
     * @param mediaPos Position to play
     */
    public void addSongListToFirst(LMMusicService service, List<SongQueue> songList,
                                   int mediaPos) {
        try {
            removeTempSongs();
            addSongList(0, songList, mediaPos);
            broadcastQueueList(service);
        } catch (Exception ignored) {
            Logger.error(TAG, "addListSongToFirstQueue exception: " + ignored.getMessage());
        }
    }

    /**
     * Replace the queue with a list of songs, starting at position 0
     *
     * @param songList List of songs to set to queue
     */
    public void replaceQueue(ArrayList<SongQueue> songList) {
        clearQueue();

        if (songList != null) {
            addSongList(0, songList, -1);
            // songPos is set after adding because clearQueue left it at -1.
            songPos = 0;
        }
    }

    /**
     * Add list of songs to queue
     *
     * @param service  LMMusic service
     * @param songList Song list to queue
     * @param mediaPos Position to play
     */
    public void addSongListToQueue(LMMusicService service, List<SongQueue> songList,
                                   int mediaPos) {
        try {
            removeTempSongs();
            addSongList(songs.size(), songList, mediaPos);
            broadcastQueueList(service);
        } catch (Exception ignored) {
            Logger.error(TAG, "addListSongToQueue exception: " + ignored.getMessage());
        }
    }

    public void replaceQueueUnshuffled(ArrayList<SongQueue> songList) {
        clearQueue();

        if (songList != null) {
            // insertSongList never touches shuffleIndices, so the list keeps the given order even
            // with shuffle on.
            insertSongList(0, songList, -1);
            songPos = 0;
        }
    }

    /**
     * Add song to queue at an index
     *
     * @param service   LMMusic service
     * @param songItem  Song to add
     * @param songIndex Index to add
     */
    public void addSongToQueueAt(LMMusicService service, SongQueue songItem, int songIndex) {
        try {
            // Adding a real queued song first clears temp entries.
            if (songItem.isQueue() && !songItem.isTempQueue()) {
                removeTempSongs();
            }

            int queueIndex = indexOfSongId(songItem.getSongId());
            if (queueIndex < 0) {
                // songPos is -1 for an empty queue, and the first added song becomes current.
                if (songs.isEmpty()) {
                    songPos = 0;
                }
                insertSong(songIndex, songItem);
            } else {
                // The song is already present, so only the flag is set and the song is not moved.
                songs.get(queueIndex).setQueue(true);
            }

            broadcastQueueList(service);
        } catch (Exception ignored) {
            Logger.error(TAG, "addSongToQueue exception" + ignored.getMessage());
        }
    }

    // Insert song at the given index
    public final void insertSong(int index, SongQueue song) {
        Logger.debug(TAG, "addSong(" + index + "): songPos = " + songPos);
        if (index >= 0 && index <= songs.size()) {
            if (song != null) {
                if (shuffleEnabled) {
                    if (shuffleIndices == null) {
                        shuffleIndices = new ArrayList<>();
                    }
                    // Shift existing indices at or after the insert position
                    for (int i = 0; i < shuffleIndices.size(); i++) {
                        // Songs at or after index get an original index one higher. The new song
                        // then takes an original index equal to its insert position. E.g. [1,0]
                        // with an insert at 1 becomes [2,1,0].
                        int originalIndex = shuffleIndices.get(i);
                        if (originalIndex >= index) {
                            shuffleIndices.set(i, originalIndex + 1);
                        }
                    }

                    shuffleIndices.add(Math.min(index, shuffleIndices.size()), index);
                    Logger.debug(TAG, "addSong: new songPos = new shuffleIndices = "
                            + shuffleIndices.toString());
                }
                // songPos is not adjusted here. Inserting at or before it therefore makes songPos
                // refer to a different song.
                songs.add(index, song);
                Logger.debug(TAG, "addSong done: songPos = " + songPos);
            }
        }
    }

    /**
     * Sync song pos with current playing song
     */
    public final void syncSongPos() {
        BaseSongModel playingSong = getPlayingSong();
        if (playingSong == null) return;

        for (int i = 0; i < songs.size(); i++) {
            BaseSongModel song = songs.get(i);
            if (song != null && song.getSongId() == playingSong.getSongId()) {
                songPos = i;
                break;
            }
        }
    }

    /**
     * Append a song to queue
     *
     * @param service  LMMusic service
     * @param songItem Song to append
     */
    public void appendSongToQueue(LMMusicService service, SongQueue songItem) {
        try {
            if (songItem.isQueue() && !songItem.isTempQueue()) {
                removeTempSongs();
            }

            int queueIndex = indexOfSongId(songItem.getSongId());
            if (queueIndex < 0) {
                if (songs.isEmpty()) {
                    songPos = 0;
                }
                insertSong(songs.size(), songItem);
            } else {
                songs.get(queueIndex).setQueue(true);
            }

            broadcastQueueList(service);
        } catch (Exception ignored) {
            Logger.error(TAG, "addSongToQueue exception" + ignored.getMessage());
        }
    }

    /**
     * Replace tag station in queue
     *
     * @param tagStation Tag station
     */
    public void replaceTagStation(SongQueue tagStation) {
        try {
            // A tag station is kept only at position 0. An existing one is replaced in place,
            // otherwise a new one is inserted there.
            if (!songs.isEmpty() && songs.get(0).isTagStation()) {
                songs.set(0, tagStation);
            } else {
                insertSong(0, tagStation);
            }
        } catch (Exception ignored) {
            Logger.error(TAG, "addTagStationToQueue exception: " + ignored.getMessage());
        }
    }

    /**
     * Move a song from position to position
     *
     * @param fromPos Position to move from
     * @param toPos   Position to move to
     * @return Success
     */
    public boolean moveSong(int fromPos, int toPos) {
        Logger.debug(TAG, "changeSongPosition from " + fromPos + " to " + toPos);
        if (fromPos < 0 || fromPos >= songs.size() || toPos < 0 || toPos >= songs.size()) {
            return false;
        }
        // Position 0 is the current playing song
        if (fromPos == 0 || toPos == 0) {
            Logger.error(TAG, "changeSongPosition: Current song");
            return false;
        }
        if (fromPos == toPos) {
            Logger.error(TAG, "changeSongPosition: No change");
            return false;
        }

        int size = songs.size();
        if (fromPos < toPos) { // If index moves down
            int i = fromPos;
            while (i < toPos) { // Shift all elements upward
                // Positions are offsets from the playing song and wrap: real = (songPos + i) %
                // size. E.g. size 5, songPos 3, moving 1 to 3 swaps real 4 with 0, then 0 with 1,
                // leaving the song at real 1.
                int realCurrentPos = (songPos + i) % size;
                int realNextPos = realCurrentPos + 1;
                if (realNextPos >= size) {
                    realNextPos = 0;
                }
                // Adjacent swaps shift each song between the two positions by one step and keep
                // their relative order.
                Collections.swap(songs, realCurrentPos, realNextPos);
                if (shuffleIndices != null && shuffleIndices.size() == size) {
                    Collections.swap(shuffleIndices, realCurrentPos, realNextPos);
                }
                i++;
            }
        } else {
            int i = fromPos;
            while (i > toPos) { // Shift all elements downward
                int realCurrentPos = (songPos + i) % size;
                int realNextPos = realCurrentPos - 1;
                if (realNextPos < 0) {
                    realNextPos = size - 1;
                }
                Collections.swap(songs, realCurrentPos, realNextPos);
                if (shuffleIndices != null && shuffleIndices.size() == size) {
                    Collections.swap(shuffleIndices, realCurrentPos, realNextPos);
                }
                i--;
            }
        }
        return true;
    }

    /**
     * Move song indices from positions to new single position
     *
     * @param fromPos Index list of songs
     * @param toPos   Index to move to
     * @return Success
     */
    public boolean moveSongs(int[] fromPos, int toPos) {
        if (fromPos == null || fromPos.length == 0) return false;

        Logger.debug(TAG, "changeSongPosition from " + Arrays.toString(fromPos) + " to "
                + toPos);
        if (fromPos.length == 1) {
            return moveSong(fromPos[0], toPos);
        }

        // Sort fromPositions in increasing order
        Arrays.sort(fromPos);

        // The result is true if at least one single move succeeded. The i-th lowest source goes to
        // toPos + i. Sources moving up go first, lowest first, then those moving down, highest
        // first, so no move shifts a source that is still to be moved.
        boolean result = false;
        // Traverse positions
        for (int i = 0; i < fromPos.length; i++) {
            if (fromPos[i] >= toPos + i && moveSong(fromPos[i], toPos + i)) {
                result = true;
            }
        }
        for (int i = fromPos.length - 1; i >= 0; i--) {
            if (fromPos[i] < toPos + i && moveSong(fromPos[i], toPos + i)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Call this function to remove non queued item in queue to keep it clean
     */
    public void removeNonQueuedSongs() {
        try {
            for (int i = songs.size() - 1; i >= 0; i--) {
                // Every unflagged song except the current one is removed. removeSong keeps songPos
                // on the same song.
                if (!songs.get(i).isQueue() && i != songPos) {
                    removeSong(i);
                }
            }
        } catch (Exception ignored) {
            Logger.error(TAG, "checkAndRemoveNonQueuedSong exception: " + ignored.getMessage());
        }
    }

    /**
     * Remove all smart shuffle songs from queue after player state restored
     */
    public final void removeSmartShuffleSongs() {
        try {
            for (int i = songs.size() - 1; i >= 0; i--) {
                if (songs.get(i).isSmartShuffle()) {
                    songs.remove(i);
                }
            }
        } catch (Exception ignored) {
            Logger.error(TAG, "checkAndRemoveSmartShuffleSong exception: "
                    + ignored.getMessage());
        }
    }

    /**
     * Call this function to remove temp items in queue for new queue song to keep it clean
     */
    public final void removeTempSongs() {
        try {
            // The loop runs backwards so removals do not shift indices still to visit. removeSong
            // keeps songPos on the same song.
            for (int i = songs.size() - 1; i >= 0; i--) {
                SongQueue song = songs.get(i);
                if (song.isTempQueue()) {
                    // The playing temp song is kept but demoted to an ordinary, unqueued song.
                    if (i == songPos) {
                        songs.get(i).setQueue(false);
                        songs.get(i).setTempQueue(false);
                    } else {
                        removeSong(i);
                    }
                }
            }
        } catch (Exception ignored) {
            Logger.error(TAG, "checkAndRemoveTempSong exception: " + ignored.getMessage());
        }
    }

    /**
     * Clear all songs except playing song
     *
     * @param service LMMusic service
     */
    public void keepOnlyPlayingSong(LMMusicService service) {
        SongQueue playingSong = getPlayingSong();
        if (getPlayingSong() != null) {
            int count = 0;
            // count only advances past songs equal to the playing one. Every other song is
            // removed, and the kept ones lose their queue flag.
            while (!songs.isEmpty() && count < songs.size()) {
                BaseSongModel song = songs.get(count);
                if (playingSong.equals(song)) {
                    song.setQueue(false);
                    count++;
                } else {
                    removeSong(count);
                }
            }
            // Only entries equal to the playing song remain, so it now sits at position 0.
            songPos = 0;
        } else {
            clearQueue();
        }
        // Save queue state
        saveQueueState();
        // Broadcast currently queued song state
        broadcastQueueList(service);
    }

    /**
     * Call this function to clear all items in queue
     */
    public void clearQueue() {
        songs.clear();
        // -1 marks no current song. Callers adding the first song reset it to 0.
        songPos = -1;
        if (shuffleIndices == null) return;

        // With shuffle on, an empty list is kept so later inserts extend it. Otherwise it is
        // dropped and restoreOriginalOrder returns early.
        if (shuffleEnabled) {
            shuffleIndices.clear();
        } else {
            shuffleIndices = null;
        }
    }

    /**
     * Clamp to acceptable range
     */
    public final void clampSongPos() {
        if (songs.isEmpty()) {
            songPos = -1;
        } else if (songPos < 0) {
            songPos = 0;
        } else if (songPos >= songs.size()) {
            songPos = songs.size() - 1;
        }
    }

    /**
     * Generate new arraylist by shuffled indices
     */
    public final void createShuffleQueue() {
        Logger.debug(TAG, "createShuffleQueue: songPos = " + songPos);
        // Create a new shuffle list
        shuffleIndices = new ArrayList<>();

        for (int i = 0; i < songs.size(); i++) {
            shuffleIndices.add(i);
        }

        Collections.shuffle(shuffleIndices);
        ArrayList<SongQueue> updatedSongList = new ArrayList<>(songs);
        songs.clear();
        // shuffleIndices maps a current position to the song's position before shuffling: songs[k]
        // came from old position shuffleIndices[k].
        for (int index : shuffleIndices) {
            songs.add(updatedSongList.get(index));
        }
        // The old position is looked up as a value. E.g. 3 songs A,B,C with songPos 1 and indices
        // [2,0,1] give order C,A,B and songPos 2. A songPos of -1 is not found, stays -1 and is
        // clamped to 0 when songs remain.
        songPos = shuffleIndices.indexOf(songPos);
        clampSongPos();
        Logger.debug(TAG, "createShuffleQueue done, new songPos = " + songPos
                + ", new shuffleIndices = " + shuffleIndices.toString());
    }

    /**
     * Remove queue flag for queue item
     *
     * @param service Service action
     * @param songId  Song Id
     */
    public final void unqueueSong(LMMusicService service, int songId) {
        for (int i = 0; i < songs.size(); i++) {
            if (songId == songs.get(i).getSongId()) {
                // Only the first match is handled. The playing one is kept but unflagged so
                // playback continues.
                if (i == songPos) {
                    songs.get(i).setQueue(false);
                } else {
                    removeSong(i);
                }
                break;
            }
        }
    }

    public SongQueue getNextSong() {
        try {
            int nextPos = songPos + 1;
            // Playback wraps to the first song after the last. With songPos -1 the first song is
            // returned.
            if (nextPos >= songs.size()) {
                nextPos = 0;
            }
            return !songs.isEmpty() ? songs.get(nextPos) : null;
        } catch (Exception ignored) {
            Logger.error(TAG, "getNextSong exception: " + ignored.getMessage());
            return null;
        }
    }

    /**
     * Get a list of queued items after the current song, wrapping around to the start
     *
     * @return List of queued item
     */
    public ArrayList<SongQueue> getUpcomingQueuedSongs() {
        ArrayList<SongQueue> result = new ArrayList<>();
        // Loop from next song to end
        for (int i = songPos + 1; i < songs.size(); i++) {
            SongQueue song = songs.get(i);
            if (song.isQueue()) {
                result.add(song);
            }
        }
        // Loop from beginning to previous song
        for (int i = 0; i < songPos; i++) {
            SongQueue song = songs.get(i);
            if (song.isQueue()) {
                result.add(song);
            }
        }
        return result;
    }

    public ArrayList<SongQueue> getSongs() {
        return songs;
    }

    public ArrayList<SongQueue> getSongList() {
        if (!hasRadioSong(songs)
                && shuffleEnabled
                && shuffleIndices == null) { // Shuffle indices not generated yet
            // Shuffle is on but no order exists yet. Building it here reorders songs before they
            // are returned.
            createShuffleQueue();
        }
        return songs;
    }

    public SongQueue getPlayingSong() {
        try {
            // A songPos outside the list throws inside the try and returns null.
            return songs != null && !songs.isEmpty() ? songs.get(songPos) : null;
        } catch (Exception ex) {
            Logger.error(TAG, "getPlayingSong exception: " + ex.getMessage());
            return null; // Prevent app crash
        }
    }

    /**
     * Return a list of queued songs' Ids
     *
     * @return List of queued song Ids
     */
    public ArrayList<Integer> getQueuedSongIds() {
        ArrayList<Integer> result = new ArrayList<>();
        for (BaseSongModel song : songs) {
            if (song != null && song.isQueue()) {
                result.add(song.getSongId());
            }
        }
        return result;
    }

    /**
     * Get a count of queued items in queue
     *
     * @return Count of queued items
     */
    public int getQueuedCount() {
        int count = 0;
        for (BaseSongModel song : songs) {
            if (song != null && song.isQueue()) {
                count++;
            }
        }
        return count;
    }
    // ======================================== END QUEUE MANIPULATION ======================================== //
}
