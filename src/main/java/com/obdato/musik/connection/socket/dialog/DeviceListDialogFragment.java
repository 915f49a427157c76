/*
 * Lists the devices passed in arguments, lets the user toggle selections, and asks the server to
 * close the selected socket ids. A delete press builds a Devices object and calls requestClose.
 * CloseCallback retries through the shared public retryCount and maxRetry, and after a successful
 * reply RetryRunnable calls checkTraffic. Every branch of checkTraffic ends in closeAndDismiss,
 * which sends the same close request once more and then reports to the listener. The bound view
 * fields exist only between onViewCreated and onDestroyView, so the button helpers check them for
 * null.
 */
package com.obdato.musik.connection.socket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.socket.adapter.DeviceListAdapter;
import com.obdato.musik.model.Devices;
import com.obdato.musik.model.ItemOptionDevice;
import com.obdato.musik.model.TrafficChecker;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppUtil;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.SocketManager;
import unnamed.SpacingItemDecoration;

/**
 * Dialog that lists socket-connected devices and asks the server to close the selected ones. Every
 * path that finishes while the dialog is added reports to OnCloseListener; the dialog never
 * dismisses itself on the close icon, unless the framework recreated it (see the no-argument
 * constructor).
 */
public class DeviceListDialogFragment extends DialogFragment implements View.OnClickListener, DeviceListAdapter.OnDeviceClickListener {
    public static final String TAG = "DeviceListDialogFragment";

    /**
     * Bundle key under which newInstance stores the device list and onCreate reads it back.
     */
    public static String ARG_DEVICES = "devices";

    /**
     * Set in onAttach by casting the host; it stays null when the host is not a
     * BaseMultipleFragmentActivity, since the cast failure is caught.
     */
    public BaseMultipleFragmentActivity activity;
    public List<ItemOptionDevice> items;
    public DeviceListAdapter adapter;
    public OnCloseListener listener;

    /**
     * CloseCallback reads and writes these. With maxRetry 3 and retryCount 0, a close request is
     * resent after each of the first three failures, so four requests go out before the failure
     * toast, and retryCount then returns to 0.
     */
    public int maxRetry = 3;
    public int retryCount = 0;
    /**
     * Set in onClick to 5 minus the number of selected devices, e.g. 2 selected gives 3;
     * checkTraffic compares it with the traffic map size only to choose whether to log a retry
     * line.
     */
    public int closeCount = 0;

