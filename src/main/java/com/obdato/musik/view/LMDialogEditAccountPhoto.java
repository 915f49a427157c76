/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers take, choose and remove
 * photo actions plus cancel, and forwards each tap to a PhotoEditListener. onCreate must run
 * before any tap. It shapes the window, inflates and binds the views, makes this dialog the click
 * handler for the container and all four buttons, and builds the Permissions helper. onClick then
 * routes by view id, and nothing is done when the listener is null.
 */
package com.obdato.musik.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import unnamed.Permissions;

public class LMDialogEditAccountPhoto extends Dialog implements View.OnClickListener {

    public interface PhotoEditListener {

        void onDismiss();

        void takePhoto();

        void choosePhoto();

        void removePhoto();
    }

    @BindView(R.id.dialog_ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.dialog_btn_remove_photo)
    LMButton mBtnRemovePhoto;
    @BindView(R.id.dialog_btn_take_photo)
    LMButton mBtnTakePhoto;
    @BindView(R.id.dialog_btn_choose_photo)
    LMButton mBtnChoosePhoto;
    @BindView(R.id.dialog_btn_cancel)
    LMButton mBtnCancel;

    public PhotoEditListener listener;
    public Permissions permissionHelper;
    public BaseActivity activity;

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; it is kept so
     * onCreate can build the Permissions helper.
     */
    public LMDialogEditAccountPhoto(Context context, int themeResId, PhotoEditListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer container counts as cancel, and neither case calls dismiss()
            // itself.
            case R.id.dialog_ll_container:
            case R.id.dialog_btn_cancel:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;

            case R.id.dialog_btn_remove_photo:
                if (listener != null) {
                    listener.removePhoto();
                    dismiss();
                }
                break;

            case R.id.dialog_btn_take_photo:
                if (listener != null) {
                    // Without camera permission this tap only requests it and does not call
                    // takePhoto; the dialog closes either way.
                    if (permissionHelper.hasCameraPermission()) {
                        listener.takePhoto();
                    } else {
                        permissionHelper.requestCameraPermission();
                    }
                    dismiss();
                }
                break;

            case R.id.dialog_btn_choose_photo:
                if (listener != null) {
                    listener.choosePhoto();
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Fresh params with MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity make
            // the dialog span the screen width at the bottom edge.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

        }
        setContentView(R.layout.lm_dialog_edit_account_photo);
        // Binding looks the views up in the inflated content, so it has to follow setContentView.
        ButterKnife.bind(this);

        mLlContainer.setOnClickListener(this);
        mBtnTakePhoto.setOnClickListener(this);
        mBtnChoosePhoto.setOnClickListener(this);
        mBtnRemovePhoto.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        permissionHelper = new Permissions(activity);
    }
}
