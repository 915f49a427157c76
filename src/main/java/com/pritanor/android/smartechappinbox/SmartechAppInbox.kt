/*
 * Provides a single shared entry point to the app inbox. It opens the inbox UI, either as its own
 * activity or as a fragment inside a host activity. It forwards message queries and status changes
 * to SMTAppInboxDataProvider or SMTAppInboxDatabaseService. initAppInboxSDK should run first,
 * because it sets the enabled flags that gate the background fetch and the request-builder query.
 * Most methods read the context through a WeakReference and log any Throwable instead of throwing.
 * When that context has been collected, they do nothing or return null or an empty result.
 */
package com.pritanor.android.smartechappinbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned

import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.pritanor.android.Smartech
import com.pritanor.android.inbox.SMTAppInboxData
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.SMTThreadPoolManager
import com.pritanor.android.preference.SMTPreferenceHelper
import com.pritanor.android.smartechappinbox.db.SMTAppInboxDatabaseService
import com.pritanor.android.smartechappinbox.network.model.SMTInboxCategory
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxMessageType
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxRequestBuilder
import com.pritanor.android.smartechappinbox.utility.SMTInboxMessageStatus
import com.pritanor.android.smartechappinbox.utility.SMTInboxNotificationHandler
import com.pritanor.android.smartechappinbox.utility.SMTInboxUtility
import com.pritanor.android.smartechappinbox.views.activity.SMTInboxActivity
import com.pritanor.android.smartechappinbox.views.fragment.SMTInboxFragment

import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from getInstance, which keeps whichever
 * context reference reached it first.
 */
class SmartechAppInbox private constructor(val context: WeakReference<Context>) {
    private val TAG = SmartechAppInbox::class.java.name
    /**
     * This is false until initAppInboxSDK copies it from SMTAppInboxData, so the request-builder
     * query is refused before initialisation.
     */
    private var isSMTAppInboxEnabled = false
    /**
     * This is true by default and changes only when initAppInboxSDK copies the value from the
     * settings object.
     */
    private var isSMTAppInboxEventEnabled = true

