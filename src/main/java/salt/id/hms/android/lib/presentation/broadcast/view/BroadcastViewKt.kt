/*
 * Draws a full-screen broadcast message over a two-colour gradient and a half-transparent motif,
 * with a close icon and optional audio playback. BroadcastView stacks the background, the campaign
 * content, the close icon and the audio player in one Box. A player handle reported by
 * CampaignView is kept in state, so a lifecycle observer can pause or resume it when the host
 * stops, pauses or resumes.
 */
package salt.id.hms.android.lib.presentation.broadcast.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import unnamed.sdp

import salt.id.hms.android.lib.R
import salt.id.hms.android.lib.presentation.utils.VideoMediaPlayer
import salt.id.hms.android.lib.shared.ShowContent

@Composable
fun BackgroundBroadcast() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF0294795),
                        Color(0xFFAB3191),
                    ),
                ),
            ),
        contentAlignment = Alignment.BottomCenter,
    ){
        // Bottom-centre alignment pins the motif to the lower edge, and Crop fills the full width
        // even if that trims the image.
        Image(
            painter = painterResource(R.drawable.background_motif),
            contentDescription = "background_motif",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
            alpha = 0.5F,
        )
    }
}

@Composable
fun BroadcastView(
    headline: String,
    message: String,
    imageUrl: String? = null,
    videoUrl: String? = null,
    audioUrl: String? = null,
    webUrl: String? = null,
    footnote: String? = null,
    onVideoControl: (isPlaying: Boolean, videoMediaPlayer: VideoMediaPlayer) -> Unit,
    onAudioControl: (isPlaying: Boolean) -> Unit,
    onOpenWebUrl: () -> Unit,
    onCloseContent: () -> Unit,
) {
    // Shared with the audio player and set back to true when the host stops.
    val isCloseButtonEnabled = remember { mutableStateOf(true) }
    // Filled only through CampaignView's trailing callback. It stays null until that callback
    // fires, and the ON_STOP audio branch clears it again, so the lifecycle calls on it are
    // skipped while it is null.
    val audioControl = remember { mutableStateOf<VideoMediaPlayer?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Children are drawn in order, so each later child (campaign, close icon, audio player) sits
    // above the ones before it. The system bar insets keep all of them clear of the status and
    // navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.systemBars.asPaddingValues())
    ) {
        BackgroundBroadcast()
        CampaignView(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.sdp),
            headline = headline,
            message = message,
            videoUrl = videoUrl,
            buttonText = webUrl,
            footer = footnote,
            onVideoControl = onVideoControl,
            onOpenWebUrl = onOpenWebUrl,
        ) { audioControl.value = it }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.sdp, end = 14.sdp),
            contentAlignment = Alignment.TopStart
        ) {
            // The outer Box aligns to TopStart, but this image aligns itself to TopEnd, which
            // places the icon in the top-right corner, 24 from the top and 14 from the end.
            Image(
                painter = painterResource(R.drawable.close_icon),
                contentDescription = "close",
                modifier = Modifier
                    .size(26.sdp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onCloseContent),
                contentScale = ContentScale.Fit
            )
        }
        ShowContent(audioUrl) {
            // The let guard means the player is only composed when an audio URL is present.
            audioUrl?.let {
                salt.id.hms.android.lib.presentation.utils.VideoMediaPlayer(
                    handlePlayback = onAudioControl,
                    isCloseButtonEnabled = isCloseButtonEnabled
                )
            }
        }
    }
    // Keyed only on the lifecycle owner, so the observer keeps the audioUrl and videoUrl from the
    // composition that started it. Removing it on dispose stops events from reaching this view
    // after it leaves the screen.
    DisposableEffect(lifecycleOwner) {
        // Controls media playback as the hosting lifecycle stops, pauses or resumes
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Audio is checked first, so when both URLs are set only the audio branch runs.
                Lifecycle.Event.ON_STOP -> when {
                    audioUrl != null -> {
                        isCloseButtonEnabled.value = true
                        audioControl.value?.pauseVideo()
                        // Clearing the handle means a later ON_RESUME finds null and does not
                        // restart playback. For example, stop then resume leaves the audio paused.
                        audioControl.value = null
                    }
                    videoUrl != null -> isCloseButtonEnabled.value = true
                }
                Lifecycle.Event.ON_RESUME -> audioControl.value?.playVideo()
                // ON_PAUSE comes before ON_STOP, so a stopping host gets paused twice. The second
                // call runs on the same handle before it is cleared.
                Lifecycle.Event.ON_PAUSE -> audioControl.value?.pauseVideo()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

}

@Composable
private fun PrevBroadcast(){
    // Supplies audio but no video, so only the audio player path is exercised and every callback
    // is a no-op.
    BroadcastView(
        headline = "Hanya 15.000!",
        message = "Cara terbaik untuk mendengarkan lagu favoritmu, nikmati jutaan lagu dengan suara berkualitas tinggi!",
        imageUrl = "https://i.ytimg.com/vi/pX3l21wyX88/maxresdefault.jpg",
        audioUrl = "https://audio.jukehost.co.uk/sD6ab7HXvNgGFMLwkfqB1xHe737zTGNS",
        webUrl = "https://kominfo.go.id",
        footnote = "Promo berlaku selama periode 15-31 Mei 2025.",
        onVideoControl = { _, _ -> },
        onAudioControl = {  },
        onOpenWebUrl = { },
        onCloseContent = {}
    )
}
