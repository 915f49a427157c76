/*
 * Full-screen dialog that loads a payment page by POSTing a token to a URL in a WebView, and
 * watches page loads for a success address. onCreate reads the URL, token and package data from
 * arguments. onViewCreated binds views, enables JavaScript and DOM storage, ties page loading to
 * the overlay and progress bar, and sends Back through the WebView's history. A URL containing
 * PURCHASE_SUCCESS_URL sets purchaseDone and logs analytics. On dismissal that flag makes the host
 * PaymentActivity call finishWithOk.
 */
package com.obdato.musik.ui.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AnalyticsLogger;
import unnamed.FragmentHelper;

public class PaymentLinkAjaWebDialogFragment extends DialogFragment implements LMToolbar.ToolbarActionListener {

    public static final String TAG = "PaymentLinkAjaWebDialogFragment";
    /**
     * Substring matched against every URL the WebView is about to load, not a full address.
     */
    public static final String PURCHASE_SUCCESS_URL = "musicstore.example/purchase.do?status=sukses";

    public static final String ARG_URL = "url";
    public static final String ARG_TOKEN = "token";
    public static final String ARG_NAME = "name";
    public static final String ARG_PRICE = "price";
    public static final String ARG_PREMIUM_VALIDITY = "premiumValidity";
    public static final String ARG_PREMIUM_PRICE = "premiumPrice";

    @BindView(R.id.toolbar)
    LMToolbar toolbar;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Host activity cast in onAttach; it stays null if the cast throws, because the exception is
     * caught.
     */
    public PaymentActivity activity;

    public String url;

    public String packageName;

    public String packagePrice;

    public String token;

    public String premiumValidity;

    public long premiumPrice;

    /**
     * False until a success URL is seen; read in onDismiss.
     */
    public boolean purchaseDone;

    @Override
    public void onRightButtonClick() {
        // dismiss leads to onDismiss, where purchaseDone is checked.
        dismiss();
    }

    @Override
    public void onLeftButtonClick() {

    }

    public static PaymentLinkAjaWebDialogFragment newInstance(String url, String token, String packageName, String packagePrice,
                                                              String premiumValidity, long premiumPrice){
        PaymentLinkAjaWebDialogFragment fragment = new PaymentLinkAjaWebDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TOKEN, token);
        args.putString(ARG_NAME, packageName);
        args.putString(ARG_PRICE, packagePrice);
        args.putLong(ARG_PREMIUM_PRICE, premiumPrice);
        args.putString(ARG_PREMIUM_VALIDITY, premiumValidity);
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The attach context is used when it is a PaymentActivity, otherwise getActivity; a
            // host of any other type throws ClassCastException, which is caught.
            if (context instanceof PaymentActivity) {
                activity = (PaymentActivity) context;
            } else {
                activity = (PaymentActivity) getActivity();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                // The URL and token default to "" when absent; the other strings default to null.
                url = getArguments().getString(ARG_URL, "");
                token = getArguments().getString(ARG_TOKEN, "");
                packageName = getArguments().getString(ARG_NAME);
                packagePrice = getArguments().getString(ARG_PRICE);
                premiumValidity = getArguments().getString(ARG_PREMIUM_VALIDITY);
                premiumPrice = getArguments().getLong(ARG_PREMIUM_PRICE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A frameless style combined with the MATCH_PARENT window layout in onStart makes the
        // dialog fill the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LM5Theme_Main);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm5_dialog_fragment_payment_linkaja_web, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the WebView callbacks check for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a success URL seen before the dismissal tells the activity to finish with OK; any
        // other close just dismisses.
        if (purchaseDone){
            activity.finishWithOk();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // The dialog or its window may not exist yet, so the layout is set only when both do.
        if (dialog != null && dialog.getWindow() != null){
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        toolbar.setListener(this);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so the payment page's scripts can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Callbacks may still arrive after the view is unbound, so the overlay is touched
                // only while it is bound.
                if (layoutLoading != null){
                    layoutLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (layoutLoading != null){
                    layoutLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The gateway redirects to the success page once the payment is completed
                if (url.contains(PURCHASE_SUCCESS_URL)){
                    purchaseDone = true;

                    AnalyticsLogger.logSuccessBuyPackage(packageName, packagePrice, "Link Aja");

                    AnalyticsLogger.logScreenView(activity, "Success Buy Package Screen", TAG);
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null){
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every non-down key event is consumed, so each Back press acts only once, on its
                // down event.
                if (event.getAction() != KeyEvent.ACTION_DOWN){
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK){
                    // Back first walks the WebView's history; the dialog closes only when no
                    // earlier page remains.
                    if (webView.canGoBack()){
                        webView.goBack();
                    }else {
                        dismiss();
                    }

                    return true;
                }

                // Other keys on their down event pass on to default handling.
                return false;
            }
        });

        try{
            // The token is URL-encoded as the form field message, e.g. "a b+c" becomes
            // "message=a+b%2Bc"; UTF-8 is always supported in Java, so the catch is not reached in
            // practice.
            String postData = "message=" + URLEncoder.encode(token, "UTF-8");
            // The encoded body is pure ASCII, so getBytes gives the same bytes under any default
            // charset.
            webView.postUrl(url, postData.getBytes());
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.dismissFragment(this);
    }
}
