package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * A module that sets Glide's options on the builder before Glide is created.
 */
public interface ComponentRegistrar {

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
