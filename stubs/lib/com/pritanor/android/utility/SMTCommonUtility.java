/*
 * Stand-in for the Smartech SDK's utilities (com.pritanor.android.utility.SMTCommonUtility): the age of a message
 * in words, and the attribution of a clicked link (kept for the next event).
 */
package com.pritanor.android.utility;

import android.content.Context;

import com.pritanor.android.preference.SMTPreferenceHelper;

public final class SMTCommonUtility {

    private SMTCommonUtility() {
    }

    /** "just now", "5 minutes ago", "3 hours ago", "2 days ago" between two times in milliseconds. */
    public static String getDifferenceInWords(long from, long to) {
        long minutes = Math.max(0, to - from) / 60000L;
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        long hours = minutes / 60;
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    public static void updateAttributionParams(Context context, String clickLink) {
        SMTPreferenceHelper.getAppPreferenceInstance(context, null).setString("attribution_link", clickLink);
    }
}
