/*
 * Shows a dialog listing the pages passed in by the caller, or an info message when there are
 * none, and reports the OK tap through a callback. newInstance puts the page list into the
 * fragment arguments and sets the listener on the instance; onCreate reads the list back, and
 * onViewCreated chooses between the list and the message. OK calls the listener before dismissing,
 * and show does nothing while this instance is already added.
 */
package com.obdato.musik.ui.authentication;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;

import java.util.ArrayList;

import unnamed.FacebookPageAdapter;
import unnamed.FacebookPage;
import unnamed.Logger;

public class FacebookPagesDialogFragment extends DialogFragment {

    /**
     * Fired when the user taps OK, before the dialog is dismissed; it carries no page selection.
     */
    public interface OnPageConfirmListener {
        void onConfirm();
    }

    public static final String KEY_PAGE_ITEMS = "pageItems";
    public static final String TAG = "FacebookPagesDialogFragment";

    /**
     * Filled from the arguments in onCreate; stays null without arguments, which onViewCreated
     * treats like an empty list.
     */
    public ArrayList<FacebookPage> pageItems;
    public OnPageConfirmListener listener;

    /**
     * Only the page list goes into the arguments bundle; the listener is kept only in a field of
     * this instance.
     */
    public static FacebookPagesDialogFragment newInstance(ArrayList<FacebookPage> pageItems, OnPageConfirmListener listener) {
        FacebookPagesDialogFragment facebookPagesDialogFragment = new FacebookPagesDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_PAGE_ITEMS, pageItems);
        facebookPagesDialogFragment.setArguments(args);
        facebookPagesDialogFragment.setListener(listener);
        return facebookPagesDialogFragment;
    }

    public void setListener(OnPageConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageItems = getArguments().getParcelableArrayList(KEY_PAGE_ITEMS);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature only takes effect before the dialog's content is set, which happens
            // after the view is created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // A transparent window background lets the inflated layout supply its own background
            // instead of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_facebook_pages, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView facebookPageRecycler = view.findViewById(R.id.recycler_view_facebook_pages);
        Button buttonDialogOK = view.findViewById(R.id.button_dialog_ok);
        TextView textViewInfo = view.findViewById(R.id.text_view_info);
        TextView textViewFooter = view.findViewById(R.id.text_view_dialog_footer);
        // The list needs at least one page and an attached context for the adapter and layout
        // manager; otherwise the recycler and footer are hidden and the info text shows the
        // no-pages message.
        if (pageItems != null && !pageItems.isEmpty() && getContext() != null) {
            FacebookPageAdapter adapter = new FacebookPageAdapter(getContext(), pageItems);
            facebookPageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            facebookPageRecycler.setAdapter(adapter);
            facebookPageRecycler.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.GONE);
            textViewFooter.setVisibility(View.VISIBLE);
        } else {
            facebookPageRecycler.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.VISIBLE);
            textViewFooter.setVisibility(View.GONE);
            textViewInfo.setText(getString(R.string.text_info_no_facebook_pages));
        }
        buttonDialogOK.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onConfirm();
            }
            try {
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state; anything thrown is only logged.
                this.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger.d(TAG, "Error dismissing dialog", e);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skipping when already added keeps a second call from adding the fragment twice; errors
        // from the transaction, such as committing after the host saved its state, are printed
        // instead of crashing.
        if (!isAdded()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
