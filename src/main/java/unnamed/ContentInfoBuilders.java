package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Each call creates a new ContentInfo.Builder. ContentInfo exists only from Android API 31.
 */
public final class ContentInfoBuilders {
    /**
     * Creates a builder for the {@link ContentInfo} class.
     *
     * @param clip the {@link ClipData} of the {@link ContentInfo}.
     * @param source the source from which the content originates.
     */
    public static ContentInfo.Builder newBuilder(
            ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
