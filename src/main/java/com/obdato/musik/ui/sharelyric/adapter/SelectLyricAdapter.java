/*
 * Shows lyric lines in a RecyclerView as selectable rows and reads back the chosen ones. Each
 * SelectLyric carries its own selected flag; the adapter draws that flag and reports clicks
 * through OnLyricClickListener, but never changes the flag itself. countSelected and
 * joinSelectedLyrics scan the whole list in order to collect the current choice.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.SelectLyric;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;

public class SelectLyricAdapter extends RecyclerView.Adapter<SelectLyricAdapter.SelectLyricViewHolder> {

    public List<SelectLyric> lyrics;
    public OnLyricClickListener clickListener;

    /**
     * The list is held as given; getItemCount treats null as empty.
     */
    public SelectLyricAdapter(List<SelectLyric> data, OnLyricClickListener listener) {
        lyrics = data;
        clickListener = listener;
    }

    @NonNull
    @Override
    public SelectLyricViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectLyricViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.lm5_layout_select_lyric_item,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull SelectLyricViewHolder holder, int position) {

        bindLyricView(holder, position);
        bindClickListener(holder, position);
    }

    public final SelectLyric getLyric(int position) {
        return lyrics.size() <= position ? null : lyrics.get(position);
    }

    public final void bindLyricView(SelectLyricViewHolder holder, int position) {

        SelectLyric data = getLyric(position);

        if (data == null) {
            return;
        }

        holder.textViewLyric.setText(data.getLyric());

        // Both branches set text color and background, so a recycled row never keeps the other
        // state's style; the selected background depends on AppUtil.isDangdutTheme.
        if(data.isSelected()) {
            holder.textViewLyric.setTextColor(ContextCompat.getColor(holder.textViewLyric.getContext(), R.color.White));
            if (AppUtil.isDangdutTheme()) {
                holder.layoutIsSelected.setBackgroundResource(R.drawable.bg_select_lyric_gradient_dangdut);
            } else {
                holder.layoutIsSelected.setBackgroundResource(R.color.color703094);
            }
        } else {
            holder.textViewLyric.setTextColor(ContextCompat.getColor(holder.textViewLyric.getContext(), R.color.color_day_4c5469_night_a5acbc));
            holder.layoutIsSelected.setBackgroundResource(R.color.color_day_ffffff_night_20253d);
        }
    }

    public final void bindClickListener(SelectLyricViewHolder holder, int position) {

        SelectLyric data = getLyric(position);
        if(data == null) {
            return;
        }

        // The lambda keeps the position and item from bind time.
        if(clickListener != null)
            holder.itemView.setOnClickListener(v -> clickListener.onLyricClick(position, data));
    }

    /**
     * Calls isSelected on every entry, so every entry must be non-null.
     */
    public int countSelected() {

        int selectedCount = 0;
        for (int i = 0; i < lyrics.size(); i++) {
            if (lyrics.get(i).isSelected()) {
                selectedCount++;
            }
        }

        return selectedCount;
    }

    /**
     * Joins the selected lines in list order with newlines, e.g. selected "A" and "B" give "A\nB",
     * and none selected gives "". A separator is added only once the result is non-empty, so a
     * selected empty line followed by "B" gives "B".
     */
    public String joinSelectedLyrics() {

        String lyricResult = "";
        for (int i = 0; i < lyrics.size(); i++) {

            if (lyrics.get(i).isSelected()) {

                if(!TextUtils.isEmpty(lyricResult)) {
                    lyricResult = lyricResult.concat("\n");
                }

                lyricResult = lyricResult.concat(lyrics.get(i).getLyric());
            }
        }

        return lyricResult;
    }

    @Override
    public int getItemCount() {
        return lyrics == null ? 0 : lyrics.size();
    }

    /**
     * A non-static inner class, so each holder refers to its adapter.
     */
    public class SelectLyricViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_lyric)
        TextView textViewLyric;

        @BindView(R.id.layout_is_selected)
        FrameLayout layoutIsSelected;

        public SelectLyricViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnLyricClickListener {
        void onLyricClick(int pos, SelectLyric item);
    }
}
