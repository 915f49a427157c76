/*
 * Renders a home-screen section that shows the day's prayer times, highlights the current prayer
 * and offers a shortcut to the full schedule. Every constructor calls init, which inflates the
 * layout, binds the views and wires the expand, collapse and navigate clicks. setSectionContent
 * then sets the title and, after a one-second delay on the handler, runs loadSchedule.
 * loadSchedule fetches today's schedule through the shared AdzanManager, waits for the next prayer
 * to be resolved, and only then calls updatePrayerTimes to fill the rows and the banner. The field
 * activity is set only when the view is built with a MainActivity context, and the click
 * listeners, setSectionContent and updatePrayerTimes all read it.
 */
package com.obdato.musik.ui.section;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.adzan.AdzanAPI;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.model.AdzanBimas;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.util.Date;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.DateUtils2;
import unnamed.PrayerTime;
import unnamed.PrayerCategory;
import unnamed.SectionHelper;

/**
 * The LinearLayout adds the inflated section layout as its own children, so each bound view below
 * lives inside this view.
 */
public class HomeSectionAdzanReminderView extends LinearLayout {
    /**
     * Passed as the screen class name when the expand and collapse toggle logs a screen view.
     */
    public static final String TAG = "HomeSectionAdzanReminderView";
    @BindView(R.id.viewCardSchedule)
    CardView mCardAdzan;
    @BindView(R.id.viewParentAdzanSchedule)
    FrameLayout mContainerAdzan;
    @BindView(R.id.img_prayer_time)
    ImageView mImgPrayerDisplay;
    @BindView(R.id.textTimePrayerDisplay)
    LMTextView mTvTextTimerPrayerDisplay;
    @BindView(R.id.textTimePrayerLocation)
    LMTextView mTvTextTimerPrayerLocation;
    @BindView(R.id.textTimeNote)
    LMTextView mTvTextTimeNote;
    /**
     * The seven time labels are filled by updatePrayerTimes, which converts each time from the
     * manager's "HH:mm" text into the device's clock format.
     */
    @BindView(R.id.text_time_imsak)
    LMTextView mTextTimeImsak;
    @BindView(R.id.text_time_subuh)
    LMTextView mTextTimeSubuh;
    @BindView(R.id.text_time_terbit)
    LMTextView mTextTimeTerbit;
    @BindView(R.id.text_time_dzuhur)
    LMTextView mTextTimeDzuhur;
    @BindView(R.id.text_time_ashar)
    LMTextView mTextTimeAshar;
    @BindView(R.id.text_time_maghrib)
    LMTextView mTextTimeMaghrib;
    @BindView(R.id.text_time_isya)
    LMTextView mTextTimeIsya;
    /**
     * The seven name labels are recolored together with the matching time labels to show whether a
     * prayer is enabled or current.
     */
    @BindView(R.id.text_imsak)
    LMTextView mTextImsak;
    @BindView(R.id.text_subuh)
    LMTextView mTextSubuh;
    @BindView(R.id.text_terbit)
    LMTextView mTextTerbit;
    @BindView(R.id.text_dzuhur)
    LMTextView mTextDzuhur;
    @BindView(R.id.text_ashar)
    LMTextView mTextAshar;
    @BindView(R.id.text_maghrib)
    LMTextView mTextMaghrib;
    @BindView(R.id.text_isya)
    LMTextView mTextIsya;
    @BindView(R.id.text_see_all_schedule)
    LMTextView mTextSeeAllSchedule;
    @BindView(R.id.text_view_title_prayer_schedule)
    LMTextView textViewTitlePlayerSchedule;
    /**
     * These are row containers; updatePrayerTimes changes their background to mark the row of the
     * current prayer.
     */
    @BindView(R.id.viewImsak)
    LinearLayout mViewImsak;
    @BindView(R.id.viewSubuh)
    LinearLayout mViewSubuh;
    @BindView(R.id.viewTerbit)
    LinearLayout mViewTerbit;
    @BindView(R.id.viewDzuhur)
    LinearLayout mViewDzuhur;
    @BindView(R.id.viewMaghrib)
    LinearLayout mViewMaghrib;
    @BindView(R.id.viewAshar)
    LinearLayout mViewAshar;
    @BindView(R.id.viewIsya)
    LinearLayout mViewIsya;
    /**
     * This clickable row toggles mExpandLayout and swaps the text of mTextSeeAllSchedule.
     */
    @BindView(R.id.see_more_schedule)
    LinearLayout mLlSeeMoreSchedule;
    @BindView(R.id.expandable_layout_scheduler)
    ExpandableLayout mExpandLayout;
    @BindView(R.id.img_arrow_down)
    ImageView mImgArrowDown;
    @BindView(R.id.img_viewall_adzan_schedule)
    ImageView mImgViewAllAzan;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.text_view_title)
    LMTextView textViewTitle;
    @BindView(R.id.layout_section_container)
    LinearLayout layoutSectionContainer;
    /**
     * Runs the delayed loadSchedule; setSectionContent clears it before posting again, so only one
     * load can be pending at a time.
     */
    public Handler handler;
    /**
     * Holds the content from the last setSectionContent call.
     */
    public SectionContent sectionContent;
    /**
     * Stays null unless the context passed to a constructor is a MainActivity.
     */
    public MainActivity activity;

    /**
     * All four constructors pass straight to init, so a view inflated from XML and one built in
     * code are set up the same way.
     */
    public HomeSectionAdzanReminderView(Context context) {
        super(context);
        init(context);
    }

    public HomeSectionAdzanReminderView(Context context, @Nullable AttributeSet set) {
        super(context, set);
        init(context);
    }

    public HomeSectionAdzanReminderView(Context context, @Nullable AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context);
    }

    public HomeSectionAdzanReminderView(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The steps must run in this order: inflate the layout, bind the views, then reach the bound
     * views to set visibility, arrow rotation and listeners.
     */
    public final void init(Context context) {
        // The handler is tied to the looper of the thread that builds the view, which is where
        // views are created, so the posted loadSchedule runs on that same thread.
        handler = new Handler(Looper.myLooper());
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }

        // This falls back to LayoutInflater.from when the system service lookup returns null.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // With attachToRoot set to true, the layout's views become children of this view, which
        // lets ButterKnife.bind(this) find their ids.
        inflater.inflate(R.layout.lm5_layout_home_section_adzan_reminder, this, true);

        ButterKnife.bind(this);
        // When no schedule is active, adzanManager stays null here and is only assigned later in
        // loadSchedule.
        if (AdzanManager.isScheduleActive()) {
            adzanManager = AdzanManager.getInstance();
        }

        textViewTitlePlayerSchedule.setVisibility(GONE);
        setupArrowRotation();

        // The label shows the next action: after expanding it offers to close the full schedule,
        // and after collapsing it offers to show all of it. Both branches log the same two
        // analytics events.
        mLlSeeMoreSchedule.setOnClickListener(v -> {
            if (mExpandLayout.isExpanded()) {
                mExpandLayout.collapse();
                mTextSeeAllSchedule.setText(activity.getString(R.string.lihat_semua_jadwal));
            } else {
                mExpandLayout.expand();
                mTextSeeAllSchedule.setText(R.string.tutup_jadwal_lengkap);
            }
            AnalyticsLogger.logScreenView(activity, "Shalat Reminder Screen", TAG);
            AnalyticsLogger.logShalatScheduleView();
        });

        // Opens ProfileActivity with an "adzan" extra and request code 1003, so the result comes
        // back through the hosting MainActivity.
        mImgViewAllAzan.setOnClickListener(view -> {
            AnalyticsLogger.logShalatScheduleClick("Arrow Button");
            Intent i = new Intent(getContext(), ProfileActivity.class);
            i.putExtra("adzan", "adzan");
            activity.startActivityForResult(i, 1003);
        });

    }

    /**
     * Resets the arrow to 0 degrees and then lets expansion updates drive its rotation between 0
     * and 180 degrees.
     */
    public final void setupArrowRotation() {
        mImgArrowDown.setRotation(0);
        // Rotate the arrow along with the expansion state
        mExpandLayout.setOnExpansionUpdateListener((expansionFraction, state) -> {
            // In states 1 and 2 the arrow follows the animation fraction; for example a fraction
            // of 0.5 gives 180 × 0.5 = 90 degrees. State 3 pins the arrow at 180 degrees and state
            // 0 at 0.
            if (state == 2) {
                mImgArrowDown.setRotation(180f * expansionFraction);
            } else if (state == 3) {
                mImgArrowDown.setRotation(180);
            } else if (state == 1) {
                mImgArrowDown.setRotation(180f * expansionFraction);
            } else if (state == 0) {
                mImgArrowDown.setRotation(0);
            }
        });
    }

    /**
     * Sets the header title at once and postpones the schedule load by 1000 ms.
     */
    public void setSectionContent(SectionContent content) {
        sectionContent = content;

        String t = SectionHelper.getHeaderTitle(activity, content.getHeaders());
        textViewTitle.setText(t);

        // Removing pending callbacks first means repeated calls collapse into one load. For
        // example, calls at 0 ms and 400 ms produce a single loadSchedule at 1400 ms, using the
        // later content.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSchedule();
            }
        }, 1000);
    }

    /**
     * When the schedule is active, the section is shown and filled; otherwise both containers are
     * hidden, and any earlier contents stay hidden with them.
     */
    public void loadSchedule() {
        if (AdzanManager.isScheduleActive()) {
            // Runs on every load, so the permission dialog can appear again each time the section
            // loads while exact alarms are not allowed.
            checkExactAlarmPermission(getContext());
            // Assigned before fetchSchedule so that updatePrayerTimes, which reads this field,
            // always has a manager when the callback fires.
            adzanManager = AdzanManager.getInstance();
            layoutSectionContainer.setVisibility(VISIBLE);
            mContainerAdzan.setVisibility(VISIBLE);
            adzanManager.fetchSchedule(new Date(), new AdzanAPI.BimasCallback() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess(AdzanBimas adzanBimas) {
                    // Rendering waits until the next prayer is resolved, so getCurrentPrayer in
                    // updatePrayerTimes reflects the fresh schedule. The prayer and nextPrayer
                    // arguments are not used; updatePrayerTimes reads everything back from the
                    // manager.
                    adzanManager.resolveNextPrayer(new AdzanManager.PrayerResolveCallback() {
                        @Override
                        public void onPrayersResolved(PrayerTime prayer, PrayerTime nextPrayer) {
                            updatePrayerTimes();
                            // Prefetching and refreshing with the application context happen only
                            // after the rows have been drawn.
                            adzanManager.prefetchSchedule(new Date());
                            adzanManager.refreshSchedule(BaseApplication.getAppContext());
                        }
                    });
                }
            });
        } else {
            mContainerAdzan.setVisibility(GONE);
            layoutSectionContainer.setVisibility(GONE);
        }
    }


    // -----------------------------------------------------------------------------------------------------------------
    // Adzan Schedule

    public AdzanManager adzanManager;


    /**
     * If setImageResource throws Resources.NotFoundException, this retries the same id through
     * AppCompatResources, which can also load drawables that the plain call could not.
     */
    private void setPrayerDisplay(int resId) {
        try {
            mImgPrayerDisplay.setImageResource(resId);
        } catch (Resources.NotFoundException e) {
            mImgPrayerDisplay.setImageDrawable(AppCompatResources.getDrawable(getContext(), resId));
        }
    }

    /**
     * Requires adzanManager to be non-null, which loadSchedule guarantees before it calls this
     * method. The method works in three passes: time texts, colors by enabled flag, and then the
     * highlight and banner for the current prayer.
     */
    public final void updatePrayerTimes() {
        if (getContext() == null) {
            return;
        }

        // The row times drop the AM/PM marker on 12-hour devices. For example, "18:05" stays
        // "18:05" in 24-hour mode and becomes "06:05" in 12-hour mode.
        mTextTimeImsak.setText(DateUtils2.convertDateFormat(adzanManager.getImsak().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
        mTextTimeSubuh.setText(DateUtils2.convertDateFormat(adzanManager.getSubuh().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
        mTextTimeTerbit.setText(DateUtils2.convertDateFormat(adzanManager.getTerbit().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
        mTextTimeDzuhur.setText(DateUtils2.convertDateFormat(adzanManager.getDzuhur().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
        mTextTimeAshar.setText(DateUtils2.convertDateFormat(adzanManager.getAshar().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
        mTextTimeMaghrib.setText(DateUtils2.convertDateFormat(adzanManager.getMaghrib().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
        mTextTimeIsya.setText(DateUtils2.convertDateFormat(adzanManager.getIsya().getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));


        // An enabled prayer gets colorccd6dd on both labels, and a disabled one gets the theme's
        // day/night colors. The current prayer's colors are overwritten later in this method.
        if (adzanManager.getIsya().isEnabled()) {
            mTextTimeIsya.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextIsya.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeIsya.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextIsya.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        if (adzanManager.getMaghrib().isEnabled()) {
            mTextTimeMaghrib.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextMaghrib.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeMaghrib.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextMaghrib.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        if (adzanManager.getAshar().isEnabled()) {
            mTextTimeAshar.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextAshar.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeAshar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextAshar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        if (adzanManager.getDzuhur().isEnabled()) {
            mTextTimeDzuhur.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextDzuhur.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeDzuhur.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextDzuhur.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        if (adzanManager.getTerbit().isEnabled()) {
            mTextTimeTerbit.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextTerbit.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeTerbit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextTerbit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        if (adzanManager.getSubuh().isEnabled()) {
            mTextTimeSubuh.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextSubuh.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeSubuh.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextSubuh.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        if (adzanManager.getImsak().isEnabled()) {
            mTextTimeImsak.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
            mTextImsak.setTextColor(ContextCompat.getColor(getContext(), R.color.colorccd6dd));
        } else {
            mTextTimeImsak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
            mTextImsak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
        }

        // Only the current prayer's row gets the highlight background and text colors, and the
        // other six row backgrounds are reset. For example, when the current prayer is DZUHUR,
        // mViewDzuhur is highlighted and the other six rows get color_day_ffffff_night_20253d.
        // Text colors of the other rows keep the values from the enabled pass. When there is no
        // current prayer, the backgrounds keep whatever they had before.
        if (adzanManager.getCurrentPrayer() != null) {
            if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.IMSAK) {
                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeImsak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                // This sets the current prayer's name label to the same color the disabled branch
                // uses, whatever its enabled flag.
                mTextImsak.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            } else if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.SUBUH) {
                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeSubuh.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mTextSubuh.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            } else if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.TERBIT) {
                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeTerbit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mTextTerbit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            } else if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.DZUHUR) {
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeDzuhur.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mTextDzuhur.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            } else if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.ASHAR) {
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeAshar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mTextAshar.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            } else if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.MAGHRIB) {
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeMaghrib.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mTextMaghrib.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            } else if (adzanManager.getCurrentPrayer().getCategory() == PrayerCategory.ISYA) {
                mViewIsya.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_f4eff7_night_0d1121));
                mTextTimeIsya.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mTextIsya.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));

                mViewImsak.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewSubuh.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewTerbit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewDzuhur.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewAshar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
                mViewMaghrib.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
            }
        }
        // The banner time adds the "a" marker on 12-hour devices. For example, "18:05" becomes
        // "06:05 PM" (the marker text depends on the locale), while the row above shows "06:05".
        if (adzanManager.getCurrentPrayer() != null) {
            PrayerTime prayer = adzanManager.getCurrentPrayer();
            String time = DateUtils2.convertDateFormat(prayer.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a");
            // IMSAK and TERBIT use the waktu_menuju note, and the other five categories use
            // waktu_untuk_shalat. Each category also sets its own background drawable.
            if (prayer.getCategory() == PrayerCategory.IMSAK) {
                setPrayerDisplay(R.drawable.bg_imsak);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.imsak) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_menuju));
            } else if (prayer.getCategory() == PrayerCategory.SUBUH) {
                setPrayerDisplay(R.drawable.bg_subuh);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.subuh) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_untuk_shalat));
            } else if (prayer.getCategory() == PrayerCategory.TERBIT) {
                setPrayerDisplay(R.drawable.bg_terbit);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.terbit) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_menuju));
            } else if (prayer.getCategory() == PrayerCategory.DZUHUR) {
                setPrayerDisplay(R.drawable.bg_dzuhur);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.dzuhur) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_untuk_shalat));
            } else if (prayer.getCategory() == PrayerCategory.ASHAR) {
                setPrayerDisplay(R.drawable.bg_ashar);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.ashar) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_untuk_shalat));
            } else if (prayer.getCategory() == PrayerCategory.MAGHRIB) {
                setPrayerDisplay(R.drawable.bg_maghrib);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.maghrib) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_untuk_shalat));
            } else if (prayer.getCategory() == PrayerCategory.ISYA) {
                setPrayerDisplay(R.drawable.bg_isya);
                mTvTextTimerPrayerDisplay.setText(activity.getString(R.string.isya) + " " + time);
                mTvTextTimeNote.setText(activity.getString(R.string.waktu_untuk_shalat));
            }
            // The location label is filled from getTimeText of the saved location and is updated
            // only when there is a current prayer.
            String location_text = AdzanManager.getSavedLocation().getTimeText();
            mTvTextTimerPrayerLocation.setText(location_text);
        }
    }

    /**
     * Does nothing for a null context or on API levels below 31. On level 31 and above, when the
     * AlarmManager reports that exact alarms cannot be scheduled, it shows a dialog whose confirm
     * button opens the system screen for that permission.
     */
    public final void checkExactAlarmPermission(Context context) {
        if (context != null) {
            // The AlarmManager is taken from the view's own context, while the package name,
            // strings, dialog and startActivity all use the context parameter.
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= 31) {
                if (!alarmManager.canScheduleExactAlarms()) {
                    Intent intent = new Intent();
                    String packageName = context.getPackageName();

                    String notification_confirm_exact_alarm_message = context.getString(R.string.schedule_exact_alarm_permission_required);
                    // The positive button label is a fixed literal rather than a string resource.
                    String notification_confirm_exact_alarm_positive = "Setting";
                    AppDialogs.showInformationWithCloseOption(context, context.getString(R.string.notif_adzan), notification_confirm_exact_alarm_message, notification_confirm_exact_alarm_positive,
                            false, new AppDialogs.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // The intent is filled in only on confirm, with
                                    // ACTION_REQUEST_SCHEDULE_EXACT_ALARM and a "package:" URI for
                                    // this app, so the system opens the exact-alarm setting for
                                    // this package.
                                    intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                    intent.setData(Uri.parse("package:" + packageName));
                                    context.startActivity(intent);
                                }

                                // Cancelling only closes the dialog; the next loadSchedule will
                                // check again and can show it again.
                                @Override
                                public void onCancel() {
                                }
                            });
                }
            }
        }
    }
}
