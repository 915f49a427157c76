/*
 * Shows one day's seven prayer times and lets the user switch the adzan sound on or off for each
 * prayer. initArguments reads the day, month and year from the arguments, and loadPrayerTimes uses
 * them to request that day's schedule through AdzanManager. When the request succeeds, the seven
 * PrayerTime fields and their text views are filled in. If the date is today, the next prayer's
 * row is highlighted, and then the sound icons are redrawn. Tapping a sound icon flips that
 * prayer's stored ringtone flag and asks AdzanManager to rebuild its schedule.
 */
package com.obdato.musik.ui.adzanreminder;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.adzan.AdzanAPI;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.model.AdzanBimas;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.lorvidor.langitmusik.R;

import java.util.Date;

import unnamed.CalculationMethod;
import unnamed.CalendarDate;
import unnamed.DateUtils2;
import unnamed.Logger;
import unnamed.PrayerCategory;
import unnamed.PrayerTime;
import unnamed.PrayerScheduleCalculator;
import unnamed.SongStateActivity;

/**
 * A screen for one date that works like a fragment: it is built through newInstance, reads its
 * Bundle arguments, and checks isAdded and getView before touching its views.
 */
public class PrayerTimesFragment extends SongStateActivity {

    public static final String TAG = "PrayerTimesFragment";

    /**
     * These stay null until the schedule callback's onSuccess assigns them, so
     * highlightNextPrayer, which dereferences every one of them, is only called from inside that
     * callback.
     */
    public PrayerTime imsakTime,
            subuhTime,
            terbitTime,
            dzuhurTime,
            asharTime,
            maghribTime,
            isyaTime;
    /**
     * Set by highlightNextPrayer to one of the seven times; its category decides which row layout
     * gets the highlight colour.
     */
    public PrayerTime nextPrayer;

    /**
     * One time label per prayer; each shows the schedule's "HH:mm" text reformatted for the
     * device's clock setting.
     */
    @BindView(R.id.text_view_imsak_time) TextView textViewImsakTime;
    @BindView(R.id.text_view_subuh_time) TextView textViewSubuhTime;
    @BindView(R.id.text_view_terbit_time) TextView textViewTerbitTime;
    @BindView(R.id.text_view_dzuhur_time) TextView textViewDzuhurTime;
    @BindView(R.id.text_view_ashar_time) TextView textViewAsharTime;
    @BindView(R.id.text_view_maghrib_time) TextView textViewMaghribTime;
    @BindView(R.id.text_view_isya_time) TextView textViewIsyaTime;

    /**
     * One row container per prayer; highlightNextPrayer gives one of them the highlight colour and
     * clears the other six.
     */
    @BindView(R.id.layout_imsak) LinearLayout layoutImsak;
    @BindView(R.id.layout_subuh) LinearLayout layoutSubuh;
    @BindView(R.id.layout_terbit) LinearLayout layoutTerbit;
    @BindView(R.id.layout_dzuhur) LinearLayout layoutDzuhur;
    @BindView(R.id.layout_ashar) LinearLayout layoutAshar;
    @BindView(R.id.layout_maghrib) LinearLayout layoutMaghrib;
    @BindView(R.id.layout_isya) LinearLayout layoutIsya;

    /**
     * One sound toggle per prayer; the icon shows ic_soundon when the prayer's ringtone flag is
     * stored as enabled and ic_soundoff otherwise.
     */
    @BindView(R.id.image_view_imsak_sound) ImageView imageViewImsakSound;
    @BindView(R.id.image_view_subuh_sound) ImageView imageViewSubuhSound;
    @BindView(R.id.image_view_terbit_sound) ImageView imageViewTerbitSound;
    @BindView(R.id.image_view_dzuhur_sound) ImageView imageViewDzuhurSound;
    @BindView(R.id.image_view_ashar_sound) ImageView imageViewAsharSound;
    @BindView(R.id.image_view_maghrib_sound) ImageView imageViewMaghribSound;
    @BindView(R.id.image_view_isya_sound) ImageView imageViewIsyaSound;

