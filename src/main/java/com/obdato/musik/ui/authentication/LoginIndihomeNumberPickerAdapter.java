/*
 * Lists number items for picking, with each row showing the number and whether it is checked. Rows
 * are inflated from one layout, bound by position in onBindViewHolder, and report taps to an
 * OnItemClickListener with the position and item. The adapter only reads each item's checked flag.
 * Whoever owns the listener must change those flags and notify the adapter for the rows to
 * repaint.
 */
package com.obdato.musik.ui.authentication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.IndihomeNumber;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class LoginIndihomeNumberPickerAdapter extends RecyclerView.Adapter<LoginIndihomeNumberPickerAdapter.LoginIndihomeNumberPickerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, IndihomeNumber item);
    }

    public List<IndihomeNumber> items;
    public OnItemClickListener listener;

    public LoginIndihomeNumberPickerAdapter(List<IndihomeNumber> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public final IndihomeNumber getItem(int position) {
        // A position at or past the end gives null, which makes both bind methods skip the row.
        if (items.size() <= position) return null;
        return items.get(position);
    }

    @NonNull
    @Override
    public LoginIndihomeNumberPickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LoginIndihomeNumberPickerViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.lm5_layout_login_indihome_number_picker_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LoginIndihomeNumberPickerViewHolder holder, int position) {
        bindItemView(holder, position);
        bindItemClick(holder, position);
    }

    public final void bindItemView(@NonNull LoginIndihomeNumberPickerViewHolder holder, int position) {
        IndihomeNumber item = getItem(position);
        if (item == null) return;

        holder.textViewTitle.setText(item.getNumber());

        // Checked and unchecked rows differ in background and check icon. INVISIBLE, unlike GONE,
        // keeps the icon's space so the title does not shift.
        if (item.isChecked()) {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_rounded4_day_ffffff_night_191e34_line1_703094);
            holder.imageViewCheck.setVisibility(View.VISIBLE);
        } else {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_rounded4_day_e8ecfb_line1_e8ecfb_night_191e34_line1_272d46);
            holder.imageViewCheck.setVisibility(View.INVISIBLE);
        }
    }

    public final void bindItemClick(@NonNull LoginIndihomeNumberPickerViewHolder holder,  int position) {
        IndihomeNumber item = getItem(position);
        if ((item != null) && (listener != null)) {
            // The lambda captures the position and item from this bind, so the row reports those
            // values until it is bound again.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        if (items == null) return 0;
        return items.size();
    }

    public class LoginIndihomeNumberPickerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        @BindView(R.id.image_view_check)
        ImageView imageViewCheck;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;


        public LoginIndihomeNumberPickerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from the row view. The holder keeps no unbinder, so
            // the fields stay set for as long as the holder lives.
            ButterKnife.bind(this, itemView);
        }
    }

}
