package com.obdato.musik.ui.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.model.PaymentSuccessDcb;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.payment.PhonePaymentFragment;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.AppUtil;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

/**
 * The package picked to resubscribe to by carrier billing: its price (Telkomsel has its own
 * product), the operator and phone number that pay, and the total. Buying sends the subscribe
 * request; the OTP the operator then sends is entered on SubscribeVerificationFragment. The
 * payment screens' detail steps (PaymentDetailFragment, Payment2DetailFragment) are this screen
 * with their own OTP step.
 */
public class SubscribeDetailFragment extends PhonePaymentFragment {

    public static final String TAG = "SubscribeDetailFragment";

    public static final String ARG_DCB = "dcb";
    public static final String ARG_DESCRIPTION = "description";

    public static final String[] OPERATORS = {PaymentActivity.OPERATOR_TELKOMSEL, PaymentActivity.OPERATOR_INDOSAT,
            PaymentActivity.OPERATOR_XL, PaymentActivity.OPERATOR_THREE, PaymentActivity.OPERATOR_SMARTFREN};

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.image_view_page) ImageView imageViewPage;
    @BindView(R.id.image_view_card_top) ImageView imageViewCardTop;
    @BindView(R.id.image_view_card_bottom) ImageView imageViewCardBottom;
    @BindView(R.id.text_view_price) TextView textViewPrice;
    @BindView(R.id.text_view_price_telkomsel) TextView textViewPriceTelkomsel;
    @BindView(R.id.text_view_message_subscribe) TextView textViewMessageSubscribe;
    @BindView(R.id.spinner_provider) public AppCompatSpinner spinnerProvider;
    @BindView(R.id.edit_text_phone_number) LMEditText editTextPhoneNumber;
    @BindView(R.id.text_view_message_1) TextView textViewMessage1;
    @BindView(R.id.text_view_message_2) TextView textViewMessage2;
    @BindView(R.id.layout_total) ConstraintLayout layoutTotal;
    @BindView(R.id.text_view_total_title) TextView textViewTotalTitle;
    @BindView(R.id.text_view_total_value) TextView textViewTotalValue;
    @BindView(R.id.button_buy) Button buttonBuy;

    /** The package to subscribe to. */
    public DCB2 dcb;
    /** The description of the package the user has now. */
    public String description;
    public String operator = PaymentActivity.OPERATOR_TELKOMSEL;

    public static SubscribeDetailFragment newInstance(DCB2 dcb, String description) {
        SubscribeDetailFragment fragment = new SubscribeDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DCB, dcb);
        args.putString(ARG_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subscribe_detail;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            dcb = getArguments().getParcelable(ARG_DCB);
            description = getArguments().getString(ARG_DESCRIPTION);
        }
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonBuy);

        textViewMessageSubscribe.setText(description);
        textViewMessage1.setText(dcb.getDcb() != null ? dcb.getDcb().getDescription() : "");
        textViewPrice.setText(formatPrice(dcb.getDcb()));
        textViewPriceTelkomsel.setText(formatPrice(dcb.getDcbtsel()));
        textViewTotalTitle.setText(getString(R.string.total));
        editTextPhoneNumber.setText(LMApplication.getInstance().getMsisdn());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, OPERATORS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProvider.setAdapter(adapter);
        spinnerProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                operator = OPERATORS[position];
                showTotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showTotal();
    }

    /** Telkomsel numbers pay the Telkomsel product; the other operators the common one. */
    public DCB selectedDcb() {
        return PaymentActivity.OPERATOR_TELKOMSEL.equalsIgnoreCase(operator) ? dcb.getDcbtsel() : dcb.getDcb();
    }

    /** The price that the chosen operator's number pays. */
    public void showTotal() {
        textViewTotalValue.setText(formatPrice(selectedDcb()));
    }

    private String formatPrice(DCB item) {
        return item == null ? "" : getString(R.string.rp_s, NumberFormat.getInstance().format(item.getAmount()));
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_buy:
                checkPhoneAndPay(editTextPhoneNumber.getText().toString());
                break;
        }
    }

    @Override
    public String getDialogScreenName() {
        return "Pilih Paket Premium";
    }

    /**
     * Asks the operator to bill the package to msisdn; on success the OTP screen opens with the
     * package, operator and number.
     */
    @Override
    public void pay(final String msisdn) {
        if (selectedDcb() == null) {
            showError(getString(R.string.error_unknown));
            return;
        }
        AppUtil.showLoadingDialog(getHostActivity());

        String productId = selectedDcb().getProdId();
        // The same bill types as the OTP screen's resend: "RC" for T126 and T127, else "OP".
        String paymentType = productId.equals("T126") || productId.equals("T127") ? "RC" : "OP";
        String deviceToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_API_CLIENT_ID", "YOUR_API_CLIENT_SECRET")
                .postPaymentSubscribePackage(LMApplication.getInstance().getUserId(), productId, operator, msisdn, deviceToken, paymentType)
                .enqueue(new PaymentCallback<PaymentSuccessDcb>() {
                    @Override
                    public void onSuccess(PaymentSuccessDcb body) {
                        openVerification(msisdn);
                    }
                });
    }

    /** The OTP step once the operator accepted the request. */
    public void openVerification(String msisdn) {
        addChildFragment(R.id.main_container, SubscribeVerificationFragment.newInstance(dcb, operator, msisdn),
                SubscribeVerificationFragment.TAG);
    }
}
