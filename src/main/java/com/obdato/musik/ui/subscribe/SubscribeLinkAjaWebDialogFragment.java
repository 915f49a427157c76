/*
 * Shows a full-screen dialog whose WebView opens the LinkAja payment page by POSTing the payment
 * token to the given URL. onAttach keeps the host ProfileActivity, onCreate reads the arguments
 * and sets the frameless style, and onViewCreated binds the views and sets up the WebView. Every
 * navigation is checked against successUrl; a match marks the purchase as successful and logs
 * analytics. When the dialog is dismissed after a success, the host is asked to finish with a
 * result. The back key walks back through the page history first and dismisses the dialog only
 * when there is nothing left to go back to.
 */
package com.obdato.musik.ui.subscribe;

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

import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AnalyticsLogger;
import unnamed.FragmentHelper;

public class SubscribeLinkAjaWebDialogFragment extends DialogFragment implements LMToolbar.ToolbarActionListener  {

    public static final String logTag = SubscribeLinkAjaWebDialogFragment.class.getSimpleName();

    /**
     * Matched as a substring of each URL the page navigates to, so extra query parameters do not
     * prevent a match.
     */
    public static final String successUrl = "shop.example/purchase.do?status=sukses";

    public static final String urlKey = "url";
    public static final String tokenKey = "token";
    public static final String nameKey = "name";
    public static final String priceKey = "price";
    public static final String premiumValidityKey = "premiumValidity";
    public static final String premiumPriceKey = "premiumPrice";

    /**
     * Set in onAttach; if neither the context nor getActivity() is a ProfileActivity, the cast's
     * exception is caught and the field stays unset.
     */
    public ProfileActivity hostActivity;
    public Unbinder binder;
    public String url, token, productName, price, premiumValidity;
    public long premiumPrice;
    /**
     * Set in shouldOverrideUrlLoading and never reset, then read in onDismiss.
     */
    public boolean purchaseSuccess;

    @BindView(R.id.toolbar)LMToolbar toolbar;
    @BindView(com.facebook.R.id.progress_bar)ProgressBar progressBar;
    @BindView(R.id.web_view)WebView webView;
    @BindView(R.id.layout_loading)FrameLayout layoutLoading;

    public SubscribeLinkAjaWebDialogFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof ProfileActivity){
                this.hostActivity = (ProfileActivity) context;
            }else {
                this.hostActivity = (ProfileActivity) getActivity();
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
                // The URL and token default to an empty string when missing, while the other
                // strings default to null and premiumPrice to 0.
                this.url = getArguments().getString(urlKey, "");
                this.token = getArguments().getString(tokenKey, "");
                this.productName = getArguments().getString(nameKey);
                this.price = getArguments().getString(priceKey);
                this.premiumValidity = getArguments().getString(premiumValidityKey);
                this.premiumPrice = getArguments().getLong(premiumPriceKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The frameless style, together with the MATCH_PARENT layout in onStart, lets the dialog
        // cover the whole screen.
        setStyle(STYLE_NO_FRAME, R.style.LM5Theme_Main);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm5_dialog_fragment_payment_linkaja_web, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is assigned in onViewCreated, so this relies on that having run for this view.
        binder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // finishWithResult runs before super.onDismiss, and only after a success URL has been
        // seen.
        if (purchaseSuccess)
            hostActivity.finishWithResult();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog, and the window can
        // be null before it is attached.
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, because the toolbar and WebView fields are used right
        // below.
        binder = ButterKnife.bind(this, view);

        toolbar.setListener(this);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so the payment page can run in the WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers page callbacks that arrive after unbind has cleared the
                // field.
                if (layoutLoading != null)
                    layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (layoutLoading != null)
                    layoutLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The payment page redirects to the success URL once the purchase is done
                if (url.contains(successUrl)){
                    purchaseSuccess = true;
                    AnalyticsLogger.logSuccessBuyPackage(productName, price, "Link Aja");
                    AnalyticsLogger.logScreenView(hostActivity, "Success Buy Package Screen", logTag);
                }
                // Returning false lets the WebView load every URL itself, including the success
                // page, so detection never stops navigation.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progressBar != null)
                    progressBar.setProgress(progress);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Non-down events such as ACTION_UP are consumed, so each back press acts only
                // once.
                if(event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                // For example, after moving from page A to page B, back returns to A; back on the
                // first page dismisses the dialog.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if(webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        dismiss();
                    }
                    return true;
                }

                // Keys other than back are left to the WebView.
                return false;
            }
        });

        try {
            // The token travels URL-encoded as the form field "message"; URLEncoder output is
            // ASCII, so getBytes with the default charset gives the same bytes.
            String postData = "message=" + URLEncoder.encode(token, "UTF-8");
            webView.postUrl(url, postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightButton2Click() {
        // The toolbar's second right button hands back handling to FragmentHelper.
        FragmentHelper.handleBack(this);
    }

    @Override
    public void onRightButtonClick() {
        // Dismissing here also goes through onDismiss, so a purchase that succeeded still finishes
        // the host.
        dismiss();
    }

    @Override
    public void onLeftButtonClick() { }

    /**
     * Builds the dialog; the keys used here are the ones onCreate reads.
     */
    public static SubscribeLinkAjaWebDialogFragment newInstance(String url, String token, String name, String price, String premiumValidity, long premiumPrice) {
        SubscribeLinkAjaWebDialogFragment f = new SubscribeLinkAjaWebDialogFragment();
        Bundle args = new Bundle();
        args.putString(urlKey, url);
        args.putString(tokenKey, token);
        args.putString(nameKey, name);
        args.putString(priceKey, price);
        args.putString(premiumValidityKey, premiumValidity);
        args.putLong(premiumPriceKey, premiumPrice);
        f.setArguments(args);

        return f;
    }

}
