/*
 * Lists trending provinces in a RecyclerView, showing each province's name and sending taps to a
 * listener. A tap on the row and a tap on its image go to two separate callbacks, each given the
 * province at that row's position. The province list is the caller's own object and is read at
 * bind time and again at click time. Changes to it therefore need an adapter notify before the
 * rows match.
 */
package com.obdato.musik.function.trending.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.TrendingProvince;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class TrendingAllProvinceAdapter extends RecyclerView.Adapter<TrendingAllProvinceAdapter.ViewHolderProvince> {
    /**
     * Held by reference; getItemCount and each click handler read this same list.
     */
    public List<TrendingProvince> provinces;
    public OnProvinceClickListener listener;

    public TrendingAllProvinceAdapter(List<TrendingProvince> provinces, OnProvinceClickListener listener) {
        this.provinces = provinces;
        this.listener = listener;
    }

    @Override
    public ViewHolderProvince onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_trending_all_province_item, parent, false);
        return new ViewHolderProvince(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderProvince holder, int position) {
        TrendingProvince province = provinces.get(position);
        // Only the name is bound here. The image view gets a click listener but no picture from
        // this adapter.
        holder.tvName.setText(province.getLocName());
        // The image has its own click listener, so a tap on it reaches onProvinceImageClick and
        // does not also fire the row's onProvinceClick.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the list again at click time with the position captured when the row
                    // was bound. It gets whichever province sits at that index when tapped.
                    listener.onProvinceImageClick(provinces.get(position));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onProvinceClick(provinces.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    public class ViewHolderProvince extends RecyclerView.ViewHolder {
        @BindView(R.id.trending_all_province_item_tv_name)
        public LMTextView tvName;
        @BindView(R.id.trending_all_province_item_tv_img)
        public ImageView img;
        public ViewHolderProvince(View itemView) {
            super(itemView);
            // Fills tvName and img, which onBindViewHolder dereferences right away.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnProvinceClickListener {
        public void onProvinceClick(TrendingProvince province);
        public void onProvinceImageClick(TrendingProvince province);
    }
}
