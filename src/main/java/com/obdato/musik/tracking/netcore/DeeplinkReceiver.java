/*
 * Turns a click broadcast into in-app navigation by reading a direct path extra and a JSON payload
 * extra. Any deeplink found in either is passed to LMApplication.handleUrlLink, so one broadcast
 * carrying both can trigger two calls.
 */
package com.obdato.musik.tracking.netcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdato.musik.LMApplication;

import unnamed.DeeplinkPayload;
import unnamed.Logger;

public class DeeplinkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            if(bundle.containsKey("clickDeepLinkPath")) {
                String deeplink = bundle.getString("clickDeepLinkPath");
                LMApplication.handleUrlLink(deeplink);
            }
            if (bundle.containsKey("clickCustomPayload")) {
                String payload = bundle.getString("clickCustomPayload");
                if (!TextUtils.isEmpty(payload)) {
                    // Malformed JSON, or a payload that parses to null (such as the text "null"),
                    // lands in the catch, so the failure is logged instead of crashing the
                    // receiver.
                    try {
                        DeeplinkPayload deeplinkPayload = new Gson().fromJson(payload, DeeplinkPayload.class);

                        String deeplink = deeplinkPayload.getDeeplink();
                        if(deeplink != null){
                            LMApplication.handleUrlLink(deeplink);
                        }
                    } catch (Exception e) {
                        Logger.log("DeeplinkReceiver", e.getMessage());
                    }
                }
            }
        }
    }
}
