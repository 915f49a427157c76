/*
 * Stand-in for the Smartech SDK's push module (com.pritanor.android.smartechpush.SmartPush), which no registry
 * serves. It keeps the device's push token, recognises a Smartech push by its "smtPayload" data (JSON with
 * title, message, deeplink and customPayload) and posts it as a notification that opens the app's launcher
 * activity with the deep link, which Smartech.isDeepLinkFromSmartech then hands on.
 */
package com.pritanor.android.smartechpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritanor.android.Smartech;

import java.lang.ref.WeakReference;

public final class SmartPush {

    private static final String KEY_PAYLOAD = "smtPayload";
    private static final String CHANNEL = "smartech";
    private static volatile SmartPush instance;

    private final Context context;

    private SmartPush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SmartPush getInstance(WeakReference<Context> context) {
        if (instance == null) {
            synchronized (SmartPush.class) {
                if (instance == null) instance = new SmartPush(context.get());
            }
        }
        return instance;
    }

    public String getDevicePushToken() {
        return context.getSharedPreferences("smartech", Context.MODE_PRIVATE).getString("push_token", "");
    }

    public void setDevicePushToken(String token) {
        context.getSharedPreferences("smartech", Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
    }

    public boolean isRemoteNotificationFromSmartech(RemoteMessage message) {
        return message != null && message.getData().containsKey(KEY_PAYLOAD);
    }

    /** Posts the push as a notification; answers false for a message that is no Smartech push. */
    public boolean handleRemotePushNotification(RemoteMessage message) {
        if (!isRemoteNotificationFromSmartech(message)) return false;
        JsonObject payload = JsonParser.parseString(message.getData().get(KEY_PAYLOAD)).getAsJsonObject();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) open = new Intent().setPackage(context.getPackageName());
        open.putExtra(Smartech.EXTRA_DEEP_LINK, text(payload, "deeplink"));
        open.putExtra(Smartech.EXTRA_CUSTOM_PAYLOAD, text(payload, "customPayload"));
        int id = text(payload, "trid").hashCode();
        PendingIntent content = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Smartech", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(text(payload, "title"))
                .setContentText(text(payload, "message"))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
        return true;
    }

    private static String text(JsonObject payload, String name) {
        JsonElement value = payload.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