    private fun addInBoxFragment(activity: FragmentActivity, @IdRes containerId: Int) {
        try {
            val inBoxFragment: Fragment = SMTInboxFragment()
            val bundle = Bundle()
            // The "disableBack" argument is handed to the fragment for it to read; this class does
            // not act on it.
            bundle.putBoolean("disableBack", true)
            inBoxFragment.arguments = bundle
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but the fragment may then be missing if that state is restored.
            activity.supportFragmentManager.beginTransaction()
                .add(containerId, inBoxFragment, "InBox")
                .commitAllowingStateLoss()
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

    /**
     * This runs only inside the background runnable of initAppInboxSDK, after the fetch. It is
     * skipped silently when the context has been collected.
     */
    private fun validateNotificationTTL() {
        val context = this.context.get()
        context?.let {
            try {
                SMTAppInboxDataProvider.getInstance(it).validateNotificationsTTL()
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }
        }
    }

    fun displayAppInbox(context: Context) {
        try {
            context.startActivity(Intent(context, SMTInboxActivity::class.java))
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

    fun getAppInboxCategoryList(): ArrayList<SMTInboxCategory> {
        val context = this.context.get()
        // The list starts empty, and the elvis operator on return also replaces a null provider
        // result, so callers always get a non-null list.
        var list: ArrayList<SMTInboxCategory>? = ArrayList()

        context?.let {
            try {
                list = SMTAppInboxDataProvider.getInstance(it).getCategory()
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }
        }

        return list ?: ArrayList()
    }

    fun getAppInboxMessageById(@NonNull trId: String): SMTInboxMessageData? {
        try {
            // Unlike most methods here, this and getAppInboxMessageCount pass the WeakReference
            // itself rather than the dereferenced context.
            val userIdentity = Smartech.getInstance(context).userIdentity
            return SMTAppInboxDatabaseService.getInstance(context).getInboxMessageByIdAndIdentity(
                trId,
                userIdentity
            )
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            return null
        }
    }

    fun getAppInboxMessageCount(type: SMTAppInboxMessageType): Int {
        try {
            return SMTAppInboxDatabaseService.getInstance(context)
                .getInboxMessageCount(type.value)
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            // Returning 0 on failure makes an error look the same as an empty inbox to the caller.
            return 0
        }
    }

    fun getAppInboxMessages(messageType: SMTAppInboxMessageType): ArrayList<SMTInboxMessageData>? {
        val context = this.context.get()

        // There are three outcomes: the provider's list on success, an empty list if it throws,
        // and null only when the context has been collected.
        context?.let {
            try {
                return SMTAppInboxDataProvider.getInstance(it).getAppInboxMessage(messageType)
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
                return ArrayList()
            }
        }

        return null
    }

    fun initAppInboxSDK(context: Context, smtAppInboxData: SMTAppInboxData) {
        try {
            // Both flags are stored before anything else, so isAppInboxEnabled reflects the new
            // settings even if a later step throws.
            isSMTAppInboxEnabled = smtAppInboxData.isSMTAppInboxEnabled
            isSMTAppInboxEventEnabled = smtAppInboxData.isSMTAppInboxEventEnabled

            SMTInboxUtility.saveInboxSettings(context, smtAppInboxData)

            // The runnable records the SDK version, fetches messages, and then validates TTL. The
            // preference write has its own try, so a failure there still lets the fetch and TTL
            // check run.
            val runnable = Runnable {
                try {
                    SMTPreferenceHelper.getAppPreferenceInstance(context, null)
                        .setString("smt_inbox_sdk_version", "3.5.1")
                } catch (t: Throwable) {
                    SMTLogger.printStackTrace(t)
                }

                SMTAppInboxDataProvider.getInstance(context).fetchAppInboxMessages()
                validateNotificationTTL()
            }

            // When the inbox is disabled, the settings are still saved but no fetch or TTL check
            // is queued.
            if (isSMTAppInboxEnabled) {
                SMTThreadPoolManager.getInstance().execute(runnable)
            }
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

    /**
     * This is internal so that other classes in the module can check the flag without changing it.
     */
    internal fun isAppInboxEnabled(): Boolean {
        return isSMTAppInboxEnabled
    }

    internal fun isAppInboxEventEnabled(): Boolean {
        return isSMTAppInboxEventEnabled
    }

    fun markMessageAsClicked(
        @NonNull deeplinkPath: String,
        @NonNull payload: SMTInboxMessageData
    ) {
        try {
            val context = this.context.get()

            // The click is recorded before the notification handler processes the deeplink. If
            // recording throws, the handler is not called.
            context?.let {
                SMTAppInboxDataProvider.getInstance(it)
                    .markMessageAsClicked(payload, deeplinkPath)
                SMTInboxNotificationHandler.handleNotificationClick(
                    context,
                    deeplinkPath,
                    payload.smtCustomPayload,
                    payload.smtJsonPayload
                )
            }
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

    fun markMessageAsDismissed(@NonNull payload: SMTInboxMessageData) {
        val context = this.context.get()
        context?.let {
            try {
                SMTAppInboxDataProvider.getInstance(it).markMessageAsDismissed(payload)
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }
        }
    }

    fun markMessageAsViewed(@NonNull payload: SMTInboxMessageData) {
        val context = this.context.get()

        context?.let {
            try {
                // The message is marked viewed only when its status value is DELIVERED's value or
                // lower. A message whose status is already past DELIVERED is left as it is.
                if (SMTInboxUtility.getIntInboxStatusFromString(payload.smtPayload.status) <= SMTInboxMessageStatus.DELIVERED.value) {
                    SMTAppInboxDataProvider.getInstance(it).markMessageAsViewed(payload)
                }
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }
        }
    }

    fun parseHtml(source: String?): Spanned? {
        try {
            // A null result here can mean either that the parser returned null or that it threw.
            return SMTInboxUtility.parseHtml(source)
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }

        return null
    }

    //method overloading
    fun displayAppInbox(activity: FragmentActivity, @IdRes containerId: Int) {
        // Android resource ids are positive, so 0 or a negative id is only logged and no fragment
        // is added.
        if (containerId > 0) {
            try {
                addInBoxFragment(activity, containerId)
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }
        } else {
            SMTLogger.e(TAG, "Please provide valid container id.")
        }
    }

    /**
     * This overload filters by category names and has the same three outcomes as the type-based
     * overload: a list, an empty list on error, or null without a context.
     */
    fun getAppInboxMessages(category: ArrayList<String>): ArrayList<SMTInboxMessageData>? {
        val context = this.context.get()

        context?.let {
            try {
                return SMTAppInboxDataProvider.getInstance(it).getAppInboxMessage(category)
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
                return ArrayList()
            }
        }

        return null
    }

    fun getAppInboxMessages(request: SMTAppInboxRequestBuilder) {
        // Nothing is returned; the provider handles the request. Before initialisation only an
        // error is logged.
        if (isSMTAppInboxEnabled) {
            val context = this.context.get()
            context?.let {
                try {
                    SMTAppInboxDataProvider.getInstance(it)
                        .getAppInboxMessagesData(request)
                } catch (t: Throwable) {
                    SMTLogger.printStackTrace(t)
                }
            }
        } else {
            SMTLogger.e(TAG, "SmartechAppInbox SDK is not initialized.")
        }
    }

    @Keep
    companion object {
        @Volatile
        private var instance: SmartechAppInbox? = null

        private fun buildInstance(context: WeakReference<Context>): SmartechAppInbox {
            return SmartechAppInbox(context)
        }

        @JvmStatic
        fun getInstance(context: WeakReference<Context>): SmartechAppInbox = instance ?: synchronized(SmartechAppInbox::class.java) {
            instance ?: buildInstance(context).also { instance = it }
        }
    }
}
