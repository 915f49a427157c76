/*
 * Provides deprecated composable entry points that all forward to
 * PainterFactoryKt.rememberAsyncImagePainter. Each opens a replaceable group under its own fixed
 * key, gets the painter and closes the group before returning, so the start and end calls must
 * stay paired. Request variants pass the request through and data variants pass the raw data.
 * Builder variants first build a request from the composition's context, the data and the caller's
 * lambda. Three variants are deprecated at error level, and the last method carries only a
 * deprecation notice.
 */
package unnamed;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import kotlin.Deprecated;
import kotlin.ReplaceWith;
import kotlin.DeprecationLevel;
import kotlin.Triple;
import org.jetbrains.annotations.Nullable;

public final class RememberImagePainterKt {

    @Deprecated(message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(request, imageLoader)", imports = {"coil.compose.rememberAsyncImagePainter"}))
    @Composable
    @NotNull
    public static final AsyncImagePainter rememberImagePainter(@NotNull final ImageRequest request, @NotNull final ImageLoaderConfig imageLoader, @Nullable Composer composer, int i) {
        // The composer is marked nullable but is dereferenced here, so callers must pass one. Each
        // function uses a different fixed group key, which lets composition match this call's
        // slots across recompositions.
        composer.startReplaceableGroup(-2028135656);
        // Only the request, loader and composer vary here; the other arguments are the same
        // constants in every variant.
        AsyncImagePainter painter = PainterFactoryKt.rememberAsyncImagePainter(request, imageLoader, null, null, null, 0, composer, 72, 60);
        // Closing the group before returning keeps start and end balanced; an early return between
        // them would leave the group open.
        composer.endReplaceableGroup();
        return painter;
    }

    @Deprecated(message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(data, imageLoader)", imports = {"coil.compose.rememberAsyncImagePainter"}))
    @Composable
    @NotNull
    public static final AsyncImagePainter rememberImagePainterFromData(@Nullable final Object data, @NotNull final ImageLoaderConfig imageLoader, @Nullable Composer composer, int i) {
        composer.startReplaceableGroup(699722038);
        // Passes the raw data, which may be null per its annotation, instead of a built request.
        AsyncImagePainter painter = PainterFactoryKt.rememberAsyncImagePainter(data, imageLoader, null, null, null, 0, composer, 72, 60);
        composer.endReplaceableGroup();
        return painter;
    }

    @Deprecated(message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(data).apply(builder).build(), imageLoader)", imports = {"androidx.compose.ui.platform.LocalContext", "coil.compose.rememberAsyncImagePainter", "coil.request.ImageRequest"}))
    @Composable
    @NotNull
    public static final AsyncImagePainter rememberImagePainterWithBuilder(@Nullable final Object data, @NotNull final ImageLoaderConfig imageLoader, @NotNull final Function1<? super ImageRequest.Builder, Unit> builder, @Nullable Composer composer, int i) {
        composer.startReplaceableGroup(1750824323);
        // The builder starts from the context read from LocalContext through the composer, so this
        // must run inside composition.
        ImageRequest.Builder listener = new ImageRequest.Builder(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).data(data);
        // The caller's lambda changes the builder in place after data is set, and its Unit result
        // is ignored.
        builder.invoke(listener);
        // A new request is built on each call, including every recomposition of the caller.
        ImageRequest request = listener.build();
        AsyncImagePainter painter = PainterFactoryKt.rememberAsyncImagePainter(request, imageLoader, null, null, null, 0, composer, 72, 60);
        composer.endReplaceableGroup();
        return painter;
    }

    /**
     * Deprecated at error level, so Kotlin source cannot call it, yet its body ends in the same
     * call as rememberImagePainter.
     */
    @Deprecated(level = DeprecationLevel.ERROR, message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(request, imageLoader)", imports = {"coil.compose.rememberAsyncImagePainter"}))
    @Composable
    @NotNull
    public static final AsyncImagePainter rememberImagePainterWithFilter(@NotNull final ImageRequest request, @NotNull final ImageLoaderConfig imageLoader, @NotNull final Function2<? super Triple<? extends AsyncImagePainter.State, ImageRequest, Size>, ? super Triple<? extends AsyncImagePainter.State, ImageRequest, Size>, Boolean> filterQuality, @Nullable Composer composer, int i) {
        composer.startReplaceableGroup(-2123088410);
        AsyncImagePainter painter = PainterFactoryKt.rememberAsyncImagePainter(request, imageLoader, null, null, null, 0, composer, 72, 60);
        composer.endReplaceableGroup();
        return painter;
    }

    @Deprecated(level = DeprecationLevel.ERROR, message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(data, imageLoader)", imports = {"coil.compose.rememberAsyncImagePainter"}))
    @Composable
    @NotNull
    public static final AsyncImagePainter rememberImagePainterFromDataWithFilter(@Nullable final Object data, @NotNull final ImageLoaderConfig imageLoader, @NotNull final Function2<? super Triple<? extends AsyncImagePainter.State, ImageRequest, Size>, ? super Triple<? extends AsyncImagePainter.State, ImageRequest, Size>, Boolean> filterQuality, @Nullable Composer composer, int i) {
        // Same path as rememberImagePainterFromData, but under a different group key.
        composer.startReplaceableGroup(-1913684348);
        AsyncImagePainter painter = PainterFactoryKt.rememberAsyncImagePainter(data, imageLoader, null, null, null, 0, composer, 72, 60);
        composer.endReplaceableGroup();
        return painter;
    }

    @Deprecated(level = DeprecationLevel.ERROR, message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(data).apply(builder).build(), imageLoader)", imports = {"androidx.compose.ui.platform.LocalContext", "coil.compose.rememberAsyncImagePainter", "coil.request.ImageRequest"}))
    @Composable
    @NotNull
    public static final AsyncImagePainter rememberImagePainterWithBuilderAndFilter(@Nullable final Object data, @NotNull final ImageLoaderConfig imageLoader, @NotNull final Function2<? super Triple<? extends AsyncImagePainter.State, ImageRequest, Size>, ? super Triple<? extends AsyncImagePainter.State, ImageRequest, Size>, Boolean> filterQuality, @NotNull final Function1<? super ImageRequest.Builder, Unit> builder, @Nullable Composer composer, int i) {
        composer.startReplaceableGroup(-976338607);
        // Same builder path as rememberImagePainterWithBuilder, but under a different group key.
        ImageRequest.Builder listener = new ImageRequest.Builder(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).data(data);
        builder.invoke(listener);
        ImageRequest request = listener.build();
        AsyncImagePainter painter = PainterFactoryKt.rememberAsyncImagePainter(request, imageLoader, null, null, null, 0, composer, 72, 60);
        composer.endReplaceableGroup();
        return painter;
    }

    @Deprecated(message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "AsyncImagePainter", imports = {"coil.compose.AsyncImagePainter"}))
    public static void imagePainterDeprecated() {
    }
}
