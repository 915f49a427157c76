/*
 * Seeds the inbox database directly with messages built by message(), then reads them back through
 * SmartechAppInbox and through the inbox screen. The logged-in identity decides which stored
 * messages belong to the user, and publish dates and expiries are computed from the current time,
 * so the age and expiry rules hold whenever the tests run. The first test follows one message
 * through viewed, clicked and dismissed; the second checks that the list marks a message viewed
 * only when its row is laid out on screen.
 */
package com.pritanor.android.smartechappinbox

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.android.Smartech
import com.pritanor.android.smartechappinbox.db.SMTAppInboxDatabaseService
import com.pritanor.android.smartechappinbox.network.model.SMTInboxResponse
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxMessageType
import com.pritanor.android.smartechappinbox.views.activity.SMTInboxActivity
import com.pritanor.android.smartechappinbox.views.fragment.SMTInboxFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Job 49 (notifications and the app inbox): SmartechAppInbox over the messages stored in its SQLite db. */
@RunWith(RobolectricTestRunner::class)
class AppInboxTest {

    /**
     * The same application context is handed to Smartech, the database service and the inbox, each
     * taken with getInstance over a WeakReference.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The pattern carries no zone, so the time is written in UTC with Locale.US, independent of
     * the device; a negative offset means the past, for example date(-60_000L) is one minute ago.
     */
    private fun date(offsetMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(System.currentTimeMillis() + offsetMillis)

    /**
     * The defaults give a message for the first test's user, one hour old, with an empty ttl;
     * hoursAgo = 3 puts publishedDate 10,800,000 ms back, and the title is built from trid so a
     * row can be matched on screen.
     */
    private fun message(trid: String, category: String, identity: String = "6281100049", hoursAgo: Long = 1, ttl: String = "") =
        SMTInboxResponse.InboxResponse(trid = trid, identity = identity, title = "Title $trid", message = "Body $trid",
            category = category, deeplink = "langitmusik://album/$trid", publishedDate = date(-hoursAgo * 3_600_000L), ttl = ttl)

    @Test
    fun job49_appInboxListsByCategoryAndMarksViewedAndDismissed() {
        // Login sets the identity that the other-user message does not match.
        Smartech.getInstance(WeakReference(context)).login("6281100049")
        val database = SMTAppInboxDatabaseService.getInstance(WeakReference(context))
        // Of the six messages only the first three should be listed: the fourth has another
        // identity, the fifth is 960 hours (40 days) old and the sixth's ttl passed a minute ago.
        database.storeInboxNotification(message("promo-1", "promo", hoursAgo = 1))
        database.storeInboxNotification(message("news-1", "news", hoursAgo = 2))
        database.storeInboxNotification(message("promo-2", "promo", hoursAgo = 3))
        database.storeInboxNotification(message("other-user", "promo", identity = "6281100050"))
        database.storeInboxNotification(message("old", "promo", hoursAgo = 24L * 40))
        database.storeInboxNotification(message("expired", "promo", ttl = date(-60_000L)))

        val inbox = SmartechAppInbox.getInstance(WeakReference(context))
        // The user's own messages of the last 30 days that have not expired, newest first.
        assertEquals(listOf("promo-1", "news-1", "promo-2"),
            inbox.getAppInboxMessages(SMTAppInboxMessageType.INBOX_MESSAGE)!!.map { it.smtPayload.trid })
        // Only categories of the listed messages appear, each once: promo is in two of them but
        // appears a single time, and the excluded promos add nothing.
        assertEquals(listOf("promo", "news"), inbox.getAppInboxCategoryList().map { it.name })
        assertEquals(listOf("news-1"), inbox.getAppInboxMessages(arrayListOf("news"))!!.map { it.smtPayload.trid })
        // All three listed messages start out unread.
        assertEquals(3, inbox.getAppInboxMessageCount(SMTAppInboxMessageType.UNREAD_MESSAGE))

        // Viewed, then clicked: a clicked message is read, and viewing it again does not take it back.
        val promo = inbox.getAppInboxMessageById("promo-1")!!
        // The status goes from delivered to viewed, then to clicked, and viewing a clicked message
        // leaves it clicked.
        inbox.markMessageAsViewed(promo)
        assertEquals("viewed", inbox.getAppInboxMessageById("promo-1")!!.smtPayload.status)
        // The first argument is passed empty; only the message's status is checked afterwards.
        inbox.markMessageAsClicked("", promo)
        inbox.markMessageAsViewed(inbox.getAppInboxMessageById("promo-1")!!)
        assertEquals("clicked", inbox.getAppInboxMessageById("promo-1")!!.smtPayload.status)
        // Clicked counts as read: the unread count drops from 3 to 2 and promo-1 is the only read
        // message.
        assertEquals(2, inbox.getAppInboxMessageCount(SMTAppInboxMessageType.UNREAD_MESSAGE))
        assertEquals(listOf("promo-1"),
            inbox.getAppInboxMessages(SMTAppInboxMessageType.READ_MESSAGE)!!.map { it.smtPayload.trid })

        // Dismissed: gone from the lists and counts.
        inbox.markMessageAsDismissed(inbox.getAppInboxMessageById("news-1")!!)
        // The dismissed news-1 leaves the list, and news, which had no other message, leaves the
        // categories.
        assertEquals(listOf("promo-1", "promo-2"),
            inbox.getAppInboxMessages(SMTAppInboxMessageType.INBOX_MESSAGE)!!.map { it.smtPayload.trid })
        assertEquals(listOf("promo"), inbox.getAppInboxCategoryList().map { it.name })

        // The inbox screen lists the remaining messages and marks the unread one viewed; a swipe dismisses one.
        val activity = Robolectric.buildActivity(SMTInboxActivity::class.java).setup().get()
        // The screen hosts the list in a fragment tagged "InBox" whose root view is the
        // RecyclerView.
        val fragment = activity.supportFragmentManager.findFragmentByTag("InBox") as SMTInboxFragment
        val list = fragment.view as RecyclerView
        // Unspecified specs followed by a 1080 by 1920 layout make the list bind its rows; binding
        // is what marks promo-2 viewed.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Two rows remain: promo-1 and promo-2.
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Title promo-1", row.findViewById<TextView>(R.id.smt_inbox_title).text.toString())
        assertEquals("viewed", inbox.getAppInboxMessageById("promo-2")!!.smtPayload.status)
        // The swipe handler is called directly with adapter position 1, which is promo-2, and both
        // the row and the stored status change.
        fragment.onRightSwiped(1)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("dismissed", inbox.getAppInboxMessageById("promo-2")!!.smtPayload.status)
    }

    @Test
    fun job49_aMessageIsMarkedViewedOnlyOnceTheListShowsIt() {
        // A separate identity is logged in and passed to every message of this test.
        Smartech.getInstance(WeakReference(context)).login("6281100051")
        val database = SMTAppInboxDatabaseService.getInstance(WeakReference(context))
        (1..30L).forEach { database.storeInboxNotification(message("m$it", "promo", "6281100051", hoursAgo = it)) }
        val inbox = SmartechAppInbox.getInstance(WeakReference(context))

        val activity = Robolectric.buildActivity(SMTInboxActivity::class.java).setup().get()
        val list = (activity.supportFragmentManager.findFragmentByTag("InBox") as SMTInboxFragment).view as RecyclerView
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Exact specs bound the list to 1920 pixels, so only the rows that fit are laid out and
        // m30 is left off screen.
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        assertEquals("viewed", inbox.getAppInboxMessageById("m1")!!.smtPayload.status)
        // The oldest message, below the screen, stays unread until the list is scrolled to it.
        assertEquals("delivered", inbox.getAppInboxMessageById("m30")!!.smtPayload.status)
        // Scrolling alone binds nothing; the following measure and layout pass brings row 29 on
        // screen and marks m30 viewed.
        list.scrollToPosition(29)
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        assertEquals("viewed", inbox.getAppInboxMessageById("m30")!!.smtPayload.status)
    }
}
