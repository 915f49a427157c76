package unnamed;

import java.util.Map;

/**
 * Result of a LyricLoader. LyricLoader calls onLyricLoaded or onFailure; a listener overrides
 * whichever pair it names (onLyricLoaded/onNoLyric or onLyricParserSuccess/onLyricParserFailed).
 */
public interface LyricCallback {

    default void onLyricLoaded(String lyric, Map<Integer, String> lyricMap, LyricLoader.LyricSource source) {
        onLyricParserSuccess(lyric, lyricMap, source);
    }

    default void onFailure() {
        onNoLyric();
    }

    default void onNoLyric() {
        onLyricParserFailed();
    }

    default void onLyricParserSuccess(String lyric, Map<Integer, String> lyricMap, LyricLoader.LyricSource source) {
    }

    default void onLyricParserFailed() {
    }
}
