/*
 * Provides a dialog with hour and minute NumberPickers for editing the sleep-timer length stored
 * under SLEEP_TIMER_IN_SECOND. onCreate loads the stored seconds into sleepTimerSeconds.
 * onViewCreated binds the views, and setupPickers shows that value and keeps sleepTimerSeconds in
 * step with every picker change. Save writes the value back, resets the music service's timer,
 * notifies the listener and logs analytics; cancel only reports the current value to the listener.
 * Both buttons then dismiss, because back presses and outside touches are disabled.
 */
package com.obdato.musik.ui.profile.sleeptimer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AppUtil;
import unnamed.PreferenceManager;
import unnamed.ToastUtils;

public class DialogSleepTimerFragment extends DialogFragment implements View.OnClickListener {

    public Unbinder unbinder;
    @BindView(R.id.button_save)
    LMButton mBtnSave;
    @BindView(R.id.button_cancel)
    LMButton mBtnCancel;
    @BindView(R.id.number_picker_hour)
    NumberPicker mNumberPickerHour;
    @BindView(R.id.number_picker_min)
    NumberPicker mNumberPickerMin;

    public OnSleepTimerSetListener listener;
    /**
     * Working value in seconds, shared by the picker listeners and onClick; it holds the stored
     * value until a picker changes.
     */
    public int sleepTimerSeconds;

    /**
     * Reads the current NumberPicker values as a total number of seconds.
     *
     * @return the sleep timer duration, in seconds, corresponding to the pickers' state
     */
    public final int readSecondsFromPickers() {
        int seconds = 0;
        // One hour and 30 minutes gives 3600 + 1800 = 5400; the largest value the pickers allow is
        // 23 h 59 min, or 86340.
        if (mNumberPickerHour.getValue() != 0) {
            seconds = mNumberPickerHour.getValue() * 60 * 60;
        }
        if (mNumberPickerMin.getValue() != 0) {
            seconds += mNumberPickerMin.getValue() * 60;
        }
        return seconds;
    }

    public interface OnSleepTimerSetListener {
        void onSleepTimerSaved(int sleepTimerSeconds);

        void onSleepTimerCancelled(int sleepTimerSeconds);
    }

    public final void setupPickers() {
        // If binding left either picker null, nothing is set up, not even the button listeners.
        if (mNumberPickerHour == null || mNumberPickerMin == null) {
            return;
        }

        // The ranges are set before updatePickers writes the stored values into the pickers.
        mNumberPickerHour.setMinValue(0);
        mNumberPickerHour.setMaxValue(23);
        mNumberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sleepTimerSeconds = readSecondsFromPickers();
            }
        });

        mNumberPickerMin.setMinValue(0);
        mNumberPickerMin.setMaxValue(59);
        mNumberPickerMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sleepTimerSeconds = readSecondsFromPickers();
            }
        });

        mBtnSave.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Runs last so the pickers open at the stored value; a programmatic setValue does not fire
        // the change listeners, so sleepTimerSeconds is left as loaded.
        updatePickers(sleepTimerSeconds);
    }

    public void setListener(OnSleepTimerSetListener listener) {
        this.listener = listener;
    }

    public final void updatePickers(int seconds) {
        // Uses the same day-wrapped split as the reached dialog: 90000 seconds reduces to 3600 and
        // shows as 1 hour, 0 minutes.
        int hours = (seconds % (1440 * 60)) / 3600;
        int minutes = (seconds % (1440 * 60)) % 3600 / 60;
        mNumberPickerHour.setValue(hours);
        mNumberPickerMin.setValue(minutes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_cancel) {
            if (listener != null) {
                // Cancel reports whatever the pickers currently hold, which may differ from the
                // stored value; nothing is saved.
                listener.onSleepTimerCancelled(sleepTimerSeconds);
            }
            dismiss();
        } else if (v.getId() == R.id.button_save) {
            // The preference is written before the service reset and the listener call, so both
            // run with the new value already stored.
            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, sleepTimerSeconds);
            int sleepTimerInMin = sleepTimerSeconds / 60;
            LMMusicService musicService = LMMusicService.getInstance();
            if (musicService != null) {
                musicService.resetSleepTimer(true);
            }
            if (listener != null) {
                listener.onSleepTimerSaved(sleepTimerSeconds);
            }
            // A zero timer shows no toast but is still saved and tracked.
            if (sleepTimerSeconds != 0){
                ToastUtils.showToastText(getContext(), getString(R.string.sleep_timer) + " " + getString(R.string.each) + " " +AppUtil.formatDuration(getContext(), sleepTimerSeconds),Toast.LENGTH_SHORT);
            }
            AnalyticsTracker.trackSleepTimer(getContext(), "setSleepTimer", sleepTimerInMin, "Sleeptimer", "Pengaturan");
            Analytics.logSleepTimerClick(String.valueOf(sleepTimerSeconds));
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate so the value is ready before onViewCreated calls setupPickers.
        sleepTimerSeconds = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The feature request comes before the inflated view is set as the dialog's content,
            // as Android requires.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.fragment_dialog_sleep_timer, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside taps are ignored, so only Save or Cancel closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupPickers touches the pickers and buttons.
        unbinder = ButterKnife.bind(this, view);
        setupPickers();
    }

}