    /**
     * The month is one lower than the one CalendarDate receives, so a stored 0 reaches CalendarDate as
     * 1.
     */
    public int day, month, year;

    /**
     * Stores the date in the Bundle under the keys "day", "month" and "year", which initArguments
     * reads back; pass the month in the same convention the fields use.
     */
    public static PrayerTimesFragment newInstance(int day, int month, int year) {
        PrayerTimesFragment fragment = new PrayerTimesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("day", day);
        bundle.putInt("month", month);
        bundle.putInt("year", year);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_prayer_times;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initArguments() {
        // Without arguments the three fields keep their default 0, so loadPrayerTimes would build
        // CalendarDate(0, 1, 0).
        if (getArguments() != null) {
            day = getArguments().getInt("day");
            month = getArguments().getInt("month");
            year = getArguments().getInt("year");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void initViews() {
        // Routes taps on all seven sound icons to onSingleClick, then starts the asynchronous
        // schedule load; the load reads day, month and year, so initArguments must have filled
        // them first.
        setOnSingleClickListeners(imageViewImsakSound, imageViewSubuhSound, imageViewTerbitSound, imageViewDzuhurSound,
                imageViewAsharSound, imageViewMaghribSound, imageViewIsyaSound);

        loadPrayerTimes();
    }

    @Override
    public void onRefresh() {

    }

    public void onReselected() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the stored ringtone flags so the icons match any change made while this screen
        // was paused.
        updateSoundIcons();
    }

    @Override
    public void onSingleClick(View view) {
        // Each case reads the current flag, stores its negation and draws the icon for the new
        // value. For example, a flag that was true is stored as false and the icon becomes
        // ic_soundoff.
        switch (view.getId()) {
            case R.id.image_view_imsak_sound:
                boolean imsakState = AdzanManager.isRingtoneEnabled(PrayerCategory.IMSAK);
                AdzanManager.setRingtoneEnabled(!imsakState, PrayerCategory.IMSAK);
                imageViewImsakSound.setImageResource(imsakState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
            case R.id.image_view_subuh_sound:
                boolean subuhState = AdzanManager.isRingtoneEnabled(PrayerCategory.SUBUH);
                AdzanManager.setRingtoneEnabled(!subuhState, PrayerCategory.SUBUH);
                imageViewSubuhSound.setImageResource(subuhState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
            case R.id.image_view_terbit_sound:
                boolean terbitState = AdzanManager.isRingtoneEnabled(PrayerCategory.TERBIT);
                AdzanManager.setRingtoneEnabled(!terbitState, PrayerCategory.TERBIT);
                imageViewTerbitSound.setImageResource(terbitState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
            case R.id.image_view_dzuhur_sound:
                boolean dzuhurState = AdzanManager.isRingtoneEnabled(PrayerCategory.DZUHUR);
                AdzanManager.setRingtoneEnabled(!dzuhurState, PrayerCategory.DZUHUR);
                imageViewDzuhurSound.setImageResource(dzuhurState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
            case R.id.image_view_ashar_sound:
                boolean asharState = AdzanManager.isRingtoneEnabled(PrayerCategory.ASHAR);
                AdzanManager.setRingtoneEnabled(!asharState, PrayerCategory.ASHAR);
                imageViewAsharSound.setImageResource(asharState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
            case R.id.image_view_maghrib_sound:
                boolean maghribState = AdzanManager.isRingtoneEnabled(PrayerCategory.MAGHRIB);
                AdzanManager.setRingtoneEnabled(!maghribState, PrayerCategory.MAGHRIB);
                imageViewMaghribSound.setImageResource(maghribState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
            case R.id.image_view_isya_sound:
                boolean isyaState = AdzanManager.isRingtoneEnabled(PrayerCategory.ISYA);
                AdzanManager.setRingtoneEnabled(!isyaState, PrayerCategory.ISYA);
                imageViewIsyaSound.setImageResource(isyaState ? R.drawable.ic_soundoff : R.drawable.ic_soundon);
                break;
        }

        // Runs after every tap, even for an id the switch does not handle, so the schedule follows
        // the new flags; any exception is only logged under the "adzan" tag.
        try {
            AdzanManager.getInstance().refreshSchedule(getHostActivity());
        } catch (Exception e) {
            Logger.log("adzan", e.getLocalizedMessage());
        }
    }

    /**
     * Marks each time as enabled when DateUtils2 reports its time text is still after now, then
     * chooses nextPrayer from those flags and highlights its row.
     */
    public void highlightNextPrayer() {
        imsakTime.setEnabled(DateUtils2.isTimeAfterNow(imsakTime.getTimeText()));
        subuhTime.setEnabled(DateUtils2.isTimeAfterNow(subuhTime.getTimeText()));
        terbitTime.setEnabled(DateUtils2.isTimeAfterNow(terbitTime.getTimeText()));
        dzuhurTime.setEnabled(DateUtils2.isTimeAfterNow(dzuhurTime.getTimeText()));
        asharTime.setEnabled(DateUtils2.isTimeAfterNow(asharTime.getTimeText()));
        maghribTime.setEnabled(DateUtils2.isTimeAfterNow(maghribTime.getTimeText()));
        isyaTime.setEnabled(DateUtils2.isTimeAfterNow(isyaTime.getTimeText()));

        // 32400000 ms = 9 hours; 360000 ms = 6 minutes after a prayer's time it stays highlighted
        if (!imsakTime.isEnabled()) {
            // The branches are tested in order, and only the first time whose flag is false
            // decides. Here imsak is chosen when its millis minus now is below 32400000, which
            // includes any negative difference; otherwise isya is chosen.
            nextPrayer = (imsakTime.getTimeMillis() - System.currentTimeMillis()) < 32400000L ? imsakTime : isyaTime;
        }
        else if (!subuhTime.isEnabled()) {
            // Each later branch keeps the previous prayer while now is at most 360000 ms past its
            // time. For example, imsak 240000 ms ago keeps imsak, because 240000 <= 360000, while
            // 420000 ms ago picks subuh.
            nextPrayer = System.currentTimeMillis() - imsakTime.getTimeMillis() <= 360000L ? imsakTime : subuhTime;
        }
        else if (!terbitTime.isEnabled()) {
            nextPrayer = System.currentTimeMillis() - subuhTime.getTimeMillis() <= 360000L ? subuhTime : terbitTime;
        }
        else if (!dzuhurTime.isEnabled()) {
            nextPrayer = System.currentTimeMillis() - terbitTime.getTimeMillis() <= 360000L ? terbitTime : dzuhurTime;
        }
        else if (!asharTime.isEnabled()) {
            nextPrayer = System.currentTimeMillis() - dzuhurTime.getTimeMillis() <= 360000L ? dzuhurTime : asharTime;
        }
        else if (!maghribTime.isEnabled()) {
            nextPrayer = System.currentTimeMillis() - asharTime.getTimeMillis() <= 360000L ? asharTime : maghribTime;
        }
        else if (!isyaTime.isEnabled()) {
            nextPrayer = System.currentTimeMillis() - maghribTime.getTimeMillis() <= 360000L ? maghribTime : isyaTime;
        }
        else {
            // Reached only when all seven flags are true, so isya is the fallback choice.
            nextPrayer = isyaTime;
        }

        // Exactly one row gets the highlight colour and the other six are set transparent, which
        // clears the previous highlight; a category not matched here leaves every background
        // unchanged.
        if (nextPrayer != null) {
            if (nextPrayer.getCategory() == PrayerCategory.IMSAK) {
                layoutImsak.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
                layoutSubuh.setBackgroundResource(android.R.color.transparent);
                layoutTerbit.setBackgroundResource(android.R.color.transparent);
                layoutDzuhur.setBackgroundResource(android.R.color.transparent);
                layoutAshar.setBackgroundResource(android.R.color.transparent);
                layoutMaghrib.setBackgroundResource(android.R.color.transparent);
                layoutIsya.setBackgroundResource(android.R.color.transparent);
            } else if (nextPrayer.getCategory() == PrayerCategory.SUBUH) {
                layoutImsak.setBackgroundResource(android.R.color.transparent);
                layoutSubuh.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
                layoutTerbit.setBackgroundResource(android.R.color.transparent);
                layoutDzuhur.setBackgroundResource(android.R.color.transparent);
                layoutAshar.setBackgroundResource(android.R.color.transparent);
                layoutMaghrib.setBackgroundResource(android.R.color.transparent);
                layoutIsya.setBackgroundResource(android.R.color.transparent);
            } else if (nextPrayer.getCategory() == PrayerCategory.TERBIT) {
                layoutImsak.setBackgroundResource(android.R.color.transparent);
                layoutSubuh.setBackgroundResource(android.R.color.transparent);
                layoutTerbit.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
                layoutDzuhur.setBackgroundResource(android.R.color.transparent);
                layoutAshar.setBackgroundResource(android.R.color.transparent);
                layoutMaghrib.setBackgroundResource(android.R.color.transparent);
                layoutIsya.setBackgroundResource(android.R.color.transparent);
            } else if (nextPrayer.getCategory() == PrayerCategory.DZUHUR) {
                layoutImsak.setBackgroundResource(android.R.color.transparent);
                layoutSubuh.setBackgroundResource(android.R.color.transparent);
                layoutTerbit.setBackgroundResource(android.R.color.transparent);
                layoutDzuhur.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
                layoutAshar.setBackgroundResource(android.R.color.transparent);
                layoutMaghrib.setBackgroundResource(android.R.color.transparent);
                layoutIsya.setBackgroundResource(android.R.color.transparent);
            } else if (nextPrayer.getCategory() == PrayerCategory.ASHAR) {
                layoutImsak.setBackgroundResource(android.R.color.transparent);
                layoutSubuh.setBackgroundResource(android.R.color.transparent);
                layoutTerbit.setBackgroundResource(android.R.color.transparent);
                layoutDzuhur.setBackgroundResource(android.R.color.transparent);
                layoutAshar.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
                layoutMaghrib.setBackgroundResource(android.R.color.transparent);
                layoutIsya.setBackgroundResource(android.R.color.transparent);
            } else if (nextPrayer.getCategory() == PrayerCategory.MAGHRIB) {
                layoutImsak.setBackgroundResource(android.R.color.transparent);
                layoutSubuh.setBackgroundResource(android.R.color.transparent);
                layoutTerbit.setBackgroundResource(android.R.color.transparent);
                layoutDzuhur.setBackgroundResource(android.R.color.transparent);
                layoutAshar.setBackgroundResource(android.R.color.transparent);
                layoutMaghrib.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
                layoutIsya.setBackgroundResource(android.R.color.transparent);
            } else if (nextPrayer.getCategory() == PrayerCategory.ISYA) {
                layoutImsak.setBackgroundResource(android.R.color.transparent);
                layoutSubuh.setBackgroundResource(android.R.color.transparent);
                layoutTerbit.setBackgroundResource(android.R.color.transparent);
                layoutDzuhur.setBackgroundResource(android.R.color.transparent);
                layoutAshar.setBackgroundResource(android.R.color.transparent);
                layoutMaghrib.setBackgroundResource(android.R.color.transparent);
                layoutIsya.setBackgroundResource(R.color.color_day_f4eff7_night_1a1e32);
            }
        }
    }

    /**
     * Builds the date object, requests the day's schedule and fills the screen from the callback;
     * everything after fetchSchedule runs on the callback, not inline.
     */
    public final void loadPrayerTimes() {
        CalendarDate prayerDate = new CalendarDate(day, month + 1, year);
        new PrayerScheduleCalculator(AdzanManager.getSavedLocation().getCoordinates(), CalculationMethod.DEFAULT.getMethod()).getPrayerTimes(prayerDate);

        // Used both as the request date and, in onSuccess, to decide whether the date is today.
        Date date = AdzanManager.toDate(prayerDate);

        // A fresh manager bound to this date is captured by the callback, and its getters supply
        // the seven times once the fetch succeeds.
        AdzanManager adzanManager = new AdzanManager(prayerDate);
        adzanManager.fetchSchedule(date, new AdzanAPI.BimasCallback() {
            @Override
            public void onError(String message) {
                // A failure is shown as a notification only when the host is a ProfileActivity and
                // this screen is still attached; otherwise it passes silently.
                if (getHostActivity() instanceof ProfileActivity && isAdded())
                ((ProfileActivity) getBaseActivity()).showIconNotification(R.drawable.ic_information, getString(R.string.ada_kendala_memuat_data));
            }

            @Override
            public void onSuccess(AdzanBimas data) {
                // The response can arrive after the screen is detached or its view is destroyed,
                // and writing to the bound views then would fail, so the result is dropped.
                if (!isAdded() || getView() == null) return;
                imsakTime = adzanManager.getImsak();
                subuhTime = adzanManager.getSubuh();
                terbitTime = adzanManager.getTerbit();
                dzuhurTime = adzanManager.getDzuhur();
                asharTime = adzanManager.getAshar();
                maghribTime = adzanManager.getMaghrib();
                isyaTime = adzanManager.getIsya();

                // Each time text is parsed as "HH:mm" and re-emitted as "HH:mm" or "hh:mm a"
                // depending on the device's 24-hour setting. For example, "18:05" becomes "06:05
                // PM" with a 12-hour clock.
                textViewImsakTime.setText(
                        DateUtils2.convertDateFormat(imsakTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );
                textViewSubuhTime.setText(
                        DateUtils2.convertDateFormat(subuhTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );
                textViewTerbitTime.setText(
                        DateUtils2.convertDateFormat(terbitTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );
                textViewDzuhurTime.setText(
                        DateUtils2.convertDateFormat(dzuhurTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );
                textViewAsharTime.setText(
                        DateUtils2.convertDateFormat(asharTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );
                textViewMaghribTime.setText(
                        DateUtils2.convertDateFormat(maghribTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );
                textViewIsyaTime.setText(
                        DateUtils2.convertDateFormat(isyaTime.getTimeText(), "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a")
                );

                // isTimeAfterNow compares against the current moment, so highlighting is applied
                // only when showing today; rows for other dates keep their existing backgrounds.
                if (DateUtils.isToday(date.getTime())) {
                    highlightNextPrayer();
                }

                // Redraws the icons after the data loads, using the same stored flags that
                // onSingleClick flips.
                updateSoundIcons();
            }
        });
    }

    /**
     * Sets each of the seven icons from the stored flag without changing it: true gives ic_soundon
     * and false gives ic_soundoff. It is called from onResume and after a successful load, so the
     * bound image views must already exist.
     */
    public final void updateSoundIcons() {
        // imsak
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.IMSAK)) imageViewImsakSound.setImageResource(R.drawable.ic_soundon);
        else imageViewImsakSound.setImageResource(R.drawable.ic_soundoff);
        // subuh
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.SUBUH)) imageViewSubuhSound.setImageResource(R.drawable.ic_soundon);
        else imageViewSubuhSound.setImageResource(R.drawable.ic_soundoff);
        // terbit
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.TERBIT)) imageViewTerbitSound.setImageResource(R.drawable.ic_soundon);
        else imageViewTerbitSound.setImageResource(R.drawable.ic_soundoff);
        // dzuhur
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.DZUHUR)) imageViewDzuhurSound.setImageResource(R.drawable.ic_soundon);
        else imageViewDzuhurSound.setImageResource(R.drawable.ic_soundoff);
        // ashar
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.ASHAR)) imageViewAsharSound.setImageResource(R.drawable.ic_soundon);
        else imageViewAsharSound.setImageResource(R.drawable.ic_soundoff);
        // maghrib
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.MAGHRIB)) imageViewMaghribSound.setImageResource(R.drawable.ic_soundon);
        else imageViewMaghribSound.setImageResource(R.drawable.ic_soundoff);
        // isya
        if (AdzanManager.isRingtoneEnabled(PrayerCategory.ISYA)) imageViewIsyaSound.setImageResource(R.drawable.ic_soundon);
        else imageViewIsyaSound.setImageResource(R.drawable.ic_soundoff);
    }
}
