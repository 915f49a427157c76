/*
 * Shows a play icon at the bottom centre that switches playback on each tap. The local isPlaying
 * state sets the icon's alpha and is passed to handlePlayback after each switch. Its inverse is
 * written into the caller's isCloseButtonEnabled, so a caller observing that state follows along.
 */
package salt.id.hms.android.lib.presentation.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import salt.id.hms.android.lib.R
import unnamed.sdp

/**
 * The campaign audio's play/pause control: a tap toggles playing and reports it to handlePlayback;
 * the close button is enabled while the audio is paused. The audio starts playing with the screen.
 */
@Composable
fun VideoMediaPlayer(
    handlePlayback: (isPlaying: Boolean) -> Unit,
    isCloseButtonEnabled: MutableState<Boolean>,
) {
    // Starts true, so the first tap pauses: isPlaying becomes false, the close button is enabled
    // and handlePlayback gets false. remember keeps the value across recompositions but not after
    // the composable leaves the composition.
    val isPlaying = remember { mutableStateOf(true) }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Image(
            painter = painterResource(R.drawable.play_icon),
            contentDescription = "audio_play_pause",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .padding(bottom = 24.sdp)
                .size(40.sdp)
                .alpha(if (isPlaying.value) 0.5f else 1f)
                .clickable {
                    // The value is switched first, so the close button and the callback both see
                    // the new value; while playing, the icon is drawn at half alpha.
                    isPlaying.value = !isPlaying.value
                    isCloseButtonEnabled.value = !isPlaying.value
                    handlePlayback(isPlaying.value)
                },
        )
    }
}
