/*
 * Dialog showing a user's Firebase user id, ID token, provider token and email, with buttons to
 * copy them or log out. showDialog toggles: if a dialog under TAG is already showing it is
 * dismissed, otherwise a new instance gets the four values and a listener and is shown. The values
 * sit in plain fields until onViewCreated binds the views through ButterKnife and writes the
 * values into the text views, so setUserInfo must run before the view is created. Each button
 * notifies the listener and then dismisses the dialog, and the binding is released in onDestroy.
 */
package com.obdato.musik.ui.authentication;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import org.jetbrains.annotations.NotNull;

import unnamed.MaybeNull;
import unnamed.ToastUtils;

public class DialogSuccessLoginSosmedFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "DialogSuccessLoginSosmedFragment";

    @BindView(R.id.button_copy)
    LMButton mButtonCopy;
    @BindView(R.id.button_logout)
    LMButton mButtonLogout;
    @BindView(R.id.textFirebaseUserId)
    LMTextView textFirebaseUserId;
    @BindView(R.id.textIdToken)
    LMTextView textIdToken;
    @BindView(R.id.textProviderToken)
    LMTextView textProviderToken;
    @BindView(R.id.textEmail)
    LMTextView textEmail;

    public Unbinder unbinder;

    /**
     * May stay null; onClick checks it before each callback.
     */
    public Listener listener;

    /**
     * These default to empty strings, so the text views and the copied text show blanks when
     * setUserInfo is never called.
     */
    public String firebaseUserId = "";
    public String idToken = "";
    public String providerToken = "";
    public String email = "";

    public static DialogSuccessLoginSosmedFragment newInstance() {
        DialogSuccessLoginSosmedFragment fragment = new DialogSuccessLoginSosmedFragment();
        return fragment;
    }

    public static void showDialog(FragmentActivity context,
                                  Listener listener,
                                  String firebaseUserId,
                                  String idToken,
                                  String providerToken,
                                  String email) {
        // A second call while the dialog is visible closes it rather than stacking another copy. A
        // fragment found under TAG whose dialog is not showing falls to the else branch, and a
        // fresh instance is added.
        DialogSuccessLoginSosmedFragment fragment = (DialogSuccessLoginSosmedFragment) context.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.dismiss();
        } else {
            try {
                DialogSuccessLoginSosmedFragment dialogFragment = DialogSuccessLoginSosmedFragment.newInstance();
                dialogFragment.setUserInfo(firebaseUserId, idToken, providerToken, email);
                dialogFragment.setListener(listener);
                // show is overridden below to commit allowing state loss. Any other exception here
                // is printed, and no dialog appears.
                dialogFragment.show(context.getSupportFragmentManager(), TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void copyInfoToClipboard() {
        // Builds one labelled line per value, for example "Firebase UserID : u1\nID Token :
        // t1\nProvider Token : p1\nEmail : e1".
        String shareText = "Firebase UserID : " + firebaseUserId;
        shareText += "\nID Token : " + idToken;
        shareText += "\nProvider Token : " + providerToken;
        shareText += "\nEmail : " + email;
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy is skipped; the toast below is shown in both cases.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Firebase", shareText);
            clipboard.setPrimaryClip(clip);
        }
        ToastUtils.show(getContext(), "Copied", Toast.LENGTH_SHORT);
    }

    public void setUserInfo(String firebaseUserId,
                            String idToken,
                            String providerToken,
                            String email) {
        // Only stores the values, which onViewCreated copies into the views, so calling this after
        // the view exists does not refresh the text.
        this.firebaseUserId = firebaseUserId;
        this.idToken = idToken;
        this.providerToken = providerToken;
        this.email = email;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by id, and each path runs its action, notifies the listener
        // if one is set, then dismisses. The copy path writes the clipboard before onCopy, so the
        // listener runs after the data is already copied.
        if (v.getId() == R.id.button_logout) {
            if (listener != null) listener.onLogout();
            dismiss();
        } else if (v.getId() == R.id.button_copy) {
            copyInfoToClipboard();
            if (listener != null) listener.onCopy();
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow();

        // Inflated without attaching to the container; binding and text setup wait until
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_dialog_success_login_sosmed, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder stays null if onViewCreated never ran, and the guard skips unbinding in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Re-applied on each start, so both a back press and a tap outside dismiss the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @MaybeNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the listener and setText calls below, since they all use the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);

        mButtonCopy.setOnClickListener(this);
        mButtonLogout.setOnClickListener(this);

        textFirebaseUserId.setText(firebaseUserId);
        textIdToken.setText(idToken);
        textProviderToken.setText(providerToken);
        textEmail.setText(email);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Adds the fragment in its own transaction committed with commitAllowingStateLoss, so
            // showing it after the host has saved its state does not throw. An
            // IllegalStateException that still occurs is dropped, and the dialog does not appear.
            FragmentTransaction ftr = manager.beginTransaction();
            ftr.add(this, tag);
            ftr.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Callbacks for the two buttons, each fired just before the dialog dismisses itself.
     */
    public interface Listener {
        void onLogout();

        void onCopy();
    }
}
