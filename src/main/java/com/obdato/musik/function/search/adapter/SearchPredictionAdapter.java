/*
 * Shows search suggestions in a RecyclerView and colours the part of each one that matches the
 * current keyword. setKeyword must be called before rows with text are bound, because
 * highlightSuggest reads the keyword to find the match. Each row reports two taps to a
 * PredictionClickListener, one on the whole row and one on the apply view, both with the position
 * and the suggestion.
 */
package com.obdato.musik.function.search.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.search_prediction.SearchPredictionValue;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class SearchPredictionAdapter extends RecyclerView.Adapter<SearchPredictionAdapter.SearchPredictionViewHolder> {

    public List<SearchPredictionValue> predictions;
    public PredictionClickListener listener;
    public final String highlightColor = "#00C3F1";
    public String keyword;

    public SearchPredictionAdapter(List<SearchPredictionValue> predictions) {
        this.predictions = predictions;
    }

    public final SearchPredictionValue getPrediction(int position) {
        // A null list, or a position at or past getItemCount, yields null, which onBindViewHolder
        // treats like an empty suggestion.
        if(predictions == null || position >= getItemCount()) return null;
        return predictions.get(position);
    }

    @Override
    public SearchPredictionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_prediction_item, parent, false);
        return new SearchPredictionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchPredictionViewHolder holder, int position) {
        SearchPredictionValue value = getPrediction(position);
        // Text and both handlers are cleared so a recycled holder does not show or act on the
        // previous suggestion.
        if (value == null || TextUtils.isEmpty(value.getSuggest())) {
            holder.tvPredictionString.setText("");
            holder.itemView.setOnClickListener(null);
            holder.viewApplyPrediction.setOnClickListener(null);
            return;
        }
        highlightSuggest(holder, value);
        bindClickListeners(holder, value, position);
    }

    @Override
    public int getItemCount() {
        if (predictions == null) return 0;
        return predictions.size();
    }

    public void setListener(PredictionClickListener listener) {
        this.listener = listener;
    }

    public final void highlightSuggest (SearchPredictionViewHolder holder, SearchPredictionValue value) {
        String rawSuggest = value.getSuggest();
        // The match is found in the lowercased suggestion, but the slices are cut from the
        // original, so its case is kept. For the suggestion "Hello World" and the keyword "wor",
        // startIdx is 6 and endIdx is 9, so "Wor" is coloured between "Hello " and "ld".
        int startIdx = rawSuggest.toLowerCase().indexOf(keyword);
        int endIdx = startIdx + keyword.length();
        // A suggestion received for an earlier word may not hold this one: it shows unmarked.
        if (startIdx < 0) startIdx = endIdx = 0;
        if (rawSuggest.trim().length() > 0) {
            // Each slice is HTML-escaped before joining, so characters such as < or & in a
            // suggestion show as text, not markup. With no match, the first two slices are empty
            // and the whole text falls in the last one.
            String html = TextUtils.htmlEncode(rawSuggest.substring(0, startIdx)) + "<font color='#00C3F1'>"
                    + TextUtils.htmlEncode(rawSuggest.substring(startIdx, endIdx))
                    + "</font>" + TextUtils.htmlEncode(rawSuggest.substring(endIdx));
            holder.tvPredictionString.setText(Html.fromHtml(html));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void bindClickListeners(SearchPredictionViewHolder holder, SearchPredictionValue value, int position) {
        // listener is read inside the lambdas when a tap happens, so it must be set by then.
        holder.itemView.setOnClickListener(e -> listener.onPredictionClick(position, value));
        holder.viewApplyPrediction.setOnClickListener(e -> listener.onApplyClick(position, value));
    }

    public class SearchPredictionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_prediction) LMTextView tvPredictionString;
        @BindView(R.id.view_search_prediction_apply) RelativeLayout viewApplyPrediction;

        public SearchPredictionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface PredictionClickListener {
        void onPredictionClick(int position, SearchPredictionValue value);
        void onApplyClick(int position, SearchPredictionValue value);
    }
}
