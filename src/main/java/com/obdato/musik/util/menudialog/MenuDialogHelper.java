/*
 * Shows menu entries in one of two ways: a popup window dropped from an anchor view, holding a
 * RecyclerView with MenuDialogAdapter, or a MenuBottomDialog bottom sheet. Picking an entry in a
 * popup dismisses the popup first and then hands the entry to the select listener.
 * showAnchoredPopup reads the anchor, entries and listener given to the constructor and keeps the
 * adapter it creates. The bottom-sheet methods dismiss any sheet already under the same tag and
 * keep the new one, so updateBottomDialogItem can change an entry in place. showPopupMenu does the
 * same popup work without touching any instance state.
 */
package com.obdato.musik.util.menudialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItem;

public class MenuDialogHelper {
    public interface MenuSelectListener {
        void onSelect(MenuItem item);
    }

    public View anchorView;
    public List<MenuItem> items;
    public MenuSelectListener listener;

    /**
     * Set only by showAnchoredPopup, so getAdapter returns null until that has run.
     */
    public MenuDialogAdapter adapter;
    /**
     * Set by both bottom-sheet methods; while it is null, updateBottomDialogItem does nothing.
     */
    public MenuBottomDialog bottomDialog;

    public MenuDialogHelper() {

    }

    public MenuDialogHelper(View anchorView, List<MenuItem> items, MenuSelectListener listener) {
        this.anchorView = anchorView;
        this.items = items;
        this.listener = listener;
    }

    public MenuDialogAdapter getAdapter() {
        return adapter;
    }

    public void updateBottomDialogItem(MenuItem item, int position) {
        if (this.bottomDialog != null) {
            bottomDialog.updateItem(item, position);
        }
    }

    /**
     * Relies on the three-argument constructor, since anchorView, items and listener come from
     * fields and anchorView is dereferenced at once.
     */
    public void showAnchoredPopup() {
        final PopupWindow popupWindow = new PopupWindow(anchorView.getContext());
        LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the popup supplies its own container once this view
        // becomes its content.
        View menuView = inflater.inflate(R.layout.lm5_dialog_menu, null);
        RecyclerView recyclerView = menuView.findViewById(R.id.recycler_view_menu_dialog);

        adapter = new MenuDialogAdapter(items, item -> {
            popupWindow.dismiss();
            listener.onSelect(item);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(anchorView.getContext()));
        recyclerView.setAdapter(adapter);

        // Being focusable, with a non-null background and outside touches enabled, lets a tap
        // outside the window or the back key close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(menuView);

        // Show above the anchor when it sits in the lower third of the screen
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Integer math gives the threshold, e.g. a 1920-pixel-tall display gives 1280, so an
        // anchor whose top is at y 1400 in its window opens upward.
        if (location[1] > anchorView.getContext().getResources().getDisplayMetrics().heightPixels * 2 / 3) {
            // The menu is not laid out yet, so it is measured here to learn the height the offset
            // needs.
            menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int xOff = 0;
            // A drop-down starts at the anchor's bottom edge, so moving up by both heights puts
            // the menu's bottom at the anchor's top; a 48-pixel anchor and a 300-pixel menu give
            // yOff -348.
            int yOff = -anchorView.getHeight() - menuView.getMeasuredHeight();
            popupWindow.showAsDropDown(anchorView, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }

    /**
     * Uses the entries and listener passed here, not the fields. dismissAllowingStateLoss lets the
     * old sheet be removed even after state is saved. With a null manager the new sheet is still
     * created and kept but never shown.
     */
    public void showBottomDialog(FragmentManager fm, ArrayList<MenuItem> items, MenuSelectListener listener) {
        if (fm != null) {
            // The cast means a fragment of another type under this tag would throw
            // ClassCastException.
            BottomSheetDialogFragment oldFragment = (MenuBottomDialog) fm.findFragmentByTag(MenuBottomDialog.TAG);
            if (oldFragment != null) {
                oldFragment.dismissAllowingStateLoss();
            }
        }

        bottomDialog = MenuBottomDialog.newInstance(items, listener);
        if (fm != null) {
            bottomDialog.show(fm, MenuBottomDialog.TAG);
        }
    }

    /**
     * Same replace-then-show steps as showBottomDialog, with the sheet built to show a title.
     */
    public void showBottomDialogWithTitle(FragmentManager fm,
                                          ArrayList<MenuItem> items,
                                          MenuSelectListener listener,
                                          String title) {
        if (fm != null) {
            BottomSheetDialogFragment oldFragment = (MenuBottomDialog) fm.findFragmentByTag(MenuBottomDialog.TAG);
            if (oldFragment != null) {
                oldFragment.dismissAllowingStateLoss();
            }
        }

        bottomDialog = MenuBottomDialog.newInstanceWithTitle(items, listener, title);
        if (fm != null) {
            bottomDialog.show(fm, MenuBottomDialog.TAG);
        }
    }

    /**
     * Static form of showAnchoredPopup that takes its inputs as arguments; its adapter is not
     * stored, so entries cannot be updated through this helper afterwards.
     */
    public static void showPopupMenu(View anchorView, List<MenuItem> items, MenuSelectListener listener) {
        final PopupWindow popupWindow = new PopupWindow(anchorView.getContext());
        LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View menuView = inflater.inflate(R.layout.lm5_dialog_menu, null);
        RecyclerView recyclerView = menuView.findViewById(R.id.recycler_view_menu_dialog);

        MenuDialogAdapter adapter = new MenuDialogAdapter(items, item -> {
            popupWindow.dismiss();
            listener.onSelect(item);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(anchorView.getContext()));
        recyclerView.setAdapter(adapter);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(menuView);

        // Show above the anchor when it sits in the lower third of the screen
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Same lower-third threshold and upward offset as in showAnchoredPopup.
        if (location[1] > anchorView.getContext().getResources().getDisplayMetrics().heightPixels * 2 / 3) {
            menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int xOff = 0;
            int yOff = -anchorView.getHeight() - menuView.getMeasuredHeight();
            popupWindow.showAsDropDown(anchorView, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }
}
