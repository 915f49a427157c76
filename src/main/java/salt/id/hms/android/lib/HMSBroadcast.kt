/*
 * Turns a push payload into a high-priority full-screen notification that opens BroadcastActivity,
 * and reports a sent event for it. Callers set the body map, token and small icon, then call
 * build, which checks them, picks a random notification id, maps the payload into a BroadcastModel
 * and starts the analytic post in the background. onGenerateNotification waits until no VoIP or
 * phone call is active, then hands a fresh call id to the caller. generateNotification and
 * getIntent need build to have run first, and the intent carries whichever call id
 * onGenerateNotification stored last.
 */
package salt.id.hms.android.lib

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.security.SecureRandom
import salt.id.hms.android.lib.domain.DomainInjector
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventSentUseCaseImpl
import salt.id.hms.android.lib.presentation.broadcast.BroadcastActivity
import salt.id.hms.android.lib.shared.model.BroadcastModel
import salt.id.hms.android.lib.shared.model.body.AnalyticBody

class HMSBroadcast(private val context: Context) {
    /**
     * Set by onGenerateNotification and read by getIntent; stays 0 until the first
     * onGenerateNotification call.
     */
    private var localCallId: Int = 0
    /**
     * The running VoIP poll, or null when none is running; a new poll starts only when this is
     * null or finished.
     */
    private var periodicTask: Job? = null

    var notificationId: Int = 0
        private set

    private var broadcastModel: BroadcastModel? = null

    private var bodyMessage: Map<String, String>? = null
    private var notificationToken: String? = null
    private var smallIconNotification: Int? = null
    private val channelId: String = "hms"

