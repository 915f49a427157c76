/*
 * Shows a list of MenuItem rows in a bottom sheet, with an optional title bar and two controls
 * that close it. The factory methods put the items and the optional title into the fragment
 * arguments and keep the listener in a field. onCreate reads the arguments back; onViewCreated
 * binds the views, builds a MenuBottomDialogAdapter over that same items list, and turns a row tap
 * into dismiss followed by listener.onSelect. updateItem changes the shared list in place and asks
 * the adapter to redraw one row.
 */
package com.obdato.musik.util.menudialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItem;

public class MenuBottomDialog extends BottomSheetDialogFragment {
    public final static String TAG = MenuBottomDialog.class.getSimpleName();

    /**
     * Argument keys; only these two values are carried in the arguments that a recreated fragment
     * reads back.
     */
    public static final String ARG_MENU_ITEMS = "menu_dialog_items";
    public static final String ARG_TITLE = "dialog_title";


    public MenuBottomDialogAdapter menuAdapter;
    public List<MenuItem> items;
    /**
     * A plain field rather than an argument, so a fragment recreated by the system has a null
     * listener; the row click handler checks for this.
     */
    public MenuDialogHelper.MenuSelectListener listener;

    /**
     * Starts empty; onCreate sets it to null when arguments exist without a title, and both cases
     * hide the title bar.
     */
    public String title = "";
    @BindView(R.id.recycler_view_menu_bottom_dialog) RecyclerView recyclerViewMenuBottomDialog;
    @BindView(R.id.layout_cancel) FrameLayout layoutCancel;
    @BindView(R.id.layout_title) RelativeLayout mLayoutTitle;
    @BindView(R.id.tv_title) LMTextView mTvTitle;
    @BindView(R.id.img_close) ImageView mIvClose;
    public Unbinder unbinder;


    /**
     * No title argument is stored, so onViewCreated hides the title bar.
     */
    public static MenuBottomDialog newInstance(ArrayList<MenuItem> items, MenuDialogHelper.MenuSelectListener listener) {
        MenuBottomDialog fragment = new MenuBottomDialog();
        fragment.listener = listener;

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MENU_ITEMS, items);
        fragment.setArguments(args);

        return fragment;
    }

    public static MenuBottomDialog newInstanceWithTitle(ArrayList<MenuItem> items, MenuDialogHelper.MenuSelectListener listener, String title) {
        MenuBottomDialog fragment = new MenuBottomDialog();
        fragment.listener = listener;

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MENU_ITEMS, items);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * position must be inside items, because List.get throws otherwise, and a slot holding null is
     * left unchanged. menuAdapter must already exist, so this needs onViewCreated to have run; the
     * redraw works because the adapter holds this same list.
     */
    public void updateItem(MenuItem item, int position) {
        if (items != null) {
            if (items.get(position) != null) {
                items.set(position, item);
                menuAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // This list reference is the one later handed to the adapter and edited by updateItem.
            items = getArguments().getParcelableArrayList(ARG_MENU_ITEMS);
            title = getArguments().getString(ARG_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm5_dialog_bottom_menu, container, false);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Not null-checked; this relies on onViewCreated having set unbinder for the current view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // The title bar is only shown when a title was passed in
        if(TextUtils.isEmpty(title)){
            mLayoutTitle.setVisibility(View.GONE);
        }
        else{
            mLayoutTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }

        // The row callback dismisses before calling onSelect, so the listener runs while the sheet
        // is already closing.
        menuAdapter = new MenuBottomDialogAdapter(items, new MenuBottomDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                dismiss();

                if (listener != null) {
                    listener.onSelect(item);
                }
            }
        });

        recyclerViewMenuBottomDialog.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerViewMenuBottomDialog.setAdapter(menuAdapter);

        // The cancel area and the close icon both just dismiss, without calling the listener.
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
