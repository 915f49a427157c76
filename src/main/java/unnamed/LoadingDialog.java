/*
 * A dialog fragment whose whole view is a progress spinner built in code, with factory methods and
 * a dismiss guarded against closing when the fragment is not attached.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A modal spinner shown while a screen waits for a request. dismiss() closes it when it is showing
 * and does nothing otherwise.
 */
public class LoadingDialog extends DialogFragment {
    public static final String TAG = "LoadingDialog";

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    /**
     * Same as newInstance: a new instance with no arguments.
     */
    public static LoadingDialog create() {
        return newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout resource is used; the frame fills the dialog and the spinner keeps its natural
        // size, centred by the gravity in its layout params.
        FrameLayout layout = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void dismiss() {
        // Skips fragments not yet added or already removed; dismissAllowingStateLoss still closes
        // the dialog after the host has saved its state, where a plain dismiss could throw.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
