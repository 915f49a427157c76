/*
 * Renders MenuItem rows for the bottom menu and reports which one is tapped. onBindViewHolder
 * fills in the icon, the selected mark and the title through bindViews, then bindClickListener
 * attaches a handler that passes the row's item to OnItemClickListener. The list is kept by
 * reference, so changes the owner makes to it appear once the owner calls a notify method.
 */
package com.obdato.musik.util.menudialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.MenuItem;

public class MenuBottomDialogAdapter extends RecyclerView.Adapter<MenuBottomDialogAdapter.MenuBottomDialogViewHolder> {
    public List<MenuItem> items;
    public OnItemClickListener listener;

    public MenuBottomDialogAdapter(List<MenuItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * A position at or past the end returns null instead of throwing; a negative one still reaches
     * List.get. This assumes items is non-null, which getItemCount does not.
     */
    public final MenuItem getItem(int position) {
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MenuBottomDialogAdapter.MenuBottomDialogViewHolder holder, int position) {
        bindViews(holder, position);

        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public MenuBottomDialogAdapter.MenuBottomDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuBottomDialogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_bottom_dialog_menu_item, parent, false));
    }

    public final void bindViews(@NonNull MenuBottomDialogViewHolder holder, final int position) {
        MenuItem item = getItem(position);
        if (item == null) {
            return;
        }

        // Both 0 and -1 mean no icon: an item with icon id 0 shows its title with the image
        // hidden.
        if (item.getIconResId() == 0 || item.getIconResId() == -1) {
            holder.imageViewIcon.setVisibility(View.GONE);
        } else {
            holder.imageViewIcon.setImageResource(item.getIconResId());
            holder.imageViewIcon.setVisibility(View.VISIBLE);
        }

        // Marks items that are already selected
        holder.mImageSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.textViewTitle.setText(item.getTitle());
    }

    public final void bindClickListener(@NonNull MenuBottomDialogViewHolder holder, final int position) {
        MenuItem item = getItem(position);
        if (item != null && listener != null) {
            // The lambda captures the item found at bind time, so a tap reports that item even if
            // the list changes before the next rebind.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(item));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty menu instead of failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class MenuBottomDialogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_icon) ImageView imageViewIcon;
        @BindView(R.id.text_view_title) TextView textViewTitle;
        @BindView(R.id.img_selected) ImageView mImageSelected;

        /**
         * Views are bound once per holder here and reused on every rebind; the returned Unbinder
         * is not kept.
         */
        public MenuBottomDialogViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }
}
