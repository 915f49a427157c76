/*
 * Handles a click on an app inbox message. A null or empty deeplink only logs and returns. When
 * the app is in the foreground, the deeplink, custom params and payload go out as a broadcast
 * through SMTDeepLinkHandler, tagged with the "AppInbox" source. Otherwise a preference flag is
 * set and the app's own launch activity is started, with the same data as intent extras.
 */
package com.pritanor.android.smartechappinbox.utility

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pritanor.android.SMTActivityLifecycleCallback
import com.pritanor.android.deeplink.SMTDeepLinkHandler
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.preference.SMTPreferenceHelper

import org.json.JSONObject

object SMTInboxNotificationHandler {
    private val TAG: String = SMTInboxNotificationHandler::class.java.simpleName
    private const val SMT_DEEPLINK_SOURCE_APP_INBOX = "AppInbox"

    /**
     * Clears any existing task and starts the package's launcher intent in a new one. NEW_TASK is
     * needed because the context may not be an Activity. The deeplink and the custom params are
     * each stored under two extra keys. Any failure is logged and no activity starts.
     */
    private fun launchAppOnNotificationClick(context: Context,deeplink: String?, deeplinkCustomParams: String?,payload: String?) {
        try {
            val launchIntent: Intent? = context.packageManager?.getLaunchIntentForPackage(context.packageName)
            launchIntent?.apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

            val intentExtras = Bundle()
            deeplink?.let {
                intentExtras.putString("clickDeepLinkPath", it)
                intentExtras.putString("smtDeeplink", it)
            }

            deeplinkCustomParams?.let {
                // Parsing and then re-serialising means invalid JSON throws here. The outer catch
                // then skips the launch entirely, while valid input is stored in normalised form.
                val jsonObject = JSONObject(it)

                intentExtras.putString("clickCustomPayload", jsonObject.toString())
                intentExtras.putString("smtCustomPayload", jsonObject.toString())
            }

            intentExtras.putString(
                "smtDeeplinkSource",
                SMT_DEEPLINK_SOURCE_APP_INBOX
            )

            payload?.let {
                try {
                    intentExtras.putString("smtPayload", it)
                } catch (e: Throwable) {
                    SMTLogger.printStackTrace(e)
                }
            }

            launchIntent?.putExtras(intentExtras)

            context.startActivity(launchIntent)

        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
    }

    fun handleNotificationClick(context: Context, deeplink: String?, deeplinkCustomParams: String?, payload: String?) {
        if (deeplink.isNullOrEmpty()) {
            SMTLogger.i(TAG, "Deeplink is empty.")
            return
        }

        val isAppInForeground = SMTActivityLifecycleCallback.getInstance().isAppInForeground
        if (isAppInForeground) {
            SMTDeepLinkHandler.smtSendBroadcast(
                context,
                SMTDeepLinkHandler.getSmtDeeplinkBroadcastIntent(
                    context,
                    deeplink,
                    deeplinkCustomParams,
                    payload,
                    SMT_DEEPLINK_SOURCE_APP_INBOX
                ),
                SMT_DEEPLINK_SOURCE_APP_INBOX
            )
        } else {

            // The flag is written before the launch, so it is already set when the started app
            // runs.
            SMTPreferenceHelper.getAppPreferenceInstance(context, null)
                .setBoolean("is_launched_from_notification", true)

            launchAppOnNotificationClick(context, deeplink,deeplinkCustomParams,payload)
        }
    }
}
