/*
 * Turns incoming Firebase remote messages into posted notifications through an HMSBroadcast
 * builder, and sends the stored FCM token with the user's gender, age and id through HmsConfig.
 * handleRemoteMessage builds the broadcast from the message data and the saved token, then passes
 * each generated notification id to showNotification. showNotification creates the channel, checks
 * the notification permission, posts the notification and starts the handler's intent.
 * initHmsApiKey sets the library key from LMKeys. Both the message handling and the token upload
 * read the same FCM token from PreferenceManager.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.obdato.musik.LMApplication
import com.obdato.musik.database.UserOffline
import com.obdato.musik.util.LMKeys
import com.lorvidor.langitmusik.R
import salt.id.hms.android.lib.HMSBroadcast
import salt.id.hms.android.lib.HmsApp
import salt.id.hms.android.lib.HmsConfig

class HmsPushHandler {

    companion object {

        private val TAG = HmsPushHandler::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
            try {
                // The default is an empty string; if getString still returns null, the !! below
                // throws and the catch logs it.
                val token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "")
                val notificationHandler = HMSBroadcast(context)
                    .setBodyMessage(remoteMessage.data)
                    .setNotificationToken(token!!)
                    .setSmallIconNotification(R.mipmap.ic_music_notification_white)
                    .build()
                // The id handed to the callback is converted with toInt before it becomes the id
                // used for notify.
                notificationHandler.onGenerateNotification { notificationId ->
                    showNotification(notificationHandler, context, notificationId.toInt())
                }
            } catch (e: Exception) {
                // Any failure while building or showing is only logged, so that message produces
                // no notification.
                Logger.error(TAG, "handle notification ${e.localizedMessage}")
            }
        }

        // Posts the notification and opens its target screen; skipped without the notification permission
        @SuppressLint("MissingPermission")
        fun showNotification(handler: HMSBroadcast, context: Context, notificationId: Int) {
            val intent = handler.getIntent()
            val notification = handler.generateNotification()

            val notificationManager = NotificationManagerCompat.from(context)

            // Notification channels exist only from API 26, so older devices skip straight to the
            // permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = handler.generateNotificationChannel().apply {
                    setShowBadge(true)
                }
                notificationManager.createNotificationChannel(channel)
            }
            // When the permission is missing, the method returns after the channel has been
            // created, so neither notify nor startActivity runs.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            notificationManager.notify(notificationId, notification)
            context.startActivity(intent)
        }

        fun initHmsApiKey() {
            HmsApp.initApiKey(LMKeys.getHMSApiKey())
        }

        fun sendTokenAndUserInfo(context: Context) {
            val fcm = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "")
            val currentUser = UserOffline.getCurrentUser()
            val id = LMApplication.getInstance().userId()

            // These defaults are what gets sent when there is no current user or a field is empty:
            // age 0 and an empty gender.
            var age = 0
            var gender = ""

            if (currentUser != null) {
                if (!currentUser.birthday.isNullOrEmpty()) {
                    try {
                        // If calculating the age fails, age stays 0 and the error is only logged
                        // at debug level.
                        val countAge = DateUtils2.calculateUserAge(currentUser.birthday)
                        age = countAge.toInt()
                    } catch (e: Exception) {
                        Logger.debug(TAG, e.message)
                    }
                }

                if (!currentUser.gender.isNullOrEmpty()) {
                    // Only exactly "M" maps to "male"; any other non-empty value, such as "F" or
                    // "X", becomes "female".
                    gender = if (currentUser.gender.equals("M")) {
                        "male"
                    } else {
                        "female"
                    }
                }
            }

            val hmsCon = HmsConfig(context)
            // Nothing is sent without a stored token or when the user id is 0.
            if (!fcm.isNullOrEmpty() && id != 0) {
                Logger.debug(TAG, "fcm : $fcm")
                Logger.debug(TAG, "gender : $gender")
                Logger.debug(TAG, "age : $age")
                Logger.debug(TAG, "userId : $id")
                // The id is sent as a string, so 42 becomes "42".
                hmsCon.sendToken(fcm, gender, age, id.toString())
            }
        }
    }
}
