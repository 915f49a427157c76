/*
 * Two fields are shared by binding and clicks: the list of items and the text typed after the "@".
 * setFilteredData replaces both, then redraws every row. Each row is a plain TextView built in
 * code with 10dp padding, not inflated from a layout. At tap time, the click handler looks up the
 * participant at the row's current position in the current list. It passes that participant and
 * the current keyChar to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.qiscuss.RoomParticipants;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants a chat message can mention, shown as "@username" while the user types after an
 * "@". The radio's own chat account is shown in bold. A tap hands the participant and the text
 * typed after the "@" (keyChar) to the listener.
 */
public class MentionAdapter extends RecyclerView.Adapter<MentionAdapter.MentionViewHolder> {

    public interface OnMentionClickListener {
        void onMentionClick(int position, RoomParticipants.Participant data, String keyChar);
    }

    private List<RoomParticipants.Participant> items;
    private final Context context;
    private final RadioModel radio;
    private final OnMentionClickListener listener;
    /**
     * Starts empty rather than null, so the listener never receives null.
     */
    private String keyChar = "";

    public MentionAdapter(List<RoomParticipants.Participant> participants, Context context, RadioModel radio,
                          OnMentionClickListener listener) {
        // A null list becomes an empty one, so getItemCount and getItem need no null checks. The
        // given list is kept, not copied.
        this.items = participants != null ? participants : new ArrayList<>();
        this.context = context;
        this.radio = radio;
        this.listener = listener;
    }

    /** Shows only the given participants, the matches for the text typed after the "@". */
    public void setFilteredData(List<RoomParticipants.Participant> participants, String keyChar) {
        this.items = participants != null ? participants : new ArrayList<>();
        this.keyChar = keyChar != null ? keyChar : "";
        // The whole list may differ after filtering, so every row is redrawn.
        notifyDataSetChanged();
    }

    public RoomParticipants.Participant getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MentionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one.
        TextView text = new TextView(context != null ? context : parent.getContext());
        // Converts 10dp to pixels for the screen's density. For example, at density 2 this is 20
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MentionViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull MentionViewHolder holder, int position) {
        final RoomParticipants.Participant participant = items.get(position);
        holder.text.setText("@" + participant.getUsername());
        // This is a substring match: any participant whose id contains the radio's chat user id
        // counts as the host. A missing radio or id means no row is bold.
        boolean isHost = radio != null && radio.getChatUserId() != null && participant.getUserId() != null
                && participant.getUserId().contains(radio.getChatUserId());
        // Set on every bind because holders are recycled. Without it, a reused bold row would stay
        // bold for another participant.
        holder.text.setTypeface(null, isHost ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, because the one from bind can be stale after the
            // list changes. NO_POSITION means the row is leaving the list, and the tap is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onMentionClick(adapterPosition, items.get(adapterPosition), keyChar);
            }
        });
    }

    /**
     * The holder's whole item view is the TextView itself.
     */
    public static class MentionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public MentionViewHolder(@NonNull TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
