/*
 * Form where the user enters a new phone number for the account number passed in as an argument,
 * then submits it in two chained network calls. Each edit updates the sendEnabled flag and the
 * field's styling. A send click with enough characters checks the number, and an invalid number
 * switches the field to its error style. A valid number first authenticates to obtain an ID token,
 * then posts the change with that token. Success replaces this screen in main_container with the
 * success fragment; failures hide the loading indicator and show an information dialog.
 */
package com.obdato.musik.ui.paymentindihome;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.StbAuthenticateSuccess;
import com.obdato.musik.model.StbChangePhoneNumberBody;
import com.obdato.musik.model.StbChangePhoneNumberSuccess;
import com.obdato.musik.model.StbError;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

public class PaymentIndihomeChangePhoneNumberFragment extends SongStateActivity {
    public static final String TAG = "PaymentIndihomeChangePhoneNumberFragment";
    /**
     * Bundle key that newInstance writes and onBaseCreate reads back.
     */
    public static final String KEY_INDIHOME_NUMBER = "indihome_number";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    @BindView(R.id.layout_input_phone_number)
    FrameLayout layoutInputPhoneNumber;

    @BindView(R.id.edit_text_input_phone_number)
    LMEditText editTextInputPhoneNumber;

    @BindView(R.id.text_view_error_message)
    TextView textViewErrorMessage;

    @BindView(R.id.button_send)
    Button buttonSend;

    /**
     * True while the input holds at least nine characters; the text watcher sets it,
     * showInputError clears it, and it gates the send button.
     */
    public boolean sendEnabled;
    /**
     * Account number taken from the arguments; it is shown in bold in the message and sent in the
     * change request, and it stays null when no arguments exist.
     */
    public String indihomeNumber;

    @Override
    public void onBaseResume() {

    }

    @Override
    public void onBaseCreate() {
        if (getArguments() != null) {
            indihomeNumber = getArguments().getString(KEY_INDIHOME_NUMBER);
        }
    }

    @Override
    public void initViews() {
        // Registers both views with the base class's click handling so taps arrive in
        // onSingleClick.
        setClickListeners(imageViewBack, buttonSend);

        setupMessageText();

        bindInputListeners();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_indihome_change_phone_number;
    }

    @Override
    public void onBasePause() {

    }

