package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads data from a local Uri through a {@link ContentResolver}.
 *
 * @param <T> The type of data that is loaded.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  public static final String TAG = "LocalUriFetcher";

  public final Uri uri;
  public final ContentResolver contentResolver;

  public T data;

  /**
   * @param contentResolver To use to load the local Uri.
   * @param uri             Of the local data.
   */
  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  /**
   * Called to load a resource from a local Uri using the given {@link ContentResolver}; the
   * result is later closed with {@link #closeData(Object)}.
   *
   * @param uri             To load the resource from.
   * @param contentResolver The content resolver to use to load the resource.
   * @throws FileNotFoundException If the resource cannot be found.
   */
  public abstract T loadResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  /**
   * Called to close the object loaded in {@link #loadResource(Uri, ContentResolver)}.
   *
   * @param data The data returned in {@link #loadResource(Uri, ContentResolver)}.
   */
  public abstract void closeData(T data) throws IOException;

  @Override
  public final void loadData(@NonNull Priority priority,
      @NonNull DataFetcher.DataCallback<? super T> callback) {
    try {
      data = loadResource(uri, contentResolver);
      callback.onDataReady(data);
    } catch (FileNotFoundException e) {
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    if (data != null) {
      try {
        closeData(data);
      } catch (IOException e) {
        //  ... ignore
      }
    }
  }

  @Override
  public void cancel() {
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
