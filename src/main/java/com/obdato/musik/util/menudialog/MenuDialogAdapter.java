/*
 * Shows menu entries as rows of icon and title in a RecyclerView and passes the tapped entry to a
 * listener. Each row is inflated from one layout and its fields are bound through ButterKnife in
 * the holder. onBindViewHolder then fills the content and attaches the click handler for that
 * position. The list is held by reference and changed in place by setItems and updateItem.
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

public class MenuDialogAdapter extends RecyclerView.Adapter<MenuDialogAdapter.MenuDialogViewHolder> {
    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem item);
    }

    public List<MenuItem> items;
    public OnMenuItemClickListener menuItemClickListener;

    public MenuDialogAdapter(List<MenuItem> items, OnMenuItemClickListener menuItemClickListener) {
        this.items = items;
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * Copies the new entries into the existing list rather than replacing it, so a caller sharing
     * that list sees the change. With a null list nothing is copied and no refresh is sent.
     */
    public void setItems(List<MenuItem> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Only an occupied slot is replaced; a null entry is left as is, yet the row is still
     * refreshed. A position outside the list makes get throw.
     */
    public void updateItem(MenuItem item, int position) {
        if (this.items != null && this.items.get(position) != null) {
            this.items.set(position, item);
        }

        notifyItemChanged(position);
    }

    /**
     * An index at or past the end gives null, so both binders skip that row instead of throwing.
     */
    private MenuItem getItemAt(int index) {
        if (items.size() <= index) {
            return null;
        }

        return items.get(index);
    }

    @NonNull
    @Override
    public MenuDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed with attachToRoot false so the row takes its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = inflater.inflate(R.layout.lm5_dialog_menu_item, parent, false);
        return new MenuDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuDialogViewHolder holder, int position) {
        bindItemContent(holder, position);
        bindClickListener(holder, position);
    }

    public final void bindItemContent(MenuDialogViewHolder holder, int position) {
        MenuItem item = getItemAt(position);
        if (item == null) return;

        holder.imageViewIcon.setImageResource(item.getIcon());
        holder.textViewTitle.setText(item.getTitle());
    }

    public final void bindClickListener(MenuDialogViewHolder holder, int position) {
        MenuItem item = getItemAt(position);
        if (item == null || menuItemClickListener == null) return;

        // The lambda captures the item, not the position, so a tap delivers the entry that was
        // bound to the row at that time.
        holder.itemView.setOnClickListener(v -> menuItemClickListener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built with null.
        return items == null ? 0 : items.size();
    }

    public class MenuDialogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_icon)
        ImageView imageViewIcon;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        public MenuDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
