/*
 * Shows a list of radio schedule entries in a RecyclerView, one row per entry. Each bind fills the
 * title, a start–end time line and a background chosen by position. It then attaches a click
 * handler that reports the position and entry to the listener given at construction. ButterKnife
 * fills the row views into the holder when the holder is built.
 */
package com.obdato.musik.ui.radio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.RadioLiveSchedule;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class RadioProgramAdapter extends RecyclerView.Adapter<RadioProgramAdapter.RadioProgramViewHolder> {
    public List<RadioLiveSchedule> schedules;
    public RadioProgramAdapter.OnItemClickListener listener;

    public RadioProgramAdapter(List<RadioLiveSchedule> schedules, RadioProgramAdapter.OnItemClickListener listener) {
        this.schedules = schedules;
        this.listener = listener;
    }

    public final RadioLiveSchedule getItem(int position) {
        // Returns null rather than throwing when position is at or past the end of the list; both
        // bind methods skip the row in that case.
        if (schedules.size() <= position) {
            return null;
        }

        return schedules.get(position);
    }

    @NonNull
    @Override
    public RadioProgramAdapter.RadioProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_radio_program_item, parent, false);
        return new RadioProgramAdapter.RadioProgramViewHolder(view);
    }

    public final void bindItemContent(RadioProgramViewHolder holder, final int position) {
        RadioLiveSchedule radioLiveSchedule = getItem(position);
        if (radioLiveSchedule == null) {
            return;
        }

        holder.textViewTitle.setText(radioLiveSchedule.getName());
        // Keeps the first five characters of each time, so start "08:00:00" and end "10:00:00"
        // give "08:00 - 10:00 WIB"; each time string needs at least five characters.
        holder.textViewDesc.setText(radioLiveSchedule.getStartTime().substring(0, 5) + " - " +
                radioLiveSchedule.getEndTime().substring(0, 5) + " WIB");

        // Both branches set a background because rows are recycled: without the else, a row reused
        // from position 0 would keep its outlined look.
        if (position == 0) {
            holder.layoutContent.setBackgroundResource(R.drawable.bg_rounded8_4d949494_line1_868686);
        } else {
            holder.layoutContent.setBackgroundResource(R.drawable.bg_rounded8_4d949494);
        }
    }

    public final void bindItemClick(RadioProgramViewHolder holder, final int position) {
        RadioLiveSchedule radioLiveSchedule = getItem(position);
        if (radioLiveSchedule != null && listener != null) {
            // The lambda captures the position and entry current at bind time, and passes both to
            // the listener on each tap.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(position, radioLiveSchedule));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RadioProgramViewHolder holder, int position) {
        bindItemContent(holder, position);
        bindItemClick(holder, position);
    }

    @Override
    public int getItemCount() {
        if (schedules == null) {
            return 0;
        }

        return schedules.size();
    }

    public class RadioProgramViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        public RadioProgramViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RadioLiveSchedule schedule);
    }
}