    /**
     * Filled by DeviceListDialogFragment_ViewBinding when onViewCreated binds the view, and set
     * back to null when onDestroyView unbinds.
     */
    @BindView(R.id.rcvDevice)
    RecyclerView mRcvDevice;
    @BindView(R.id.btnDelete)
    LMButton mBtnDelete;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.viewProggresRL)
    RelativeLayout mViewProggressButton;

    public Unbinder unbinder;

    /**
     * onResult gets true only when delete is pressed while the list is empty; the close icon and
     * closeAndDismiss pass false.
     */
    public interface OnCloseListener {
        void onResult(boolean tutupSocket);
    }

    /**
     * The framework recreates the dialog (a turned phone, a restored process) through this one; the
     * recreated dialog then closes itself at its end, as its host's listener does.
     */
    public DeviceListDialogFragment() {
        this.listener = tutupSocket -> dismissAllowingStateLoss();
    }

    public DeviceListDialogFragment(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * The cast needs items to be an ArrayList, or it throws ClassCastException. The listener
     * travels in the constructor, not the Bundle, so a recreated dialog gets the no-argument
     * constructor's listener instead.
     */
    public static DeviceListDialogFragment newInstance(List<ItemOptionDevice> items, OnCloseListener listener) {
        DeviceListDialogFragment fragment = new DeviceListDialogFragment(listener);
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DEVICES, (ArrayList<? extends Parcelable>) items);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Flips the tapped item's selection, redraws the whole list, then recolors the delete button
     * from the new selection.
     */
    @Override
    public void onDeviceClick(ItemOptionDevice item) {
        if (item.isSelected()) {
            item.setSelected(false);
        } else {
            item.setSelected(true);
        }
        adapter.notifyDataSetChanged();

        updateDeleteButton();
    }

    /**
     * Each call makes a fresh CloseCallback holding the same Devices, so every retry resends the
     * same socket ids.
     */
    public final void requestClose(Devices devices) {
        ApiHelper.closeSocketConnection(devices, new CloseCallback(this, devices));
    }

    /**
     * Both outcomes wait 3000 ms before restoring the button, reporting false and dismissing. Only
     * success shows a toast. A dialog that is no longer added by then (its activity recreated or
     * gone) is left as it is.
     */
    public final void closeAndDismiss(Devices devices) {
        ApiHelper.closeSocketConnection(devices, new ApiHelper.ResponseListener<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        resetButtons();
                        if (listener != null) listener.onResult(false);
                        dismiss();
                    }
                }, 3000);

            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        resetButtons();
                        ToastUtils.showToastText(getContext(), "Close connection success", Toast.LENGTH_SHORT);
                        if (listener != null) listener.onResult(false);
                        dismiss();
                    }
                }, 3000);

            }
        });
    }

    public final void resetButtons() {
        if (mBtnDelete != null) {
            mBtnDelete.setVisibility(View.VISIBLE);
        }
        if (mViewProggressButton != null) {
            mViewProggressButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called by RetryRunnable after a successful close. A failure, an unsuccessful reply, a null
     * or empty data map and both size cases all lead to closeAndDismiss with the same devices.
     */
    public final void checkTraffic(Devices param) {
        ApiHelper.fetchTrafficChecker(new ApiHelper.ResponseListener<TrafficChecker>() {
            @Override
            public void onFailure(Call<TrafficChecker> call, Throwable t) {
                closeAndDismiss(param);
            }

            @Override
            public void onResponse(Call<TrafficChecker> call, Response<TrafficChecker> response) {
                Logger.log(SocketManager.TAG, "list device : " + AppUtil.toJson(response.body()));
                if (response.isSuccessful()) {
                    Map<String, String> mData = response.body().getData();
                    if (mData != null && mData.size() > 0) {
                        // Example: with closeCount 3, a map of 3 entries logs the retry line first
                        // and a map of 2 skips the log; both then call closeAndDismiss.
                        if (mData.size() >= closeCount) {
                            Logger.log(SocketManager.TAG, "Close connection retry :" + AppUtil.toJson(param));
                            closeAndDismiss(param);
                        } else {
                            closeAndDismiss(param);
                        }
                    } else {
                        closeAndDismiss(param);
                    }
                } else {
                    closeAndDismiss(param);
                }
            }
        });
    }

    /**
     * Collects the socket ids of selected items only to test whether any exist: one or more gives
     * the highlighted background, none the muted one. The null checks cover calls made while no
     * view is bound.
     */
    public final void updateDeleteButton() {
        List<String> uuids = new ArrayList<>();
        if (adapter.getDevices() != null && adapter.getDevices().size() > 0) {
            for (ItemOptionDevice option : adapter.getDevices()) {
                if (option.isSelected()) uuids.add(option.getSocketId());
            }
        }
        if (uuids.size() > 0) {
            if (mBtnDelete != null) mBtnDelete.setBackgroundResource(R.drawable.bg_rounded4_703094);
        } else {
            if (mBtnDelete != null)
                mBtnDelete.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        }
    }

    /**
     * Hides the delete button behind the progress layout while a request runs; resetButtons
     * reverses both steps.
     */
    public final void showProgress() {
        if (mBtnDelete != null) {
            mBtnDelete.setVisibility(View.GONE);
        }
        if (mViewProggressButton != null) {
            mViewProggressButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseMultipleFragmentActivity makes the cast throw; the exception is
        // printed and the dialog still attaches.
        try {
            activity = (BaseMultipleFragmentActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDelete:
                List<String> uuids = new ArrayList<>();
                // With devices listed but none selected, a press does nothing; with an empty or
                // null list it reports true, matching the close label set in onViewCreated.
                if (adapter.getDevices() != null && adapter.getDevices().size() > 0) {
                    for (ItemOptionDevice option : adapter.getDevices()) {
                        if (option.isSelected()) uuids.add(option.getSocketId());
                    }
                    if (uuids.size() > 0) {
                        closeCount = 5 - uuids.size();
                        Devices closes = new Devices(uuids);
                        Logger.log(SocketManager.TAG, "Close connection :" + AppUtil.toJson(closes));
                        // The delete button is hidden before the request goes out, so it cannot be
                        // pressed again while the request is in flight.
                        showProgress();
                        requestClose(closes);
                    }
                } else {
                    if (listener != null) listener.onResult(true);
                }
                break;
            case R.id.img_close:
                if (listener != null) listener.onResult(false);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty so a dialog without arguments still has a list. The adapter is built here,
        // before any view exists, because onDeviceClick and updateDeleteButton read it.
        items = new ArrayList<>();
        if (getArguments() != null) {
            items = getArguments().getParcelableArrayList(ARG_DEVICES);
        }
        adapter = new DeviceListAdapter(items, getContext(), this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent background lets the inflated layout supply the dialog's visible shape.
        // The title is removed here because requestFeature must come before content is set, and
        // DialogFragment puts the returned view into the dialog only after this method.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.lm5_fragment_device_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onViewCreated never ran for this view.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor a touch outside closes the dialog, so it ends only through
            // the buttons and the listener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every line below uses the bound views.
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getContext(), R.dimen.size_0dp, R.dimen.size_6dp, R.dimen.size_0dp, R.dimen.size_6dp);
        mRcvDevice.addItemDecoration(itemDecoration);
        mRcvDevice.setLayoutManager(linearLayoutManager);
        mRcvDevice.setAdapter(adapter);

        mBtnDelete.setOnClickListener(this);
        mImgClose.setOnClickListener(this);

        // The label follows the list given at creation: remove when there are devices, close when
        // there are none.
        if (items.size() > 0) {
            mBtnDelete.setText(getString(R.string.remove));
        } else {
            mBtnDelete.setText(getString(R.string.dialog_bt_close));
        }

        updateDeleteButton();

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing an already added dialog is skipped. An exception from super.show, such as the
        // one thrown after the host has saved its state, is printed and dropped, so the dialog
        // just does not appear.
        if (!isAdded()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
