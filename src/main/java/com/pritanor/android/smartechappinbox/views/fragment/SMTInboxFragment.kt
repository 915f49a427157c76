package com.pritanor.android.smartechappinbox.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pritanor.android.smartechappinbox.SmartechAppInbox
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxMessageType
import com.pritanor.android.smartechappinbox.utility.SMTInboxUtility
import java.lang.ref.WeakReference

/**
 * The app inbox screen: the user's messages, newest first, each marked viewed as it is shown. A tap opens the
 * message's deep link (marked clicked), a long press dismisses it.
 */
class SMTInboxFragment : Fragment() {

    private lateinit var list: LinearLayout

    private val inbox get() = SmartechAppInbox.getInstance(WeakReference(requireContext()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onResume() {
        super.onResume()
        show()
    }

    private fun show() {
        list.removeAllViews()
        val messages = inbox.getAppInboxMessages(SMTAppInboxMessageType.INBOX_MESSAGE).orEmpty()
        if (messages.isEmpty()) {
            list.addView(TextView(requireContext()).apply { text = "No messages"; setPadding(32, 32, 32, 32) })
        }
        messages.forEach { message ->
            list.addView(row(message))
            inbox.markMessageAsViewed(message)
        }
    }

    private fun row(message: SMTInboxMessageData): View = TextView(requireContext()).apply {
        val payload = message.smtPayload
        text = SMTInboxUtility.parseHtml(
            "<b>${payload.title}</b><br/>${payload.message}<br/><small>${SMTInboxUtility.getFormattedTimeDifference(payload.publishedDate)}</small>"
        )
        setPadding(32, 24, 32, 24)
        setOnClickListener { inbox.markMessageAsClicked(payload.deeplink, message) }
        setOnLongClickListener {
            inbox.markMessageAsDismissed(message)
            show()
            true
        }
    }
}
