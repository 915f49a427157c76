/*
 * Shows a list of audio quality options in a RecyclerView: each row shows the option's name and
 * file size, a tick marks the selected option, and rows are enabled or greyed out according to the
 * available options. Callers set selectedOption and availableOptions through the setters, and the
 * holder's bind reads both adapter fields each time a row is bound. The setters do not notify the
 * adapter, so changes appear only when rows are next bound. Taps on enabled rows pass the row's
 * option to the OptionSelectListener.
 */
package com.obdato.musik.function.playback.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.view.LMSuperScriptTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class QualityOptionAdapter extends RecyclerView.Adapter<QualityOptionAdapter.PlaylistViewHolder> {

    public Context context;
    public List<AudioQualityOptionOffline> options;
    public List<AudioQualityOptionOffline> availableOptions;

    /**
     * May be null; the click handler checks for null before calling it.
     */
    public final OptionSelectListener listener;

    public AudioQualityOptionOffline selectedOption;

    public AudioQualityOptionOffline getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(AudioQualityOptionOffline selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setAvailableOptions(List<AudioQualityOptionOffline> availableOptions) {
        this.availableOptions = availableOptions;
    }

    /**
     * Resolved once in the constructor and applied to the name and size text of rows that cannot
     * be selected.
     */
    public int disabledColor;

    public QualityOptionAdapter(Context context, List<AudioQualityOptionOffline> options, OptionSelectListener listener) {
        this.options = options;
        this.listener = listener;
        this.context = context;
        this.disabledColor = ContextCompat.getColor(context, R.color.quality_disable_option_color);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_quality_option, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.bind(position, listener);
    }

    @Override
    public int getItemCount() {
        // A null option list yields zero rows, so bind is never reached with null options.
        return options != null ? options.size() : 0;
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_quality_option_item_tick)
        ImageView mIvTick;

        @BindView(R.id.layout_quality_option_item_tv_name)
        LMSuperScriptTextView mTvName;

        @BindView(R.id.layout_quality_option_item_tv_size)
        TextView mTvSize;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This assigns the adapter's shared context field, replacing the one given to the
            // constructor with the item view's context.
            context = itemView.getContext();
        }

        public void bind(int position, final OptionSelectListener listener) {
            final AudioQualityOptionOffline option = options.get(position);

            boolean isAvailable = isAvailableOption(option);

            mTvName.setText(option.getMsqName());
            mTvSize.setText(option.getFilesize());

            // With no selection the first row is ticked by default. For example, with three
            // options and selectedOption null, row 0 shows the tick and rows 1 and 2 hide it.
            if (selectedOption == null) {
                if (position == 0) {
                    mIvTick.setVisibility(View.VISIBLE);
                } else {
                    mIvTick.setVisibility(View.INVISIBLE);
                }
            } else {
                // Matching is by id, so an option object different from the one in the list still
                // ticks the row if its id matches.
                if (selectedOption.getId() == option.getId()) {
                    mIvTick.setVisibility(View.VISIBLE);
                } else {
                    mIvTick.setVisibility(View.INVISIBLE);
                }
            }

            // The first option is always selectable; others only when available
            if (position == 0 || isAvailable) {
                mTvName.setTextColor(Color.WHITE);
                mTvSize.setTextColor(Color.WHITE);

                // A new listener is set on each bind because rows are recycled, and it captures
                // this row's option.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onOptionSelected(option);
                        }
                    }
                });
            } else {
                mTvName.setTextColor(disabledColor);
                mTvSize.setTextColor(disabledColor);
                // The listener is cleared because a recycled view may still hold a listener from
                // an earlier enabled row.
                itemView.setOnClickListener(null);
            }
        }
    }

    public final boolean isAvailableOption(AudioQualityOptionOffline option) {
        boolean available = false;
        // A null or empty list makes every option unavailable, so only row 0 stays selectable.
        if (availableOptions != null && !availableOptions.isEmpty()) {
            // This is a linear scan by id that stops at the first match.
            for (AudioQualityOptionOffline availableOption : availableOptions) {
                if (option.getId() == availableOption.getId()) {
                    available = true;
                    break;
                }
            }
        }
        return available;
    }

    /**
     * Called with the option of the tapped row, and only for rows that are enabled.
     */
    public interface OptionSelectListener {
        void onOptionSelected(AudioQualityOptionOffline option);
    }
}
