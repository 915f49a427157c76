/*
 * Abstract base Glide module that leaves the GlideBuilder options untouched and reports itself
 * enabled unless a subclass overrides that.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AbstractGlideModule extends BaseGlideModule implements ComponentRegistrar {
    @Override
    public void applyOptions(@NonNull final Context context, @NonNull final GlideBuilder builder) {
    }

    public boolean isEnabled() {
        return true;
    }
}
