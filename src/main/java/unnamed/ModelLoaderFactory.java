package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Builds the model loader for one model and data class pair; the registry hands itself in so that
 * the loader can be made of other registered loaders.
 */
public interface ModelLoaderFactory<T, Y> {

    @NonNull
    ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry registry);

    /** Releases what the factory holds once it is removed from the registry. */
    void teardown();
}
