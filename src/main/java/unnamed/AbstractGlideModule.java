package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AbstractGlideModule extends BaseLibraryModule implements BaseGlideModule {
    /**
     * No-op by default; subclasses override it to adjust the builder.
     */
    @Override
    public void applyOptions(@NonNull final Context context, @NonNull final com.bumptech.glide.b builder) {
    }

    /**
     * Always enabled.
     */
    public boolean isEnabled() {
        return true;
    }
}
