/*
 * Shows the user's QR code for a free premium redeem link. loadData first draws any redeem URL
 * saved in preferences and then requests a fresh code from the API with this fragment as the
 * callback. On success, onModelLoaded builds the redeem URL, saves it for the next visit and
 * generates the bitmap asynchronously. The generated bitmap and the loaded code are exposed
 * through getters for the host activity's share action. A failed request shows a dialog whose
 * button navigates back.
 */
package com.obdato.musik.ui.qrscan;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.FreePremiumCode;
import com.obdato.musik.model.PagingList;
import com.lorvidor.langitmusik.R;

import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.AppConfigCallback;
import unnamed.BarcodeGenerator;
import unnamed.CustomDialog;
import unnamed.DefaultRequestParams;
import unnamed.PreferenceManager;
import unnamed.ScreenNames;
import unnamed.SongStateActivity;

public class MyQRFragment extends SongStateActivity implements AppConfigCallback {

    public static final String MY_QR_TAG = MyQRFragment.class.getSimpleName();

    /**
     * Set by onModelLoaded and stays null until a request succeeds.
     */
    public FreePremiumCode freePremiumCode;
    /**
     * Set only by the asynchronous generation path, not by loadSavedBarcode, so it stays null
     * until a fresh code has been rendered.
     */
    public Bitmap qrBitmap;
    @BindView(R.id.imgBarcode)
    ImageView imgBarcode;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Redeem URL read from preferences. An empty value means none is saved yet.
     */
    public String premiumCode;

    /**
     * Set when the asynchronous generation finishes, after which generateBarcode does nothing.
     */
    public boolean barcodeGenerated;
    /**
     * True while a generation task is pending, to avoid starting a second one.
     */
    public boolean barcodeTaskRunning;

    /**
     * The bitmap is shown and kept only if the view is still bound when the result arrives. The
     * spinner is always hidden and the running flag cleared afterwards.
     */
    private void generateBarcode(String redeemUrl) {
        if (!barcodeGenerated) {
            BarcodeGenerator barcodeGenerator = new BarcodeGenerator();
            barcodeGenerator.setText(redeemUrl);
            barcodeGenerator.setListener(new BarcodeGenerator.OnBarcodeListener() {
                @Override
                public void onBarcodeGenerated(Bitmap bitMatrix) {
                    barcodeGenerated = true;
                    if (bitMatrix != null && imgBarcode != null) {
                        imgBarcode.setImageBitmap(bitMatrix);
                        qrBitmap = bitMatrix;
                        imgBarcode.setVisibility(View.VISIBLE);
                    }

                    if (mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                    barcodeTaskRunning = false;
                }
            });
            // If a task is already running, the newly configured generator is dropped without
            // being executed.
            if (!barcodeTaskRunning) {
                barcodeGenerator.execute();
                barcodeTaskRunning = true;
            }
        }
    }

    private void requestFreePremiumCode() {
        // Without a bound progress bar and an attached context, no request is made.
        if (mProgressBar != null && getContext() != null) {

            // The spinner appears only when there is no saved code, so a saved QR code stays
            // visible without a spinner during the refresh.
            if (TextUtils.isEmpty(premiumCode))
                mProgressBar.setVisibility(View.VISIBLE);
            // The current user id is the request argument, and this fragment receives the result
            // in onModelLoaded or onFailure2.
            requestApi(MY_QR_TAG, false, ApiRequest.RequestType.FREE_PREMIUM_GET_CODE, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList model) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        switch (requestType) {
            case FREE_PREMIUM_GET_CODE:
                freePremiumCode = (FreePremiumCode) baseModel;

                // A missing model or an empty redeem link leaves the screen as it is.
                if (freePremiumCode != null && !freePremiumCode.getRedeemLink().isEmpty()) {
                    // The URL is built from the redeem code and saved so the next loadData can
                    // draw it at once before the network answers.
                    String redeemUrl = "musicapp://redeem/" + freePremiumCode.getRedeemCode();
                    PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.USER_FREEPREMIUM_CODE, redeemUrl);
                    generateBarcode(redeemUrl);
                }

                break;

        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map baseModel) {

    }

    public Bitmap getQrBitmap() {
        return qrBitmap;
    }

    public FreePremiumCode getFreePremiumCode() {
        return freePremiumCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_my_qr;
    }

    @Override
    public void loadData() {
        // The saved code is drawn first, so the screen is filled while the fresh request is in
        // flight.
        loadSavedBarcode();
        requestFreePremiumCode();
    }

    /**
     * Generates the bitmap synchronously on the calling thread. Any exception is printed and
     * ignored, leaving the image unset.
     */
    public final void loadSavedBarcode() {
        try {
            premiumCode = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.USER_FREEPREMIUM_CODE, "");
            if (!TextUtils.isEmpty(premiumCode)) {
                Bitmap barcode = BarcodeGenerator.generate(premiumCode);
                if (barcode != null)
                    imgBarcode.setImageBitmap(barcode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initComponents() {

    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void initView() {

        AnalyticsTracker.trackOpenScreen(getContext(), "QR Saya", "Scan QR Code");
        AnalyticsTracker.trackMenuClick(getContext(), "myQRCode", "", "QR Saya", ScreenNames.PROFILE_SESSION_TITLE);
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

    @Override
    public void onSingleClick(View view) {

    }

    /**
     * Shows the server message if there is one, otherwise a generic error dialog. Both dialogs
     * navigate back when their button is pressed.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiError error) {
        switch (requestType) {
            case FREE_PREMIUM_GET_CODE:
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showErrorMessage(error.getMessage(), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClicked(int which, Object param) {
                            getBaseActivity().onBackPressed();
                        }
                    });
                } else {
                    showConfirm(getResString(R.string.error_content), getResString(R.string.error_content_message), getResString(R.string.dialog_bt_ok),
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClicked(int which, Object param) {
                                    getBaseActivity().onBackPressed();
                                }
                            });
                }
                break;
        }
    }

}
