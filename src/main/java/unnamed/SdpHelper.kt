@file:JvmName("SdpHelper")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * Scalable dp and sp (the compose-sdp units that SdpUnitsKt stands for): a size given for a 300 dp wide
 * screen grows in step with the device's smallest screen width.
 */

private const val BASE_WIDTH_DP = 300f

@Composable
private fun scale(): Float = LocalConfiguration.current.smallestScreenWidthDp.let {
    if (it > 0) it / BASE_WIDTH_DP else 1f
}

val Int.sdp: Dp
    @Composable get() = (this * scale()).dp

val Int.ssp: TextUnit
    @Composable get() = (this * scale()).sp

/** The same as value.sdp, for callers that pass the number. */
@Composable
@JvmName("sdpOf")
fun getSdp(value: Int): Dp = value.sdp
