package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule extends GlideModule, ComponentRegistrar {
    @Override
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.b builder);

    @Override
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.a glide, @NonNull Registry registry);
}
