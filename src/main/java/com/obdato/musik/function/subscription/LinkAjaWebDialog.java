/*
 * Shows a payment page in a full-screen WebView and records whether navigation reached the success
 * page. newInstance stores the redirect URL and token, onCreate reads them, and onViewCreated
 * configures the WebView and posts the token as form data to that URL. The WebViewClient toggles a
 * loading overlay around page loads and sets purchaseCompleted when a navigated URL passes
 * isSuccessUrl. onDismiss then has AppUtil restore the player state through the home activity. The
 * back key walks the WebView history before it closes the dialog.
 */
package com.obdato.musik.function.subscription;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import unnamed.AppUtil;
import unnamed.FragmentHelper;

public class LinkAjaWebDialog extends DialogFragment implements LMToolbar.ToolbarActionListener {

    public static final String TAG = "LinkAjaWebDialog";
    /**
     * Parsed by isSuccessUrl into host, path and query and compared part by part, not matched as a
     * substring.
     */
    public static final String SUCCESS_URL_MARKER = "langitmusik.co.id/purchase.do?status=sukses";
    public static final String ARG_URL = "url";
    public static final String ARG_TOKEN = "token";

    @BindView(R.id.toolbar)
    LMToolbar mToolbar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.layout_loading)
    FrameLayout mLayoutLoading;
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar mProgressBar;

    public Unbinder unbinder;

    /**
     * Set in onAttach and passed to AppUtil.restorePlayerState in onDismiss.
     */
    public LMHomeActivity homeActivity;
    /**
     * Starts false; set to true from shouldOverrideUrlLoading and read in onDismiss.
     */
    public boolean purchaseCompleted;
    public String url, token;

    /**
     * Static setter so the anonymous WebViewClient can set the flag on this instance.
     */
    public static void setPurchaseCompleted(LinkAjaWebDialog linkAjaWebDialog, boolean purchaseCompleted) {
        linkAjaWebDialog.purchaseCompleted = purchaseCompleted;
    }

    /**
     * Accepts http or https, a host equal to the marker's host or a subdomain of it, the same
     * path, and every query parameter of the marker with an equal value; extra parameters in the
     * URL are ignored.
     */
    private static boolean isSuccessUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri expected = Uri.parse("https://" + SUCCESS_URL_MARKER);
        Uri actual = Uri.parse(url);
        String scheme = actual.getScheme();
        String host = actual.getHost();
        String expectedHost = expected.getHost();
        // URLs without a scheme or host, such as relative ones, fail here.
        if (scheme == null || host == null || expectedHost == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("https") && !scheme.equals("http")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // A subdomain passes only with a dot boundary: "m." plus the marker host matches, while a
        // host that merely ends in the same letters does not.
        if (!host.equals(expectedHost) && !host.endsWith("." + expectedHost)) {
            return false;
        }
        if (expected.getPath() == null || !expected.getPath().equals(actual.getPath())) {
            return false;
        }
        // Example: the marker path with "?status=sukses&ref=1" passes, while a different status
        // value or a missing status fails.
        for (String name : expected.getQueryParameterNames()) {
            String value = expected.getQueryParameter(name);
            if (value == null || !value.equals(actual.getQueryParameter(name))) {
                return false;
            }
        }
        return true;
    }

    public static LinkAjaWebDialog newInstance(String url, String token) {
        LinkAjaWebDialog linkAjaWebDialog = new LinkAjaWebDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TOKEN, token);
        linkAjaWebDialog.setArguments(args);
        return linkAjaWebDialog;
    }

    @Override
    public void onLeftButtonClick() {
        // non-implemented
    }

    @Override
    public void onRightButtonClick() {
        dismiss();
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.removeFragment(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof LMHomeActivity) {
                homeActivity = (LMHomeActivity) context;
            } else {
                homeActivity = (LMHomeActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                url = getArguments().getString(ARG_URL, "");
                token = getArguments().getString(ARG_TOKEN, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm_fragment_linkaja_web, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Player state is restored only after the success page was seen, and before the superclass
        // finishes dismissal.
        if (purchaseCompleted) {
            AppUtil.restorePlayerState(homeActivity);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        mToolbar.setListener(this);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded payment page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay field can already be null if a page callback arrives after unbind.
                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mark the purchase as completed once the success page is reached
                if (isSuccessUrl(url)) {
                    setPurchaseCompleted(LinkAjaWebDialog.this, true);
                }
                // Returning false lets the WebView load every URL itself; the success check only
                // observes navigation.
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every event that is not a key-down is consumed, so only the down press acts;
                // non-back keys fall through to the WebView.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back steps through the WebView history first and dismisses only when none is
                    // left.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        try {
            // The body is "message=" plus the URL-encoded token; for example, token "a b+c"
            // becomes "message=a+b%2Bc".
            String encodedToken = "message=" + URLEncoder.encode(token, "UTF-8");
            // The encoded body is plain ASCII, so the charset used by getBytes doesn't change the
            // bytes.
            mWebView.postUrl(url, encodedToken.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