    @Override
    public void onBaseStop() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                // Routes through the activity, which treats this form as a non-success screen and
                // so uses the default back handling.
                getHostActivity().onBackPressed();
                break;
            case R.id.button_send:
                // Two gates: sendEnabled only means the text has nine or more characters, and
                // AppUtil.isValidPhoneNumber then chooses between submitting and showing the error
                // style; a click while disabled does nothing.
                if (sendEnabled) {
                    if (AppUtil.isValidPhoneNumber(editTextInputPhoneNumber.getText().toString())) {
                        requestChangePhoneNumber();
                    } else {
                        showInputError();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Putting the number in arguments rather than a field keeps it across fragment recreation;
     * onBaseCreate reads it back.
     */
    public static PaymentIndihomeChangePhoneNumberFragment newInstance(String indihomeNumber) {
        PaymentIndihomeChangePhoneNumberFragment fragment = new PaymentIndihomeChangePhoneNumberFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INDIHOME_NUMBER, indihomeNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the field to its normal look after every edit: hides the error text, picks the
     * highlighted or plain border from sendEnabled, and restores the normal text color that
     * showInputError replaced.
     */
    private void applyInputStyle() {
        textViewErrorMessage.setVisibility(View.GONE);
        if (sendEnabled) {
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
        } else {
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
        }
        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    private void bindInputListeners() {
        editTextInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length threshold: with 8 characters, sendEnabled is false and the button gets
                // the disabled background, and typing a 9th character flips both; every character
                // counts, not only digits.
                if (s.length() >= 9) {
                    sendEnabled = true;
                    // unbind sets buttonSend to null, so a text change after that point skips the
                    // background update instead of throwing.
                    if (buttonSend != null)
                        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
                } else {
                    sendEnabled = false;
                    if (buttonSend != null)
                        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                }
                // Runs after sendEnabled is updated so the border matches the new state; any edit
                // also clears an error that is on screen.
                applyInputStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A focused field loses its hint, switches to the medium font and opens the keyboard; an
        // unfocused field shows the hint again and keeps the medium font only when it holds text,
        // otherwise it uses the regular font.
        editTextInputPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        editTextInputPhoneNumber.setHint("");
                        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        AppUtil.showKeyboard(getHostActivity());
                    } else {
                        editTextInputPhoneNumber.setHint(getString(R.string.enter_phone_number_here));
                        if (!TextUtils.isEmpty(editTextInputPhoneNumber.getText())) {
                            editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        } else {
                            editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the font, hint or keyboard calls is only logged, and the
                    // focus change goes ahead without the styling.
                    Logger.error(TAG + e.getMessage());
                }
            }
        });
    }

    private void setupMessageText() {
        // The message is the localized sentence plus a space, followed by the account number with
        // a bold CustomTypefaceSpan covering its full length.
        SpannableString spannable1 = new SpannableString(getLocalizedString(R.string.payment_indihome_change_phone_number_message) + " ");
        SpannableString spannable2 = new SpannableString(indihomeNumber);
        spannable2.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewMessage.setText(spannable1);
        textViewMessage.append(spannable2);
        // LinkMovementMethod makes any clickable spans in the text respond to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showInputError() {
        // Sending stays disabled until the next edit, because only the text watcher sets
        // sendEnabled back to true.
        sendEnabled = false;
        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);

        textViewErrorMessage.setVisibility(View.VISIBLE);
        layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.colore24646));
    }

    public final void requestChangePhoneNumber() {
        // The loading indicator stays up across both network calls, and the terminal branches hide
        // it.
        AppUtil.showLoading(getHostActivity());

        // Step one: authenticate to obtain the ID token that the change call needs.
        ApiHelper.stbAuthenticate(new ApiHelper.ResponseListener<StbAuthenticateSuccess>() {
            @Override
            public void onFailure(Call<StbAuthenticateSuccess> call, Throwable throwable) {
                // Callbacks can arrive after the fragment is detached; with no context, neither a
                // dialog nor a fragment change is attempted.
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideLoading(getHostActivity());

                // An IOException means a network-level failure and shows the no-internet dialog;
                // any other throwable shows its own message.
                if (throwable instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), throwable.getMessage(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }

            @Override
            public void onResponse(Call<StbAuthenticateSuccess> call, Response<StbAuthenticateSuccess> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    StbAuthenticateSuccess stbAuthenticateSuccess = response.body();
                    if (stbAuthenticateSuccess != null) {
                        String idToken = stbAuthenticateSuccess.getIdToken();
                        // Formatted once here; the same value goes into the request body and later
                        // into the success screen.
                        String phoneNumber = AppUtil.formatPhoneNumber(editTextInputPhoneNumber.getText().toString());
                        ApiInterface service = NetworkClients.createStbService(ApiInterface.class);
                        StbChangePhoneNumberBody stbChangePhoneNumberBody = new StbChangePhoneNumberBody(indihomeNumber, phoneNumber, "MOBILE_ANDROID");
                        // Step two: "Bearer " plus the token goes as the first argument, and the
                        // body carries indihomeNumber, the formatted phone number and a fixed
                        // "MOBILE_ANDROID" string.
                        Call<StbChangePhoneNumberSuccess> stbChangePhoneNumberSuccessCall = service.stbChangePhoneNumber("Bearer " + idToken, stbChangePhoneNumberBody);
                        stbChangePhoneNumberSuccessCall.enqueue(new Callback<StbChangePhoneNumberSuccess>() {
                            @Override
                            public void onResponse(Call<StbChangePhoneNumberSuccess> call, Response<StbChangePhoneNumberSuccess> response) {
                                if (getContext() == null) {
                                    return;
                                }

                                AppUtil.hideLoading(getHostActivity());

                                // A 2xx answer replaces this form in main_container with the
                                // success screen, from which back closes the activity with
                                // RESULT_OK.
                                if (response.isSuccessful()) {
                                    StbChangePhoneNumberSuccess stbChangePhoneNumberSuccess = response.body();

                                    // Open success page
                                    replaceFragment(R.id.main_container, PaymentIndihomeChangePhoneNumberSuccessFragment.newInstance(phoneNumber), PaymentIndihomeChangePhoneNumberSuccessFragment.TAG);
                                } else if (response.code() == 500 || response.code() == 504) {
                                    // HTTP 500 and 504 show the default localized wording without
                                    // parsing the body; any other error code shows the title
                                    // parsed by NetworkClients.parseStbError.
                                    AppDialogs.showInformationAfterSave(getHostActivity(), getLocalizedString(R.string.dialog_title_error), getLocalizedString(R.string.stb_error_default_wording), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                } else {
                                    StbError stbError = NetworkClients.parseStbError(response);
                                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), stbError.getTitle(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                }
                            }

                            @Override
                            public void onFailure(Call<StbChangePhoneNumberSuccess> call, Throwable throwable) {
                                if (getContext() == null) {
                                    return;
                                }

                                AppUtil.hideLoading(getHostActivity());

                                if (throwable instanceof IOException) {
                                    AppDialogs.showInformationAfterSave(getHostActivity(), getLocalizedString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                } else {
                                    AppDialogs.showInformationAfterSave(getHostActivity(), getLocalizedString(R.string.dialog_title_error), throwable.getMessage(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                }
                            }
                        });
                    }
                } else {
                    // A non-2xx authentication answer stops here with the parsed error title, and
                    // the change call is never made.
                    AppUtil.hideLoading(getHostActivity());
                    StbError stbError = NetworkClients.parseStbError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), stbError.getTitle(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }
        });
    }
}
