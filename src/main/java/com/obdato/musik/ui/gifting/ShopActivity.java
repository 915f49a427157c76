package com.obdato.musik.ui.gifting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.LocaleHelper;

/**
 * Hosts the appreciation shop: ShopFragment and the screens it opens, in R.id.main_container.
 * The profile and comment screens start it with their screen name in "PREVIOUS_SCREEN". A
 * purchase that finished or is still in process closes it with RESULT_OK.
 */
public class ShopActivity extends BaseMultipleFragmentActivity {
    public static final String TAG = "ShopActivity";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm5_activity_payment);
    }

    @Override
    public void initFragments() {
        String previousScreen = getIntent().getStringExtra(ShopFragment.ARG_PREVIOUS_SCREEN);
        showFragment(R.id.main_container, ShopFragment.newInstance(previousScreen), ShopFragment.TAG);
    }

    @Override
    public void onContainerEmpty(int containerId) {
        // Nothing is left to show once the shop's last screen is closed.
        finish();
    }

    @Override
    public void onSingleClick(View v) {
    }

    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }
}
