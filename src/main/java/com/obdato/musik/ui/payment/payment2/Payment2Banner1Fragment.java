/*
 * Shows one banner page with a title and a description from lm5_fragment_payment2_banner1. Beyond
 * inflating the layout, its only work is switching both texts to white when AppUtil.isWhiteTheme()
 * returns true. Every other lifecycle override is empty.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.SongStateActivity;

public class Payment2Banner1Fragment extends SongStateActivity {

    public static final String TAG = "Payment2Banner1Fragment";

    @BindView(R.id.textTitle)
    TextView mTextTitle;

    @BindView(R.id.textDesc)
    TextView mTextDesc;

    public static Payment2Banner1Fragment newInstance() {
        return new Payment2Banner1Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_payment2_banner1;
    }

    @Override
    public void releaseResources() {}

    @Override
    public void initViews() {
        // The bound text views and getContext() must both be available here, because
        // applyWhiteTextColor uses them.
        applyWhiteTextColor();
    }

    @Override
    public void applyLocale() {}

    @Override
    public void loadData() {}

    @Override
    public void initObservers() {}

    @Override
    public void initData() {}

    @Override
    public void onSingleClick(View view) {}

    @Override
    public void refreshData() {}

    private void applyWhiteTextColor() {
        // When the check is false, the colors set in the layout stay.
        if(AppUtil.isWhiteTheme()) {
            mTextTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTextDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }


}
