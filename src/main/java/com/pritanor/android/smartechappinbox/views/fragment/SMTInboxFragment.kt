/*
 * Builds the list in code each time the view is created and reloads every inbox message on each
 * resume. Row attachment and swipes are tied to the viewed and dismissed calls of
 * SmartechAppInbox.
 */
package com.pritanor.android.smartechappinbox.views.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.android.smartechappinbox.SmartechAppInbox
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxMessageType
import com.pritanor.android.smartechappinbox.utility.SMTRecyclerSwipeController
import com.pritanor.android.smartechappinbox.utility.SMTSwipeControllerActions
import com.pritanor.android.smartechappinbox.views.adapter.SMTInboxNotificationAdapter
import java.lang.ref.WeakReference

/**
 * The app inbox screen: the user's messages, newest first, each marked viewed as it is shown; a tap opens the
 * message's deep link (marked clicked), a swipe dismisses it.
 */
class SMTInboxFragment : Fragment(), SMTSwipeControllerActions {

    private lateinit var adapter: SMTInboxNotificationAdapter

    /**
     * Looked up anew on each use; requireContext makes this valid only while the fragment is
     * attached.
     */
    private val inbox get() = SmartechAppInbox.getInstance(WeakReference(requireContext()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = SMTInboxNotificationAdapter(requireContext())
        return RecyclerView(requireContext()).also { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            // The colour literal is too large for Int as written, so Kotlin types it Long and
            // toInt is needed.
            ItemTouchHelper(SMTRecyclerSwipeController(this, ColorDrawable(0xFFE53935.toInt()))).attachToRecyclerView(list)
            list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val position = list.getChildAdapterPosition(view)
                    // This runs each time a row attaches, including after scrolling back, so one
                    // message may be marked viewed more than once; rows without a position are
                    // skipped.
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.getItemFromPosition(position)?.let { inbox.markMessageAsViewed(it) }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // A null result shows an empty list.
        val messages = inbox.getAppInboxMessages(SMTAppInboxMessageType.INBOX_MESSAGE) ?: ArrayList()

        adapter.setMessages(messages)
        adapter.notifyDataSetChanged()
    }

    override fun onRightSwiped(position: Int) {
        adapter.getItemFromPosition(position)?.let {
            inbox.markMessageAsDismissed(it)
            // The item is fetched before removal, so the dismissal uses the swiped message; an
            // unknown position does nothing.
            adapter.removeItemAtPosition(position)
        }
    }
}
