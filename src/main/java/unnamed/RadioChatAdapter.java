/*
 * Binds radio chat comments into a single row layout, showing system events as centred notices,
 * gift messages as stickers and other messages as text with highlighted mentions. Gifts live in a
 * static list shared by all instances, while participants are re-read from
 * RadioPlayerFragment.participantList on every bind. Numeric @id mentions are resolved off the
 * main thread through the fragment's name cache or a profile request; this rewrites the comment's
 * message and posts styled text back through a main-looper Handler. Other mentions are styled
 * synchronously from mentionedNames, participant usernames and the listMentioned array in the
 * sender's extras.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.qiscuss.GiftItem;
import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.ui.radio.RadioPlayerFragment;
import com.lorvidor.langitmusik.R;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

import core.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RadioChatAdapter extends RecyclerView.Adapter<RadioChatAdapter.ChatViewHolder>{

    public String tag = RadioChatAdapter.class.getSimpleName();
    public List<PeldavikComment> comments;
    public Activity activity;
    public String currentUserEmail;
    /**
     * Static, so setGifts on any instance replaces the gift list seen by every instance.
     */
    public static List<GiftItem> gifts = new ArrayList<>();
    /**
     * Appended to from background executor threads and iterated on both those threads and the main
     * thread, which a copy-on-write list allows without locking. Names accumulate across every row
     * bound; nothing here removes them.
     */
    public List<String> mentionedNames = new CopyOnWriteArrayList<>();
    /**
     * Replaced by the fragment's static list at the start of every bind, so the value from
     * setParticipants lasts only until the next bind.
     */
    public List<RoomParticipants.Participant> participants = new ArrayList<>();

    public RadioChatAdapter(List<PeldavikComment> comments, Activity activity, String currentUserEmail) {
        for (PeldavikComment peldavikComment : comments) {
            if (peldavikComment.getMessage().contains("@"+ LMApplication.getInstance().getUserId())) {
                peldavikComment.setSelected(true);
            }
        }
        this.comments = comments;
        this.activity = activity;
        this.currentUserEmail = currentUserEmail;
    }

    /**
     * No notify call follows, so rows that are already shown keep their old gift rendering until
     * they are bound again.
     */
    public void setGifts(List<GiftItem> data){
        gifts = data;
    }

    public void setParticipants ( List<RoomParticipants.Participant> participants ){
        this.participants = participants;
        notifyDataSetChanged();
    }
    /**
     * Adds without notifying, so the caller has to notify the adapter of the insert.
     */
    public void addComment(PeldavikComment peldavikComment){
        comments.add(peldavikComment);
    }

    public void addComments(List<PeldavikComment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiscuss_item_chat, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * Swaps the backing list without notifying; the caller must trigger a refresh.
     */
    public void setComments(List<PeldavikComment> comments) {
        this.comments = comments;
    }

    /**
     * Linear scan that returns the first gift whose description equals the text exactly, or null
     * when none matches.
     */
    public final GiftItem findGiftByDescription(String description) {
        for (GiftItem gift : gifts) {
            if (gift.getDescription().equals(description)) {
                return gift;
            }
        }
        return null;
    }

    public List<PeldavikComment> getComments() {
        return comments;
    }

    /**
     * Exact, case-sensitive membership test on the shared name list.
     */
    public boolean hasMentionedName(String username) {
        return mentionedNames.indexOf(username) != -1;
    }

    /**
     * Binding has side effects: it may rewrite the comment's message, grow mentionedNames and
     * cache user names, so a later rebind of the same comment starts from already resolved text.
     */
    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {

        participants = RadioPlayerFragment.participantList;
        final PeldavikComment comment = comments.get(position);
        final ImageView senderImage = holder.senderImage;
        final TextView chatText = holder.chatText;
        final TextView sender = holder.nameText;
        ImageView StickerMessage = holder.stickerImage;
        // The sticker view is cleared first because the holder may still show another row's
        // sticker.
        StickerMessage.setImageResource(R.color.transparent);
        final TextView timeText = holder.timeText;
        final ImageView verifiedImage = holder.verifiedImage;
        final View parentLayout = holder.parentLayout;

        // A system event's extra payload must contain payload.action.notification; any missing key
        // throws JSONException, which collapses the row.
        if (comment.getRawType() != null && comment.getRawType().equalsIgnoreCase("system_event")) {
            try {

                JSONObject payload = new JSONObject(comment.getExtraPayload()).getJSONObject("payload").getJSONObject("action");
                String action = payload.optString("type", "");

                JSONObject text = payload.getJSONObject("notification");

                // Only removeuser and global actions render as a centred notice that includes the
                // time; every other action collapses the row.
                if (action.equalsIgnoreCase("removeuser") ||
                        action.equalsIgnoreCase("global")) {
                    chatText.setText(text.optString("public") + "\n" +
                            DateUtils2.formatTime12h(comment.getTime()));

                    chatText.setGravity(Gravity.CENTER_HORIZONTAL);
                    timeText.setVisibility(View.GONE);
                    sender.setVisibility(View.GONE);
                    senderImage.setVisibility(View.GONE);
                    verifiedImage.setVisibility(View.GONE);
                }
                else {
                    // holder.params is a 0 by 0 LinearLayout.LayoutParams, so the row takes no
                    // space.
                    holder.parentLayout.setLayoutParams(holder.params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                holder.parentLayout.setLayoutParams(holder.params);
            }

        } else {

            // Substring test, so the badge shows whenever the sender's email contains the current
            // user's email.
            if (comment.getSenderEmail().contains(currentUserEmail)) {
                verifiedImage.setVisibility(View.VISIBLE);
            } else {
                verifiedImage.setVisibility(View.GONE);
            }

            chatText.setGravity(Gravity.LEFT);
            timeText.setVisibility(View.VISIBLE);
            sender.setVisibility(View.VISIBLE);
            senderImage.setVisibility(View.VISIBLE);

            String avatarBeforeSecretKey = comment.getSenderAvatar();

            // NOPICT and GUEST mark senders without an avatar; they get the local placeholder,
            // choosing the night variant when night mode is on.
            if ( avatarBeforeSecretKey.equalsIgnoreCase("NOPICT")||
                    avatarBeforeSecretKey.equalsIgnoreCase("GUEST")){
                Glide.with(BaseApplication.getAppContext())
                        .load(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
                        .into(senderImage);
            } else {
                String file_id = avatarBeforeSecretKey;
                ImageUtils.loadImageOrFileUid(file_id, senderImage,
                        DrawableResult.newInstance().placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
                                .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));
            }

            sender.setText(comment.getSender());

            timeText.setText(DateUtils2.formatTime12h(comment.getTime()));

            // A message that equals a gift description exactly is shown as that gift's sticker,
            // with the text view hidden.
            GiftItem foundGift = findGiftByDescription(comment.getMessage());
            if (foundGift != null) {

                chatText.setText("gave a "+foundGift.getName());
                chatText.setVisibility(View.GONE);
                StickerMessage.setVisibility(View.VISIBLE);

                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. The null
                // placeholder and error image leave the transparent image that was set above.
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(null)
                        .error(null)
                        .format(DecodeFormat.PREFER_RGB_565);
                ImageUtils.loadImageOrFileUid(foundGift.getImageSPath(), StickerMessage, requestOptions);

            } else {

                chatText.setVisibility(View.VISIBLE);
                StickerMessage.setVisibility(View.GONE);

                String message = comment.getMessage();
                chatText.setText(comment.getMessage());

                // Messages with no " @" and no leading "@" keep their plain text and end binding
                // here, which also skips the selected background below.
                if (!message.contains(" @") && !message.startsWith("@")) return;

                // Replaces each "@<participant id>" with that participant's username and stores
                // the result on the comment. For example, "hi @7" with participant 7 named ana
                // becomes whatever replaceMention produces for id 7 and ana.
                if (participants.size() > 0) {
                    for (int j = 0; j < participants.size(); j++) {
                        if (message.contains("@" + participants.get(j).getUserId())) {
                            message = RadioPlayerFragment.replaceMention(message, participants.get(j).getUserId(), participants.get(j).getUsername());
                            comment.setMessage(message);
                        }
                    }
                }

                if (message.contains("@")) {

                    List<String> mentions = new ArrayList<>();

                    if (message.contains(" @") || message.startsWith("@")) {

                        try {
                            // Matches "@" followed by a digit and then any non-whitespace
                            // characters, so "hey @123abc ok" yields "@123abc". That value fails
                            // the integer parse later, and its loop iteration is then skipped.
                            Pattern patternTag = Pattern.compile("@(\\d\\S*)");
                            Matcher matcherTag = patternTag.matcher(message);
                            while (matcherTag.find()) {
                                mentions.add(matcherTag.group());
                            }
                        } catch (Exception e) {
                            Logger.e(tag, e.getMessage());
                        }

                    }

                    if (mentions.isEmpty() == false){

                        final List<String> finalMentions = mentions;

                        // A new single-thread executor is made for each bind; shutdown right after
                        // submitting lets the queued task finish, and the thread then ends.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        final Handler handler = new Handler(Looper.getMainLooper());

                        // resolve numeric user-id mentions to names off the main thread
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {

                                for (int i=0; i < finalMentions.size(); i++){

                                    try {

                                        // Drops the leading "@"; for "@55" this yields 55.
                                        int userId = Integer.parseInt(finalMentions.get(i).substring(1));

                                        if (RadioPlayerFragment.isCachedUser(userId)){
                                            String userName = RadioPlayerFragment.getDisplayName(userId);
                                            if (hasMentionedName(userName)==false) mentionedNames.add(userName);
                                            comment.setMessage(RadioPlayerFragment.replaceMention(comment.getMessage(), userId, userName));
                                        }
                                        else {

                                            // The request runs synchronously on the executor
                                            // thread. The nickname falls back to the numeric id
                                            // when the response has no nickname or it is null.
                                            Call<String> data = NetworkClients.createPeldavikService (ApiInterface.class).getUserProfile (userId);

                                            try {

                                                String payload = data.execute ().body ();
                                                JSONObject result = new JSONObject (payload);

                                                String nickname = String.valueOf(userId);

                                                if ( result.isNull ( "nickname" ) == false) {
                                                    JSONObject profile = new JSONObject(payload);
                                                    nickname = profile.getString("nickname");
                                                }

                                                comment.setMessage(RadioPlayerFragment.replaceMention(comment.getMessage(), userId, nickname));
                                                if (hasMentionedName(nickname)==false) mentionedNames.add(nickname);
                                                // Caching the name lets later binds resolve this id
                                                // without a request.
                                                RadioPlayerFragment.cacheUserName(userId, nickname);

                                            } catch (Exception e) {
                                                e.printStackTrace ();
                                            }
                                        }

                                    } catch (Exception exception){
                                        exception.printStackTrace();
                                    }

                                }

                                // Built from the rewritten message and styled for every name
                                // gathered so far, not only the names from this comment.
                                final SpannableStringBuilder builder = new SpannableStringBuilder(comment.getMessage());

                                for (String name : mentionedNames ) {
                                    try {
                                        Pattern patternTag2 = Pattern.compile("@" + Pattern.quote(name));
                                        Matcher matcherTag2 = patternTag2.matcher(builder);
                                        while (matcherTag2.find()) {
                                            //mentions
                                            builder.setSpan(new StyleSpan(Typeface.BOLD), matcherTag2.start(), matcherTag2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color703094)), matcherTag2.start(), matcherTag2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        }
                                    } catch (Exception e) {
                                        Logger.e(tag, e.getMessage());
                                    }

                                }

                                // The styled text must be set on the main thread, so it is posted
                                // to the main-looper Handler.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        chatText.setText(builder, TextView.BufferType.SPANNABLE);
                                    }
                                });
                            }
                        });
                        executor.shutdown();

                    } else {

                        // No numeric mentions are present, so candidate names come from splitting
                        // on "@". The first word of each piece is stripped of the characters + , -
                        // . / & ( ); "hey @bob." gives the candidates "hey" and "bob", since the
                        // text before the first "@" is included too.
                        String[] strings = message.split("@");

                        for(int i=0; i<strings.length; i++){
                            String candidateName = strings[i].split(" ")[0].replaceAll("[+-./,&()]", "");

                            if (hasMentionedName(candidateName)==false){
                                mentionedNames.add(candidateName);
                            }
                        }

                        // Adds every participant username that appears directly after an "@" in
                        // the message.
                        for(int i=0; i<strings.length; i++) {
                            for (int j = 0; j < RadioPlayerFragment.participantList.size(); j++) {
                                if (message.contains("@" + RadioPlayerFragment.participantList.get(j).getUsername())) {
                                    if (hasMentionedName(RadioPlayerFragment.participantList.get(j).getUsername())==false) {
                                        mentionedNames.add(RadioPlayerFragment.participantList.get(j).getUsername());
                                    }
                                }

                            }
                        }

                        // Every "@name" occurrence for each gathered name is bold and coloured;
                        // the names are quoted so they match literally.
                        final SpannableStringBuilder builder = new SpannableStringBuilder(message);

                        for (String name : mentionedNames ) {
                            try {
                                Pattern patternTag2 = Pattern.compile("@" + Pattern.quote(name));
                                Matcher matcherTag2 = patternTag2.matcher(builder);
                                while (matcherTag2.find()) {
                                    //mentions
                                    builder.setSpan(new StyleSpan(Typeface.BOLD), matcherTag2.start(), matcherTag2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color703094)), matcherTag2.start(), matcherTag2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                }
                            } catch (PatternSyntaxException ex) {

                            }
                        }

                        // When the extras have no listMentioned array, the JSONException ends this
                        // step, and the spans applied so far are kept.
                        JSONObject extras = comment.getUserExtras ();
                        try {
                            JSONArray listMentioned = extras.getJSONArray("listMentioned");

                            for (int i=0; i<listMentioned.length(); i++){
                                boolean match = false;
                                try {
                                    // Each entry is matched literally, including its own first
                                    // character, against the styled text.
                                    Pattern patternTag2 = Pattern.compile(Pattern.quote(listMentioned.getString(i)));
                                    Matcher matcherTag2 = patternTag2.matcher(builder);
                                    while (matcherTag2.find()) {
                                        match = true;
                                        //mentions
                                        builder.setSpan(new StyleSpan(Typeface.BOLD), matcherTag2.start(), matcherTag2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color703094)), matcherTag2.start(), matcherTag2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    }
                                } catch (PatternSyntaxException ex) {

                                }

                                // Fallback: count the "@"-separated pieces that start with the
                                // entry minus its first character, then style up to that many
                                // successive occurrences found by indexOf, stopping when none is
                                // left.
                                if (match==false) {
                                    String mentionedName = listMentioned.getString(i).substring(1);
                                    List<String> items = Arrays.asList(message.split("@"));
                                    int count = 0;

                                    for (int j=0; j<items.size(); j++){
                                        if (items.get(j).startsWith(mentionedName)) count++;
                                    }

                                    int matchEnd=0;
                                    for (int j=0; j<count; j++){
                                        //get index of occurrence
                                        int index = (matchEnd==0)? message.indexOf(listMentioned.getString(i)) : message.indexOf(listMentioned.getString(i), matchEnd);
                                        if (index < 0) break;
                                        matchEnd = index+listMentioned.getString(i).length();

                                        builder.setSpan(new StyleSpan(Typeface.BOLD), index, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color703094)), index, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    }
                                }
                            }

                        } catch (JSONException ex){

                        }

                        // Set synchronously, since no background lookup is needed on this path.
                        chatText.setText(builder, TextView.BufferType.SPANNABLE);

                    }

                }

                // Reached only by regular, non-gift messages that passed the mention check above.
                if (comment.isSelected()) {
                    parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorDEF4FE));
                }

            }

        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Ids are plain positions, so they move whenever the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;
        public ImageView senderImage;
        public TextView nameText;
        public TextView chatText;
        public TextView timeText;
        public ImageView stickerImage;
        public ImageView verifiedImage;
        /**
         * The zero-size params that are applied to collapse hidden system-event rows.
         */
        public ViewGroup.LayoutParams params;

        public ChatViewHolder(View view) {
            super(view);
            params = new LinearLayout.LayoutParams(0, 0);
            parentLayout = view.findViewById(R.id.parent_chat_item);
            senderImage = view.findViewById(R.id.image_sender);
            nameText = view.findViewById(R.id.text_name);
            chatText = view.findViewById(R.id.text_chat);
            timeText = view.findViewById(R.id.text_time);
            stickerImage = view.findViewById(R.id.image_sticker);
            verifiedImage = view.findViewById(R.id.image_verified);
        }
    }
}
