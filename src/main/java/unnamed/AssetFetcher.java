/*
 * Base for Glide fetchers that read an asset by path: loadData opens it through the subclass's
 * openAsset, stores the result in data and hands it to the callback, and cleanup later passes that
 * same object to close. Subclasses decide only how an asset is opened and closed, and an open
 * failure reaches the callback through onLoadFailed.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    public static final String TAG = "AssetPathFetcher";
    public final String assetPath;
    public final AssetManager assetManager;
    /**
     * Set by loadData and read by cleanup; it stays null when the first open fails, which makes
     * cleanup a no-op.
     */
    public T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void cleanup() {
        if (data == null) {
            return;
        }
        // Close errors are swallowed, so cleanup never throws IOException.
        try {
            close(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(@NonNull Priority priority,
                              @NonNull DataFetcher.DataCallback<? super T> callback) {
        try {
            data = openAsset(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }


    public abstract T openAsset(AssetManager assetManager, String assetPath)
            throws IOException;

    public abstract void close(T data) throws IOException;
}
