/*
 * Settings screen for the prayer-time (adzan) reminder: a switch turns the schedule on or off, a
 * location flow gets the device position and lets the user confirm a city, and three options pick
 * the alert sound, each of which can be previewed. Turning the switch on runs `startLocationFlow`.
 * That flow checks location services, then permissions, then reads the last known location, and
 * hands it to `LocationPickerFragment`. When that picker closes, the screen either refreshes and
 * reschedules the reminder or turns it off again. A seven-page pager shows prayer times from the
 * selected day onward, and `selectedDay`/`selectedMonth`/`selectedYear` (month 0-based) are the
 * shared state that the pager, the date labels and the Islamic calendar picker all read and write.
 * `stopSound` frees the preview sound when the screen pauses or playback completes.
 */
package com.obdato.musik.ui.adzanreminder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AdzanSoundType;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.Logger;
import unnamed.CalendarDate;
import unnamed.PrayerTimesPagerAdapter;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class AdzanReminderFragment extends SongStateActivity {

    public static final String TAG52 = AdzanReminderFragment.class.getSimpleName();
    /**
     * Request code passed to `requestPermissions`; `onRequestPermissionsResult` ignores results
     * carrying any other code.
     */
    public static final int REQUEST_CODE_LOCATION = 100;
    /**
     * Number of consecutive days built by `refreshPrayerTimes`, and so the number of pager pages.
     */
    public static final int PRAYER_DAYS_COUNT     = 7;
    public static final String DAY_KEY   = "day";
    public static final String MONTH_KEY = "month";
    public static final String YEAR_KEY  = "year";

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.layout_adzan_reminder_switcher) FrameLayout layoutAdzanReminderSwitcher;
    @BindView(R.id.layout_adzan_reminder_setting) LinearLayout layoutAdzanReminderSetting;
    @BindView(R.id.layout_location) FrameLayout layoutLocation;
    @BindView(R.id.layout_islamic_calendar) FrameLayout layoutIslamicCalendar;
    @BindView(R.id.layout_sound_beep) LinearLayout layoutSoundBeep;
    @BindView(R.id.layout_sound_standard) LinearLayout layoutSoundStandard;
    @BindView(R.id.layout_sound_silent) LinearLayout layoutSoundSilent;
    @BindView(R.id.switch_adzan_reminder) SwitchCompat switchAdzanReminder;
    @BindView(R.id.text_view_adzan_reminder_message) TextView textViewAdzanReminderMessage;
    @BindView(R.id.text_view_current_location) TextView textViewCurrentLocation;
    @BindView(R.id.text_view_date) TextView textViewDate;
    @BindView(R.id.text_view_islamic_date) TextView textViewIslamicDate;
    @BindView(R.id.image_view_play_sound_standard) ImageView imageViewPlaySoundStandard;
    @BindView(R.id.image_view_play_sound_beep) ImageView imageViewPlaySoundBeep;
    @BindView(R.id.image_view_sound_standard) ImageView imageViewSoundStandard;
    @BindView(R.id.image_view_sound_beep) ImageView imageViewSoundBeep;
    @BindView(R.id.image_view_sound_silent) ImageView imageViewSoundSilent;
    @BindView(R.id.view_pager_prayer_times) LMWrapContentViewpager viewPagerPrayerTimes;
    @BindView(R.id.view_pager_indicator_prayer_times) ViewPagerIndicator viewPagerIndicatorPrayerTimes;

    /**
     * Created in `initData` and used only by `fetchLastLocation`.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Non-null only while a standard-sound preview exists; `stopSound` releases it and sets it
     * back to null, so a null value means nothing is playing.
     */
    public MediaPlayer mediaPlayer;
    public Ringtone ringtone;
    /**
     * Scratch calendar that `refreshPrayerTimes` resets to the selected date and then advances day
     * by day, so its value between calls is not the selected date.
     */
    public Calendar calendar;
    /**
     * Together with `selectedMonth` (0-based, `Calendar` style) and `selectedYear`, this is the
     * day shown in the date labels and the first day of the prayer-time pager.
     */
    public int selectedDay;
    public int selectedMonth;
    public int selectedYear;
    public PrayerTimesPagerAdapter pagerAdapter;
    /**
     * Created in `initView` and shared with `pagerAdapter`; it is cleared and refilled in place so
     * the adapter keeps seeing the same list, and it must be non-null before `refreshPrayerTimes`
     * runs.
     */
    public List<CalendarDate> prayerDates;
    public Handler handler;

    public static AdzanReminderFragment newInstance() {
        return new AdzanReminderFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_adzan_reminder;
    }

    /**
     * Returns true only when both coarse and fine location are granted. Otherwise it starts a
     * permission request, possibly behind a rationale dialog, and returns false, so the caller
     * must wait for `onRequestPermissionsResult` to continue. Dismissing the rationale dialog
     * turns the reminder off.
     */
    private boolean checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppDialogs.showInformation(getHostActivity(), null, getStringRes(R.string.location_permission_message), getStringRes(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestLocationPermissions();
                }

                @Override
                public void onCancel() {
                    disableAdzanReminder();
                }
            });
        } else {
            requestLocationPermissions();
        }
        return false;
    }

    private void updateSettingsView() {
        // Also reached from asynchronous callbacks (dialogs, the location result, the picker
        // closing), so it returns early when the screen is no longer attached.
        if (getContext() == null) {
            return;
        }
        // Pages and sound checkmarks are rebuilt only while the schedule is active; when inactive,
        // the whole settings block is hidden below instead.
        if (AdzanManager.isScheduleActive()) {
            refreshPrayerTimes();
            updateSoundSelection();
        }

        textViewCurrentLocation.setText(AdzanManager.isScheduleActive() ? AdzanManager.getSavedLocation().getLocationName() : "");
        layoutAdzanReminderSetting.setVisibility(AdzanManager.isScheduleActive() ? View.VISIBLE : View.GONE);
    }

    /**
     * Pauses the app's music playback, if any, before the adzan preview starts, so the two do not
     * play over each other.
     */
    private void pauseMusicService() {
        LMMusicService lmMusicService = LMMusicService.getInstance();
        if (lmMusicService != null && lmMusicService.isPlayerPlaying()) {
            lmMusicService.setPaused(true);
            lmMusicService.pausePlayer();
        }
    }

    @Override
    public void initData() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(getContext(), ringtoneUri);
        handler = new Handler();
        calendar = Calendar.getInstance();
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedYear = calendar.get(Calendar.YEAR);
    }

    /**
     * Checks the device-wide location setting only; permission is checked separately by
     * `checkLocationPermissions`.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }

    public final void updateSoundSelection() {
        // Each icon is checked when the saved sound name equals that enum constant's name,
        // ignoring case; a saved value matching none leaves all three unchecked.
        if (AdzanManager.getRingtoneSound().equalsIgnoreCase(AdzanSoundType.ADZAN.name())) {
            imageViewSoundStandard.setImageResource(R.drawable.ic_checkon);
        } else {
            imageViewSoundStandard.setImageResource(R.drawable.ic_checkoff);
        }
        if (AdzanManager.getRingtoneSound().equalsIgnoreCase(AdzanSoundType.BEEP.name())) {
            imageViewSoundBeep.setImageResource(R.drawable.ic_checkon);
        } else {
            imageViewSoundBeep.setImageResource(R.drawable.ic_checkoff);
        }
        if (AdzanManager.getRingtoneSound().equalsIgnoreCase(AdzanSoundType.SILENT.name())) {
            imageViewSoundSilent.setImageResource(R.drawable.ic_checkon);
        } else {
            imageViewSoundSilent.setImageResource(R.drawable.ic_checkoff);
        }
    }

    /**
     * Turns the reminder fully off from any path. If the switch was on, `setChecked(false)` first
     * runs the switch listener's off branch, then the same steps run again here. If the switch was
     * already off, the listener does not fire, so these explicit steps are what clear the state.
     */
    public final void disableAdzanReminder() {
        if (switchAdzanReminder != null) {
            switchAdzanReminder.setChecked(false);
        }
        if (textViewAdzanReminderMessage != null) {
            textViewAdzanReminderMessage.setText(getString(R.string.adzan_reminder_message_1));
        }
        AdzanManager.setScheduleActive(false);
        AdzanManager.clearPrefs();
        updateSettingsView();
    }

    /**
     * The lint warning is suppressed because this is only called after `startLocationFlow` or
     * `onRequestPermissionsResult` has seen the permissions granted.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        // The listener is tied to the host activity, so the Tasks API drops it if that activity
        // stops before the result arrives.
        fusedLocationClient.getLastLocation().addOnSuccessListener(getHostActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null last-known location shows no picker; the reminder is turned off only when
                // no city has been saved (the saved coordinates fall back to defaults, the city code
                // stays null).
                if (location != null) {
                    Logger.log(TAG52, "location : (" + location.getLatitude() + ", " + location.getLongitude() + ")");
                    String[] addressParts = resolveAddress(location);

                    // The raw device coordinates are stored as floats regardless of which city the
                    // user later picks in the picker.
                    PreferenceManager.getInstance().putFloat(PreferenceManager.PrefKey.DEVICE_LAST_LONGITUDE, (float) location.getLongitude());
                    PreferenceManager.getInstance().putFloat(PreferenceManager.PrefKey.DEVICE_LAST_LATITUDE, (float) location.getLatitude());

                    // The picker receives the coordinates, the current UTC offset in hours and the
                    // two geocoded names, in the order produced by `resolveAddress`.
                    LocationPickerFragment locationPickerFragment = LocationPickerFragment.newInstance(location.getLatitude(), location.getLongitude(),
                            getTimezoneOffsetHours(), addressParts[0], addressParts[1]);
                    locationPickerFragment.setDestroyListener(new LocationPickerFragment.OnDestroyListener() {
                        @Override
                        public void onFragmentDestroy() {
                            // When the picker closes with both saved coordinates still null, no
                            // location was chosen and the reminder is turned off; otherwise the
                            // view is refreshed and the reminder is scheduled again with the saved
                            // location.
                            if (AdzanManager.getSavedLocation().getLatitude() == null && AdzanManager.getSavedLocation().getLongitude() == null) {
                                disableAdzanReminder();
                            } else {
                                updateSettingsView();
                                AppUtil.scheduleAdzanReminder(getContext());
                            }
                        }
                    });
                    showFragment(R.id.main_container, locationPickerFragment, LocationPickerFragment.TAG);
                } else if (AdzanManager.getSavedLocation().getSummary() == null) {
                    disableAdzanReminder();
                }
            }
        });
    }

    /**
     * Returns a two-element array holding the first geocoder match's admin area and sub-admin
     * area. Both entries become the "unknown location" string when there is no match or the lookup
     * throws `IOException`. A match can still leave either entry null, since `Address` fields are
     * optional.
     */
    public final String[] resolveAddress(Location location) {
        String[] addressParts = new String[2];
        try {
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                addressParts[0] = getStringRes(R.string.unknown_location);
                addressParts[1] = getStringRes(R.string.unknown_location);
                return addressParts;
            }
            addressParts[0] = addresses.get(0).getAdminArea();
            addressParts[1] = addresses.get(0).getSubAdminArea();
        } catch (IOException e) {
            e.printStackTrace();
            addressParts[0] = getStringRes(R.string.unknown_location);
            addressParts[1] = getStringRes(R.string.unknown_location);
        }
        return addressParts;
    }

    // Partial-hour offsets are kept as a fraction of an hour.
    public final double getTimezoneOffsetHours() {
        // The offset comes from `getOffset` at the current instant, so daylight saving time is
        // included. For example, an offset of 19,800,000 ms divided by 3,600,000 gives 5.5.
        TimeZone timeZone = TimeZone.getDefault();
        long currentTime = System.currentTimeMillis();
        int offsetMillis = timeZone.getOffset(currentTime);
        double offsetHours = offsetMillis / (60.0 * 60 * 1000);
        return offsetHours;
    }

    /**
     * Builds seven consecutive dates starting at the selected day and lets `Calendar.add` roll
     * over month and year boundaries. Starting on the 30th of a 31-day month gives the 30th, the
     * 31st, then the 1st to the 5th of the next month; when the month was 11, the year also
     * increases by one.
     */
    public final void refreshPrayerTimes() {
        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        calendar.set(Calendar.MONTH, selectedMonth);
        calendar.set(Calendar.YEAR, selectedYear);
        List<CalendarDate> dates = new ArrayList<>();
        while (dates.size() < PRAYER_DAYS_COUNT) {
            CalendarDate pd = new CalendarDate();
            pd.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            pd.setMonth(calendar.get(Calendar.MONTH));
            pd.setYear(calendar.get(Calendar.YEAR));
            dates.add(pd);
            calendar.add(Calendar.DATE, 1);
        }
        // The list is filled in place rather than replaced because the adapter holds this same
        // instance; the pager then jumps back to the first page, which is the selected day.
        prayerDates.clear();
        prayerDates.addAll(dates);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPagerPrayerTimes != null) {
            viewPagerPrayerTimes.setCurrentItem(0, false);
        }
        refreshDateLabels();
    }

    public final void refreshDateLabels() {
        if (getContext() == null) {
            return;
        }
        // `LocalDate` months are 1-based, so the 0-based `selectedMonth` gets 1 added (0 becomes
        // 1).
        LocalDate gregorianDate = LocalDate.of(selectedYear, selectedMonth + 1, selectedDay);
        String gregorianLabel = DateTimeFormatter
                .ofPattern("EEEE, d MMMM yyyy", Locale.getDefault())
                .format(gregorianDate);
        // Converted with the default `HijrahDate` chronology from java.time. The Hijri month goes
        // to `getIslamicMonthName` as an unpadded number string such as "9", and the label reads
        // day, month name, then year.
        HijrahDate hijrahDate = HijrahDate.from(gregorianDate);
        String dayNum   = DateTimeFormatter.ofPattern("d",    Locale.getDefault()).format(hijrahDate);
        String monthNum = DateTimeFormatter.ofPattern("M",    Locale.getDefault()).format(hijrahDate);
        String yearNum  = DateTimeFormatter.ofPattern("yyyy", Locale.getDefault()).format(hijrahDate);
        String islamicLabel = dayNum + " " + AdzanManager.getIslamicMonthName(getContext(), monthNum) + " " + yearNum;
        textViewDate.setText(gregorianLabel);
        textViewIslamicDate.setText(islamicLabel);
    }

    /**
     * Opens the system location-sources settings screen.
     */
    public final void openLocationSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Coarse and fine location are requested together under `REQUEST_CODE_LOCATION`.
     */
    public final void requestLocationPermissions() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
    }

    @Override
    public void initView() {
        // One handler, `onSingleClick`, serves all nine views and dispatches on view id.
        setSingleClickListeners(imageViewBack, layoutAdzanReminderSwitcher, layoutLocation, layoutIslamicCalendar, layoutSoundStandard, layoutSoundBeep, layoutSoundSilent, imageViewPlaySoundStandard, imageViewPlaySoundBeep);
        // When the reminder is already active on entry, it is scheduled again with the stored
        // settings.
        if (AdzanManager.isScheduleActive()) {
            AppUtil.scheduleAdzanReminder(getContext());
        }
        // The initial state is set before the listener is attached, so restoring the switch does
        // not restart the location flow or log an analytics event.
        switchAdzanReminder.setChecked(AdzanManager.isScheduleActive());
        textViewAdzanReminderMessage.setText(getString(AdzanManager.isScheduleActive() ? R.string.adzan_reminder_message_2 : R.string.adzan_reminder_message_1));
        switchAdzanReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The schedule is marked active before the location flow runs. If that flow fails
                // (location off, permission denied, no city saved), it calls
                // `disableAdzanReminder`, which flips the switch back.
                if (isChecked) {
                    textViewAdzanReminderMessage.setText(getString(R.string.adzan_reminder_message_2));
                    AdzanManager.setScheduleActive(true);
                    startLocationFlow();
                    AnalyticsLogger.logShalatReminder("ON");
                } else {
                    textViewAdzanReminderMessage.setText(getString(R.string.adzan_reminder_message_1));
                    AdzanManager.setScheduleActive(false);
                    AdzanManager.clearPrefs();
                    updateSettingsView();
                    AnalyticsLogger.logShalatReminder("OFF");
                }
            }
        });

        // The adapter and indicator are set up before the final `updateSettingsView` because
        // `refreshPrayerTimes` fills this list and notifies the adapter.
        prayerDates = new ArrayList<>();
        pagerAdapter = new PrayerTimesPagerAdapter(getChildFragmentManager(), prayerDates);
        viewPagerPrayerTimes.setAdapter(pagerAdapter);
        viewPagerIndicatorPrayerTimes.setupViewPager(viewPagerPrayerTimes, pagerAdapter.getCount(), null);
        viewPagerIndicatorPrayerTimes.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping only changes the selected date and its labels. The page list stays as it
                // is until the next `refreshPrayerTimes`, which will then start the seven days at
                // this page's date.
                CalendarDate selected = prayerDates.get(position);
                selectedDay = selected.getDay();
                selectedMonth = selected.getMonth();
                selectedYear = selected.getYear();
                refreshDateLabels();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateSettingsView();
    }

    /**
     * Shared by the switch turning on and by taps on the location row. With location services on
     * and permission held, it goes straight to `fetchLastLocation`; without permission, it resumes
     * in `onRequestPermissionsResult`.
     */
    public final void startLocationFlow() {
        AnalyticsLogger.logShalatReminder("Current Location");
        if (isLocationEnabled()) {
            if (checkLocationPermissions()) {
                fetchLastLocation();
            }
        } else {
            // The reminder is turned off before the dialog appears, so leaving for settings or
            // dismissing it both leave the reminder off; cancelling does nothing more.
            disableAdzanReminder();
            AppDialogs.showInformation(getHostActivity(), null, getStringRes(R.string.location_setting_message), getStringRes(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    openLocationSettings();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * The song-state callbacks in this class are empty; this screen does not react to music player
     * changes.
     */
    public void onSongPaused() {
    }

    public void onSongChanged() {
    }

    public final void playSound(AdzanSoundType soundType) {
        // The adzan preview is a new `MediaPlayer` made from the raw resource. `create` returns an
        // already prepared player, and completion routes through `stopSound` so the player is
        // released and the play icon is restored.
        if (soundType == AdzanSoundType.ADZAN) {
            pauseMusicService();
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.adzan);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound();
                }
            });
            mediaPlayer.start();
        } else if (soundType == AdzanSoundType.BEEP) {
            // Clearing pending posts collapses rapid taps into one beep 600 ms after the last tap.
            // A ringtone still playing is stopped first so the beep restarts from the beginning.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ringtone != null) {
                        if (ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                        ringtone.play();
                    }
                }
            }, 600);
        }
    }

    /**
     * Releases the adzan player and stops the beep, if either is active. Because the field is set
     * to null, later `mediaPlayer != null` checks treat the preview as stopped.
     */
    public final void stopSound() {
        if (mediaPlayer != null) {
            imageViewPlaySoundStandard.setImageResource(R.drawable.ic_play_sound);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public void onSongPlaying() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any preview so it does not keep playing after the screen leaves the foreground.
        stopSound();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // Only the first result is read, which corresponds to coarse location, the first
            // permission in the request array. Any other outcome, including an empty result from a
            // cancelled request, turns the reminder off.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLastLocation();
            } else {
                disableAdzanReminder();
            }
        }
    }

    public void onSongBuffering() {
    }

    public void onSongStopped() {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.layout_adzan_reminder_switcher:
                // Tapping the row toggles the switch, so the change goes through the same listener
                // as touching the switch itself.
                switchAdzanReminder.setChecked(!switchAdzanReminder.isChecked());
                break;
            case R.id.layout_location:
                startLocationFlow();
                break;
            case R.id.layout_sound_standard:
                // Each sound row saves its choice and refreshes the checkmarks; nothing is
                // rescheduled here.
                AdzanManager.setRingtoneSound(AdzanSoundType.ADZAN);
                updateSoundSelection();
                break;
            case R.id.layout_sound_beep:
                AdzanManager.setRingtoneSound(AdzanSoundType.BEEP);
                updateSoundSelection();
                break;
            case R.id.layout_sound_silent:
                AdzanManager.setRingtoneSound(AdzanSoundType.SILENT);
                updateSoundSelection();
                break;
            case R.id.layout_islamic_calendar:
                IslamicCalendarFragment fragment = IslamicCalendarFragment.newInstance(selectedDay, selectedMonth, selectedYear);
                // A date picked in the Islamic calendar becomes the new selected date and rebuilds
                // the seven pages from it.
                fragment.setOnDateSelectedListener(new IslamicCalendarFragment.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int day, int month, int year) {
                        selectedDay = day;
                        selectedMonth = month;
                        selectedYear = year;
                        refreshPrayerTimes();
                    }
                });
                showFragment(R.id.main_container, fragment, IslamicCalendarFragment.TAG);
                break;
            case R.id.image_view_play_sound_standard:
                // Acts as a play/pause toggle: a playing preview is stopped, otherwise a new one
                // starts and the icon switches to pause.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopSound();
                    imageViewPlaySoundStandard.setImageResource(R.drawable.ic_play_sound);
                } else {
                    playSound(AdzanSoundType.ADZAN);
                    imageViewPlaySoundStandard.setImageResource(R.drawable.ic_pause_sound);
                }
                break;
            case R.id.image_view_play_sound_beep:
                playSound(AdzanSoundType.BEEP);
                break;
            default:
                break;
        }
    }
}
