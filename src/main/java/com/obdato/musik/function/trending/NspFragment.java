/*
 * Shows a dialog listing the NSP packages offered for one song and activates the one the user
 * picks. The SongQueue comes from the fragment arguments. Once the view is created, the list is
 * requested by song ID through the host activity, and the reply arrives in onModelsLoaded, which
 * fills the shared list that the adapter renders. Proceeding needs the permissions held by
 * permissionHelper, which is created in onCreate from the activity captured in onAttach. The two
 * SMS broadcast receivers report the send and delivery outcome, and each one unregisters itself
 * afterwards.
 */
package com.obdato.musik.function.trending;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.trending.adapter.NspAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Nsp;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseMultipleFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.Permissions;
import unnamed.PermissionChecker;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class NspFragment extends DialogFragment implements ModelResponseListener, NspAdapter.OnNspItemClickListener, View.OnClickListener {
    public static final String TAG = NspFragment.class.getSimpleName();

    /**
     * Passed unchanged to AppUtil.activateNsp together with the selected package's ring ID.
     */
    public static final String SERVICE_CODE = "1212";

    @BindView(R.id.fragment_nsp_rcy)
    RecyclerView mNspRcy;
    @BindView(R.id.fragment_nsp_proceed)
    LMButton mNspProceed;
    @BindView(R.id.progress_container)
    View viewProgress;

    /**
     * Created once in onCreate and handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    public List<Nsp> nspList;
    public NspAdapter nspAdapter;
    public SongQueue songQueue;
    /**
     * At most one package is selected at a time. onNspItemClick and setNspList move the selected
     * flag onto this item.
     */
    public Nsp selectedNsp;
    /**
     * Bundle key under which newInstance stores the SongQueue and onCreate reads it back.
     */
    public static String SONG_KEY = "song";
    public BaseMultipleFragmentActivity activity;
    public Permissions permissionHelper;
    @BindView(R.id.img_close)
    ImageView imgClose;
    public Unbinder unbinder;

    /**
     * Handles the result of sending the SMS. On success it shows a toast and closes the dialog. On
     * any failure code it shows the failure toast and also releases the delivered receiver, so
     * that receiver does not stay registered after a send that did not go out. In every case it
     * then releases itself.
     */
    public BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Logger.error(TAG, "Sent");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_sent), Toast.LENGTH_SHORT);
                    dismiss();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Logger.error(TAG, "Generic failure");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    releaseDeliveredReceiver(NspFragment.this);
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Logger.error(TAG, "No service");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    releaseDeliveredReceiver(NspFragment.this);
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Logger.error(TAG, "Null PDU");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    releaseDeliveredReceiver(NspFragment.this);
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Logger.error(TAG, "Radio off");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    releaseDeliveredReceiver(NspFragment.this);
                    break;
                default:
                    Logger.error(TAG, "Unknown error");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    releaseDeliveredReceiver(NspFragment.this);
                    break;
            }
            // Runs after every branch, so the sent receiver handles only one result.
            releaseSentReceiver(NspFragment.this);
        }
    };

    /**
     * Only logs whether delivery succeeded, then unregisters itself. Any code other than RESULT_OK
     * counts as not delivered.
     */
    public BroadcastReceiver deliveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Logger.debug(TAG, "SMS delivered");
                    break;
                case Activity.RESULT_CANCELED:
                    Logger.error(TAG, "SMS not delivered");
                    break;
                default:
                    Logger.error(TAG, "SMS not delivered");
                    break;
            }
            releaseDeliveredReceiver(NspFragment.this);
        }
    };

    public NspFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the SongQueue as a Parcelable argument, so onCreate can read it again when the
     * fragment is recreated.
     */
    public static NspFragment newInstance(SongQueue songQueue) {
        NspFragment fragment = new NspFragment();
        Bundle args = new Bundle();
        args.putParcelable(SONG_KEY, songQueue);
        fragment.setArguments(args);
        return fragment;
    }

    private void showList() {
        viewProgress.setVisibility(View.GONE);
        mNspRcy.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        viewProgress.setVisibility(View.VISIBLE);
        mNspRcy.setVisibility(View.GONE);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
    }

    /**
     * Keeps a single selection: it clears the old item's flag before setting the new one. It then
     * refreshes the whole adapter because two rows changed.
     */
    @Override
    public void onNspItemClick(Nsp nsp) {
        if(selectedNsp != null) {
            selectedNsp.setSelected(false);
        }
        selectedNsp = nsp;
        selectedNsp.setSelected(true);
        nspAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map response) {
    }

    /**
     * Sends the song ID as an Integer under "songID". The reply for NSP_PACKAGE comes back to this
     * fragment as the listener. The activity must already be set by onAttach.
     */
    public final void requestNsp() {
        RequestParams params = new DefaultRequestParams();
        params.put("songID", Integer.valueOf(songQueue.getSongId()));
        activity.sendRequest(TAG, false, ApiRequest.RequestType.NSP_PACKAGE, null, params, this);
    }

    public void loadNsp() {
        showProgress();
        requestNsp();
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    }

    /**
     * A null list is ignored, and the progress view stays visible. Otherwise the contents are
     * copied into the adapter's own list. For example, three returned packages leave the first one
     * selected and the list shown.
     */
    public final void setNspList(List<Nsp> listData) {
        if(listData == null) return;

        nspList.clear();
        nspList.addAll(listData);

        if(!nspList.isEmpty()) {
            selectedNsp = nspList.get(0);
            selectedNsp.setSelected(true);
        }

        nspAdapter.notifyDataSetChanged();
        showList();
    }

    public void proceedWithNsp() {
        // Returns silently when nothing is selected, for example when the returned list was empty.
        if(selectedNsp == null) return;
        // Activation requires both prices to be positive. A package with price 0, or a GST price
        // of 0, shows the content error dialog instead.
        if (selectedNsp.getPrice()>0 && selectedNsp.getPriceGst()>0) {
            AppUtil.activateNsp(this.getContext(), SERVICE_CODE,
                    this.selectedNsp.getRingId());
        } else {
            AppDialogs.showInformation(getContext(), getString(R.string.nsp_content_error_title),
                    getString(R.string.nsp_content_error_message), getString(R.string.dialog_bt_ok), null);
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {

        switch (requestType) {
            case NSP_PACKAGE: {
                // The array's runtime type must be Nsp[]. A plain BaseModel[] would throw
                // ClassCastException here.
                setNspList(Arrays.asList((Nsp[])result));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList response) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity is not a BaseMultipleFragmentActivity, the cast exception is caught
            // and printed, and the activity field stays null.
            activity = (BaseMultipleFragmentActivity) getActivity();
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_nsp_proceed:
                // With permission, it activates the package and logs the click. Without it, it
                // asks first, and onRequestPermissionsResult continues the activation.
                if(permissionHelper.hasPermissions()) {
                    proceedWithNsp();
                    AnalyticsLogger.logQueueEventIfNotRadio("activeNspClick", songQueue);
                } else {
                    permissionHelper.requestPermissions(this);
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nspList = new ArrayList<>();
        nspAdapter = new NspAdapter(nspList, getContext(), this);
        if (getArguments() != null) {
            songQueue = getArguments().getParcelable(SONG_KEY);
        }
        // The activity comes from onAttach, which runs before onCreate.
        permissionHelper = new Permissions(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Set transparent background and no title
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature has to be called before the dialog's content is set, which happens
            // after onCreateView returns the inflated view.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.lm_fragment_nsp, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if the view was never bound in onViewCreated.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // It proceeds only when every requested permission is granted. Any denial leaves the
        // dialog open and does nothing.
        if (PermissionChecker.isAllGranted(grantResults)) {
            proceedWithNsp();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Back presses and outside touches cannot close the dialog. Within this class, it
            // closes through the close image or a successful SMS send.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before the views below are used. The unbinder is kept so
        // onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getContext(),
                R.dimen.size_0dp, R.dimen.size_6dp, R.dimen.size_0dp, R.dimen.size_6dp);
        mNspRcy.addItemDecoration(spacingItemDecoration);
        mNspRcy.setLayoutManager(linearLayoutManager);
        mNspRcy.setAdapter(nspAdapter);

        mNspProceed.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        // Called last, so showProgress finds the bound views and the adapter is already attached
        // when data arrives.
        loadNsp();
    }

    private static void releaseDeliveredReceiver(final NspFragment fragment) {
        fragment.unregisterDeliveredReceiver();
    }

    private static void releaseSentReceiver(final NspFragment fragment) {
        fragment.unregisterSentReceiver();
    }

    /**
     * The unregister call is posted to a Handler on the calling thread's looper, so it runs after
     * the current onReceive returns. The fragment's context is used when it is attached, otherwise
     * the application context. An exception, such as unregistering a receiver that is not
     * registered, is caught and printed.
     */
    private void unregisterDeliveredReceiver() {
        Logger.debug(TAG, "unregisterDeliveredReceiver");
        Handler handler = new Handler();
        handler.post(() -> {
            try {
                if(getContext() != null) {
                    getContext().unregisterReceiver(deliveredReceiver);
                }
                else {
                    LMApplication.getInstance().getApplicationContext()
                            .unregisterReceiver(deliveredReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Works the same way as unregisterDeliveredReceiver, but for sentReceiver.
     */
    private void unregisterSentReceiver() {
        Logger.debug(TAG, "unregisterSentReceiver");
        Handler handler = new Handler();
        handler.post(() -> {
            try {
                if(getContext() != null) {
                    getContext().unregisterReceiver(sentReceiver);
                }
                else {
                    LMApplication.getInstance().getApplicationContext()
                            .unregisterReceiver(sentReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
