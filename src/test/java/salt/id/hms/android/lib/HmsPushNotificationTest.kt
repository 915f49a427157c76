package salt.id.hms.android.lib

import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import salt.id.hms.android.lib.presentation.broadcast.BroadcastActivity

/**
 * Job 67 (push, campaigns): an HMS push message, as HmsPushHandler hands it to HMSBroadcast, becomes a
 * notification whose full-screen intent opens BroadcastActivity with the campaign.
 */
@RunWith(RobolectricTestRunner::class)
class HmsPushNotificationTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private val push = mapOf(
        "campaign_id" to "campaign-push", "name" to "Only 15.000!", "message_line_1" to "Listen to millions of songs",
        "message_line_2" to "Until the end of May", "image" to "https://cdn.example/promo.jpg", "externalUrl" to "promo.example",
        "topic" to "promo",
    )

    @Test
    fun job67_pushBecomesCampaignNotification() {
        val broadcast = HMSBroadcast(context).setBodyMessage(push).setNotificationToken("push-token")
            .setSmallIconNotification(com.lorvidor.langitmusik.R.mipmap.ic_music_notification_white).build()
        assertTrue(broadcast.notificationId in 1000..9998)

        var callId = 0
        broadcast.onGenerateNotification { callId = it }
        ShadowLooper.idleMainLooper()
        assertTrue("not in a call: the notification goes out", callId in 1000..9998)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(broadcast.generateNotificationChannel())
        manager.notify(callId, broadcast.generateNotification())
        val notification = shadowOf(manager).getNotification(callId)
        assertEquals("promo", manager.getNotificationChannel("hms").name)
        assertEquals("Only 15.000!", shadowOf(notification).contentTitle)
        assertEquals("Listen to millions of songs", shadowOf(notification).contentText)

        val intent = shadowOf(notification.fullScreenIntent).savedIntent
        assertEquals(BroadcastActivity::class.java.name, intent.component!!.className)
        assertEquals("push-token", intent.getStringExtra("salt.id.hms.extra_token"))
        assertEquals("campaign-push", intent.getStringExtra("salt.id.hms.extra_message_id"))
        assertEquals("https://cdn.example/promo.jpg", intent.getStringExtra("salt.id.hms.lib.extra_image_url"))
        assertEquals("promo.example", intent.getStringExtra("salt.id.hms.extra_external_link"))
        assertEquals(callId, intent.getIntExtra("salt.id.hms.lib.extra_notification_id", 0))
    }

    @Test
    fun job67_campaignScreenOpensFromTheNotification() {
        val broadcast = HMSBroadcast(context).setBodyMessage(push).setNotificationToken("push-token")
            .setSmallIconNotification(com.lorvidor.langitmusik.R.mipmap.ic_music_notification_white).build()
        var callId = 0
        broadcast.onGenerateNotification { callId = it }
        ShadowLooper.idleMainLooper()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(broadcast.generateNotificationChannel())
        manager.notify(callId, broadcast.generateNotification())

        // The screen shows over the lock screen (Robolectric's keyguard only takes a null callback while locked).
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        val activity = Robolectric.buildActivity(BroadcastActivity::class.java, broadcast.getIntent()).setup().get()
        // Opening the campaign takes its notification away; back does not close the screen.
        assertNull(shadowOf(manager).getNotification(callId))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun job67_incompletePushIsRefused() {
        assertThrows(IllegalArgumentException::class.java) {
            HMSBroadcast(context).setBodyMessage(emptyMap()).setNotificationToken("t").setSmallIconNotification(1).build()
        }
        assertThrows(IllegalArgumentException::class.java) {
            HMSBroadcast(context).setBodyMessage(push).setNotificationToken("").setSmallIconNotification(1).build()
        }
        assertThrows(IllegalArgumentException::class.java) {
            HMSBroadcast(context).setBodyMessage(push).setNotificationToken("t").build()
        }
    }
}
