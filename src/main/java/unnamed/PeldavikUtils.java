/*
 * Builds the chat user's display name, registers the chat user for the app's current login, and
 * turns REST JSON replies into the chat SDK's comment and room models. syncChatUser first fetches
 * a nonce, then compares the current account's email with a shared address built from sharedPrefix
 * and the last two digits of the user id. Depending on that and on forceShared it either hands the
 * current account straight to the listener or registers through lmChatSetUser with one of three
 * Retrofit callbacks. The parsers read everything under a "results" object and return an empty
 * list or null on JSON errors instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat user identity helpers and parsers that turn Peldavik REST JSON into SDK models.
 */
public class PeldavikUtils {

    /**
     * Start of the shared chat email, which isSharedAccount and syncChatUser complete as
     * sharedPrefix + "_" + the last two digits of the user id.
     */
    public static String sharedPrefix = "SHARED_ANDROID";
    /**
     * Picture argument sent to lmChatSetUser for a non-guest registering under their own name;
     * every other registration sends "GUEST".
     */
    public static String noPictValue = "NOPICT";

    /**
     * Takes the first non-empty value from a chain: the user id for guests or the stored nickname
     * for everyone else, then the canonical form of the user email, then "User LM". syncChatUser
     * repeats this same chain inline.
     */
    public static String getChatDisplayName() {
        String name;
        if(UserOffline.isGuest()) {
            name = String.valueOf(LMApplication.getInstance().getUserId());
        } else {
            name = Objects.requireNonNull(UserOffline.getCurrentUser()).nickname;
        }
        if(TextUtils.isEmpty(name)) {
            name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
        }
        if(TextUtils.isEmpty(name)) {
            name = "User LM";
        }
        String maskedName = name;
        // Only non-guest names are masked, and any name containing "08" or "628" counts, e.g.
        // "08123456789" becomes "08123456xxx". A name shorter than three characters makes
        // substring throw, which is logged and leaves the name unmasked.
        try {
            // Hide the last digits of names that look like phone numbers
            if (!UserOffline.isGuest() && (maskedName.contains("08") || maskedName.contains("628")))
                maskedName = maskedName.substring(0, maskedName.length() - 3) + "xxx";
        } catch (Exception e) {
            Logger.error("PeldavikUtils", e.getLocalizedMessage());
        }

        return maskedName;
    }

