/*
 * BaseSongModel holds one song's catalogue data, a set of string flags, counters, queue and radio
 * markers, and an optional RadioModel, and it can travel between Android components as a
 * Parcelable. The fields are filled through setters, copied from another instance by the copy
 * constructor, or rebuilt from a Parcel. Both the Parcel constructor and readFromParcel read
 * fields in exactly the order writeToParcel writes them, so any field added to one of the three
 * must be added to all three at the same position. The podcast check can be derived from the genre
 * id as well as set directly.
 */
package com.obdato.musik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BaseSongModel extends BaseModel implements Parcelable {
	protected int songId;
	protected String songName;
	protected int artistId;
	protected String artistName;
	protected int albumId;
	protected String albumName;
	protected int playtime;
	protected String modYN;
	protected String vodYN;
	protected String rtYN;
	protected String rbtYN;
	protected String availableYN;
	protected String premiumYN;
	protected String sellStreamYN;
	protected String sellDrmYN;
	protected String sellNonDrmYN;
	protected String sellAlacarteYN;
	protected String slfLyricYN;
	protected String textLyricYN;

	private String genreId;
	private String genreName;
	private boolean isPodcast;
	private int playCnt;
	private String genidCd;
	private String adUnitId;
	private boolean isAds;
	/**
	 * Initial value 1 is kept by the no-argument constructor and by the copy constructor when it
	 * is given null; both Parcel paths overwrite it.
	 */
	private int state = 1;
	/**
	 * Initial value 3 holds under the same conditions as state: it stays unless a setter, a copy
	 * or a Parcel replaces it.
	 */
	private int downloadState = 3;
	private boolean isQueue;
	private boolean isRadio;
	/**
	 * Written and read as a nested Parcelable, so it may be null and still round-trip through a
	 * Parcel.
	 */
	private RadioModel radio;

	/**
	 * Leaves every field at its Java default except state (1) and downloadState (3); callers fill
	 * the rest through the setters.
	 */
	public BaseSongModel() {
	}

	/**
	 * 
	 * @return return 0
	 */
	@Override
	public int describeContents() {
		// Zero tells the Parcelable machinery that the flattened form contains no file
		// descriptors.
		return 0;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public int getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public int getArtistId() {
		return artistId;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getAvailableYN() {
		return availableYN;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public String getGenidCd() {
		return genidCd;
	}

	public String getGenreId() {
		return genreId;
	}

	public String getGenreName() {
		return genreName;
	}

	public String getModYN() {
		return modYN;
	}

	public int getPlayCnt() {
		return playCnt;
	}

	public int getPlaytime() {
		return playtime;
	}

	public String getPremiumYN() {
		return premiumYN;
	}

	public RadioModel getRadio() {
		return radio;
	}

	public String getRbtYN() {
		return rbtYN;
	}

	public String getRtYN() {
		return rtYN;
	}

	public String getSellAlacarteYN() {
		return sellAlacarteYN;
	}

	public String getSellDrmYN() {
		return sellDrmYN;
	}

	public String getSellNonDrmYN() {
		return sellNonDrmYN;
	}

	public String getSellStreamYN() {
		return sellStreamYN;
	}

	public String getSlfLyricYN() {
		return slfLyricYN;
	}

	public int getSongId() {
		return songId;
	}

	/**
	 * Decimal text of the int id, for example songId 42 gives "42".
	 */
	public String getSongIdInString() {
		return String.valueOf(songId);
	}

	public String getSongName() {
		return songName;
	}

	public int getState() {
		return state;
	}

	public String getTextLyricYN() {
		return textLyricYN;
	}

	public String getVodYN() {
		return vodYN;
	}

	public boolean isAds() {
		return isAds;
	}

	/**
	 * True if the flag was set, or if genreId is longer than two characters and begins with "11".
	 * For example, "1105" has length 4 and prefix "11", so it gives true; "11" alone has length 2,
	 * so it gives false; a null or empty id falls through to the flag only.
	 */
	public boolean isPodcast() {
		return isPodcast
				|| (!TextUtils.isEmpty(genreId) && genreId.length() > 2 && genreId
						.substring(0, 2).equals("11"));
	}

	public boolean isQueue() {
		return isQueue;
	}

	public boolean isRadio() {
		return isRadio;
	}

	/**
	 * read value from the Parcel and set value to object attribute
	 * 
	 * @param in
	 *            : Parcel object
	 */
	public void readFromParcel(Parcel in) {
		// Reads fields in the same order and with the same types that writeToParcel writes them; a
		// mismatch shifts every later read and corrupts the rest of the object.
		songId = in.readInt();
		songName = in.readString();
		artistId = in.readInt();
		artistName = in.readString();
		albumId = in.readInt();
		albumName = in.readString();
		playtime = in.readInt();
		modYN = in.readString();
		vodYN = in.readString();
		rtYN = in.readString();
		rbtYN = in.readString();
		availableYN = in.readString();
		premiumYN = in.readString();
		sellStreamYN = in.readString();
		sellDrmYN = in.readString();
		sellNonDrmYN = in.readString();
		sellAlacarteYN = in.readString();
		slfLyricYN = in.readString();
		textLyricYN = in.readString();
		genreId = in.readString();
		genreName = in.readString();
		// Booleans travel as single bytes, and any nonzero byte reads back as true.
		isPodcast = in.readByte() != 0;
		playCnt = in.readInt();
		genidCd = in.readString();
		state = in.readInt();
		downloadState = in.readInt();
		isQueue = in.readByte() != 0;
		isRadio = in.readByte() != 0;
		// RadioModel's own class loader is passed so the nested Parcelable can be rebuilt when the
		// default loader does not know that class.
		radio = in.readParcelable(RadioModel.class.getClassLoader());
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAds(boolean isAds) {
		this.isAds = isAds;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setArtistId(int artistId) {
		this.artistId = artistId;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public void setAvailableYN(String availableYN) {
		this.availableYN = availableYN;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public void setGenidCd(String genidCd) {
		this.genidCd = genidCd;
	}

	public void setGenreId(String genreId) {
		this.genreId = genreId;
	}

	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}

	public void setModYN(String modYN) {
		this.modYN = modYN;
	}

	public void setPlayCnt(int playCnt) {
		this.playCnt = playCnt;
	}

	public void setPlaytime(int playtime) {
		this.playtime = playtime;
	}

	public void setPodcast(boolean isPodcast) {
		this.isPodcast = isPodcast;
	}

	public void setPremiumYN(String premiumYN) {
		this.premiumYN = premiumYN;
	}

	public void setQueue(boolean isQueue) {
		this.isQueue = isQueue;
	}

	public void setRadio(boolean isRadio) {
		this.isRadio = isRadio;
	}

	public void setRbtYN(String rbtYN) {
		this.rbtYN = rbtYN;
	}

	public void setRtYN(String rtYN) {
		this.rtYN = rtYN;
	}

	public void setSellAlacarteYN(String sellAlacarteYN) {
		this.sellAlacarteYN = sellAlacarteYN;
	}

	public void setSellDrmYN(String sellDrmYN) {
		this.sellDrmYN = sellDrmYN;
	}

	public void setSellNonDrmYN(String sellNonDrmYN) {
		this.sellNonDrmYN = sellNonDrmYN;
	}

	public void setSellStreamYN(String sellStreamYN) {
		this.sellStreamYN = sellStreamYN;
	}

	public void setSlfLyricYN(String slfLyricYN) {
		this.slfLyricYN = slfLyricYN;
	}

	public void setSongId(int songId) {
		this.songId = songId;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTextLyricYN(String textLyricYN) {
		this.textLyricYN = textLyricYN;
	}

	public void setVodYN(String vodYN) {
		this.vodYN = vodYN;
	}

	/**
	 * 
	 * write parameter in the parcel
	 * 
	 * @param dest
	 * @param flags
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order defines the wire layout that the Parcel constructor and readFromParcel depend
		// on; adUnitId and isAds are not part of it.
		dest.writeInt(songId);
		dest.writeString(songName);
		dest.writeInt(artistId);
		dest.writeString(artistName);
		dest.writeInt(albumId);
		dest.writeString(albumName);
		dest.writeInt(playtime);
		dest.writeString(modYN);
		dest.writeString(vodYN);
		dest.writeString(rtYN);
		dest.writeString(rbtYN);
		dest.writeString(availableYN);
		dest.writeString(premiumYN);
		dest.writeString(sellStreamYN);
		dest.writeString(sellDrmYN);
		dest.writeString(sellNonDrmYN);
		dest.writeString(sellAlacarteYN);
		dest.writeString(slfLyricYN);
		dest.writeString(textLyricYN);
		dest.writeString(genreId);
		dest.writeString(genreName);
		// Each boolean is written as byte 1 or 0 to match the readByte() != 0 reads.
		dest.writeByte((byte) (isPodcast ? 1 : 0));
		dest.writeInt(playCnt);
		dest.writeString(genidCd);
		dest.writeInt(state);
		dest.writeInt(downloadState);
		dest.writeByte((byte) (isQueue ? 1 : 0));
		dest.writeByte((byte) (isRadio ? 1 : 0));
		// The same flags value passed to this method is forwarded to the nested radio object.
		dest.writeParcelable(radio, flags);
	}

	/**
	 * set radio object
	 * 
	 * @param radio
	 */
	public void setRadio(RadioModel radio) {
		this.radio = radio;
	}

	/**
	 * copy the values of another song model
	 * 
	 * @param songModel
	 */
	public BaseSongModel(BaseSongModel songModel) {
		// If the object is null, do nothing
		if (songModel == null)
			return;
		// SongId
		songId = songModel.getSongId();
		// Song Name
		songName = songModel.getSongName();
		// Artist Id
		artistId = songModel.getArtistId();
		// Artist Name
		artistName = songModel.getArtistName();
		// Album Id
		albumId = songModel.getAlbumId();
		// Album Name
		albumName = songModel.getAlbumName();
		// Playtime
		playtime = songModel.getPlaytime();
		// modYN
		modYN = songModel.getModYN();
		// vodYN
		vodYN = songModel.getVodYN();
		// rtYN
		rtYN = songModel.getRtYN();
		// rbtYN
		rbtYN = songModel.getRbtYN();
		// available YN
		availableYN = songModel.getAvailableYN();
		// premiumYN
		premiumYN = songModel.getPremiumYN();
		// sellStreamYN
		sellStreamYN = songModel.getSellStreamYN();
		// sellDrmYN
		sellDrmYN = songModel.getSellDrmYN();
		// sellNonDrmYN
		sellNonDrmYN = songModel.getSellNonDrmYN();
		// sellAlacarteYN
		sellAlacarteYN = songModel.getSellAlacarteYN();
		// slfLyricYN
		slfLyricYN = songModel.getSlfLyricYN();
		// textLyricYN
		textLyricYN = songModel.getTextLyricYN();
		// state
		state = songModel.getState();
		// downloadState
		downloadState = songModel.getDownloadState();
		// isQueue
		isQueue = songModel.isQueue();
		// Genre, counter and radio fields are copied after the state fields; the order of these
		// assignments does not matter because each reads one getter of the source.
		genreId = songModel.getGenreId();
		genreName = songModel.getGenreName();
		// Goes through isPodcast(), so a source whose genreId starts with "11" and is longer than
		// two characters yields a copy whose stored flag is true even if the source flag was
		// false.
		isPodcast = songModel.isPodcast();
		playCnt = songModel.getPlayCnt();
		genidCd = songModel.getGenidCd();
		isRadio = songModel.isRadio();
		// Copies the reference only, so the original and the copy point at the same RadioModel
		// object.
		radio = songModel.getRadio();
	}

	/**
	 * 
	 * @param in
	 *            <p>
	 *            create song model object from the parcel
	 *            </p>
	 */
	public BaseSongModel(Parcel in) {
		// Same sequence as readFromParcel, repeated here so CREATOR can build a fully populated
		// instance in one call.
		songId = in.readInt();
		songName = in.readString();
		artistId = in.readInt();
		artistName = in.readString();
		albumId = in.readInt();
		albumName = in.readString();
		playtime = in.readInt();
		modYN = in.readString();
		vodYN = in.readString();
		rtYN = in.readString();
		rbtYN = in.readString();
		availableYN = in.readString();
		premiumYN = in.readString();
		sellStreamYN = in.readString();
		sellDrmYN = in.readString();
		sellNonDrmYN = in.readString();
		sellAlacarteYN = in.readString();
		slfLyricYN = in.readString();
		textLyricYN = in.readString();
		genreId = in.readString();
		genreName = in.readString();
		isPodcast = in.readByte() != 0;
		playCnt = in.readInt();
		genidCd = in.readString();
		state = in.readInt();
		downloadState = in.readInt();
		isQueue = in.readByte() != 0;
		isRadio = in.readByte() != 0;
		radio = in.readParcelable(RadioModel.class.getClassLoader());
	}

	/**
	 * Android locates this public static field by name to rebuild BaseSongModel objects and arrays
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<BaseSongModel> CREATOR = new Parcelable.Creator<BaseSongModel>() {
		@Override
		public BaseSongModel createFromParcel(Parcel in) {
			return new BaseSongModel(in);
		}

		@Override
		public BaseSongModel[] newArray(int size) {
			return new BaseSongModel[size];
		}
	};

}
