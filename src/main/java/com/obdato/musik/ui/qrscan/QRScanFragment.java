/*
 * Runs a camera QR scanner and routes each decoded text by its prefix: web links open externally,
 * SMSTO and MATMSG payloads open an SMS or email compose, app-scheme links go back to the parent
 * QRScanActivity as its result, PARTNER# codes are validated with the server after an access-token
 * request, and anything else is looked up through the QR code API. The camera runs between
 * onResume and onPause, and only once permissions are held; a granted permission request calls
 * onResume again. Paths that keep the user on this screen call resumeCameraPreview so scanning
 * continues, while the result and partner-success paths finish the activity. Network callbacks
 * hide the loading indicator first and then return early if the fragment has no context.
 */
package com.obdato.musik.ui.qrscan;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.zxing.Result;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.function.explore.BannerWebDialog;
import com.obdato.musik.model.QrCode;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.Permissions;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class QRScanFragment extends SongStateActivity implements ZXingScannerView.ResultHandler {

    /**
     * Attached by QRScanFragment_ViewBinding; onPause and onResume check it for null before
     * touching the camera.
     */
    @BindView(R.id.zxing_scanner)
    CustomViewFinder mScannerView;

    /**
     * Created in onBaseCreate; onResume returns early while it is still null, so the camera cannot
     * start before onBaseCreate has run.
     */
    public Permissions permissionManager;
    public String httpsLinkPrefix = "https://www.musicapp.example/get.html?link=";
    public String httpLinkPrefix = "http://www.musicapp.example/get.html?link=";
    public String schemelessLinkPrefix = "www.musicapp.example/get.html?link=";

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_qrscan;
    }

    /**
     * Called by the scanner for each decoded code; it logs a screen view and an event for the
     * successful scan, then hands the raw text to handleScannedText.
     */
    @Override
    public void handleResult(Result result) {
        GtmEvents.trackScreen(getContext(), "Scan QR Berhasil", "Scan QR Code");
        GtmEvents.trackEvent(getContext(), "scanQRSuccess", "", "Scan QR Berhasil", "Scan QR Code");

        String scanResult = result.getText();
        handleScannedText(scanResult);
    }

    @Override
    public void onBaseCreate() {
        GtmEvents.trackScreen(getContext(), "Scan QR Code", AppConstants2.PROFILE_SESSION_TITLE);

        permissionManager = new Permissions(getBaseActivity());
        if (!permissionManager.hasPermissions()) {
            permissionManager.requestPermissions(this);
        }
    }

    @Override
    public void onBaseResume() {
        Logger.debug("onBaseResume", "");
    }

    @Override
    public void onPause() {
        // The camera is stopped whenever the screen leaves the foreground; onResume starts it
        // again under its own guards.
        super.onPause();
        if (mScannerView != null)
            mScannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Together these guards start the camera only when the view is bound, the permission
        // helper exists and permissions are held; otherwise it stays off until a later onResume.
        if (mScannerView == null) return;
        if (permissionManager == null) return;
        if (!permissionManager.hasPermissions()) return;

        // The result handler is registered before startCamera so the first decode already reaches
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.setAutoFocus(true);
        mScannerView.startCamera();
    }

    public final void handleScannedText(String scanResult) {
        if (scanResult.startsWith("http://") ||
                scanResult.startsWith("https://")) {
            // Web links open outside the app and scanning is not resumed on this path.
            AppUtil.openExternalLink(getBaseActivity(), scanResult);

        } else if (scanResult.startsWith("SMSTO:")) {
            // "SMSTO:[phone number]:[body text]"
            String[] tokens = scanResult.split(":", 3);
            // Missing fields become empty strings. "SMSTO:" alone leaves no address or body, so
            // sendSms gets an empty address and body.
            String address = tokens.length > 1 ? tokens[1] : "";
            // The split limit of 3 keeps later colons in the body: "SMSTO:5551234:see you:soon"
            // gives address "5551234" and body "see you:soon".
            String body = tokens.length > 2 ? tokens[2] : "";
            AppUtil.sendSms(getBaseActivity(), address, body);

        } else if (scanResult.startsWith("MATMSG:")) {
            // "MATMSG:TO:[email address];SUB:[subject];BODY:[body text];;"
            String scanResultContent = scanResult.substring(7);
            // substring(7) removes the seven characters of "MATMSG:". String.split drops trailing
            // empty strings, so the closing ";;" adds no tokens: "MATMSG:TO:x;SUB:Hi;BODY:Yo;;"
            // gives address "x", subject "Hi" and body "Yo".
            String[] tokens = scanResultContent.split(";");

            String address = "";
            String subject = "";
            String body = "";
            // Unknown tokens are ignored, a repeated key keeps its last value, and a missing key
            // leaves its empty default.
            for (String token : tokens) {
                if (token.startsWith("TO:")) {
                    address = token.substring(3);
                } else if (token.startsWith("SUB:")) {
                    subject = token.substring(4);
                } else if (token.startsWith("BODY:")) {
                    body = token.substring(5);
                }
            }

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with bare "mailto:" data narrows resolution to email apps, and the
            // recipient goes into EXTRA_EMAIL as a one-element array.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // resolveActivity returns null when no app can take the intent; in that case a toast
            // is shown and scanning resumes instead of calling startActivity, which would throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getBaseActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                mScannerView.resumeCameraPreview(this);
            }

        } else if (scanResult.startsWith("musicapp://")) {
            // App-scheme links become the calling activity's result data, and the activity is
            // finished.
            returnResult(this, scanResult);

        } else if (scanResult.startsWith("PARTNER#")) {
            // substring(8) removes the eight characters of "PARTNER#", so only the code after it
            // is validated.
            validatePartnerQr(scanResult.substring(8));

        } else {
            // Any other text, including an empty one, is resolved by the server.
            processQrCode(scanResult);
        }
    }

    /**
     * While a fragment tagged BannerWebDialog.TAG is attached to the parent activity, a scan is
     * ignored and the preview resumes. Otherwise the text is sent with the stored bearer token,
     * and the returned action is routed by its prefix.
     */
    public final void processQrCode(String scanResult) {
        FragmentManager fm = getParentActivity().getFragmentManager();
        Fragment bannerDialog = fm.findFragmentByTag(BannerWebDialog.TAG);
        if (bannerDialog != null) {
            mScannerView.resumeCameraPreview(this);
            return;
        }

        AppUtil.showLoading(getBaseActivity());

        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        String accessToken = PreferenceManager.getInstance().getString(
            PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, null);

        // enqueue runs the request asynchronously; exactly one of onFailure or onResponse runs
        // later on the callback.
        api.getQrCode(
                "Bearer " + accessToken,
                scanResult)
                .enqueue(new Callback<QrCode>() {
                    @Override
                    public void onFailure(Call<QrCode> call, Throwable t) {
                        // Loading is hidden before the context check, so the indicator is cleared
                        // even when the fragment has already detached.
                        AppUtil.hideLoading(getBaseActivity());
                        Context context = getContext();
                        if (context == null) return;
                        // Both dialog buttons resume the preview, so dismissing the error returns
                        // the user to scanning.
                        AppDialogs.showInformation(
                                getBaseActivity(),
                                null,
                                getString(R.string.error_get_qr_code),
                                getString(R.string.dialog_bt_ok),
                                new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        mScannerView.resumeCameraPreview(QRScanFragment.this);
                                    }

                                    @Override
                                    public void onCancel() {
                                        mScannerView.resumeCameraPreview(QRScanFragment.this);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onResponse(Call<QrCode> call, Response<QrCode> response) {
                        AppUtil.hideLoading(getBaseActivity());

                        Context context = getContext();
                        if (context == null) return;

                        // A non-2xx response shows the same error dialog as a transport failure.
                        if (!response.isSuccessful()) {
                            AppDialogs.showInformation(
                                    getBaseActivity(),
                                    null,
                                    getString(R.string.error_get_qr_code),
                                    getString(R.string.dialog_bt_ok),
                                    new AppDialogs.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            mScannerView.resumeCameraPreview(QRScanFragment.this);
                                        }

                                        @Override
                                        public void onCancel() {
                                            mScannerView.resumeCameraPreview(QRScanFragment.this);
                                        }
                                    }
                            );
                            return;
                        }

                        if (response.body() != null) {
                            QrCode qrCode = response.body();

                            // The server's action is routed like scanned text, but only web links
                            // and app-scheme links are accepted; anything else shows the error
                            // dialog.
                            String scanResult = qrCode.getAction();
                            if (scanResult.startsWith("http://") ||
                                    scanResult.startsWith("https://")) {

                                // Type "External" opens the link outside the app; any other type
                                // opens it as an in-app link and resumes scanning.
                                if (qrCode.getType().equals("External")) {
                                    AppUtil.openExternalLink(getBaseActivity(), scanResult);

                                } else {
                                    AppUtil.openInternalLink(getContext(), scanResult);
                                    mScannerView.resumeCameraPreview(QRScanFragment.this);
                                }

                            } else if (scanResult.startsWith("musicapp://")) {
                                // Handled the same way as a directly scanned app-scheme link: the
                                // result is returned and the activity finishes.
                                returnResult(QRScanFragment.this, scanResult);

                            } else {
                                AppDialogs.showInformation(
                                        getBaseActivity(),
                                        null,
                                        getString(R.string.error_get_qr_code),
                                        getString(R.string.dialog_bt_ok),
                                        new AppDialogs.ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                mScannerView.resumeCameraPreview(QRScanFragment.this);
                                            }

                                            @Override
                                            public void onCancel() {
                                                mScannerView.resumeCameraPreview(QRScanFragment.this);
                                            }
                                        }
                                );
                            }
                        }
                    }
                });
    }

    /**
     * Works in two steps: an access-token request through ApiHelper, and only after it succeeds,
     * validateQrCode. Loading is shown here and stays up through both steps, until the token error
     * path or one of validateQrCode's callbacks hides it.
     */
    public final void validatePartnerQr(String scanResult) {
        AppUtil.showLoading(getBaseActivity());

        ApiHelper.requestAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // Loading is deliberately not hidden here, because validateQrCode's callbacks hide
                // it.
                QRScanFragment.validateQrCodeStatic(QRScanFragment.this, scanResult);
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse error) {
                AppUtil.hideLoading(getBaseActivity());
                Context context = getContext();
                if (context == null) return;
                AppDialogs.showInformation(
                        getBaseActivity(),
                        null,
                        getString(R.string.error_validate_qr_code),
                        getString(R.string.dialog_bt_ok),
                        new AppDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                mScannerView.resumeCameraPreview(QRScanFragment.this);
                            }

                            @Override
                            public void onCancel() {
                                mScannerView.resumeCameraPreview(QRScanFragment.this);
                            }
                        }
                );
            }
        });
    }

    /**
     * Forwards to validateQrCode on the given fragment without adding any logic.
     */
    public static void validateQrCodeStatic(QRScanFragment scanFragment, String scanResult) {
        scanFragment.validateQrCode(scanResult);
    }

    /**
     * Sends the partner code with the stored access token as a bearer header and the stored
     * refresh token. On success, either dialog button finishes the activity; failures resume
     * scanning instead.
     */
    public final void validateQrCode(String scanResult) {
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        String accessToken = PreferenceManager.getInstance().getString(
            PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, null);
        String refreshToken = PreferenceManager.getInstance().getString(
            PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, null);

        api.validateQrCode(
                "Bearer " + accessToken,
                scanResult,
                refreshToken)
                .enqueue(new Callback<Success>() {
                    @Override
                    public void onFailure(Call<Success> call, Throwable t) {
                        // Hides the indicator that validatePartnerQr showed before the token
                        // request.
                        AppUtil.hideLoading(getBaseActivity());
                        Context context = getContext();
                        if (context == null) return;
                        AppDialogs.showInformation(
                                getBaseActivity(),
                                null,
                                getString(R.string.error_validate_qr_code),
                                getString(R.string.dialog_bt_ok),
                                new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        mScannerView.resumeCameraPreview(QRScanFragment.this);
                                    }

                                    @Override
                                    public void onCancel() {
                                        mScannerView.resumeCameraPreview(QRScanFragment.this);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onResponse(Call<Success> call, Response<Success> response) {
                        AppUtil.hideLoading(getBaseActivity());

                        Context context = getContext();
                        if (context == null) return;

                        // Only a 2xx response counts as validated; the body is not inspected.
                        if (response.isSuccessful()) {
                            AppDialogs.showInformation(
                                    getBaseActivity(),
                                    null,
                                    getString(R.string.success_validate_qr_code),
                                    getString(R.string.dialog_bt_ok),
                                    new AppDialogs.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            getBaseActivity().finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            getBaseActivity().finish();
                                        }
                                    }
                            );
                        } else {
                            AppDialogs.showInformation(
                                    getBaseActivity(),
                                    null,
                                    getString(R.string.error_validate_qr_code),
                                    getString(R.string.dialog_bt_ok),
                                    new AppDialogs.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            mScannerView.resumeCameraPreview(QRScanFragment.this);
                                        }

                                        @Override
                                        public void onCancel() {
                                            mScannerView.resumeCameraPreview(QRScanFragment.this);
                                        }
                                    }
                            );
                        }
                    }
                });
    }

    /**
     * These base-class hooks are left empty; this screen does its setup in onBaseCreate and
     * onResume.
     */
    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Restart scanning once the camera permission has been granted
        if (requestCode == 2018) {
            // Only request code 2018 is handled here; when the permission helper reports a grant,
            // onResume is called directly so the camera starts without waiting for another
            // lifecycle resume.
            if (permissionManager.handlePermissionsResult(this, 2018, permissions, grantResults)) {
                onResume();
            }
        }
    }

    /**
     * Forwards to setResultAndFinish; callbacks use it with QRScanFragment.this.
     */
    public static void returnResult(QRScanFragment scanFragment, String scanResult) {
        scanFragment.setResultAndFinish(scanResult);
    }

    /**
     * The scanned text is parsed into a Uri, set as result data with RESULT_OK, and the parent
     * activity is finished, so the caller receives the link in its activity-result callback. The
     * parent has to be a QRScanActivity, or the cast throws ClassCastException.
     */
    public final void setResultAndFinish(String scanResult) {
        Intent result = new Intent();
        result.setData(Uri.parse(scanResult));
        ((QRScanActivity) getParentActivity()).setResult(Activity.RESULT_OK, result);
        ((QRScanActivity) getParentActivity()).finish();
    }
}
