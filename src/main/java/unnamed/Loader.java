/*
 * A loader's load suspends via Continuation; its Factory builds a loader from an input, a request
 * context and a config.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface Loader {

    @Marker2
    Object load(@NotNull Continuation<? super LoadResult> continuation);

    public interface Factory<T> {
        @Marker2
        Loader create(@NotNull T t, @NotNull RequestContext requestContext, @NotNull ImageLoaderConfig imageLoaderConfig);
    }
}
