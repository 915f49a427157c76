/*
 * Shows a modal dialog with a cancel button and a buy button, built the same way as
 * DialogPremiumLMMidium but inflating its own song-offline layout. showDialog dismisses a visible
 * copy found under TAG, or else shows a new instance through the overridden show. onCreateView
 * makes the window transparent and title-less and asks for the screen to turn on, onViewCreated
 * binds the buttons, and onDestroy undoes the binding and the screen-on request. Buy dismisses the
 * dialog and opens the payment screen with the same upgrade message string the premium dialog
 * uses.
 */
package com.obdato.musik.util.LMMidium;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import org.jetbrains.annotations.NotNull;

import unnamed.NullableMarker;
import unnamed.SessionUtils;

public class DialogSongOfflineLMMidium extends DialogFragment implements View.OnClickListener {

    /**
     * Used for adding this fragment and for looking up an existing one in showDialog.
     */
    public final static String TAG = DialogSongOfflineLMMidium.class.getSimpleName();

    // UI Variable ==> ButterKnife
    @BindView(R.id.button_buy) LMButton mButtonBuy;
    /**
     * Set through DialogSongOfflineLMMidium_ViewBinding in onViewCreated and nulled by unbind, so
     * they are usable only while the view exists.
     */
    @BindView(R.id.button_cancel) LMButton mButtonCancel;

    /**
     * Null until onViewCreated runs; onDestroy checks it before unbinding.
     */
    public Unbinder unbinder;

    public static DialogSongOfflineLMMidium newInstance() {
        return new DialogSongOfflineLMMidium();
    }

    /**
     * Toggle behaviour: a visible dialog with TAG is dismissed and the method returns; otherwise a
     * new instance is shown, and failures are only printed.
     */
    public static void showDialog( FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogSongOfflineLMMidium dialog = (DialogSongOfflineLMMidium)fm.findFragmentByTag( TAG);

        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
            return;
        }

        try {
            DialogSongOfflineLMMidium.newInstance().show(activity.getSupportFragmentManager(), TAG);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //region Conditions
    @Override
    public void onClick(View view) {

        // Cancel only dismisses; buy dismisses and then hands the activity and the upgrade message
        // to SessionUtils.openPaymentScreen.
        if (view.getId() == R.id.button_cancel) {
            dismiss();

        } else if (view.getId() == R.id.button_buy) {
            dismiss();
            SessionUtils.openPaymentScreen( getActivity(), getString(R.string.subscription_upgrade_to_remove_ads_message));

        }
    }
    //endregion

    //region ============================================ LifeCycle
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Remove the default background
        Window window = getDialog().getWindow();
        // requestFeature must be called before any content is added to the window, so this setup
        // runs ahead of inflating the layout.
        if (window != null) {

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Remove title
            window.requestFeature(Window.FEATURE_NO_TITLE);

            // Turn on screen if phone screen locked
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            // setTurnScreenOn is available on the activity from API 27; below that,
            // FLAG_TURN_SCREEN_ON alone applies.
            if (Build.VERSION.SDK_INT >= 27) {
                getActivity().setTurnScreenOn(true);
            }

        }

        // The view is not attached here; the DialogFragment adds it to its dialog.
        return inflater.inflate(R.layout.fragment_dialog_song_offline_lm_midium, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null){
            unbinder.unbind();
        }
        // Undoes the setTurnScreenOn(true) call; the activity can be detached by now, so it is
        // null-checked.
        if (Build.VERSION.SDK_INT >= 27 && getActivity() != null) {
            getActivity().setTurnScreenOn(false);
        }
    }

    @Override
    public void onStart(){
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Turns off dismissal by the back key and by touches outside, so a button has to close
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    //endregion

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @NullableMarker Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the listener calls, since it assigns the button fields.
        unbinder = ButterKnife.bind(this, view);

        mButtonCancel.setOnClickListener(this);
        mButtonBuy.setOnClickListener(this);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Commits while allowing state loss; an IllegalStateException is swallowed, in which case
        // nothing is added.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
        }
    }
}
