/*
 * Shows a web page from the url argument in a full-screen dialog, with a toolbar, a loading
 * overlay and a progress bar. newInstance stores the url and onCreate reads it. onViewCreated
 * binds the views, configures the WebView and loads the page. The WebViewClient shows the overlay
 * while a page loads and hides it when loading finishes, and the WebChromeClient feeds load
 * progress to the bar. The back key walks the page history before closing the dialog, and
 * onDestroyView releases the bindings made in onViewCreated.
 */
package com.obdato.musik.function.ticket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.FragmentHelper;
import unnamed.ToastUtils;

public class TicketWebDialog extends DialogFragment implements LMToolbar.ToolbarActionListener {
    public static final String TAG = "TicketWebDialog";

    public static final String ARG_URL = "url";

    @BindView(R.id.toolbar)
    LMToolbar mToolbar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.layout_loading)
    FrameLayout mLayoutLoading;
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar mProgressBar;


    /**
     * Stays null when the host is not an LMHomeActivity, because the failed cast is caught and
     * only printed.
     */
    public LMHomeActivity activity;

    public Unbinder unbinder;

    /**
     * Is "" when the argument key is missing, and stays null when the dialog has no arguments at
     * all.
     */
    public String url;

    public static TicketWebDialog newInstance(String url) {
        TicketWebDialog fragment = new TicketWebDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof LMHomeActivity) {
                this.activity = (LMHomeActivity) context;
            } else {
                this.activity = (LMHomeActivity) getActivity();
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
                url = getArguments().getString(ARG_URL, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // STYLE_NO_FRAME removes the dialog frame, and onStart then stretches the window to the
        // full screen.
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

        // Requires onViewCreated to have run, because unbinder is assigned there. Unbinding nulls
        // the view fields, which is why the web callbacks check them for null.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A dialog window wraps its content by default, so the size is set here once the
            // window exists.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because the lines below use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        mToolbar.setListener(this);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are both off by default in a WebView, and pages that rely on
        // them would not work without these two settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Callbacks can arrive after onDestroyView has nulled this field, hence the check.
                if (mLayoutLoading != null ) {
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
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The toast appends the error's description. This callback also fires for
                // failing sub-resources, so the toast is shown only for the main page.
                if (request.isForMainFrame()) {
                    ToastUtils.showToastText(getActivity(), "Your Internet Connection May not be active Or " + error.getDescription(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, inside this dialog,
                // rather than handing it to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (mProgressBar != null) {
                    // The progress value runs from 0 to 100.
                    mProgressBar.setProgress(progress);
                }
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Non-down back key events are consumed, so only ACTION_DOWN drives the back
                // handling and one press acts once.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return keyCode == KeyEvent.KEYCODE_BACK;

                // Each press steps back one page in the WebView's history, and a press with no
                // history left closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        dismiss();
                    }
                    return true;
                }

                // Keys other than back are left to the WebView.
                return false;
            }
        });
        // A null or empty url is passed on as it is.
        mWebView.loadUrl(url);
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {
        dismiss();
    }

    @Override
    public void onRightButton2Click() {
        // The handling is delegated to FragmentHelper with this dialog as its argument.
        FragmentHelper.onRightButton2Click(this);
    }
}
