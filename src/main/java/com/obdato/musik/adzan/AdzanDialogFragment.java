/*
 * Shows a prayer-time reminder dialog that turns the screen on, names the prayer and its time, and
 * ignores back presses and outside touches, so it is closed through its OK button. newInstance
 * packs the time and prayer name into the fragment arguments, and onViewCreated binds the views,
 * reads the arguments back and builds both texts. Pressing OK or destroying the fragment stops the
 * ringtone through AdzanNotification.stopRingtone. show is overridden so the dialog can be added
 * after state has been saved.
 */
package com.obdato.musik.adzan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.Analytics;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.PrayerCategory;

public class AdzanDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "AdzanDialogFragment";

    /**
     * The time argument is expected in HH:mm form, because onViewCreated parses it with that
     * pattern.
     */
    public static final String EXTRA_TIME = "TIME";
    public static final String EXTRA_ADZAN = "ADZAN";

    @BindView(R.id.button_ok)
    LMButton mButtonOk;
    @BindView(R.id.textTitle)
    LMTextView mTextTitle;
    @BindView(R.id.textDesc)
    LMTextView mTextDesc;

    /**
     * Set in onViewCreated and released in onDestroy; it stays null until the view exists.
     */
    public Unbinder unbinder;
    public String time;
    public String adzanName;

    public AdzanDialogFragment() {
        // Required empty public constructor
    }

    public static AdzanDialogFragment newInstance(String time, String adzanName) {
        AdzanDialogFragment fragment = new AdzanDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TIME, time);
        args.putString(EXTRA_ADZAN, adzanName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses first, then cancels every adzan notification and stops the ringtone service before
     * logging the click.
     */
    @Override
    public void onClick(View view) {
         if (view.getId() == R.id.button_ok) {
            dismiss();
            AdzanNotification.stopRingtone();
            Analytics.logShalatReminderPanelClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Window features must be requested before the dialog receives its content, which
     * DialogFragment sets from the view returned here, so this runs before inflating. On API 27
     * and up the activity-level setTurnScreenOn is also used alongside the window flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                getActivity().setTurnScreenOn(true);
            }
        }

        return inflater.inflate(R.layout.fragment_adzan_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here covers destruction without the OK button, such as the activity finishing;
        // the block below also undoes setTurnScreenOn.
        AdzanNotification.stopRingtone();
        if(unbinder != null){
            unbinder.unbind();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && getActivity() != null) {
            getActivity().setTurnScreenOn(false);
        }
    }

    /**
     * Runs after super.onStart so that the dialog being shown ignores back presses and outside
     * touches.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        mButtonOk.setOnClickListener(this);

        if (getArguments() != null) {
            String nickname = UserOffline.getCurrentUser().nickname;
            time = getArguments().getString(EXTRA_TIME);
            adzanName = getArguments().getString(EXTRA_ADZAN);

            // Passes the input pattern HH:mm and an output pattern chosen by the device's 24-hour
            // setting, either HH:mm or hh:mm a.
            String shownTime = DateUtils2.convertDateFormat(time, "HH:mm", DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a");
            mTextTitle.setText(AppUtil.formatDisplayName(adzanName) + " " + getString(R.string.jam) + " " + shownTime);

            // Imsak and Terbit use the ini_saatnya string and the five other categories use
            // ini_saatnya_shalat; any other result leaves the description empty.
            PrayerCategory prayerCategory = AdzanManager.parsePrayerType(adzanName);
            String desc = "";

            if (prayerCategory == PrayerCategory.IMSAK)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya) + " " + AppUtil.formatDisplayName(adzanName);
            else if (prayerCategory == PrayerCategory.SUBUH)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya_shalat) + " " + AppUtil.formatDisplayName(adzanName);
            else if (prayerCategory == PrayerCategory.TERBIT)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya) + " " + AppUtil.formatDisplayName(adzanName);
            else if (prayerCategory == PrayerCategory.DZUHUR)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya_shalat) + " " + AppUtil.formatDisplayName(adzanName);
            else if (prayerCategory == PrayerCategory.ASHAR)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya_shalat) + " " + AppUtil.formatDisplayName(adzanName);
            else if (prayerCategory == PrayerCategory.MAGHRIB)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya_shalat) + " " + AppUtil.formatDisplayName(adzanName);
            else if (prayerCategory == PrayerCategory.ISYA)
                desc = "Hey " + nickname + getString(R.string.ini_saatnya_shalat) + " " + AppUtil.formatDisplayName(adzanName);

            mTextDesc.setText(desc);
        }

        Analytics.logShalatReminderPanelView();
    }

    /**
     * Commits with commitAllowingStateLoss instead of calling super.show, so the dialog can be
     * added after onSaveInstanceState without throwing. An IllegalStateException that still arises
     * is ignored, and the dialog is then not added.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }
}
