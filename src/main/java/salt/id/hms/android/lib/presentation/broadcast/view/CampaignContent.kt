/*
 * Four composables for CampaignView's card sections: a video player, a bold title, a smaller
 * footer and a tappable link button, all full width, with the texts centred in white.
 */
package salt.id.hms.android.lib.presentation.broadcast.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import salt.id.hms.android.lib.presentation.utils.VideoMediaPlayer
import salt.id.hms.android.lib.presentation.utils.poppinsFontFamily
import unnamed.sdp
import unnamed.ssp

/*
 * The optional sections of CampaignView's card, each padded like the message above it.
 */

@Composable
fun CampaignVideoContent(
    videoUrl: String,
    mediaPlayer: (VideoMediaPlayer) -> Unit,
    onVideoControl: (Boolean, VideoMediaPlayer) -> Unit,
) {
    VideoPlayerView(
        url = videoUrl,
        modifier = Modifier.fillMaxWidth().padding(start = 10.sdp, top = 10.sdp, end = 10.sdp),
        initMediaPlayer = mediaPlayer,
        onVideoControl = { isFinished, player -> player?.let { onVideoControl(isFinished, it) } },
    )
}

@Composable
fun CampaignTitleContent(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(start = 10.sdp, top = 10.sdp, end = 10.sdp),
        color = Color.White,
        fontSize = 14.ssp,
        fontWeight = FontWeight.Bold,
        fontFamily = poppinsFontFamily,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun CampaignFooterTextContent(footer: String) {
    // Smaller than the title and not bold.
    Text(
        text = footer,
        modifier = Modifier.fillMaxWidth().padding(start = 10.sdp, top = 10.sdp, end = 10.sdp),
        color = Color.White,
        fontSize = 10.ssp,
        fontFamily = poppinsFontFamily,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun CampaignWebLinkContent(buttonText: String, onOpenWebUrl: () -> Unit) {
    // Modifier order matters: the first padding sits outside the coloured rounded background,
    // clickable covers only that background, and the last 8 padding insets the text inside it, so
    // the whole coloured button is the tap target.
    Text(
        text = buttonText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.sdp, top = 10.sdp, end = 10.sdp)
            .background(color = Color(0xfffc6153), shape = RoundedCornerShape(10.sdp))
            .clickable(onClick = onOpenWebUrl)
            .padding(8.sdp),
        color = Color.White,
        fontSize = 12.ssp,
        fontWeight = FontWeight.Bold,
        fontFamily = poppinsFontFamily,
        textAlign = TextAlign.Center,
    )
}
