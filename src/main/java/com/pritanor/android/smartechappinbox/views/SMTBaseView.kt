/*
 * Base layout for one inbox message card: it holds that message's data, fills up to three fixed
 * left, middle and right text views with its copy and normal action buttons, and routes taps into
 * click handling. The message must be assigned, through setData, before createActionButton,
 * handleClick or setBackgroundShape run, because reading the lateinit field earlier throws. A
 * click marks the payload "clicked", repaints the background, passes the deep link to the
 * notification handler and records a read event.
 */
package com.pritanor.android.smartechappinbox.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.smartechappinbox.R
import com.pritanor.android.smartechappinbox.helpers.SMTAppInboxEventRecorder
import com.pritanor.android.smartechappinbox.network.model.SMTActionButton
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.utility.SMTInboxActionBtnType
import com.pritanor.android.smartechappinbox.utility.SMTInboxMessageStatus
import com.pritanor.android.smartechappinbox.utility.SMTInboxNotificationHandler

abstract class SMTBaseView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    /**
     * Shared by every method here and never null once set; subclasses fill it in.
     */
    internal lateinit var mNotificationData: SMTInboxMessageData


    abstract fun setNotificationData(notificationData: SMTInboxMessageData)


    private fun handleActionButtonType(actionBtn: SMTActionButton) {
        if (actionBtn.aTyp == SMTInboxActionBtnType.COPY.type) {
            try {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("ctxt", actionBtn.configCtxt)
                clipboardManager.setPrimaryClip(clipData)
                // A copy button follows its deep link only when configApp is 1; otherwise it just
                // copies configCtxt.
                if (actionBtn.configApp == 1) handleClick(actionBtn.actionDeeplink)
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }

        } else {
            handleClick(actionBtn.actionDeeplink)
        }

    }

    private fun hideAllActionButtons() {
        // INVISIBLE keeps each slot's space in the layout, so the buttons that are shown keep
        // their positions.
        findViewById<AppCompatTextView>(R.id.tv_action_btn_left).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.tv_action_btn_middle).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.tv_action_btn_right).visibility = View.INVISIBLE
    }

    private fun recordClickEvent(deepLink: String?) {
        // Marks the message READ, keyed by the original trid and the message identity.
        SMTAppInboxEventRecorder.getInstance(context).recordInboxEvent(
            mNotificationData.smtPayload.tridOriginal,
            deepLink,
            SMTInboxMessageStatus.READ.value,
            mNotificationData.identity
        )
    }

    private fun sendItemClickedBroadcast(deepLink: String){
        SMTInboxNotificationHandler.handleNotificationClick(
            context,
            deepLink,
            mNotificationData.smtCustomPayload,
            mNotificationData.smtJsonPayload
        )
    }

    private fun setDataToActionButton(viewId: Int, actionButton: SMTActionButton) {
        val button = findViewById<AppCompatTextView>(viewId)
        // A missing view id is skipped silently instead of throwing.
        button?.let {
            it.text = actionButton.actionName
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                handleActionButtonType(actionButton)
            }
        }
    }

    fun createActionButton() {
        if (mNotificationData.smtPayload.actionButton.isEmpty()) {
            findViewById<LinearLayout>(R.id.layout_actionbtn_container).visibility = View.GONE
        } else {
            hideAllActionButtons()
            var noOfActions = 0
            for (it in mNotificationData.smtPayload.actionButton) {
                // Buttons of any other type are skipped and take no slot.
                if (it.aTyp == SMTInboxActionBtnType.COPY.type || it.aTyp == SMTInboxActionBtnType.NORMAL.type) {
                    // The counter rises before the slot is chosen, so a fourth qualifying button
                    // gives 4, reaches continue and is not shown.
                    val id = when (++noOfActions) {
                        1 -> R.id.tv_action_btn_left
                        2 -> R.id.tv_action_btn_middle
                        3 -> R.id.tv_action_btn_right
                        else -> continue
                    }
                    setDataToActionButton(id, it)
                }
            }
            // A non-empty list with no copy or normal buttons leaves the count at 0, which hides
            // the container.
            findViewById<LinearLayout>(R.id.layout_actionbtn_container).visibility =
                if (noOfActions == 0) View.GONE else View.VISIBLE
        }
    }

    fun handleClick(deepLink: String?) {
        try {
            // Once the status is no longer "delivered", setBackgroundShape picks the white
            // drawable.
            mNotificationData.smtPayload.status = "clicked"
            setBackgroundShape()
            // A null deep link reaches the handler as an empty string, but the recorder gets the
            // raw null.
            sendItemClickedBroadcast(deepLink?:"")
            recordClickEvent(deepLink)
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

     fun setBackgroundShape() {
        // Grey only for "delivered"; any other status, including null, gets the white background.
        setBackgroundResource(
            if (mNotificationData.smtPayload.status == "delivered") R.drawable.grey_rounded_color
            else R.drawable.white_rounded_corner
        )
    }

    fun setData(notification: SMTInboxMessageData) {
        mNotificationData=notification
    }

    fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

}
