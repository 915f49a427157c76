/*
 * A screen that hosts MenuLayout and keeps it current. It refreshes the layout's state on every
 * resume. While registered, a broadcast receiver re-fetches the service product whenever a
 * payment-success action arrives. The receiver is registered on the host activity in loadLanguage
 * and unregistered in onDestroy, and failures in either step are logged, not thrown.
 */
package com.obdato.musik.function.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.Logger;
import unnamed.SongStateActivity;

public class MenuFragment extends SongStateActivity {
    public static final String TAG = MenuFragment.class.getSimpleName();
    @BindView(R.id.menu_layout)
    MenuLayout menuLayout;

    // Broadcast receiver for successful payments
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs on each matching broadcast and uses the bound menuLayout, so it expects the view
        // binding to still be in place.
        @Override
        public void onReceive(Context context, Intent intent) {
            // refresh
            menuLayout.fetchServiceProductIfNotGuest();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_menu;
    }

    /**
     * Hands the menu's scroll view to setObservedGroup on SongStateActivity.
     */
    @Override
    public void onViewReady() {
        // set observed group
        setObservedGroup(menuLayout.getScrollView());
    }

    @Override
    public void loadLanguage() {
        try {
            // register receiver
            IntentFilter filters = new IntentFilter();
            filters.addAction("com.obdato.musik.action.PAYMENT_SUCCESS");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            // It is registered on the host activity, so the activity context owns the
            // registration.
            ContextCompat.registerReceiver(getHostActivity(), receiver, filters, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    @Override
    public void onLoadCancelled() {

    }

    public void onEmptyCallback() {

    }

    @Override
    public void onResumeContent() {
        // update menus
        menuLayout.refreshState();
    }

    public void onStopContent() {

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for example when
        // registration failed. Catching the exception still lets super.onDestroy() run.
        try {
            // unregister receiver
            if (receiver != null) {
                getHostActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

        super.onDestroy();
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    public void onReleaseContent() {

    }

    @Override
    public void onSingleClick(View v) {

    }
}
