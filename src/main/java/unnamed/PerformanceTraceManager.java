/*
 * Keeps Firebase Performance traces by name and records counters and attributes on them.
 * startTrace creates and starts a trace and stores it in the traces map. The record and put
 * methods look up a trace by one of the name constants and do nothing if it is absent. stopTrace
 * stops the trace and drops it from the map. Metrics and attributes therefore land only between a
 * startTrace and a stopTrace for the same name. The shared instance comes from getInstance.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public class PerformanceTraceManager {
    public static final String TAG = "tu1";
    /**
     * Set by getInstance on its first call and reused after that.
     */
    public static PerformanceTraceManager instance;

    public static final String PLAY_SONG = "play_song";
    public static final String PLAY_RADIO = "play_radio";
    public static final String PLAY_PODCAST_LIVE = "play_podcast_live";
    public static final String PLAY_VIDEO_PODCAST_LIVE = "play_video_podcast_live";
    public static final String DOWNLOAD_SONG = "download_song";
    public static final String BUY_PREMIUM = "buy_premium";
    // Attribute Buy Premium
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String AMOUNT = "amount";
    public static final String DURATION = "duration";
    // Attribute Song Play - Download
    public static final String SONG_ID = "song_id";
    public static final String SONG_NAME = "song_name";
    public static final String ARTIST_NAME = "artist_name";

    public static final String PLAY_SUCCESS = "play_success";
    public static final String PLAY_FAILED = "play_failed";
    public static final String REQUEST_DOWNLOAD_SUCCESS = "request_download_success";
    public static final String REQUEST_DOWNLOAD_FAILED = "request_download_failed";
    public static final String DOWNLOAD_SUCCESS = "download_success";
    public static final String DOWNLOAD_FAILED = "download_failed";
    public static final String BUY_SUCCESS = "buy_success";
    public static final String BUY_PENDING = "buy_pending";
    public static final String BUY_FAILED = "buy_failed";

    /**
     * Holds only started traces, keyed by trace name. There is at most one entry per name, because
     * startTrace writes with put.
     */
    public HashMap<String, Trace> traces = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PerformanceTraceManager getInstance() {
        if (instance == null) {
            instance = new PerformanceTraceManager();
        }
        return instance;
    }

    @NotNull
    public final FirebasePerformance getPerformance() {
        return FirebasePerformance.getInstance();
    }

    @Nullable
    public Trace getTrace(String traceName) {
        // Returns null when no trace of that name has been started, or when it has already been
        // stopped.
        if (traces.containsKey(traceName)) {
            return traces.get(traceName);
        }
        return null;
    }

    public Boolean isPerformanceCollectionEnabled() {
        return getPerformance().isPerformanceCollectionEnabled();
    }

    public void recordBuyResult(@NotNull PurchaseStatus purchaseStatus) {
        Trace buyPremiumTrace = this.getTrace(PerformanceTraceManager.BUY_PREMIUM);
        if (buyPremiumTrace != null) {
            // Any status other than SUCCESS or PENDING counts as buy_failed, including FAILED and
            // a null status. For example, PENDING adds 1 to buy_pending and leaves the other two
            // metrics alone.
            if (purchaseStatus == PurchaseStatus.SUCCESS) {
                buyPremiumTrace.incrementMetric(PerformanceTraceManager.BUY_SUCCESS, 1L);
            } else if (purchaseStatus == PurchaseStatus.PENDING) {
                buyPremiumTrace.incrementMetric(PerformanceTraceManager.BUY_PENDING, 1L);
            } else {
                buyPremiumTrace.incrementMetric(PerformanceTraceManager.BUY_FAILED, 1L);
            }
        }
    }

    /**
     * Counts on the download_song trace. recordDownloadRequest below uses the same trace with the
     * request_ metrics, so one trace can carry both request and completion outcomes.
     */
    public void recordDownloadResult(boolean downloadSuccess) {
        Trace downloadTrace = this.getTrace(PerformanceTraceManager.DOWNLOAD_SONG);
        if (downloadTrace != null) {
            if (downloadSuccess) {
                downloadTrace.incrementMetric(PerformanceTraceManager.DOWNLOAD_SUCCESS, 1L);
            } else {
                downloadTrace.incrementMetric(PerformanceTraceManager.DOWNLOAD_FAILED, 1L);
            }
        }
    }

    public void recordDownloadRequest(boolean requestDownloadSuccess) {
        Trace downloadTrace = this.getTrace(PerformanceTraceManager.DOWNLOAD_SONG);
        if (downloadTrace != null) {
            if (requestDownloadSuccess) {
                downloadTrace.incrementMetric(PerformanceTraceManager.REQUEST_DOWNLOAD_SUCCESS, 1L);
            } else {
                downloadTrace.incrementMetric(PerformanceTraceManager.REQUEST_DOWNLOAD_FAILED, 1L);
            }
        }
    }

    /**
     * Podcast live, radio and song play all use the same play_success and play_failed metric
     * names. Only the trace they are recorded on tells them apart.
     */
    public void recordPodcastLivePlay(boolean playSuccess) {
        Trace playPodcastLiveTrace = getTrace(PerformanceTraceManager.PLAY_PODCAST_LIVE);
        if (playPodcastLiveTrace != null) {
            if (playSuccess) {
                playPodcastLiveTrace.incrementMetric(PLAY_SUCCESS, 1L);
            } else {
                playPodcastLiveTrace.incrementMetric(PLAY_FAILED, 1L);
            }
        }
    }

    public void recordRadioPlay(boolean playSuccess) {
        Trace playRadioTrace = this.getTrace(PerformanceTraceManager.PLAY_RADIO);
        if (playRadioTrace != null) {
            if (playSuccess) {
                playRadioTrace.incrementMetric(PerformanceTraceManager.PLAY_SUCCESS, 1L);
            } else {
                playRadioTrace.incrementMetric(PerformanceTraceManager.PLAY_FAILED, 1L);
            }
        }
    }

    public void recordSongPlay(boolean playSuccess) {
        Trace playSongTrace = this.getTrace(PerformanceTraceManager.PLAY_SONG);
        if (playSongTrace != null) {
            if (playSuccess) {
                playSongTrace.incrementMetric(PerformanceTraceManager.PLAY_SUCCESS, 1L);
            } else {
                playSongTrace.incrementMetric(PerformanceTraceManager.PLAY_FAILED, 1L);
            }
        }
    }

    public void setPerformanceCollectionEnabled(@NonNull Boolean enabled) {
        getPerformance().setPerformanceCollectionEnabled(enabled);
    }

    /**
     * The Integer is unboxed to the long that Trace.incrementMetric takes. Once the trace exists,
     * a null increment throws NullPointerException; with no trace, nothing is unboxed.
     */
    public void incrementMetric(String traceName, String trace, Integer increment) {
        Trace t = this.getTrace(traceName);
        if (t != null) {
            t.incrementMetric(trace, increment);
        }
    }

    /**
     * The second argument is the attribute name and the third is its value, set on the trace named
     * by the first.
     */
    public void putAttribute(String traceName, String trace, String attribute) {
        Trace t = getTrace(traceName);
        if (t != null) {
            t.putAttribute(trace, attribute);
        }
    }

    /**
     * Writes four attributes on buy_premium: id, name, amount and duration. Call this while the
     * trace is running, because after stopTrace the lookup finds nothing and the call does
     * nothing.
     */
    public void putPremiumAttributes(String id, String name, String amount, String duration) {
        Trace t = getTrace(PerformanceTraceManager.BUY_PREMIUM);
        if (t != null) {
            t.putAttribute(ID, id);
            t.putAttribute(NAME, name);
            t.putAttribute(AMOUNT, amount);
            t.putAttribute(DURATION, duration);
        }
    }

    /**
     * The first argument is stored as the song_id value. The trace used is always download_song,
     * whatever is passed.
     */
    public void putDownloadAttributes(String traceName, String name, String artist) {
        Trace t = this.getTrace(PerformanceTraceManager.DOWNLOAD_SONG);
        if (t != null) {
            t.putAttribute(SONG_ID, traceName);
            t.putAttribute(SONG_NAME, name);
            t.putAttribute(ARTIST_NAME, artist);
        }
    }

    public void putPodcastLiveAttributes(String id, String name) {
        Trace t = this.getTrace(PerformanceTraceManager.PLAY_PODCAST_LIVE);
        if (t != null) {
            t.putAttribute(ID, id);
            t.putAttribute(NAME, name);
        }
    }

    public void putRadioAttributes(String id, String name) {
        Trace t = this.getTrace(PerformanceTraceManager.PLAY_RADIO);
        if (t != null) {
            t.putAttribute(ID, id);
            t.putAttribute(NAME, name);
        }
    }

    /**
     * Same three keys as putDownloadAttributes, but written on the play_song trace.
     */
    public void putSongAttributes(String traceName, String name, String artist) {
        Trace t = this.getTrace(PerformanceTraceManager.PLAY_SONG);
        if (t != null) {
            t.putAttribute(SONG_ID, traceName);
            t.putAttribute(SONG_NAME, name);
            t.putAttribute(ARTIST_NAME, artist);
        }
    }

    /**
     * Writes id and name on the play_video_podcast_live trace. The podcast and radio variants
     * above write the same two keys on their own traces.
     */
    public void putVideoPodcastLiveAttributes(String id, String name) {
        Trace t = this.getTrace(PerformanceTraceManager.PLAY_VIDEO_PODCAST_LIVE);
        if (t != null) {
            t.putAttribute(ID, id);
            t.putAttribute(NAME, name);
        }
    }

    /**
     * The trace is started before it is stored, so every trace in the map is already running.
     * Starting a name that is already present replaces the map entry, and the earlier trace can no
     * longer be reached through this class.
     */
    public void startTrace(@NonNull String traceName) {
        Trace trace = getPerformance().newTrace(traceName);
        trace.start();
        traces.put(traceName, trace);
    }

    /**
     * The trace is stopped first and then removed. After this, every record and put method for
     * that name does nothing until startTrace is called again.
     */
    public void stopTrace(@NonNull String traceName) {
        Trace t = this.getTrace(traceName);
        if (t != null) {
            t.stop();
            traces.remove(traceName);
        }
    }

    /**
     * The outcome passed to recordBuyResult. Each value maps to one buy_ metric.
     */
    public enum PurchaseStatus {
        SUCCESS, PENDING, FAILED
    }
}
