/*
 * Shows a full-screen dialog that loads the page named by ARG_URL into a WebView under a toolbar
 * titled with ARG_TITLE. onCreate reads both arguments, onViewCreated binds the views, sets up the
 * WebView and starts the load, and onDestroyView unbinds them. Page start and finish toggle a
 * loading overlay, and the chrome client feeds the progress bar. The back key walks the WebView
 * history before it closes the dialog, and an optional DismissListener is told on each dismissal.
 */
package com.obdato.musik.ui.authentication;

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

import unnamed.FragmentHelper;

public class LoginIndihomeTcDialogFragment extends DialogFragment implements LMToolbar.ToolbarActionListener {

    public static final String TAG = "LoginIndihomeTcDialogFragment";

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";

    /* ===============================
    === UI RESOURCE
    =============================== */

    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    LMToolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;

    /* ===============================
    === MEMBER VARIABLE
    =============================== */

    private AuthenticationActivity activity;
    /**
     * Optional listener; onDismiss checks it for null before calling it.
     */
    private DismissListener dismissListener;

    /**
     * Each defaults to an empty string when its key is missing, and stays null when there are no
     * arguments at all.
     */
    private String url;
    private String title;

    /* ===============================
    === MEMBER METHOD
    =============================== */

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The second right button dismisses through FragmentHelper, the first right button calls
     * dismiss(), and the left button does nothing.
     */
    @Override
    public void onRightButton2Click() {
        FragmentHelper.dismissFragment(this);
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
        dismiss();
    }

    /* ===============================
    === LIFE CYCLE PART
    =============================== */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Prefers the context passed in and falls back to casting the host activity. A failure
            // such as a ClassCastException is printed and leaves activity unset.
            if (context instanceof AuthenticationActivity) {
                activity = (AuthenticationActivity) context;
            } else {
                activity = (AuthenticationActivity) getActivity();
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
                title = getArguments().getString(ARG_TITLE, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the no-frame style with the app theme; onStart then stretches the window to fill
        // the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LM5Theme_Main);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm5_dialog_fragment_login_indihome_tc, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is set in onViewCreated, so this depends on that method having run for this
        // view.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // The listener is notified before super.onDismiss runs.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window size is applied in onStart, once the dialog exists. getDialog() is null
            // when the fragment is not shown as a dialog, hence both checks.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to happen before any view field below is used.
        unbinder = ButterKnife.bind(this, view);

        toolbar.setListener(this);
        toolbar.setHeaderTitle(title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The null checks cover page callbacks that arrive after unbind has cleared the
                // fields.
                if (layoutLoading != null) {
                    layoutLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (layoutLoading != null) {
                    layoutLoading.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Key-up and other non-down events of every key are consumed here, so only down
                // events reach the checks below.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                // Back steps through the page history and closes the dialog on the first page.
                // Example: after following two links, two presses return to the start page and a
                // third dismisses.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        dismiss();
                    }
                    return true;
                }

                // Other keys are left to the WebView's own handling.
                return false;
            }
        });

        webView.loadUrl(url);
    }

    /* ===============================
    === EXTERNAL METHOD
    =============================== */

    public static LoginIndihomeTcDialogFragment newInstance(String title, String url) {
        // Note the parameter order, title then url, which is the reverse of the order the
        // arguments are put.
        LoginIndihomeTcDialogFragment f = new LoginIndihomeTcDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        f.setArguments(args);
        return f;
    }

    /* ===============================
    === ACTION PART 2
    =============================== */

    public interface DismissListener {
        /**
         * Called from onDismiss each time the dialog is dismissed.
         */
        void onDismiss();
    }
}
