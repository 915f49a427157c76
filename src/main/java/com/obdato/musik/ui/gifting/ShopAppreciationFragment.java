/*
 * Loads the list of gifting appreciations from the API and shows it in a three-column grid, then
 * lets the user buy one item through a confirm dialog. initData reads the bearer token from
 * preferences, and both network requests build their Authorization header from it. Loading toggles
 * between a spinner and the scroll container and then refills the shared gifts list. Tapping an
 * item or its purchase button opens the confirm dialog, and confirming sends a purchase request. A
 * successful purchase shows a success dialog, sends a package-scoped broadcast and logs analytics;
 * a failure shows a buy-token dialog or an error dialog.
 */
package com.obdato.musik.ui.gifting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.GiftingAppreciation;
import com.obdato.musik.model.GiftingAppreciationPurchaseBody;
import com.obdato.musik.model.GiftingAppreciationPurchaseSuccess;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.gifting.adapter.ShopAppreciationAdapter;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.CustomTypefaceSpan;
import com.bumptech.glide.load.DecodeFormat;
import unnamed.AppDialogs;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ImageUtils;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import com.bumptech.glide.request.RequestOptions;
import unnamed.SpacingItemDecoration;

public class ShopAppreciationFragment extends BaseFragment implements ShopAppreciationAdapter.OnAppreciationClickListener {
    /**
     * Passed to AnalyticsLogger as the screen's class label when the screen view is logged.
     */
    public static final String TAG = ShopAppreciationFragment.class.getSimpleName();

    /**
     * These three views are assigned by ShopAppreciationFragment_ViewBinding, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_appreciation)
    RecyclerView recyclerViewAppreciation;

    /**
     * Created in initViews around the gifts list; callbacks re-notify it after that list changes.
     */
    public ShopAppreciationAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so responses clear and refill it in place
     * rather than assigning a new list.
     */
    public List<GiftingAppreciation> gifts;
    /**
     * Set in initData; a null value is joined into the header as the text "Bearer null".
     */
    public String accessToken;

    public static ShopAppreciationFragment newInstance() {
        return new ShopAppreciationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_shop_appreciation;
    }

    @Override
    public void initViews() {
        gifts = new ArrayList<>();

        adapter = new ShopAppreciationAdapter(gifts, this);
        // The grid sits inside a NestedScrollView, so nested scrolling is turned off and the outer
        // container does the scrolling.
        recyclerViewAppreciation.setNestedScrollingEnabled(false);
        recyclerViewAppreciation.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        // All four spacing arguments use size_6dp, so every cell gets the same spacing on each
        // side.
        SpacingItemDecoration itemDecorationHorizontal = new SpacingItemDecoration(getHostActivity(),
                R.dimen.size_6dp,
                R.dimen.size_6dp,
                R.dimen.size_6dp,
                R.dimen.size_6dp);
        recyclerViewAppreciation.addItemDecoration(itemDecorationHorizontal);
        recyclerViewAppreciation.setAdapter(adapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Falls back to null when no token has been stored.
        accessToken = PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, null);
    }

