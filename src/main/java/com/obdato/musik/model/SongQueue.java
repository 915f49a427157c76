/*
 * Extends BaseSongModel with what a queued song carries: lyric and song paths, stream and art
 * URLs, playlist identity, source details, offline, tag station, temp queue and smart shuffle
 * flags, and an optional list of SongBrief entries. Parceling is layered. writeToParcel lets the
 * base write first and then appends this class's fields, and the Parcel constructor calls
 * super(in) before reading them back in the same order. CREATOR hands unparceling to that
 * constructor, and the nested list is parceled through SongBrief's own CREATOR.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SongQueue extends BaseSongModel {

    private String lyricPath;
    private String url;
    private int playlistId;
    private String playlistTitle;
    private String songPath;
    private String songArtUrl;
    private boolean isOffline;
    private boolean isTagStation;
    private boolean isTempQueue;
    private boolean favourite;
    private String sourcePlaySong;
    /**
     * Each element is written with SongBrief's writeToParcel and rebuilt through
     * SongBrief.CREATOR.
     */
    private List<SongBrief> songTagstationArrayList;
    private boolean isSmartShuffle;
    private int smartShuffleId;
    private String bitRate;
    private String sourceType;
    private String sourceValue;
    private String cacheKey;

    /**
     * Runs the base copy constructor first, then copies the queue fields assigned below through
     * the source's getters.
     */
    public SongQueue(SongQueue parcel) {
        super(parcel);

        this.lyricPath = parcel.getLyricPath();
        this.url = parcel.getUrl();
        this.playlistId = parcel.getPlaylistId();
        this.playlistTitle = parcel.getPlaylistTitle();
        this.songPath = parcel.getSongPath();
        this.songArtUrl = parcel.getSongArtUrl();
        this.isOffline = parcel.isOffline();
        this.isTagStation = parcel.isTagStation();
        this.isTempQueue = parcel.isTempQueue();
        this.sourcePlaySong = parcel.getSourcePlaySong();
        this.isSmartShuffle = parcel.isSmartShuffle();
        this.smartShuffleId = parcel.getSmartShuffleId();
        this.sourceType = parcel.getSourceType();
        this.sourceValue = parcel.getSourceValue();
    }

    /**
     * super(in) must consume the base's part of the parcel first, so reading here starts exactly
     * where the base's writes end. Each read after that matches the write at the same position in
     * writeToParcel.
     */
    public SongQueue(Parcel in) {
        super(in);

        lyricPath = in.readString();
        url = in.readString();
        playlistId = in.readInt();
        playlistTitle = in.readString();
        songPath = in.readString();
        songArtUrl = in.readString();
        // Each flag is one byte, written as 1 for true, and any non-zero byte reads back as true.
        isOffline = in.readByte() != 0;
        isTagStation = in.readByte() != 0;
        isTempQueue = in.readByte() != 0;
        sourcePlaySong = in.readString();
        // The typed list sits between sourcePlaySong and isSmartShuffle in both directions. Moving
        // it on one side only would shift every later field.
        songTagstationArrayList = in.createTypedArrayList(SongBrief.CREATOR);
        isSmartShuffle = in.readByte() != 0;
        smartShuffleId = in.readInt();
        sourceType = in.readString();
        sourceValue = in.readString();
    }

    /**
     * Android calls this to rebuild queue items and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<SongQueue> CREATOR = new Parcelable.Creator<SongQueue>() {
        @Override
        public SongQueue createFromParcel(Parcel in) {
            return new SongQueue(in);
        }

        @Override
        public SongQueue[] newArray(int size) {
            return new SongQueue[size];
        }
    };

    /**
     * Leaves every field at its Java default: false flags, 0 for playlistId and smartShuffleId,
     * and null references. Unlike SongBrief, there is no -1 playlist default.
     */
    public SongQueue() {}

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public int getSmartShuffleId() {
        return smartShuffleId;
    }

    public String getSongArtUrl() {
        return songArtUrl;
    }

    public String getSongPath() {
        return songPath;
    }

    public List<SongBrief> getSongTagstationArrayList() {
        return songTagstationArrayList;
    }

    public String getSourcePlaySong() {
        return sourcePlaySong;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isSmartShuffle() {
        return isSmartShuffle;
    }

    public boolean isTagStation() {
        return isTagStation;
    }

    public boolean isTempQueue() {
        return isTempQueue;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public void setSmartShuffle(boolean smartShuffle) {
        isSmartShuffle = smartShuffle;
    }

    public void setSmartShuffleId(int smartShuffleId) {
        this.smartShuffleId = smartShuffleId;
    }

    public void setSongArtUrl(String songArtUrl) {
        this.songArtUrl = songArtUrl;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public void setSongTagstationArrayList(List<SongBrief> songTagstationArrayList) {
        this.songTagstationArrayList = songTagstationArrayList;
    }

    public void setSourcePlaySong(String sourcePlaySong) {
        this.sourcePlaySong = sourcePlaySong;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    public void setTagStation(boolean tagStation) {
        isTagStation = tagStation;
    }

    public void setTempQueue(boolean tempQueue) {
        isTempQueue = tempQueue;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes first because the Parcel constructor reads the base part first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(lyricPath);
        dest.writeString(url);
        dest.writeInt(playlistId);
        dest.writeString(playlistTitle);
        dest.writeString(songPath);
        dest.writeString(songArtUrl);
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeByte((byte) (isTagStation ? 1 : 0));
        dest.writeByte((byte) (isTempQueue ? 1 : 0));
        dest.writeString(sourcePlaySong);
        dest.writeTypedList(songTagstationArrayList);
        dest.writeByte((byte) (isSmartShuffle ? 1 : 0));
        dest.writeInt(smartShuffleId);
        dest.writeString(sourceType);
        dest.writeString(sourceValue);
    }

    /**
     * Shows only the name and id. For example, songName Hello and songId 42 give
     * SongQueue{songName='Hello', songId=42}.
     */
    @Override
    public String toString() {
        return "SongQueue{" +
                "songName='" + songName + '\'' +
                ", songId=" + songId +
                '}';
    }
}
