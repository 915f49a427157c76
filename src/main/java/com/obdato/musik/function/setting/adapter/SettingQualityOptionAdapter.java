/*
 * Shows audio quality options in a RecyclerView, one row per option, and marks the option whose
 * msqId equals selectedId with a selected tick and the highlight color. The constructor resolves
 * the text colors and restores selectedId from the stored QUALITY_DATA preference, falling back to
 * the first option. When the user is not premium, rows for premium-only options hide the tick and
 * show a buy-premium button instead. A tap on a row or on that button is passed to the listener's
 * onOptionClicked with that row's option, and the listener decides what a choice means.
 */
package com.obdato.musik.function.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.PreferenceManager;

public class SettingQualityOptionAdapter extends RecyclerView.Adapter<SettingQualityOptionAdapter.PlaylistViewHolder> {

    // The data
    public List<AudioQualityOptionOffline> qualityOptions;
    public final QualityOptionListener listener;
    /**
     * Compared against each option's msqId in bind; it stays 0 when the list was empty at
     * construction.
     */
    public long selectedId;
    public Context context;

    public int secondaryTextColor;
    public int primaryTextColor;
    public int selectedTextColor;
    public int accentColor;

    public interface QualityOptionListener {
        void onOptionLongClicked(AudioQualityOptionOffline option);

        void onOptionSelected(AudioQualityOptionOffline option);

        void onOptionClicked(AudioQualityOptionOffline option);
    }


    /**
     * qualityOptions must be non-null here, because restoreSelectedOption calls size() on it
     * before any row is bound.
     */
    public SettingQualityOptionAdapter(Context context, List<AudioQualityOptionOffline> qualityOptions, QualityOptionListener listener) {
        this.qualityOptions = qualityOptions;
        this.listener = listener;
        this.context = context;

        primaryTextColor = ContextCompat.getColor(context, R.color.color_day_212a3e_night_ACB4C5);
        secondaryTextColor = ContextCompat.getColor(this.context, R.color.color_day_4c5469_night_b2b3ba);
        selectedTextColor = ContextCompat.getColor(this.context, R.color.color_day_703094_night_ffffff);
        accentColor = ContextCompat.getColor(this.context, R.color.color_day_703094_night_ffffff);

        restoreSelectedOption();
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout for each item
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_setting_quality_option, parent, false);

        // Return a new view holder
        return new PlaylistViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.bind(position, listener);
    }

    @Override
    public int getItemCount() {
        return qualityOptions.size();
    }

    public long getSelectedId() {
        return this.selectedId;
    }

    /**
     * Only stores the id; rows already on screen keep their old tick until they are bound again,
     * for example after the caller calls notifyDataSetChanged.
     */
    public void setSelectedId(long id) {
        this.selectedId = id;
    }


    /**
     * View holder for one audio quality option row.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_setting_quality_option_item_tick_data)
        CircleImageView mIvTickData;

        @BindView(R.id.layout_setting_quality_option_item_tick_wifi)
        ImageView mIvTickWifi;

        @BindView(R.id.layout_setting_quality_option_item_tv_name)
        TextView mTvName;

        @BindView(R.id.layout_setting_quality_option_item_tv_des)
        TextView mTvDes;

        @BindView(R.id.view_quality_option_data)
        RelativeLayout mViewQualityWIfiData;

        @BindView(R.id.button_buy_premium)
        LMButton mBtnBuyPremium;


        public PlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Writes the adapter-level context field, so the row's context is what bind later uses
            // to load the tick drawables.
            context = itemView.getContext();
        }

        /**
         * Binds the quality option at the given position to this row.
         * Taps on the row or on the buy-premium button are reported to the listener.
         */
        public void bind(int position, final QualityOptionListener listener) {

            final AudioQualityOptionOffline option = qualityOptions.get(position);

            mTvName.setText(option.getMsqName());

            // Premium-only means premiumYn equals Y in any letter case; for example "y" for a
            // non-premium user takes this branch, while a premium user gets the normal tick row
            // for the same option.
            if ("Y".equalsIgnoreCase(option.getPremiumYn()) && !AppUtil.isPremiumUser()) {
                mTvName.setTextColor(primaryTextColor);
                mTvDes.setTextColor(secondaryTextColor);

                // Rows are recycled, so this branch resets every view it uses, including the Wi-Fi
                // tick image and the data tick drawable.
                mIvTickData.setImageDrawable(AppUtil.getDrawable(context, R.drawable.ic_check_unselect));
                mIvTickWifi.setImageDrawable(null);

                mBtnBuyPremium.setVisibility(View.VISIBLE);
                mIvTickData.setVisibility(View.GONE);

                mBtnBuyPremium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionClicked(option);
                        }
                    }
                });


            } else {

                mBtnBuyPremium.setVisibility(View.GONE);

                mTvName.setTextColor(primaryTextColor);
                mTvDes.setTextColor(secondaryTextColor);
                mIvTickData.setVisibility(View.VISIBLE);

                // Worked case: with selectedId 3, the row whose msqId is 3 gets the selected tick
                // and selectedTextColor, and every other row gets the unselected tick and
                // primaryTextColor.
                if (option.getMsqId() == getSelectedId()) {
                    mIvTickData.setImageDrawable(AppUtil.getDrawable(context, R.drawable.ic_check_selected));
                    mTvName.setTextColor(selectedTextColor);
                } else {
                    mIvTickData.setImageDrawable(AppUtil.getDrawable(context, R.drawable.ic_check_unselect));
                }

            }



            mTvName.setText(option.getMsqName());
            mTvDes.setText(option.getDescription());
            // The description text is filled in, but the row keeps it hidden in both branches.
            mTvDes.setVisibility(View.GONE);

            /**
             * Set the listener on the root layout so the entire view is clickable
             */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same callback as the buy button, so the listener receives onOptionClicked
                    // either way and cannot tell the two taps apart.
                    if (listener != null) {
                        listener.onOptionClicked(option);
                    }
                }
            });

        }

    }

    /**
     * Runs from the constructor; with an empty list it does nothing and selectedId keeps its
     * current value.
     */
    public void restoreSelectedOption() {

        if (qualityOptions.size() > 0) {
            Gson gson = AppUtil.getGson();

            // The preference holds the option as JSON; if parsing gives null, the first option is
            // used instead. Text that is not valid JSON for this type makes Gson throw, and
            // nothing here catches it.
            AudioQualityOptionOffline qualityData = gson.fromJson(PreferenceManager.getInstance().getString(PreferenceManager.Key.QUALITY_DATA, ""), AudioQualityOptionOffline.class);

            AudioQualityOptionOffline qualityWifi = gson.fromJson(PreferenceManager.getInstance().getString(PreferenceManager.Key.QUALITY_WIFI, ""), AudioQualityOptionOffline.class);


            if (qualityData == null) {
                qualityData = qualityOptions.get(0);
            }

            if (qualityWifi == null) {
                qualityWifi = qualityOptions.get(0);
            }

            // Only the data-network choice decides which row is ticked.
            setSelectedId(qualityData.getMsqId());

        }

    }
}
