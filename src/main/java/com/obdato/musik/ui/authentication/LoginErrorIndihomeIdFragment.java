/*
 * Shows a login error screen with a caller-supplied message, a fixed explanatory sentence, and
 * actions to go back or call a contact number. newInstance puts the message in the arguments
 * bundle and readArguments copies it out. initViews then shows the message and builds the
 * sentence. Taps on the back image and the call button both go through onSingleClick.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.SongStateActivity;

public class LoginErrorIndihomeIdFragment extends SongStateActivity {
    public static final String TAG = "LoginErrorIndihomeIdFragment";

    public static final String ARG_MESSAGE = "message";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_login_error_indihome_message_2)
    TextView textViewLoginErrorIndihomeMessage2;

    @BindView(R.id.text_view_login_error_indihome_message)
    TextView textViewLoginErrorIndihomeMessage;

    @BindView(R.id.button_call_now)
    Button buttonCallNow;

    public String message;

    /**
     * The message is stored under ARG_MESSAGE, the same key readArguments reads; a null message is
     * allowed.
     */
    public static LoginErrorIndihomeIdFragment newInstance(String message) {
        LoginErrorIndihomeIdFragment fragment = new LoginErrorIndihomeIdFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        // Without arguments, message stays null and initViews leaves the second text view with its
        // layout text.
        if (getArguments() != null) {
            message = getArguments().getString(ARG_MESSAGE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_login_error_indihome_id;
    }

    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, buttonCallNow);

        if (message != null) {
            textViewLoginErrorIndihomeMessage2.setText(message);
        }

        setupMessageText();
    }

    public final void setupMessageText() {
        // The sentence has three pieces: the first message resource plus a trailing space, the
        // contact string in bold, then the second message resource. For example, "Call " + "123" +
        // " now" shows "Call 123 now" with only "123" bold.
        SpannableString message1Spannable = new SpannableString(getString(R.string.login_error_indihome_message1) + " ");
        SpannableString ftthSpannable = new SpannableString(getString(R.string.contact_indihome));
        // The bold font covers the whole contact string, from 0 to its length. The exclusive ends
        // keep any text inserted next to it from becoming bold.
        ftthSpannable.setSpan(
                new CustomTypefaceSpan("",
                        ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, ftthSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        SpannableString message2Spannable = new SpannableString(getString(R.string.login_error_indihome_message2));

        // setText replaces any earlier text before the two appends, so calling this again does not
        // repeat the sentence.
        textViewLoginErrorIndihomeMessage.setText(message1Spannable);
        textViewLoginErrorIndihomeMessage.append(ftthSpannable);
        textViewLoginErrorIndihomeMessage.append(message2Spannable);

        textViewLoginErrorIndihomeMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onDetachHook() {

    }

    @Override
    public void onResumeHook() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_call_now:
                // The contact string shown in bold is the same one passed as the number to call.
                AppUtil.callPhoneNumber(getHostActivity(), getString(R.string.contact_indihome));
                break;
        }
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }
}
