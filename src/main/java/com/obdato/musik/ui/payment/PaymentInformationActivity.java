/*
 * Shows a static payment information screen whose only control is a back image that closes the
 * activity. The image is registered for clicks once the views are bound, and a screen view is
 * logged in onBeforeResume.
 */
package com.obdato.musik.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import unnamed.Analytics;

public class PaymentInformationActivity extends BaseActivity {

    public static final String TAG = PaymentInformationActivity.class.getSimpleName();

    @BindView(R.id.image_view_back)
    ImageView mImgBack;

    public void onScreenStop() {

    }

    public void onScreenDetach() {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    public void handleNewIntent(Intent intent) {

    }

    @Override
    public void onViewsBound() {
        registerClickViews(mImgBack);
    }

    public void readArguments() {

    }

    @Override
    public void onBeforeResume() {
        Analytics.logScreenView(getActivityContext(), "Payment Information Screen", TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout that the view binding searches for the back image.
        setContentView(R.layout.activity_payment_information);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.image_view_back:
                finish();
                break;
        }
    }
}
