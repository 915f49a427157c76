/*
 * Shows and edits a sleep timer that is stored in preferences as a number of seconds, where 0
 * means the timer is off. The switch mirrors whether the stored value is non-zero. Turning the
 * switch on opens DialogSleepTimerFragment, whose save and cancel callbacks update the switch and
 * the label. Turning it off clears the stored value and resets the running service's timer.
 * Tapping the card only flips the switch, so every change goes through the same switch listener.
 */
package com.obdato.musik.ui.profile.sleeptimer;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SleepTimerFragment extends SongStateActivity implements DialogSleepTimerFragment.OnSleepTimerSetListener {

    /**
     * Simple class name, usable as a tag when this screen is added to a fragment manager.
     */
    public static String SLEEP_TIMER_TAG = SleepTimerFragment.class.getSimpleName();

    @BindView(R.id.switch_sleep_timer)
    SwitchCompat mSwitchSleepTimer;

    @BindView(R.id.text_sleep)
    LMTextView mTextSleepTimer;

    @BindView(R.id.card_sleep_timer)
    CardView mCardSleepTimer;

    public static SleepTimerFragment newInstance() {

        return new SleepTimerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_sleep_timer;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initComponents() {

    }

    /**
     * Back navigation is handed to the host activity.
     */
    @Override
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initView() {

        // Routes card taps to onSingleClick.
        setSingleClickListeners(mCardSleepTimer);

        // The initial state is set before the listener is attached, so restoring a checked switch
        // neither opens the dialog nor clears the stored value.
        int sleepTimer = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
        mSwitchSleepTimer.setChecked(sleepTimer != 0);
        updateTimerText();

        // The listener fires for user taps and for any programmatic setChecked that changes the
        // state, including those in the dialog callbacks and in onSingleClick.
        mSwitchSleepTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This fragment is registered as the listener, so the dialog reports back
                    // through onSleepTimerSaved or onSleepTimerCancelled.
                    DialogSleepTimerFragment dialog = new DialogSleepTimerFragment();
                    dialog.setListener(SleepTimerFragment.this);
                    dialog.show(getChildFragmentManager(), "");
                } else {
                    // The value is cleared before the label is refreshed, so the label reads the
                    // disabled text.
                    PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
                    refreshTimerLabel(SleepTimerFragment.this);

                    // The service instance can be null, and then only the preference is cleared.
                    LMMusicService service = LMMusicService.getInstance();
                    if (service != null) {
                        service.resetSleepTimer(false);
                    }
                }
            }
        });
    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * Saving 0 unchecks the switch, which runs the listener's off branch and clears the stored
     * value and the service timer. The label is then redrawn from preferences.
     */
    @Override
    public void onSleepTimerSaved(int sleepTimerInSecond) {
        if (sleepTimerInSecond == 0) {
            mSwitchSleepTimer.setChecked(false);
        }
        updateTimerText();
    }

    @Override
    public void onSleepTimerCancelled(int sleepTimerInSecond) {
        // If the switch was on, unchecking it runs the off branch of the listener and clears any
        // stored value.
        mSwitchSleepTimer.setChecked(false);
        updateTimerText();
    }

    private void updateTimerText() {
        // Stored value is in seconds; only the part within one day is shown
        int sleepTimer = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0) % 86400;
        // Example: 5400 s gives 1 hour and 30 minutes. 86400 s wraps to 0, and 45 s gives 0 hours
        // and 0 minutes, so both show the disabled text.
        int hours = (sleepTimer / 3600);
        int minutes = (sleepTimer % 3600) / 60;

        String hoursText = hours + " " + getString(R.string.hour);
        String minutesText = minutes + " " + getString(R.string.min);
        String completeText = "";

        // When hours and minutes are both 0, no branch matches and completeText stays empty.
        if (hours != 0 && minutes != 0) {
            completeText += (hoursText + " " + minutesText);
        } else if (hours == 0 && minutes != 0) {
            completeText = minutesText;
        } else if (hours != 0 && minutes == 0) {
            completeText = hoursText;
        }

        if (!TextUtils.isEmpty(completeText)) {
            mTextSleepTimer.setText(getString(R.string.each) + " " + completeText);
        } else {
            mTextSleepTimer.setText(getString(R.string.disable));
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Only the card is handled. Flipping the switch triggers its checked-change listener.
        switch (view.getId()) {
            case R.id.card_sleep_timer:
                mSwitchSleepTimer.setChecked(!mSwitchSleepTimer.isChecked());
                break;
        }
    }

    /**
     * Static helper through which the switch listener's anonymous class refreshes the label.
     */
    public static void refreshTimerLabel(SleepTimerFragment fragment) {
        fragment.updateTimerText();
    }
}
