/*
 * Turns integer sizes into Compose dimensions by looking up scaled dimension resources by name,
 * with plain dp as the fallback. getSdp delegates to sdpGet, which builds a resource name,
 * resolves it with getDimenResId against the current context's package and reads it with
 * dimensionResource. getSsp passes the local density to textSdp, which converts the getSdp result
 * to sp. Each method opens a replaceable group on entry and closes it on every return path, with
 * optional trace events around the body, so group start and end calls must stay balanced.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public final class SdpUnitsKt {

    @Composable
    @JvmMethodName(
            name = "getSdp"
    )
    public static final float getSdp(int $this$sdp, @Marker2 Composer $composer, int $changed) {
        $composer.startReplaceableGroup(327209663);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(327209663, $changed, -1, "ir.kaaveh.sdpcompose.<get-sdp> (SdpHelper.kt:13)");
        }

        // $changed & 0xe keeps bits 1 to 3, the change bits for the single argument passed on.
        float result = sdpGet($this$sdp, $composer, $changed & 0xe);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return result;
    }

    @Composable
    @JvmMethodName(
            name = "getSsp"
    )
    public static final long getSsp(int $this$ssp, @Marker2 Composer $composer, int $changed) {
        $composer.startReplaceableGroup(688559994);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(688559994, $changed, -1, "ir.kaaveh.sdpcompose.<get-ssp> (SdpHelper.kt:16)");
        }

        long result = textSdp($this$ssp, $composer.consume(CompositionLocalsKt.getLocalDensity()), $composer, $changed & 0xe);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return result;
    }

    @Composable
    public static final float sdpGet(int $this$sdpGet, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1917233145);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1917233145, $changed, -1, "ir.kaaveh.sdpcompose.sdpGet (SdpHelper.kt:24)");
        }

        String fieldName;
        // For example, 16 gives "_16sdp" and -8 gives "_minus8sdp", while 0, 601 or -61 skip the
        // lookup and return plain dp.
        if (1 <= $this$sdpGet && $this$sdpGet < 601) {
            fieldName = "_" + $this$sdpGet + "sdp";
        } else if (-60 <= $this$sdpGet && $this$sdpGet < 0) {
            // the sign is already spelled out by "_minus"
            fieldName = "_minus" + (-$this$sdpGet) + "sdp";
        } else {
            // This early return must end the trace and the group itself, because it skips the
            // shared exit below.
            float fallback = Dp.constructor_impl($this$sdpGet);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            $composer.endReplaceableGroup();
            return fallback;
        }

        int resId = getDimenResId(fieldName, $composer, 0);
        float dimen = 0;
        // getIdentifier returns 0 when no dimen of that name exists, so a missing resource falls
        // back to the raw value as dp.
        if (resId != 0) {
            dimen = PrimitiveResources_androidKt.dimensionResource(resId, $composer, 0);
        } else {
            dimen = Dp.constructor_impl($this$sdpGet);
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return dimen;
    }


    @Composable
    public static final int getDimenResId(String fieldName, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1487627976);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1487627976, $changed, -1, "ir.kaaveh.sdpcompose.getFieldId (SdpHelper.kt:38)");
        }

        Context context = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // Searches only the app's own package for a dimen with this name; 0 means none was found.
        int result = context.getResources().getIdentifier(fieldName, "dimen", context.getPackageName());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return result;
    }

    @Composable
    public static final long textSdp(int $this$textSdp, Density $this$textSdp_u24lambda_u240, Composer $composer, int $changed) {
        $composer.startReplaceableGroup(1442787925);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1442787925, $changed, -1, "ir.kaaveh.sdpcompose.textSdp (SdpHelper.kt:19)");
        }

        float dp = getSdp($this$textSdp, $composer, $changed & 0xe);
        // Density.toSp divides by fontScale, so the text renders at the same pixel size as the dp
        // value whatever the user's font scale.
        long result = $this$textSdp_u24lambda_u240.toSp_0xMU5do(dp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return result;
    }
}
