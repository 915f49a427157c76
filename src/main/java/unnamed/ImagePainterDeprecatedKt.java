/*
 * Composable functions behind the deprecated image painter entry points. Each one opens a
 * replaceable group on the given Composer, gets an nk from qs5.a with the same fixed trailing
 * arguments, ends the group and returns the result. The data and request variants pass their
 * argument straight to qs5.a. The builder variants first build that argument from a jh2.a seeded
 * with the current LocalContext. The Deprecated annotations carry ReplaceWith expressions that
 * point callers to rememberAsyncImagePainter, and some are marked at ERROR level.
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

public final class ImagePainterDeprecatedKt {

    @Composable
    @Deprecated(
            message = "ImagePainter has been renamed to AsyncImagePainter.",
            replaceWith = @ReplaceWith(
                    expression = "rememberAsyncImagePainter(request)",
                    imports = "coil.compose.rememberAsyncImagePainter"
            )
    )
    @NotNull
    public static final nk rememberImagePainter(
            @NotNull jh2 request,
            @Nullable Composer $composer,
            int $changed) {
        // Start and end must pair on every path, because the Composer tracks groups as nested.
        // Each method uses its own distinct key, so each gets a separate group.
        $composer.startReplaceableGroup(2091320589);
        // All six methods pass the same trailing arguments; only the first argument differs.
        nk painter = qs5.a(request, null, null, null, 0, $composer, 8, 30);
        $composer.endReplaceableGroup();
        // The value is returned only after endReplaceableGroup, so the group is closed before
        // control leaves the method.
        return painter;
    }

    /**
     * Level ERROR, unlike rememberImagePainter above, so Kotlin callers get a compile error
     * instead of a warning.
     */
    @Composable
    @Deprecated(
            level = DeprecationLevel.ERROR,
            message = "ImagePainter has been renamed to AsyncImagePainter.",
            replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(request)", imports = {"coil.compose.rememberAsyncImagePainter"})
    )
    @NotNull
    public static final nk rememberImagePainterWithFilter(
            @NotNull jh2 request,
            @NotNull Function2<? super Triple<? extends nk.c, jh2, Size>, ? super Triple<? extends nk.c, jh2, Size>, Boolean> filterSuccess,
            @Nullable Composer $composer,
            int $changed) {
        $composer.startReplaceableGroup(-2003443841);
        nk painter = qs5.a(request, null, null, null, 0, $composer, 8, 30);
        $composer.endReplaceableGroup();
        return painter;
    }


    @Composable
    @Deprecated(message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(data)", imports = {"coil.compose.rememberAsyncImagePainter"}))
    @NotNull
    public static final nk rememberImagePainterData(
            @Nullable Object data,
            @Nullable Composer $composer,
            int $changed) {
        // Takes any data object rather than a request and passes it to qs5.a unchanged.
        $composer.startReplaceableGroup(1998134191);
        nk painter = qs5.a(data, null, null, null, 0, $composer, 8, 30);
        $composer.endReplaceableGroup();
        return painter;
    }

    @Composable
    @Deprecated(
            message = "ImagePainter has been renamed to AsyncImagePainter.",
            replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(data).apply(builder).build())", imports = {"androidx.compose.ui.platform.LocalContext", "coil.compose.rememberAsyncImagePainter", "coil.request.ImageRequest"})
    )
    @NotNull
    public static final nk rememberImagePainterBuilder(
            @Nullable Object data,
            @NotNull Function1<? super jh2.a, Unit> builder,
            @Nullable Composer $composer,
            int $changed) {
        $composer.startReplaceableGroup(309201794);
        // The context comes from LocalContext through consume, so this must run inside
        // composition. j receives data before the caller's builder runs.
        jh2.a builder2 = new jh2.a($composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).j(data);
        // The caller's lambda runs after j(data), so its calls follow that step on the same
        // builder.
        builder.invoke(builder2);
        // f is called only after the lambda, and its result fills the first slot of qs5.a.
        nk painter = qs5.a(builder2.f(), null, null, null, 0, $composer, 8, 30);
        $composer.endReplaceableGroup();
        return painter;
    }

    /**
     * Same body as rememberImagePainterData, but with its own group key and ERROR-level
     * deprecation.
     */
    @Composable
    @Deprecated(level = DeprecationLevel.ERROR, message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(data)", imports = {"coil.compose.rememberAsyncImagePainter"}))
    @NotNull
    public static final nk rememberImagePainterDataWithFilter(
            @Nullable Object data,
            @NotNull Function2<? super Triple<? extends nk.c, jh2, Size>, ? super Triple<? extends nk.c, jh2, Size>, Boolean> filterSuccess,
            @Nullable Composer $composer,
            int $changed) {
        $composer.startReplaceableGroup(2090701729);
        nk painter = qs5.a(data, null, null, null, 0, $composer, 8, 30);
        $composer.endReplaceableGroup();
        return painter;
    }

    /**
     * Follows the builder path of rememberImagePainterBuilder in the same order: consume the
     * context, call j(data), run the caller's lambda, then call f. It differs in its group key and
     * its ERROR-level deprecation.
     */
    @Composable
    @Deprecated(level = DeprecationLevel.ERROR, message = "ImagePainter has been renamed to AsyncImagePainter.", replaceWith = @ReplaceWith(expression = "rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(data).apply(builder).build())", imports = {"androidx.compose.ui.platform.LocalContext", "coil.compose.rememberAsyncImagePainter", "coil.request.ImageRequest"}))
    @NotNull
    public static final nk rememberImagePainterDataWithBuilder(
            @Nullable Object data,
            @NotNull Function2<? super Triple<? extends nk.c, jh2, Size>, ? super Triple<? extends nk.c, jh2, Size>, Boolean> filterSuccess,
            @NotNull Function1<? super jh2.a, Unit> builder,
            @Nullable Composer $composer,
            int $changed) {
        $composer.startReplaceableGroup(305839348);
        jh2.a builder2 = new jh2.a($composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).j(data);
        builder.invoke(builder2);
        nk painter = qs5.a(builder2.f(), null, null, null, 0, $composer, 8, 30);
        $composer.endReplaceableGroup();
        return painter;
    }
}