    @Override
    public void trackScreenView() {
        AnalyticsLogger.logScreenView(getHostActivity(), "Appreciation Screen", TAG);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void loadData() {
        // Each call shows the spinner again and issues a fresh request that replaces the list
        // contents.
        loadAppreciationList();
    }

    @Override
    public void refreshContent() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Leaves both the spinner and the list hidden, so after a failed load only the error dialog
     * remains.
     */
    private void hideLoadingAndList() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void loadAppreciationList() {
        // Shows the spinner and hides the list before the request is scheduled.
        showScreenLoading();

        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one; the request starts 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAppreciationList();
            }
        }, 500);
    }

    public final void requestAppreciationList() {
        // A new uncached service is created for each request.
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        apiInterface.getGiftingAppreciationList("Bearer " + accessToken, 1000, 0)
                .enqueue(new Callback<PagingList<GiftingAppreciation>>() {
                    @Override
                    public void onResponse(Call<PagingList<GiftingAppreciation>> call, Response<PagingList<GiftingAppreciation>> response) {
                        // The fragment may be detached by the time the callback arrives, and
                        // getString and the dialogs need an attached context, so the callback
                        // stops here.
                        if (getContext() == null) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            // Clearing first keeps a repeat load from duplicating items; if the
                            // body is null, the list stays empty but is still shown.
                            gifts.clear();

                            if (response.body() != null) {
                                gifts.addAll(response.body().getDataList());
                            }

                            adapter.notifyDataSetChanged();
                            // Hides the spinner and reveals the filled grid.
                            snowList();

                        } else {
                            hideLoadingAndList();

                            // The server's error body is parsed, and its message becomes the
                            // dialog text.
                            ApiErrorResponse errorResponse = NetworkClients.parseError(response);

                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    errorResponse.getMessage(),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Toko");

                        }
                    }

                    @Override
                    public void onFailure(Call<PagingList<GiftingAppreciation>> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }

                        hideLoadingAndList();

                        // Retrofit reports connectivity problems as IOException, so those get the
                        // fixed no-internet strings; any other throwable shows its own message.
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Toko");

                        } else {

                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    t.getMessage(),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Toko");
                        }
                    }
                });
    }

    public final void purchaseAppreciation(GiftingAppreciation gift) {
        // The progress dialog is hidden in both callbacks once the attachment check passes.
        AppUtil.showProgressDialog(getHostActivity());

        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        // The request body carries the gift's id and the literal 1.
        GiftingAppreciationPurchaseBody body = new GiftingAppreciationPurchaseBody(gift.getId(), 1);
        apiInterface.purchaseGiftingAppreciation("Bearer " + accessToken, body)
                .enqueue(new Callback<GiftingAppreciationPurchaseSuccess>() {
                    @Override
                    public void onResponse(Call<GiftingAppreciationPurchaseSuccess> call, Response<GiftingAppreciationPurchaseSuccess> response) {
                        if (getContext() == null) {
                            return;
                        }

                        AppUtil.hideProgressDialog(getHostActivity());

                        if (response.isSuccessful()) {
                            GiftingAppreciationPurchaseSuccess body = response.body();

                            // The success dialog opens before the broadcast and the analytics log.
                            createPurchaseSuccessDialog();

                            // Notify receivers that an appreciation was purchased
                            Intent intent = new Intent();
                            // Receivers must register for this exact action string to be notified.
                            intent.setAction("action_purchase_appreciation");
                            // Setting the package limits delivery to receivers inside this app.
                            intent.setPackage(getContext().getPackageName());
                            getHostActivity().sendBroadcast(intent);

                            // The amount is cast to int before formatting, so the logged value has
                            // no decimal part.
                            AnalyticsLogger.logAppreciationToken("successBuyAppreciation",
                                    gift.getName(),
                                    String.valueOf((int) gift.getAmount()),
                                    "appreciation list");

                        } else {
                            ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                            // Uses getMessage when it is present and otherwise falls back to
                            // getErrorMessage; both may be null.
                            String errorMessage = errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.getErrorMessage();

                            // Checking for null before equals avoids a NullPointerException when
                            // the error body has no code.
                            if (errorResponse.getCode() != null) {
                                // Only the code EC901 opens the buy-token dialog; every other code
                                // falls through to the generic error dialog.
                                if (errorResponse.getCode().equals("EC901")) {
                                    createBuyTokenDialog();

                                } else {
                                    //Error lainnya
                                    AppDialogs.showInformationAfterSave(getHostActivity(),
                                            getString(R.string.dialog_title_error),
                                            errorMessage,
                                            getString(R.string.dialog_bt_ok),
                                            null,
                                            "Toko");
                                }

                            } else {
                                //Error lainnya
                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                        getString(R.string.dialog_title_error),
                                        errorMessage,
                                        getString(R.string.dialog_bt_ok),
                                        null,
                                        "Toko");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GiftingAppreciationPurchaseSuccess> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }

                        AppUtil.hideProgressDialog(getHostActivity());

                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Toko");

                        } else {

                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    t.getMessage(),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Toko");
                        }
                    }
                });
    }

    /**
     * Used only at the start of a load.
     */
    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Used only after a successful list response.
     */
    private void snowList() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new dialog on every call. No title is requested and the window background is made
     * transparent, so only the layout's own background shows.
     */
    public final void showPurchaseConfirmDialog(GiftingAppreciation gift) {
        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_purchase_appreciation_confirm);

        TextView textViewMessage = dialog.findViewById(R.id.text_view_message);
        ImageView imageViewThumbnail = dialog.findViewById(R.id.image_view_thumbnail);
        Button buttonNo = dialog.findViewById(R.id.button_no);
        Button buttonYes = dialog.findViewById(R.id.button_yes);

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the asynchronous purchase starts, so the progress
                // dialog is not stacked under it.
                dialog.dismiss();

                // The request is only enqueued here, so the click is logged right away, before any
                // response arrives.
                purchaseAppreciation(gift);

                // Log the purchase click to analytics
                AnalyticsLogger.logAppreciationToken("buyAppreciationClick",
                        gift.getName(),
                        String.valueOf((int) gift.getAmount()),
                        "appreciation list");
            }
        });

        // The bold part is the amount, a space, message_1 and a trailing space; for an amount of
        // 50 it reads "50 <message_1> ", and message_2 follows without the bold font.
        SpannableString spannableStart = new SpannableString((int) gift.getAmount() + " " + getStringRes(R.string.purchase_appreciation_confirm_message_1) + " ");
        // The span covers the whole first string from 0 to its length; EXCLUSIVE_EXCLUSIVE stops
        // it from spreading onto the appended text.
        spannableStart.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, spannableStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanMessageStart = spannableStart;
        SpannableString spanMessageEnd = new SpannableString(getStringRes(R.string.purchase_appreciation_confirm_message_2));

        textViewMessage.setText(spanMessageStart);
        textViewMessage.append(spanMessageEnd);
        // LinkMovementMethod lets any clickable spans in the message respond to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // Glide caches the image automatically on disk, uses no placeholder or error drawable, and
        // decodes to RGB_565, which uses two bytes per pixel and drops alpha.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(null)
                .error(null)
                .format(DecodeFormat.PREFER_RGB_565);

        ImageUtils.loadImageOrFileUid(gift.getImageSPath(),
                imageViewThumbnail,
                options);

        // Posting to the main Looper makes show() run on the main thread on a later loop pass,
        // whatever thread calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * The purchase button and a plain item tap lead to the same confirm dialog.
     */
    @Override
    public void onPurchaseClick(int position, GiftingAppreciation gift) {
        showPurchaseConfirmDialog(gift);
    }

    @Override
    public void onItemClick(int position, GiftingAppreciation gift) {
        showPurchaseConfirmDialog(gift);
    }

    /**
     * Shows the success layout without attaching any listeners; it is shown through the main
     * Looper, like the other dialogs.
     */
    public final void createPurchaseSuccessDialog() {
        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_purchase_appreciation_success);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * The No button only closes the dialog. The Yes button closes it and then runs the host
     * activity's back handling, which leaves this screen.
     */
    private void createBuyTokenDialog() {
        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_buy_token);

        Button buttonNo = dialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonYes = dialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getHostActivity().onBackPressed();
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}
