/*
 * Checks the path from an HMS push payload to a campaign notification and to BroadcastActivity.
 * The first test feeds a message of type HMS into FCMService and reads back the posted
 * notification, its channel and the activities it starts; the second builds HMSBroadcast directly,
 * posts its notification and opens the screen from its intent; the third shows that build()
 * refuses incomplete input. The shared push map is the payload in every case, and Robolectric
 * shadows record notifications and started activities so they can be read back.
 */
package salt.id.hms.android.lib

import android.Manifest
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
import com.google.firebase.messaging.RemoteMessage
import core.util.fcm.FCMRegistrationService
import core.util.fcm.FCMService
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import salt.id.hms.android.lib.presentation.broadcast.BroadcastActivity

/**
 * Job 67 (push, campaigns): an HMS push message, as it arrives at FCMService and HmsPushHandler hands it to
 * HMSBroadcast, becomes a notification whose full-screen intent opens BroadcastActivity with the campaign.
 */
@RunWith(RobolectricTestRunner::class)
class HmsPushNotificationTest {

    /**
     * The application context gives the system services and the shadows that record what was
     * started and posted.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * From the assertions: name becomes the title, message_line_1 the text and topic the channel's
     * name, while campaign_id, image and externalUrl travel as extras to the campaign screen.
     */
    private val push = mapOf(
        "campaign_id" to "campaign-push", "name" to "Only 15.000!", "message_line_1" to "Listen to millions of songs",
        "message_line_2" to "Until the end of May", "image" to "https://cdn.example/promo.jpg", "externalUrl" to "promo.example",
        "topic" to "promo",
    )

    /**
     * The token is saved first because both campaign intents carry it.
     */
    @Test
    fun job67_hmsPushArrivingAtFcmServiceBecomesCampaignNotification() {
        // The device's push token, as the registration service keeps it.
        Robolectric.buildService(FCMRegistrationService::class.java).create().get().saveToken("push-token")
        // Granting POST_NOTIFICATIONS keeps posting from being refused on platforms that require
        // the permission.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // The plus operator gives a new map with the type added, so push stays unchanged for the
        // other tests.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(push + ("type" to "HMS")).build()
        // onMessageReceived is called straight on the service instance, without create().
        Robolectric.buildService(FCMService::class.java).get().onMessageReceived(message)
        // Idling runs the work posted to the main thread before anything is checked.
        ShadowLooper.idleMainLooper()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("promo", manager.getNotificationChannel("hms").name)
        assertEquals("Only 15.000!", shadowOf(notification).contentTitle)
        assertEquals("Listen to millions of songs", shadowOf(notification).contentText)

        // The campaign screen opens at once, and the notification's full-screen intent opens it again.
        val started = shadowOf(context).nextStartedActivity
        // savedIntent is the Intent inside the full-screen PendingIntent, so it can be checked
        // like the started one.
        val intent = shadowOf(notification.fullScreenIntent).savedIntent
        for (screen in listOf(started, intent)) {
            assertEquals(BroadcastActivity::class.java.name, screen.component!!.className)
            assertEquals("push-token", screen.getStringExtra("salt.id.hms.extra_token"))
            assertEquals("campaign-push", screen.getStringExtra("salt.id.hms.extra_message_id"))
            assertEquals("https://cdn.example/promo.jpg", screen.getStringExtra("salt.id.hms.lib.extra_image_url"))
            assertEquals("promo.example", screen.getStringExtra("salt.id.hms.extra_external_link"))
        }
        // The notification id extra leads back to the posted notification; if it were absent the
        // default 0 would be looked up instead.
        assertTrue(shadowOf(manager).getNotification(intent.getIntExtra("salt.id.hms.lib.extra_notification_id", 0)) != null)
    }

    @Test
    fun job67_campaignScreenOpensFromTheNotification() {
        // Body, token and small icon are set before build(), the three inputs the last test shows
        // build() requires.
        val broadcast = HMSBroadcast(context).setBodyMessage(push).setNotificationToken("push-token")
            .setSmallIconNotification(com.lorvidor.langitmusik.R.mipmap.ic_music_notification_white).build()
        var callId = 0
        // The callback hands back the notification id, captured here and used to post and later
        // look up the notification.
        broadcast.onGenerateNotification { callId = it }
        ShadowLooper.idleMainLooper()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created before notify so the notification has a channel to go to.
        manager.createNotificationChannel(broadcast.generateNotificationChannel())
        manager.notify(callId, broadcast.generateNotification())

        // The screen shows over the lock screen (Robolectric's keyguard only takes a null callback while locked).
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(true)
        // The screen is started with the broadcast's own intent and taken through create, start
        // and resume.
        val activity = Robolectric.buildActivity(BroadcastActivity::class.java, broadcast.getIntent()).setup().get()
        // Opening the campaign takes its notification away; back does not close the screen.
        assertNull(shadowOf(manager).getNotification(callId))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun job67_incompletePushIsRefused() {
        // Each case leaves out one input, an empty body, an empty token or no small icon, and each
        // makes build() throw IllegalArgumentException.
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
