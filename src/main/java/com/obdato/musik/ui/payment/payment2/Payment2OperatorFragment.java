/*
 * Shows the package length and starting price from a DCB2 argument, then fetches the payment
 * operators from the API and lists them in a RecyclerView. newInstance packs the arguments and
 * readArguments unpacks them. initViews fills the headline and creates the operators list and
 * adapter, and loadData starts the request after a short delay behind a loading view. The request
 * callback appends to the same list the adapter holds, moves Telkomsel entries to the front and
 * refreshes the rows. Choosing a row opens Payment2DetailFragment for that operator, and errors
 * hide the screen and show a dialog.
 */
package com.obdato.musik.ui.payment.payment2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.DCB2;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

public class Payment2OperatorFragment extends SongStateActivity {
    public static final String TAG = "Payment2OperatorFragment";

    public static final String ARG_DCB = "dcb2";

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.text_view_package) TextView textViewPackage;
    @BindView(R.id.text_view_price) TextView textViewPrice;
    @BindView(R.id.recycler_view_payment2_operator) RecyclerView recyclerViewPayment2Operator;

    public DCB2 dcb;
    /**
     * Passed through unchanged to Payment2DetailFragment.
     */
    public boolean voiceAds;

    public Payment2OperatorAdapter adapter;
    /**
     * Created in initViews and shared with the adapter; loadOperators appends to it, so initViews
     * must run first.
     */
    public List<String> operators;

    public static Payment2OperatorFragment newInstance(DCB2 dcb, boolean voiceAds){
        Payment2OperatorFragment fragment = new Payment2OperatorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dcb2", dcb);
        bundle.putBoolean("isVoiceAds", voiceAds);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadOperators(){
        ApiInterface api = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        Call<List<String>> call = api.getPaymentOperator();
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                // The fragment may have been detached before the reply arrives, and getString and
                // view updates would then fail, so the reply is dropped.
                if (getContext() == null) return;
                if (response.isSuccessful()){
                    if (response.body() != null){
                        // Appends to the existing list, which initViews creates empty.
                        operators.addAll(response.body());

                        // Move Telkomsel to the top of the list
                        for (int i = 0; i < operators.size(); i++) {
                            // Example: [XL, TELKOMSEL, THREE] at i = 1 becomes [TELKOMSEL, XL,
                            // THREE]. The earlier entries shift right by one, so the loop next
                            // sees THREE at i = 2 and each entry is still visited once.
                            String operator = operators.get(i);
                            if (operator.equalsIgnoreCase("TELKOMSEL")) {
                                operators.remove(operator);
                                operators.add(0, operator);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                    // Runs even for an empty body, showing an empty list.
                    showScreenContent();
                } else {
                    // Hides both the loading view and the content, leaving only the error dialog
                    // on screen.
                    hideScreenLoading();
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), NetworkClients.parseError(response).getMessage(), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                if (getContext() == null) return;
                hideScreenLoading();
                // Retrofit reports network-level failures as IOException, which gets the
                // no-internet message; other failures show the throwable's own message.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        });
    }

    private void hideScreenLoading(){
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the loading view, then starts the request 500 ms later through a Handler on the
     * current thread's looper.
     */
    private void loadOperatorsDelayed(){
        showScreenLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOperators();
            }
        }, 500);
    }

    private void showScreenContent(){
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading(){
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment2_operator;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            dcb = getArguments().getParcelable("dcb2");
            voiceAds = getArguments().getBoolean("isVoiceAds");
        }
    }

    @Override
    public void initViews() {
        registerClickView(imageViewBack);

        // dcb must already be set by readArguments. Only durations of 30 and 7 days fill the
        // package and price texts; any other duration leaves them as the layout sets them. The
        // price is the getDcbtsel amount, the same one the adapter shows for TELKOMSEL, presented
        // as a starting-from figure.
        long duration = dcb.getDcb().getDuration();

        if (duration == 30){
            String txtPackage = getStringFormatted(R.string.s_days, "30");
            String txtPrice = getStringFormatted(R.string.starting_from_rp_s, NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
            textViewPackage.setText(txtPackage);
            textViewPrice.setText(txtPrice);
        } else if (duration == 7){
            String txtPackage = getStringFormatted(R.string.s_days, "7");
            String txtPrice = getStringFormatted(R.string.starting_from_rp_s, NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
            textViewPackage.setText(txtPackage);
            textViewPrice.setText(txtPrice);
        }

        operators = new ArrayList<>();
        // Nested scrolling is turned off and focus is refused, so scrolling is left to the
        // surrounding NestedScrollView container.
        recyclerViewPayment2Operator.setNestedScrollingEnabled(false);
        recyclerViewPayment2Operator.setFocusable(false);

        recyclerViewPayment2Operator.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new Payment2OperatorAdapter(operators, dcb, new Payment2OperatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String message) {
                // The chosen operator name goes to the detail screen together with the same dcb
                // and voiceAds, added as a child in main_container under its TAG.
                addChildFragment(R.id.main_container,
                        Payment2DetailFragment.newInstance(dcb, voiceAds, message),
                        Payment2DetailFragment.TAG);
            }
        });
        recyclerViewPayment2Operator.setAdapter(adapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void clearData() {

    }

    @Override
    public void loadData() {
        // Runs the delayed request, which depends on the list and adapter that initViews creates.
        loadOperatorsDelayed();
    }

    @Override
    public void onSingleClick(View v) {
        // Only the back image is handled; it defers to the host activity's back handling.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }
}
