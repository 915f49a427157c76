/*
 * Shows a dialog that cannot be cancelled, built from the stored sleep-timer length and offering
 * to set the timer up again. On view creation it binds the views and asks LMMusicService whether
 * the current song is a podcast. It then fills the note text from SLEEP_TIMER_IN_SECOND; for
 * podcasts this can also reset that stored value to 0. The setup button either calls the
 * OnSleepTimerReachedListener (podcast) or opens DialogSleepTimerFragment (otherwise), and while
 * the dialog lives it asks for the screen to be turned on.
 */
package com.obdato.musik.ui.profile.sleeptimer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsTracker;
import unnamed.PreferenceManager;

public class DialogSTReachedFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = DialogSTReachedFragment.class.getSimpleName();
    public Unbinder unbinder;
    public LMMusicService musicService;
    public OnSleepTimerReachedListener listener;

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.button_setup)
    LMButton mBtnSetup;
    @BindView(R.id.text_note_sleep_timer)
    LMTextView mTextNoteST;

    /**
     * Chooses the branch taken in updateNoteText and onClick; stays false unless the music service
     * reports a current song that is a podcast.
     */
    public boolean isPodcast = false;

    public static DialogSTReachedFragment newInstance() {
        return new DialogSTReachedFragment();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the activity's state is
        // saved, and any IllegalStateException is swallowed so show never throws it.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    public final void updateNoteText() {
        int sleepTimerSeconds = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);


        if (!isPodcast){
            // Seconds are first reduced modulo one day and then split: 5400 gives hours 1 and
            // minutes 30, joined as strHours then strMins; 3600 gives hours only, and 1800 gives
            // minutes only.
            int hours = (sleepTimerSeconds % (1440 * 60)) / 3600;
            int minutes = (sleepTimerSeconds % (1440 * 60)) % 3600 / 60;
            String strHours = hours + " " + getString(R.string.hour);
            String strMins = minutes + " " + getString(R.string.min);
            String text = "";
            if (hours == 0 && minutes != 0) {
                text = strMins;
            } else if (hours != 0 && minutes == 0) {
                text = strHours;
            } else if (hours != 0 && minutes != 0) {
                text = String.format("%s %s", strHours, strMins);
            }

            // When both parts are zero, text stays empty and the note keeps its layout text.
            if (!TextUtils.isEmpty(text)) {
                mTextNoteST.setText(String.format(getString(R.string.text_note_reminder_sleep_timer), text));
            }
            // Analytics receives whole minutes, truncated: 5400 seconds gives 90, and 59 seconds
            // gives 0.
            int sleeptimerInMin = sleepTimerSeconds / 60;
            AnalyticsTracker.trackSleepTimer(getContext(), "popup_sleeptimerend", sleeptimerInMin, "Sleeptimer", "Play Song");
        }else {
            // A stored -1 selects the episode-end wording. After showing it, the preference is
            // reset to 0 and the method returns, but only when that string is non-empty.
            if (sleepTimerSeconds == -1) {
                String textEpisodeEnd = getString(R.string.until_episode_end2);
                if (!TextUtils.isEmpty(textEpisodeEnd)) {
                    mTextNoteST.setText(String.format(getString(R.string.text_note_reminder_sleep_timer_podcast), textEpisodeEnd));
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND,0);
                return;
                }
            } else {
                // Podcast timers show minutes only and drop the hours: 3900 seconds gives 5, while
                // an exact hour gives 0, so no text is set.
                int minutes = (sleepTimerSeconds % (1440 * 60)) % 3600 / 60;
                String strTimer = "";
                if (minutes != 0) {
                    strTimer = minutes + " " + getString(R.string.min);
                }
                if (!TextUtils.isEmpty(strTimer)) {
                    String text = getString(R.string.during)+ " " + strTimer;
                    mTextNoteST.setText(String.format(getString(R.string.text_note_reminder_sleep_timer_podcast), text));
                }
            }
        }

    }

    public void setListener(OnSleepTimerReachedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.button_setup) {
            // For podcasts the setup request goes to the listener, if one is set; the dialog
            // closes either way.
            if (isPodcast){
                if (listener != null){
                    listener.onSetupRequested();
                }
                dismiss();
            }else {
                // Otherwise a fresh DialogSleepTimerFragment is shown with an empty tag and no
                // listener, and this dialog closes.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DialogSleepTimerFragment dialogSleepTimerFragment = new DialogSleepTimerFragment();
                dialogSleepTimerFragment.show(fm, "");
                dismiss();
            }
        }
    }

    public interface OnSleepTimerReachedListener {
        void onSetupRequested();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature is called before the inflated view becomes the dialog's content,
            // since Android rejects feature requests after content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                 // On API 27 and later the activity-level setTurnScreenOn is used in addition to
                 // the window flag.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                 getActivity().setTurnScreenOn(true);
            }
        }
        return inflater.inflate(R.layout.fragment_dialog_streached, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if the view was never created; the screen-on request is then
        // withdrawn when an activity is still attached.
        if (unbinder != null) unbinder.unbind();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && getActivity() != null) {
            getActivity().setTurnScreenOn(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside taps do not close the dialog, so only the close and setup
            // buttons dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and isPodcast must both be set before updateNoteText, which writes mTextNoteST
        // and branches on isPodcast.
        unbinder = ButterKnife.bind(this, view);
        musicService = LMMusicService.getInstance();
        if (musicService != null && musicService.getCurrentSong() != null) {
            isPodcast = musicService.getCurrentSong().isPodcast();
        }
        mBtnSetup.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        updateNoteText();
    }

}
