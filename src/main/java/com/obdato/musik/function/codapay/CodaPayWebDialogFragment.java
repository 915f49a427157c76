/*
 * Shows a payment web page in a full-screen dialog and tracks whether the browser reached the
 * completion address. newInstance puts the start URL into the arguments, onCreate reads it back,
 * and onViewCreated binds the views, sets up the WebView and loads the page. While the user
 * browses, shouldOverrideUrlLoading sets paymentCompleted when a link leads to a URL matching
 * COMPLETE_URL, and onDismiss reports the payment through AppUtil.onPaymentCompleted. The
 * toolbar's right button and the back key share one exit rule: close at once on the completion
 * page, otherwise ask the user first.
 */
package com.obdato.musik.function.codapay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.FragmentHelper;

public class CodaPayWebDialogFragment extends DialogFragment implements LMToolbar.ToolbarActionListener {
    public static final String TAG = "CodaPayWebDialogFragment";
    public static final String COMPLETE_URL = "http://www.shop.example/coda/pay/complete.htm";

    public static final String ARG_URL = "url";

    @BindView(R.id.toolbar)
    LMToolbar mToolbar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.layout_loading)
    FrameLayout mLayoutLoading;
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar mProgressBar;

    public Unbinder unbinder;
    public LMHomeActivity activity;
    public String url;
    /**
     * Set only by the WebView client and never reset, so once true it stays true until onDismiss
     * reads it.
     */
    public boolean paymentCompleted;

    private static boolean isCompleteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri complete = Uri.parse(COMPLETE_URL);
        return complete.getScheme().equalsIgnoreCase(uri.getScheme())
                && complete.getHost().equalsIgnoreCase(uri.getHost())
                && complete.getPort() == uri.getPort()
                && complete.getPath().equals(uri.getPath());
    }

    /**
     * The URL travels in the argument bundle, so onCreate can read it again when the fragment is
     * recreated.
     */
    public static CodaPayWebDialogFragment newInstance(String url) {
        CodaPayWebDialogFragment fragment = new CodaPayWebDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {
        // getUrl gives the page currently shown, so the check follows navigation rather than the
        // start URL.
        if (isCompleteUrl(mWebView.getUrl())) {
            dismiss();
        } else {
            showCloseConfirmDialog();
        }
    }

    /**
     * Built on the activity stored in onAttach. "Yes" closes both the confirm dialog and this
     * fragment. "No" closes only the confirm dialog and leaves the payment page open.
     */
    public final void showCloseConfirmDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_confirm_close_coda_pay);
        final View dialog_confirm_bt_yes = dialog.findViewById(R.id.dialog_confirm_bt_yes);
        final View dialog_confirm_bt_no = dialog.findViewById(R.id.dialog_confirm_bt_no);
        dialog_confirm_bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dismiss();
            }

        });
        dialog_confirm_bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.handle(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Prefers the context passed in and falls back to getActivity. A failed cast is caught
            // and printed, which leaves activity unset.
            if (context instanceof LMHomeActivity) {
                activity = (LMHomeActivity) context;
            } else {
                activity = (LMHomeActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                // A missing key gives "". If the fragment has no arguments at all, url stays null.
                url = getArguments().getString(ARG_URL, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm_fragment_coda_pay_web, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. WebView callbacks that arrive later see null views, which
        // is why they check for null.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The payment is reported before the superclass handles the dismissal, and only if a
        // completion URL was seen.
        if (paymentCompleted) {
            AppUtil.onPaymentCompleted(activity);
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog window to the full screen. It runs in onStart because that is
            // when the dialog and its window exist.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before any of the view fields below is touched.
        unbinder = ButterKnife.bind(this, view);

        mToolbar.setListener(this);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so that scripted web pages can run in the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers page events that arrive after onDestroyView has cleared
                // the bindings.
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every URL itself. This callback only
                // records whether the completion address came up.
                if(isCompleteUrl(url)) {
                    paymentCompleted = true;
                }
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView progress runs from 0 to 100 and is passed straight to the bar.
                if (mProgressBar != null) mProgressBar.setProgress(newProgress);
            }
        });

        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // Every event other than ACTION_DOWN is consumed, so each key press is acted on once.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // Back closes the dialog on the completion page, otherwise steps back in the WebView
            // history. It asks for confirmation only when there is no history left.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isCompleteUrl(mWebView.getUrl())) {
                    dismiss();
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        showCloseConfirmDialog();
                    }
                }
                return true;
            }
            // Keys other than back go on to the WebView's normal handling.
            return false;
        });

        // Loading comes last so that the clients set above receive the first page's events.
        mWebView.loadUrl(url);
    }
}
