/*
 * Shows a video from a path or URL inside a rounded, black, tappable box and reports each tap to
 * the caller. A platform VideoView is built once by the AndroidView factory and wrapped in a
 * VideoMediaPlayer. That player is kept in remembered state and handed to the caller through
 * initMediaPlayer. Each tap flips a remembered flag, passes the new value and the stored player to
 * onVideoControl, and the same flag decides whether a centred play icon is drawn over the video.
 */
package salt.id.hms.android.lib.presentation.broadcast.view

import android.content.Context
import android.widget.VideoView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import salt.id.hms.android.lib.R
import salt.id.hms.android.lib.presentation.utils.VideoMediaPlayer

import unnamed.getSdp

@Composable
internal fun VideoPlayerView(
    url: String,
    modifier: Modifier = Modifier,
    initMediaPlayer: (VideoMediaPlayer) -> Unit,
    onVideoControl: (isFinished: Boolean, player: VideoMediaPlayer?) -> Unit
) {
    // Stays null until the AndroidView factory runs, so a callback fired before then receives a
    // null player.
    val videoMediaPlayer = remember { mutableStateOf<VideoMediaPlayer?>(null) }
    // Starts true, so no play icon is shown until the first tap sets it false.
    val isFirstLoad = remember { mutableStateOf(true) }
    val interactionSource = remember { MutableInteractionSource() }
    // The keys are themselves remembered holders, so in practice the lambda is rebuilt only when a
    // different onVideoControl is passed in.
    val onClick = remember(videoMediaPlayer, onVideoControl, isFirstLoad) {
        {
            // Toggle the playing state and report it together with the current player
            isFirstLoad.value = !isFirstLoad.value
            // Trace: the first tap turns true into false, so onVideoControl gets false and the
            // play icon appears; a second tap restores true and hides the icon.
            onVideoControl(isFirstLoad.value, videoMediaPlayer.value)
        }
    }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ).background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The player is stored in state before initMediaPlayer is called, so the click lambda can
        // already reach it from inside that callback.
        AndroidView(
            factory = remember(url, initMediaPlayer, videoMediaPlayer) {
                { context: Context ->
                    VideoView(context).also { view ->
                        view.setVideoPath(url)
                        VideoMediaPlayer(view).also { player ->
                            videoMediaPlayer.value = player
                            initMediaPlayer(player)
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(getSdp(180))
                .clip(RoundedCornerShape(20.dp)),
        )
        // The icon is centred over the video and shown only while the flag is false.
        if (!isFirstLoad.value) Image(
            painter = painterResource(R.drawable.play_icon),
            contentDescription = "play_pause",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(getSdp(40))
                .align(Alignment.Center)
        )
    }
}
