/*
 * Helper functions for the inbox. They parse server timestamps into epoch millis and turn them
 * into relative-time text. They map status strings to message status values and render HTML across
 * API levels. Inbox settings live in an object field: getInboxSettings returns a default
 * SMTAppInboxData until saveInboxSettings replaces it, and the field is never reloaded from
 * preferences.
 */
package com.pritanor.android.smartechappinbox.utility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned

import com.pritanor.android.inbox.SMTAppInboxData
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.preference.SMTPreferenceHelper
import com.pritanor.android.utility.SMTCommonUtility

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object SMTInboxUtility {

    private val TAG = SMTInboxUtility::class.java.simpleName
    private var smtAppInboxData = SMTAppInboxData()

    @SuppressLint("SimpleDateFormat")
    internal fun convertStringDateToTimeStamp(strDate: String?): Long {
        try {
            if (strDate.isNullOrBlank())
                return 0

            // A fresh formatter per call avoids sharing SimpleDateFormat across threads. The
            // pattern is read as UTC. Trailing text after the seconds, such as a zone suffix or
            // fractions, is ignored by parse. Blank or unparseable input yields 0, the epoch.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            return simpleDateFormat.parse(strDate)?.time ?: 0
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            return 0
        }
    }

    fun getFormattedTimeDifference(strDate: String?): String? {
        return SMTCommonUtility.getDifferenceInWords(convertStringDateToTimeStamp(strDate), System.currentTimeMillis())
    }

    /**
     * Matching is exact and case-sensitive, so unknown strings fall back to DELIVERED. "clicked"
     * maps to READ and "dismissed" to DELETED.
     */
    fun getIntInboxStatusFromString(status: String) : Int {
        return when(status){
            "delivered" -> SMTInboxMessageStatus.DELIVERED.value
            "clicked" -> SMTInboxMessageStatus.READ.value
            "dismissed" -> SMTInboxMessageStatus.DELETED.value
            "viewed" -> SMTInboxMessageStatus.VIEWED.value
            else -> SMTInboxMessageStatus.DELIVERED.value
        }
    }

    fun parseHtml(html: String?): Spanned {
        // API 24 and above uses compact mode; older devices use the deprecated single-argument
        // form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    fun getInboxSettings(): SMTAppInboxData {
        return smtAppInboxData
    }

    /**
     * Replaces the in-memory settings but persists only base_url, under a fixed preference key.
     */
    fun saveInboxSettings(context: Context, smtAppInboxData: SMTAppInboxData) {
        this.smtAppInboxData = smtAppInboxData
        val prefrenceHelper = SMTPreferenceHelper.getAppPreferenceInstance(context, null)
        prefrenceHelper.setString(
            "smt_app_inbox_base_url", smtAppInboxData.base_url
        )
    }
}
