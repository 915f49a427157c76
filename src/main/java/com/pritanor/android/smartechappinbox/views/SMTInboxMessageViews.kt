/*
 * Each view inflates its layout once and is rebound per message through setNotificationData, so
 * recycled rows reuse it. The image, GIF and carousel views differ from the simple one only by the
 * showsImage flag. The audio view adds a Play/Pause label at the top and keeps its own playing
 * flag, which each rebind resets.
 */
package com.pritanor.android.smartechappinbox.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pritanor.android.smartechappinbox.R
import com.pritanor.android.smartechappinbox.helpers.SMTInboxAudioPlayerService
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.utility.SMTInboxUtility

/*
 * The inbox's message views: title, message (HTML), age and action buttons; a tap opens the message's deep link.
 * The image, GIF and carousel views also show the message's media image; the audio view plays its media through
 * SMTInboxAudioPlayerService.
 */

open class SMTInboxSimpleMessageView(context: Context, attributeSet: AttributeSet?) :
    SMTBaseView(context, attributeSet) {

    init {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 24, 32, 24)
        LayoutInflater.from(context).inflate(R.layout.smt_inbox_message_view, this, true)
        // The listener reads mNotificationData at tap time, so a recycled view opens the link of
        // the message it was last bound to.
        setOnClickListener { handleClick(mNotificationData.smtPayload.deeplink) }
    }

    /** Whether the view shows the message's media image. */
    protected open val showsImage: Boolean = false

    override fun setNotificationData(notificationData: SMTInboxMessageData) {
        setData(notificationData)
        val payload = notificationData.smtPayload
        findViewById<TextView>(R.id.smt_inbox_title).text = payload.title
        findViewById<TextView>(R.id.smt_inbox_message).text = SMTInboxUtility.parseHtml(payload.message)
        findViewById<TextView>(R.id.smt_inbox_time).text = SMTInboxUtility.getFormattedTimeDifference(payload.publishedDate)
        val image = findViewById<ImageView>(R.id.smt_inbox_image)
        // showsImage is read here, after construction, so the subclasses' overrides hold; if it
        // were read during the base init, it would still be false for them. A blank URL hides the
        // image.
        if (showsImage && payload.mediaUrl.isNotBlank()) {
            image.visibility = View.VISIBLE
            // Glide loads asynchronously and replaces any earlier load into this ImageView as rows
            // are recycled.
            Glide.with(context).load(payload.mediaUrl).into(image)
        } else {
            // Hidden, so a recycled row drops the previous message's image.
            image.visibility = View.GONE
        }
        createActionButton()
        setBackgroundShape()
    }
}

class SMTInboxImageMessageView(context: Context, attributeSet: AttributeSet?) :
    SMTInboxSimpleMessageView(context, attributeSet) {
    override val showsImage: Boolean = true
}

class SMTInboxGifMessageView(context: Context, attributeSet: AttributeSet?) :
    SMTInboxSimpleMessageView(context, attributeSet) {
    override val showsImage: Boolean = true
}

class SMTInboxCarouselView(context: Context, attributeSet: AttributeSet?) :
    SMTInboxSimpleMessageView(context, attributeSet) {
    override val showsImage: Boolean = true
}

/** A message with audio: its Play/Pause control hands the message to the inbox's audio service. */
class SMTInboxAudioView(context: Context, attributeSet: AttributeSet?) :
    SMTInboxSimpleMessageView(context, attributeSet) {

    private var playing = false

    private val control = TextView(context).apply {
        text = "Play"
        setPadding(0, 8, 0, 8)
        setOnClickListener { toggle() }
    }

    init {
        // Index 0 puts the control above the layout that the base init already inflated.
        addView(control, 0)
    }

    override fun setNotificationData(notificationData: SMTInboxMessageData) {
        super.setNotificationData(notificationData)
        // A rebound view starts at Play; only the label and the flag are reset.
        playing = false
        control.text = "Play"
    }

    private fun toggle() {
        // The flag flips before the intent is built, so the first tap sends PLAY and the next
        // sends PAUSE; the message travels as its Parcelable.
        playing = !playing
        control.text = if (playing) "Pause" else "Play"
        context.startService(
            Intent(context, SMTInboxAudioPlayerService::class.java)
                .putExtra("Action", if (playing) SMTInboxAudioPlayerService.PLAY else SMTInboxAudioPlayerService.PAUSE)
                .putExtra("Notification", mNotificationData)
        )
    }
}

/** The row shown while more messages load. */
class SMTLoadingView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    init {
        // An indeterminate spinner is the whole row.
        addView(ProgressBar(context))
    }
}
