/*
 * Lays out a campaign card as a Compose column. A logo image sits above a translucent blue rounded
 * panel that holds a centred headline, a red message box, and then the video, title, footer and
 * web-link sections in that order. The message's font size comes from a remembered int state that
 * starts at 12. That state and an overflow flag are handed to a TextLayoutListener, so any value
 * written back recomposes the message at the new size. Caller callbacks are passed through
 * unchanged to the video and link sections.
 */
package salt.id.hms.android.lib.presentation.broadcast.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import salt.id.hms.android.lib.R
import salt.id.hms.android.lib.presentation.utils.VideoMediaPlayer
import salt.id.hms.android.lib.presentation.utils.poppinsFontFamily
import salt.id.hms.android.lib.shared.ShowContent
import unnamed.TextLayoutListener
import unnamed.sdp
import unnamed.ssp

/**
 * Only headline, message and the three callbacks must be supplied; each nullable text argument
 * defaults to null and is handed to ShowContent for its own section.
 */
@Composable
fun CampaignView(
    modifier: Modifier = Modifier,
    headline: String,
    message: String,
    title: String? = null,
    videoUrl: String? = null,
    buttonText: String? = null,
    footer: String? = null,
    onVideoControl: (Boolean, VideoMediaPlayer) -> Unit,
    onOpenWebUrl: () -> Unit,
    mediaPlayer: (VideoMediaPlayer) -> Unit,
) {
    // The overflow flag survives recomposition; in this function it is only passed to the layout
    // listener and never read directly.
    val isOverflowing = remember { mutableStateOf(false) }
    // The starting message font size in ssp units; remember reads it only on first composition, so
    // it fixes the initial size only.
    val messageHeight = 12
    // Despite its name, this holds the message font size, read below as intValue.ssp.
    val lessHeight = remember { mutableIntStateOf(messageHeight) }
    // The background is transparent, so whatever lies behind the card shows around the inner
    // panel.
    Column(
        modifier = modifier
            .padding(10.sdp)
            .background(color = Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The logo width is a fixed 150.dp rather than sdp, so it does not scale the way the
        // surrounding spacing does.
        Image(
            painter = painterResource(id = R.drawable.langit_musik_logo),
            contentDescription = "background_motif",
            modifier = Modifier
                .width(150.dp)
                .padding(start = 4.sdp),
        )
        Spacer(modifier = Modifier.height(10.sdp))
        // copy replaces the colour's alpha with 0.8, and the rounded 20.sdp background is drawn
        // behind every child.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(0xff27a7db).copy(alpha = 0.8f), shape = RoundedCornerShape(20.sdp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 1st part (Headline)
            Text(
                text = headline,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.sdp, top = 10.sdp, end = 10.sdp),
                color = Color.White,
                fontSize = 16.ssp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = poppinsFontFamily,
                textAlign = TextAlign.Center
            )

            // 2nd part (Message)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.sdp, top = 10.sdp, end = 10.sdp)
                    .background(color = Color(0xfffc6153), shape = RoundedCornerShape(10.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The line height stays at 16.ssp whatever font size the state holds. The listener
                // is remembered against the two state objects, which keep the same instances, so
                // one listener is reused across recompositions. maxLines of Int.MAX_VALUE sets no
                // line limit.
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    color = Color.White,
                    fontSize = lessHeight.intValue.ssp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = poppinsFontFamily,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        lineHeight = 16.ssp
                    ),
                    onTextLayout = remember(isOverflowing, lessHeight) { TextLayoutListener(isOverflowing, lessHeight) },
                    maxLines = Int.MAX_VALUE
                )
            }

            // Campaign Video Player (if videoUrl not null)
            ShowContent(videoUrl) {
                // mediaPlayer and onVideoControl are forwarded unchanged from the caller.
                CampaignVideoContent(it, mediaPlayer, onVideoControl)
            }

            // Title (if title not null)
            ShowContent(title) {
                CampaignTitleContent(it)
            }

            // Footer Text Content (if footer not null)
            ShowContent(footer) {
                CampaignFooterTextContent(it)
            }

            // 3rd part (Web link button)
            ShowContent(buttonText) {
                // onOpenWebUrl takes no argument, so the link target has to come from the caller's
                // own state.
                CampaignWebLinkContent(it, onOpenWebUrl)
            }

            // This gives the panel 10.sdp of bottom space, matching the headline's top padding.
            Spacer(modifier = Modifier.fillMaxWidth().height(10.sdp))
        }
    }
}