    fun build(): HMSBroadcast {
        // orEmpty turns null into an empty map, so a missing body and an empty body both throw
        // here.
        bodyMessage.orEmpty().ifEmpty {
            throw IllegalArgumentException("Body Message cannot be null or empty")
        }

        notificationToken.orEmpty().ifEmpty {
            throw IllegalArgumentException("Notification Token cannot be null or empty")
        }

        smallIconNotification ?: throw IllegalArgumentException("Small Icon Notification cannot be null or empty")

        // nextInt(8999) returns 0 to 8998, so the id falls in 1000..9998.
        notificationId = 1000 + SecureRandom().nextInt(8999)

        // Payload keys map to fields under different names: "name" becomes title and "externalUrl"
        // becomes externalLink. Any absent key becomes an empty string, not null.
        broadcastModel = BroadcastModel(
            token = notificationToken,
            campaignId = bodyMessage?.get("campaign_id").orEmpty(),
            audioUrl = bodyMessage?.get("audio").orEmpty(),
            videoUrl = bodyMessage?.get("video").orEmpty(),
            imageUrl = bodyMessage?.get("image").orEmpty(),
            title = bodyMessage?.get("name").orEmpty(),
            messageLine1 = bodyMessage?.get("message_line_1").orEmpty(),
            messageLine2 = bodyMessage?.get("message_line_2").orEmpty(),
            notificationId = notificationId,
            externalLink = bodyMessage?.get("externalUrl").orEmpty(),
            topic = bodyMessage?.get("topic").orEmpty(),
        )

        // Fire-and-forget: build returns at once, and a failure in the analytic post does not
        // reach the caller. broadcastModel was just assigned, so the let block always runs.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            broadcastModel?.let { _ ->
                sendAnalytic()
            }
        }

        return this
    }

    /**
     * Throws NullPointerException if build has not run, because the small icon and broadcastModel
     * are dereferenced with !!. The full-screen intent and PRIORITY_MAX with CATEGORY_ALARM let
     * the system show the activity directly instead of only a heads-up entry.
     */
    fun generateNotification(): Notification {

        return NotificationCompat.Builder(context, channelId)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setSmallIcon(smallIconNotification!!)
            .setContentTitle(broadcastModel!!.title)
            .setContentText(broadcastModel!!.messageLine1)
            .setStyle(
                NotificationCompat.InboxStyle()
                    .setSummaryText(broadcastModel!!.title)
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .setFullScreenIntent(getFullScreenIntent(), true)
            .build()
    }

    /**
     * The channel id is always "hms". An empty or absent topic falls back to "hms" as the visible
     * name, and an empty title falls back to "hms" as the description.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun generateNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            channelId,
            broadcastModel?.topic.takeIf { !it.isNullOrEmpty() } ?: "hms",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = broadcastModel?.title.takeIf { !it.isNullOrEmpty() } ?: "hms"
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity. Each new
     * call replaces its extras, so the latest broadcastModel and call id win.
     */
    fun getFullScreenIntent(): PendingIntent {
        return PendingIntent.getActivity(
            context,
            0,
            getIntent(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * Needs build first (broadcastModel!!). CLEAR_TOP reuses an already open BroadcastActivity
     * instead of stacking a second one.
     */
    fun getIntent(): Intent {
        return BroadcastActivity.init(
            context,
            broadcastModel!!,
            localCallId,
        ).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
        }
    }

    fun onGenerateNotification(onGenerateNotification: (Int) -> Unit) {
        // Same 1000..9998 range as notificationId, but drawn separately, so the two ids differ in
        // general.
        val callId = 1000 + SecureRandom().nextInt(8999)
        // Stored before any waiting, so an intent built later carries this id even while the
        // notification is deferred.
        localCallId = callId

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // A VoIP call is in progress: poll until it ends before notifying
        if (audioManager.mode == AudioManager.MODE_IN_COMMUNICATION) {
            val notificationCallback: (Boolean) -> Unit = { allowed ->
                if (allowed) onGenerateNotification(callId)
            }

            // A second call during an active poll starts nothing new, so only the first poll's
            // callback fires.
            if (periodicTask == null || periodicTask?.isActive == false) {
                periodicTask = CoroutineScope(Dispatchers.Default).launch {
                    while (isInVoIPCall(context)) {
                        delay(1000L)
                    }
                    notificationCallback.invoke(true)
                    // Cancels its own job and clears the field so the next VoIP wait can start a
                    // new poll.
                    stopPeriodicTask()
                }
            }
            return
        }

        val callback: (Boolean) -> Unit = { allowed ->
            if (allowed) onGenerateNotification(callId)
        }

        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The first IDLE report invokes the callback and removes the listener. Ringing and off-hook only call the
            // empty onBusy, so they never notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // ─── SDK 31+: Register new TelephonyCallback ───
                val executor = context.mainExecutor
                val tc = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                    override fun onCallStateChanged(state: Int) {
                        stateTelephony(state, {
                            telephonyManager.unregisterTelephonyCallback(this)
                            callback.invoke(it)
                        }, {})
                    }
                }
                telephonyManager.registerTelephonyCallback(executor, tc)
            } else {
                // ─── SDK ≤ 30: Fall back to PhoneStateListener ───
                val phoneStateListener = object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                        stateTelephony(state, {
                            @Suppress("DEPRECATION")
                            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
                            callback.invoke(it)
                        }, {})
                    }
                }
                @Suppress("DEPRECATION")
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
        } catch (e: Exception) {
            // If anything goes wrong, deliver `true`
            callback.invoke(true)
        }
    }

    fun setBodyMessage(body: Map<String, String>): HMSBroadcast {
        this.bodyMessage = body
        return this
    }

    fun setNotificationToken(token: String): HMSBroadcast {
        this.notificationToken = token
        return this
    }

    fun setSmallIconNotification(icon: Int): HMSBroadcast {
        this.smallIconNotification = icon
        return this
    }

    /**
     * True while the audio mode is MODE_IN_COMMUNICATION, which the poll checks once per second.
     */
    private fun isInVoIPCall(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
    }

    /**
     * Maps a telephony call state to one of two callbacks. Callers pass an empty onBusy, so only
     * IDLE has an effect.
     */
    private fun stateTelephony(state: Int, onIdle: (Boolean) -> Unit, onBusy: () -> Unit) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                // Call returned to idle → notify success
                onIdle(true)
            }

            TelephonyManager.CALL_STATE_RINGING,
            TelephonyManager.CALL_STATE_OFFHOOK,
            -> {
                // A call is currently active or ringing
                onBusy()
            }

            else -> {
                // Other states—ignore
            }
        }
    }

    /**
     * Safe to call from inside the job it cancels, since the job has already finished its work by
     * then.
     */
    private fun stopPeriodicTask() {
        periodicTask?.cancel()
        periodicTask = null
    }

    private suspend fun sendAnalytic() {
        // Sends the stored token as fcmToken together with the campaign id. A new repository is
        // built through DomainInjector on each call.
        PostAnalyticEventSentUseCaseImpl(DomainInjector(context).getHmsRepository()).invoke(
            AnalyticBody(
                fcmToken = broadcastModel?.token,
                campaignId = broadcastModel?.campaignId,
            ),
        )
        CoroutineScope(Job() + Dispatchers.IO).cancel()
    }
}
