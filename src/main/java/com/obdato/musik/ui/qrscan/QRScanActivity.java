/*
 * Hosts two pages in a ViewPager: MyQRFragment at index 0 and QRScanFragment at index 1. Two
 * custom tab buttons and a shadow view slide with the pager. While a page is moving, only the
 * shadow is styled, and once a page settles the header and buttons are restyled. The header share
 * button builds a share sheet from the bitmap and code held by the index-0 fragment. Locale
 * handling wraps the base context, and the configuration override keeps only the requested uiMode.
 * MelOnHelper is initialised in applyLocaleOnLegacyOs and stopped in onDestroy.
 */
package com.obdato.musik.ui.qrscan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.ui.profile.history.TransactionHistoryActivity;
import com.obdato.musik.ui.share.ShareBottomSheetDialog;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.PreferenceManager;
import unnamed.ScreenNames;
import unnamed.TabPagerAdapter;
import unnamed.ToastUtils;

public class QRScanActivity extends BaseMultipleFragmentActivity {

    public static final String QR_SCAN_TAG = QRScanActivity.class.getSimpleName();

    @BindView(R.id.button_my_qr)
    LMButton mBtnMyQR;

    @BindView(R.id.button_scan_qr)
    LMButton mBtnScanQR;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.shadow_anim)
    FrameLayout mShadowAnim;

    @BindView(io.hansel.R.id.container)
    RelativeLayout mContainer;

    public TabPagerAdapter pagerAdapter;

    @BindView(R.id.header_back)
    ImageView mHeaderBack;
    @BindView(R.id.header_share)
    ImageView mHeaderShare;

    @BindView(R.id.header_history)
    ImageView mHeaderHistory;

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initFragments() {

    }

    /**
     * Closes the activity once its fragment stack is empty.
     */
    @Override
    public void onContainerEmpty(int stackSize) {
        finish();
    }

    public void loadData() {

    }

    /**
     * A deep link with data is returned to the caller as the result, with the onDeeplinkProfile
     * extra set, and the activity closes.
     */
    @Override
    public void handleDeepLinkIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            intent.putExtra("onDeeplinkProfile", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * MelOnHelper.init runs on every call. Context wrapping here applies only below Android N.
     */
    @Override
    public void applyLocaleOnLegacyOs() {
        MelOnHelper.init(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.wrap(getBaseContext());
        }
    }

    public void initView() {

    }

    @Override
    public void onBeforeResume() {
        MelOnHelper.syncUserInfo();

        Analytics.logScreenView(this, "Scan QR Screen", QR_SCAN_TAG);
    }

    public void releaseResources() {

    }

    /**
     * Keeps the uiMode (day or night) from the requested override but copies everything else from
     * the base resources' configuration, so locale settings from the wrapped base context are not
     * replaced.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper before the activity uses it.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrscan);

        AnalyticsTracker.trackQrCodeScan(this, "scanQRCode", "", "Scan QR Code", ScreenNames.PROFILE_SESSION_TITLE);

        // The order of adding fixes the page indices that selectTab, updateTabButtons and
        // getFragment(0) rely on.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MyQRFragment(), "");
        pagerAdapter.addFragment(new QRScanFragment(), "");
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The shadow moves 150 dp per page. Example: at position 0 with offset 0.5, the
                // left margin is 75 dp in pixels.
                int sliderWidth = DeviceUtils.dipToPx(QRScanActivity.this, 150);

                RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) mShadowAnim.getLayoutParams();
                shadowParams.setMargins((int) ((position + positionOffset) * sliderWidth), 0, 0, 0);
                mShadowAnim.setLayoutParams(shadowParams);

                // The transition styling is used while the page is moving, and also on page 1 even
                // when scrolling has stopped.
                refreshTabState(QRScanActivity.this, position, positionOffsetPixels > 0 || position == 1);
            }

            @Override
            public void onPageSelected(int position) {
                // When a page is selected, the settled styling is applied: header, buttons and
                // analytics.
                updateTabButtons(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.log("v-state", String.valueOf(state));
            }
        });

        // Routes these views to onSingleClick.
        registerClickViews(mBtnScanQR, mBtnMyQR, mHeaderBack, mHeaderShare, mHeaderHistory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the SDK that applyLocaleOnLegacyOs started with MelOnHelper.init.
        MelOnHelper.stopSdk();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.button_my_qr:
                // selectTab switches to the other page if this tab is already shown.
                selectTab(0);
                AnalyticsTracker.trackMenuClick(this, "scanQRCode_menu", "QR Saya", "QR Saya", ScreenNames.PROFILE_SESSION_TITLE);
                break;
            case R.id.button_scan_qr:
                selectTab(1);
                AnalyticsTracker.trackMenuClick(this, "scanQRCode_menu", "Scan QR", "Scan QR Code", ScreenNames.PROFILE_SESSION_TITLE);
                break;
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.header_history:
                startActivity(new Intent(this, TransactionHistoryActivity.class));
                break;
            case R.id.header_share:
                try {
                    AnalyticsTracker.trackOpenScreen(this, "Pop Up - Share QR Saya", ScreenNames.PROFILE_SESSION_TITLE);
                    AnalyticsTracker.trackShareQrCode(this, "shareMyQRCode", "", "Pop Up - Share QR Saya", "QR Saya");

                    // Sharing does nothing until the index-0 fragment has generated its bitmap and
                    // loaded its code.
                    MyQRFragment qrFragment = ((MyQRFragment) pagerAdapter.getFragment(0));
                    if (qrFragment == null || qrFragment.getQrBitmap() == null || qrFragment.getFreePremiumCode() == null) {
                        return;
                    }
                    final ShareBottomSheetDialog bottomSheetDialog = new ShareBottomSheetDialog(this, R.style.BottomSheetDialog, this);

                    final View contentView = getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet, null);

                    // The bitmap is saved under a name that includes the current time in
                    // milliseconds, and the returned URI is passed to the share sheet.
                    Uri bmpUri = AppUtil.saveBitmap(qrFragment.getQrBitmap(), "ShareQrLangitMusik" + String.valueOf(System.currentTimeMillis()));

                    bottomSheetDialog.setShareImage(qrFragment.getQrBitmap());
                    bottomSheetDialog.setShareContent("Scan QR Langit Musik", qrFragment.getFreePremiumCode().getRedeemLink(), bmpUri);

                    bottomSheetDialog.setContentView(contentView);
                    bottomSheetDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastText(this, "Failed to share", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Static helper through which the pager listener's anonymous class updates the tabs.
     */
    public static void refreshTabState(QRScanActivity activity, int position, boolean inTransition) {
        activity.updateTabButtons(position, inTransition);
    }

    /**
     * Transition styling: both button backgrounds are cleared and the shadow carries a background
     * chosen by the current position.
     */
    public final void styleShadowForTab(int position) {
        mBtnMyQR.setBackground(null);
        mBtnScanQR.setBackground(null);
        mShadowAnim.setVisibility(View.VISIBLE);
        if (position == 0)
            mShadowAnim.setBackground(ContextCompat.getDrawable(QRScanActivity.this, R.drawable.bg_rounded22_bdc4d2));
        else
            mShadowAnim.setBackground(ContextCompat.getDrawable(QRScanActivity.this, R.drawable.bg_rounded22_ffffff));
    }

    /**
     * The share icon is visible only on tab 0. The back and history icons get a day/night tint
     * there and white on tab 1.
     */
    public final void styleHeaderForTab(int position) {
        if (position == 0) {
            mHeaderShare.setVisibility(View.VISIBLE);
            mHeaderBack.setColorFilter(ContextCompat.getColor(QRScanActivity.this, R.color.color_day_212a3e_night_ffffff));
            mHeaderHistory.setColorFilter(ContextCompat.getColor(QRScanActivity.this, R.color.color_day_212a3e_night_ffffff));
        } else {
            mHeaderShare.setVisibility(View.GONE);
            mHeaderBack.setColorFilter(ContextCompat.getColor(QRScanActivity.this, R.color.White));
            mHeaderHistory.setColorFilter(ContextCompat.getColor(QRScanActivity.this, R.color.White));
        }
    }

    /**
     * Tapping the button of the tab already shown moves to the other tab, and any other tap moves
     * to the requested tab.
     */
    public final void selectTab(int position) {
        if (position == 0 && mViewPager.getCurrentItem() == 0) {
            mViewPager.setCurrentItem(1);
        } else if (position == 1 && mViewPager.getCurrentItem() == 1) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    public final void updateTabButtons(int position, boolean inTransition) {
        // Night mode is on only when the stored value equals "night", ignoring case. The default
        // is "day".
        boolean isInDarkMode = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DARK_MODE, "day").equalsIgnoreCase("night");

        if (inTransition) {
            styleShadowForTab(position);
        } else {
            styleHeaderForTab(position);

            // Settled styling hides the shadow and marks the active button with a background, an
            // accent colour and the font at index 2. The inactive button gets the font at index 0.
            mShadowAnim.setVisibility(View.GONE);
            if (position == 0) {
                mBtnMyQR.setBackground(ContextCompat.getDrawable(QRScanActivity.this, !isInDarkMode ? R.drawable.bg_rounded22_bdc4d2 : R.drawable.bg_rounded22_ffffff));
                mBtnMyQR.setTextColor(ContextCompat.getColor(QRScanActivity.this, R.color.color712b96));
                mBtnMyQR.loadFont(this, ScreenNames.FONT_FILE_BY_INDEX.get(2));
                mBtnScanQR.setBackground(null);
                mBtnScanQR.setTextColor(ContextCompat.getColor(QRScanActivity.this, !isInDarkMode ? R.color.color4c5469 : R.color.White));
                mBtnScanQR.loadFont(this, ScreenNames.FONT_FILE_BY_INDEX.get(0));

                // Logged every time the settled styling is applied for this tab.
                Analytics.logScanQr("QR Saya");
            } else {
                mBtnMyQR.setBackground(null);
                mBtnMyQR.setTextColor(ContextCompat.getColor(QRScanActivity.this, R.color.White));
                mBtnMyQR.loadFont(this, ScreenNames.FONT_FILE_BY_INDEX.get(0));
                mBtnScanQR.setBackground(ContextCompat.getDrawable(QRScanActivity.this, R.drawable.bg_rounded22_ffffff));
                mBtnScanQR.setTextColor(ContextCompat.getColor(QRScanActivity.this, R.color.color712b96));
                mBtnScanQR.loadFont(this, ScreenNames.FONT_FILE_BY_INDEX.get(2));

                Analytics.logScanQr("Scan QR");
            }
        }
    }

}
