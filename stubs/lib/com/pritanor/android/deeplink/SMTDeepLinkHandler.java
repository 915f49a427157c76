/*
 * Stand-in for the Smartech SDK's deep-link broadcaster (com.pritanor.android.deeplink.SMTDeepLinkHandler): the
 * click broadcast that the app's DeeplinkReceiver takes (clickDeepLinkPath, clickCustomPayload).
 */
package com.pritanor.android.deeplink;

import android.content.Context;
import android.content.Intent;

import com.pritanor.android.Smartech;

public final class SMTDeepLinkHandler {

    private SMTDeepLinkHandler() {
    }

    public static Intent getSmtDeeplinkBroadcastIntent(Context context, String deeplink, String customPayload,
            String payload, String source) {
        return new Intent(Smartech.ACTION_CLICK).setPackage(context.getPackageName())
                .putExtra("clickDeepLinkPath", deeplink)
                .putExtra("clickCustomPayload", customPayload)
                .putExtra("smtPayload", payload)
                .putExtra("smtDeeplinkSource", source);
    }

    public static void smtSendBroadcast(Context context, Intent intent, String source) {
        context.sendBroadcast(intent);
    }
}
