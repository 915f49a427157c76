/*
 * Shows a list of data offers as rows, each with a name, an "Rp" price with a short description,
 * and a check mark on the one selected row. onCreateViewHolder inflates a row whose views
 * ButterKnife binds, and onBindViewHolder fills it through bindOffer, which also attaches a click
 * handler. A click reports the offer to the listener and, when the row differs from the current
 * one, moves selectedPosition and redraws both rows. selectedPosition starts at 0, so the first
 * offer shows as checked until another is chosen.
 */
package com.obdato.musik.function.lmBuyData.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.model_buy_data.Offer;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class BuyDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Offer> offers;
    /**
     * Index into offers of the checked row; it is not range-checked, so a value past the list
     * leaves no row checked.
     */
    public int selectedPosition;
    public OfferSelectedListener listener;

    public BuyDataAdapter(List<Offer> offers, OfferSelectedListener listener) {
        this.offers = offers;
        this.listener = listener;
        selectedPosition = 0;
    }

    public void setListener(OfferSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return offers != null ? offers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OfferViewHolder) {
            final Offer offer = getOffer(position);
            // Offers without a price object are not bound, because the description reads its
            // amount.
            if (offer.getPricedby() != null) {
                bindOffer(offer, (OfferViewHolder) holder, position);
            }
        }
    }

    public final void bindOffer(final Offer offer, final OfferViewHolder vh, final int position) {
        String nameOffer = offer.getName();
        // Example: amount 10000 and short description "1GB 30 days" give "<b>Rp 10000</b> - 1GB 30
        // days", which Html.fromHtml renders with the price in bold.
        String shortDesc = "<b>Rp " + offer.getPricedby().getAmount() + "</b> - ";
        shortDesc += offer.getShortdesc();
        vh.mTvNameData.setText(nameOffer);
        vh.mTvShortDesc.setText(Html.fromHtml(shortDesc));
        if (position == selectedPosition) {
            vh.mIvCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection moves.
            vh.mIvCheck.setVisibility(View.INVISIBLE);
        }
        vh.mLnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told on every click, including a click on the row that is
                // already selected, before the early return below.
                if (listener != null) {
                    listener.onOfferSelected(offer);
                }
                if (position == selectedPosition) {
                    return;
                }
                int lastSelectedPosition = selectedPosition;
                selectedPosition = position;
                // Both rows are rebound, the old one to hide its check mark and the new one to
                // show it; for example, with row 0 selected, clicking row 2 rebinds rows 0 and 2.
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Offer getOffer(int position) {
        // A position at or past the end yields null instead of an exception; negative positions
        // are not checked here.
        if (offers != null && position < getItemCount()) {
            return offers.get(position);
        }
        return null;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the rows for the check mark to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(int position) {

        // The adapter position itself serves as the stable id.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lm_layout_buy_data_item, viewGroup, false);
        return new OfferViewHolder(view);
    }

    public interface OfferSelectedListener {
        void onOfferSelected(Offer offer);
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lm_buy_data_item_tv_name_data)
        LMTextView mTvNameData;
        @BindView(R.id.lm_buy_data_item_iv_check)
        ImageView mIvCheck;
        @BindView(R.id.lm_buy_data_item_tv_name_shortdesc)
        LMTextView mTvShortDesc;
        @BindView(R.id.lm_buy_data_lnl_root)
        LinearLayout mLnlRoot;

        public OfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
