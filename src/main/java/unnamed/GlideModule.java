package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * A module that registers components (model loaders, decoders, encoders) with Glide's registry.
 */
public interface GlideModule {

    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
