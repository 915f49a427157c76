/*
 * Static constants for the app, added on top of what it inherits from AppConstants2: flag and code
 * strings, request codes, numeric source ids with matching short codes, string keys, timeouts,
 * cache sizes, UI values and animation pairs. Callers can reach both sets of constants through
 * this one class name.
 */
package unnamed;

import com.lorvidor.langitmusik.R;

public class AppConstants extends AppConstants2 {

    public static final int SLIDE_SHARE_REQUEST = 2;
    public static final String GCM_SENDER_ID = "YOUR_SENDER_ID";

    public static final String FLAG_YES = "Y";
    public static final String FLAG_NO = "N";

    public static final String TYPE_DEVICE = "D";


    public static final int REQUEST_CODE_NONE = 0;
    public static final int REQUEST_CODE_DELETE = 3;


    /**
     * The numeric source ids pair by name with the short codes below: album 1 with "al", artist 2
     * with "ar", playlist 3 with "pl", song 4 with "s".
     */
    public final static int SOURCE_ALBUM = 1;
    public final static int SOURCE_ARTIST = 2;
    public final static int SOURCE_PLAYLIST = 3;
    public final static int SOURCE_SONG = 4;

    public final static String ALBUM_CODE = "al";
    public final static String ARTIST_CODE = "ar";
    public final static String PLAYLIST_CODE = "pl";
    public final static String SONG_CODE = "s";

	public final static String SONG_ID_KEY = "songIdKey";
	public final static String SONG_SAVED_KEY = "songSaved";
	public final static String SONG_TAG_STATION_KEY = "songTagStation";
	public final static String SONG_IMAGE_PATH_KEY = "songImagePath";
	public final static String SONG_NAME_KEY = "songName";
	public final static String SONG_SOURCE_PLAY_KEY = "songSourcePlay";
	public final static String ARTIST_NAME_KEY = "artistName";

	public final static String NOTIFICATION_DEFINED_KEY = "Notification_Defined";
	public final static String NOTIFICATION_ID_KEY = "Notification_Id";



    /**
     * Holds the same "N" as FLAG_NO, so a string comparison cannot tell the two apart.
     */
    public static final String FLAG_NO_VALUE = "N";


    public static final String CODE_P = "P";
    public static final String CODE_G = "G";
    public static final String CODE_A  = "A";

    /**
     * Same value as CODE_P, so a check against either constant matches both.
     */
    public static final String CODE_P2 = "P";



    public static final boolean DEBUG_ENABLED = false;


    public static final String EMPTY_STRING = "";



    /**
     * These two are in seconds (300 s is 5 minutes), while the *_MS group below is in
     * milliseconds, so pick the constant whose unit the receiving API expects.
     */
    public static final int CONNECT_TIMEOUT_SECONDS = 300;
    public static final int READ_TIMEOUT_SECONDS = 300;

    // caching related variable
    public static final boolean USE_DISK_CACHE = false;
    public static final boolean USE_MEMORY_CACHE = true;

    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes, or 100 MiB.
     */
    public static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;
    public static final int MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * 5 * 1024 * 100 * 1024 is 524,288,000 bytes (500 MiB). This still fits in an int, but a first
     * factor above 20 would overflow it.
     */
    public static final int MAX_IMAGE_CACHE_SIZE = 5 * 1024 * 100 * 1024;

    public static final int MAX_LIST_SIZE = 200;

    /**
     * ARGB colour int. The 0xFF alpha makes the grey fully opaque.
     */
    public final static int PLACEHOLDER_COLOR = 0xFFAAAAAA;
    public final static float DIM_ALPHA = 0.68f;

    public final static boolean ENABLE_ANIMATION = true;

    /**
     * All three defaults alias EMPTY_STRING, so an unset value is the empty string, never null.
     */
    public static final String DEFAULT_TOKEN = EMPTY_STRING;
    public static final String DEFAULT_EMAIL = EMPTY_STRING;
    public static final String DEFAULT_NAME = EMPTY_STRING;

    public static final int NO_FLAGS = 0;

	public static final int WRITE_TIMEOUT_MS = 20000;
	public static final int READ_TIMEOUT_MS = 20000;
	public static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * Each array holds two animation resource ids, the incoming one first and the outgoing one
     * second. The back pair mirrors the directions of the forward pair.
     */
    public static final int[] SLIDE_FORWARD_ANIMS = new int[] {R.anim.slide_in_right, R.anim.slide_out_left};
    public static final int[] SLIDE_BACK_ANIMS = new int[] {R.anim.slide_in_left, R.anim.slide_out_right};

    /**
     * Read from the system property once, when this class is initialized.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final boolean EMPTY_KEY_PRESENT = !DeviceUtils.isEmptyString(EMPTY_STRING);
}
