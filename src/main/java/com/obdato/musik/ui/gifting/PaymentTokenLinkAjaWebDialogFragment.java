/*
 * Runs a payment gateway's page inside a full-screen dialog and records whether the purchase
 * succeeded. onCreate reads the redirect URL and token that newInstance packed into the arguments.
 * onViewCreated then posts the token to that URL in a WebView. The WebView's client shows a
 * loading layout during each page load and sets purchaseDone when a navigation reaches the success
 * address. onDismiss reads that flag, so the host activity is finished only when the dialog closes
 * after a success.
 */
package com.obdato.musik.ui.gifting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obdato.musik.model.GiftingToken2;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.payment.PaymentLinkAjaWebDialogFragment;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AnalyticsLogger;
import unnamed.FragmentHelper;

/**
 * The payment gateway's page for a token top-up, opened with the redirect URL and token that the
 * top-up request returned. When the page reaches the gateway's success address the purchase counts
 * as done, and closing the dialog then finishes the shop (or payment) screen with RESULT_OK.
 */
public class PaymentTokenLinkAjaWebDialogFragment extends DialogFragment implements LMToolbar.ToolbarActionListener {

    public static final String TAG = "PaymentTokenLinkAjaWebDialogFragment";

    public static final String ARG_GIFTING_TOKEN_2 = "gifting_token_2";
    public static final String ARG_URL = "url";
    public static final String ARG_TOKEN = "token";

    public GiftingToken2 giftingToken2;
    public String url;
    public String token;
    /**
     * Starts false and is only ever set to true, by shouldOverrideUrlLoading. Because onDismiss
     * reads it, closing the dialog before the success page leaves the host screen open.
     */
    public boolean purchaseDone;

    /**
     * The values travel in the arguments Bundle, so they are still there when the system recreates
     * the fragment. onCreate reads them back under the same keys.
     */
    public static PaymentTokenLinkAjaWebDialogFragment newInstance(GiftingToken2 giftingToken2, String url, String token) {
        PaymentTokenLinkAjaWebDialogFragment fragment = new PaymentTokenLinkAjaWebDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GIFTING_TOKEN_2, giftingToken2);
        args.putString(ARG_URL, url);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            giftingToken2 = getArguments().getParcelable(ARG_GIFTING_TOKEN_2);
            // Bundle.getString with a default returns "" when the key is absent or maps to null,
            // so postUrl and URLEncoder.encode later receive a string rather than null.
            url = getArguments().getString(ARG_URL, "");
            token = getArguments().getString(ARG_TOKEN, "");
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LM5Theme_Main);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm5_dialog_fragment_payment_linkaja_web, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart because the dialog's window exists by then. Together with
            // STYLE_NO_FRAME, this makes the dialog cover the whole screen instead of wrapping the
            // layout's content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LMToolbar) view.findViewById(R.id.toolbar)).setListener(this);
        final View layoutLoading = view.findViewById(R.id.layout_loading);
        WebView webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading layout covers every page start, including each redirect the gateway
                // makes, and onPageFinished hides it again.
                layoutLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A substring match, so the success address still counts when followed by any path
                // or query. The screen view is logged each time such a URL loads, and returning
                // false lets the WebView load that page itself.
                if (url.contains(PaymentLinkAjaWebDialogFragment.PURCHASE_SUCCESS_URL)) {
                    purchaseDone = true;
                    AnalyticsLogger.logScreenView(getActivity(), "Success Buy Token Screen", TAG);
                }
                return false;
            }
        });
        try {
            // The token is sent as a form body field; for example, a token "a b+" is encoded as
            // message=a+b%2B. UTF-8 is a charset every Java platform supports, so the catch only
            // logs.
            webView.postUrl(url, ("message=" + URLEncoder.encode(token, "UTF-8")).getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Only a ShopActivity or PaymentActivity host is finished with RESULT_OK. Any other host,
        // or a dismissal without success, just closes the dialog.
        if (purchaseDone) {
            if (getActivity() instanceof ShopActivity) {
                ((ShopActivity) getActivity()).finishWithOk();
            } else if (getActivity() instanceof PaymentActivity) {
                ((PaymentActivity) getActivity()).finishWithOk();
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
        // dismiss() leads to onDismiss, so a finished purchase also closes the host screen.
        dismiss();
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.dismissFragment(this);
    }
}