    /**
     * Builds the expected shared email from the last two characters of the user id, e.g. id 12345
     * gives "SHARED_ANDROID_45"; ids of one or two digits are used whole. Returns true when no
     * account is set, or when the current account's email equals that address ignoring case.
     */
    public static boolean isSharedAccount() {
        String userId = String.valueOf(LMApplication.getInstance().getUserId());
        if(userId.length() > 2)
            userId = userId.substring(userId.length() - 2);

        String cachedMail = sharedPrefix + "_" + userId;
        if(AppInstance.isUserSet()) {
            if (AppInstance.getCurrentAccount().getEmail().equalsIgnoreCase(cachedMail)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Fetches a nonce on the IO scheduler and handles it on the main thread. If the current
     * account's email is the shared address, forceShared hands that account to listener at once;
     * otherwise it registers under the user's own name with SharedUserCallback. With any other
     * account, forceShared registers under the shared address with NewUserCallback; otherwise the
     * account is handed back. With no account set, it registers with GuestUserCallback. Each
     * callback logs in with a returned token or reports an error to listener.
     */
    public static void syncChatUser(Context context, boolean forceShared, AppInstance.SessionResultListener listener) {
        // A nonce error, or one thrown while handling the nonce, is logged and told to listener.
        PeldavikApi.getInstance().requestNonce().subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(peldavikNonce -> {
            String name;
            String userId = String.valueOf(LMApplication.getInstance().getUserId());

            if(UserOffline.isGuest()) {
                name = String.valueOf(LMApplication.getInstance().getUserId());
            } else {
                name = UserOffline.getCurrentUser().nickname;
            }
            if(TextUtils.isEmpty(name)) {
                name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
            }
            if(TextUtils.isEmpty(name)) {
                name = "User LM";
            }

            String maskedName = name;
            try {
                if (!UserOffline.isGuest() && (maskedName.contains("08") || maskedName.contains("628")))
                    maskedName = maskedName.substring(0, maskedName.length() - 3) + "xxx";
            } catch (Exception e) {
                Logger.error("PeldavikUtils", e.getLocalizedMessage());
            }

            // Same shared address as isSharedAccount. It is needed here both for the comparison
            // and as the name and id when forceShared is set.
            String cachedMail = sharedPrefix + "_" + (userId.length() > 2 ? userId.substring(userId.length() - 2) : userId);
            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            String bearerAuth = "Bearer " + AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, "");
            if(AppInstance.isUserSet()) {
                if(AppInstance.getCurrentAccount().getEmail().equalsIgnoreCase(cachedMail)) {
                    // In this branch the request is sent only when forceShared is false. The
                    // ternaries below therefore pick maskedName, the raw user id and, for
                    // non-guests, noPictValue.
                    if(forceShared)
                        listener.onResult(AppInstance.getCurrentAccount());
                    else
                        api.lmChatSetUser(
                                bearerAuth,
                                Build.MANUFACTURER,
                                Build.DEVICE,
                                Build.VERSION.SDK,
                                "ANDROID",
                                String.valueOf(Build.VERSION.SDK_INT),
                                forceShared ? cachedMail : maskedName,
                                !forceShared && !UserOffline.isGuest() ? noPictValue : "GUEST",
                                forceShared ? cachedMail : userId,
                                peldavikNonce.getNonce()
                        ).enqueue(new SharedUserCallback(listener, context));
                } else {
                    // Here the request is sent only with forceShared set, so name and id are both
                    // cachedMail and the picture is "GUEST".
                    if(forceShared)
                        api.lmChatSetUser(
                                bearerAuth,
                                Build.MANUFACTURER,
                                Build.DEVICE,
                                Build.VERSION.SDK,
                                "ANDROID",
                                String.valueOf(Build.VERSION.SDK_INT),
                                forceShared ? cachedMail : maskedName,
                                !forceShared && !UserOffline.isGuest() ? noPictValue : "GUEST",
                                forceShared ? cachedMail : userId,
                                peldavikNonce.getNonce()
                        ).enqueue(new NewUserCallback(listener, context));
                    else
                        listener.onResult(AppInstance.getCurrentAccount());
                }
            } else {
                // With no account set, the ternaries decide: forceShared registers the shared
                // address, otherwise the masked name and raw user id.
                api.lmChatSetUser(
                        bearerAuth,
                        Build.MANUFACTURER,
                        Build.DEVICE,
                        Build.VERSION.SDK,
                        "ANDROID",
                        String.valueOf(Build.VERSION.SDK_INT),
                        forceShared ? cachedMail : maskedName,
                        !forceShared && !UserOffline.isGuest() ? noPictValue : "GUEST",
                        forceShared ? cachedMail : userId,
                        peldavikNonce.getNonce()
                ).enqueue(new GuestUserCallback(listener, context));
            }
        }, throwable -> {
            // A failed nonce request skips registration; listener gets the throwable.
            Logger.error("nonce error", throwable.getMessage());
            listener.onError(throwable);
        });
    }

    /**
     * Expects {"results": {"comments": [...]}}. A null comments entry returns an empty list, and
     * any JSONException, including a missing "results", also returns an empty list rather than a
     * partial one.
     */
    public static List<PeldavikComment> parseComments(String comments) {
        try {
            List<PeldavikComment> result = new ArrayList<>();

            JSONObject json = new JSONObject(comments);
            // The 'Z' is matched as a literal, so the text is parsed as a LocalDateTime and only
            // then tagged with UTC below. A timestamp in another form throws
            // DateTimeParseException, which this method does not catch.
            DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
            if (json.getJSONObject("results").isNull("comments"))
                return new ArrayList<>();

            json = json.getJSONObject("results");

            JSONArray commentArray = json.optJSONArray("comments");

            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject jsonObject = commentArray.getJSONObject(i);
                // Timestamps arrive in UTC and are shown in Jakarta time
                LocalDateTime parsed = LocalDateTime.parse(jsonObject.optString("timestamp"), timestampFormatter);
                ZonedDateTime zoneWIB = parsed.atZone(ZoneId.of( "UTC" )).withZoneSameInstant(ZoneId.of( "Asia/Jakarta" ));
                Date date = Date.from(zoneWIB.toInstant());

                PeldavikComment peldavikComment = new PeldavikComment();
                peldavikComment.setExtras(jsonObject.optJSONObject("extras"));
                peldavikComment.setId(jsonObject.optLong("id"));
                peldavikComment.setMessage(jsonObject.optString("message"));
                peldavikComment.setExtraPayload(jsonObject.optString("payload"));
                peldavikComment.setRoomName(jsonObject.optString("room_name"));
                peldavikComment.setTime(date);
                peldavikComment.setRawType(jsonObject.optString("type"));
                peldavikComment.setUniqueId(jsonObject.optString("unique_id"));
                peldavikComment.setUserExtras(jsonObject.optJSONObject("user"));
                // The nested "user" object supplies the sender: its user_id is stored as the
                // sender email and its username as the sender name.
                peldavikComment.setSenderAvatar(jsonObject.optJSONObject("user").optString("avatar_url"));
                peldavikComment.setSenderEmail(jsonObject.optJSONObject("user").optString("user_id"));
                peldavikComment.setSender(jsonObject.optJSONObject("user").optString("username"));

                result.add(peldavikComment);
            }

            return result;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Turns each entry of results.rooms into a group channel with no members and a member count of
     * 0. room_options holds JSON as a string, so it is parsed a second time, and a malformed value
     * there turns the whole call into an empty list. Every room gets the first of currentComments
     * as its last comment, when there is one.
     */
    public static List<PeldavikChatRoom> parseChatRooms(String rooms, List<PeldavikComment> currentComments) {
        try {
            List<PeldavikChatRoom> result = new ArrayList<>();

            JSONObject json = new JSONObject(rooms);
            json = json.getJSONObject("results");

            JSONArray roomArray = json.optJSONArray("rooms");
            for (int i = 0; i < roomArray.length(); i++) {
                JSONObject jsonObject = roomArray.getJSONObject(i);
                PeldavikChatRoom peldavikChatRoom = new PeldavikChatRoom();
                peldavikChatRoom.setDistinctId(jsonObject.optString("room_channel_id"));
                peldavikChatRoom.setId(jsonObject.optLong("room_id"));
                peldavikChatRoom.setGroup(true);
                peldavikChatRoom.setName(jsonObject.optString("room_name"));
                peldavikChatRoom.setUniqueId(jsonObject.optString("room_channel_id"));
                peldavikChatRoom.setOptions(new JSONObject(jsonObject.optString("room_options")));
                peldavikChatRoom.setAvatarUrl(jsonObject.optString("room_avatar_url"));
                peldavikChatRoom.setChannel(true);
                peldavikChatRoom.setMemberCount(0);
                peldavikChatRoom.setMember(new ArrayList<>());
                if(!currentComments.isEmpty())
                    peldavikChatRoom.setLastComment(currentComments.get(0));
                result.add(peldavikChatRoom);
            }

            return result;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Single-comment form of parseComments. It reads results.comment, returns null when that entry
     * is null or the JSON is malformed, and otherwise fills the comment with the same fields and
     * timestamp handling.
     */
    public static PeldavikComment parseComment(String comments) {
        try {
            JSONObject json = new JSONObject(comments);

            PeldavikComment peldavikComment = null;

            DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
            if (json.getJSONObject("results").isNull("comment"))
                return peldavikComment;
            json = json.getJSONObject("results");

            JSONObject comment = json.optJSONObject("comment");

            LocalDateTime parsed = LocalDateTime.parse(comment.optString("timestamp"), timestampFormatter);
            ZonedDateTime zoneWIB = parsed.atZone(ZoneId.of( "UTC" )).withZoneSameInstant(ZoneId.of( "Asia/Jakarta" ));
            Date date = Date.from(zoneWIB.toInstant());

            peldavikComment = new PeldavikComment();
            peldavikComment.setExtras(comment.optJSONObject("extras"));
            peldavikComment.setId(comment.optLong("id"));
            peldavikComment.setMessage(comment.optString("message"));
            peldavikComment.setExtraPayload(comment.optString("payload"));
            peldavikComment.setRoomName(comment.optString("room_name"));
            peldavikComment.setTime(date);
            peldavikComment.setRawType(comment.optString("type"));
            peldavikComment.setUniqueId(comment.optString("unique_id"));
            peldavikComment.setUserExtras(comment.optJSONObject("user"));
            peldavikComment.setSenderAvatar(comment.optJSONObject("user").optString("avatar_url"));
            peldavikComment.setSenderEmail(comment.optJSONObject("user").optString("user_id"));
            peldavikComment.setSender(comment.optJSONObject("user").optString("username"));

            return peldavikComment;
        } catch (JSONException e) {
            return null;
        }
    }
}
