/*
 * Shows search suggestions as rows with a text and a type label, and reports taps on a suggestion
 * to a single listener. onBindViewHolder looks the entry up with getPrediction and clears rows
 * that have no entry or an empty suggestion. Otherwise it fills the text and label with
 * bindPrediction, and bindClickListener then attaches the tap handler. The list is kept by
 * reference from the constructor; a null list gives zero rows and getPrediction returns null for
 * it.
 */
package com.obdato.musik.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.search_prediction.SearchPredictionValue;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class SearchPredictionAdapter extends RecyclerView.Adapter<SearchPredictionAdapter.SearchPredictionViewHolder> {

    public List<SearchPredictionValue> predictions;
    public OnPredictionClickListener listener;

    public SearchPredictionAdapter(List<SearchPredictionValue> predictions) {
        this.predictions = predictions;
    }

    @NonNull
    @Override
    public SearchPredictionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_prediction_item, parent, false);
        return new SearchPredictionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPredictionViewHolder holder, int position) {
        final SearchPredictionValue prediction = getPrediction(position);
        // A row with no prediction or an empty suggestion is cleared and given no click
        // handler.
        if (prediction == null || TextUtils.isEmpty(prediction.getSuggest())) {
            holder.textViewSearchPrediction.setText(null);
            holder.textViewType.setText(null);
            // Clearing the handler matters because rows are recycled; a row that once showed a
            // suggestion would otherwise still report that suggestion when tapped.
            holder.itemView.setOnClickListener(null);
            return;
        }
        bindPrediction(holder, prediction);
        bindClickListener(holder, prediction, position);
    }

    @Override
    public int getItemCount() {
        if (predictions == null) return 0;
        return predictions.size();
    }

    public void setOnPredictionClickListener(OnPredictionClickListener listener) {
        this.listener = listener;
    }

    public final void bindPrediction(final SearchPredictionViewHolder holder,
                                final SearchPredictionValue prediction) {

        String text = prediction.getSuggest();
        Context context = holder.itemView.getContext();
        holder.textViewSearchPrediction.setText(text);

        // Without a type, the type label is cleared.
        if (TextUtils.isEmpty(prediction.getType())) {
            holder.textViewType.setText(null);
            return;
        }

        // Matching ignores case, so "Song" and "SONG" both show the localized song label. A type
        // other than the four known ones is shown exactly as received.
        if (prediction.getType().equalsIgnoreCase("song")) {
            holder.textViewType.setText(context.getString(R.string.song));
        } else if (prediction.getType().equalsIgnoreCase("artist")) {
            holder.textViewType.setText(context.getString(R.string.artist));
        } else if (prediction.getType().equalsIgnoreCase("album")) {
            holder.textViewType.setText(context.getString(R.string.album));
        } else if (prediction.getType().equalsIgnoreCase("playlist")) {
            holder.textViewType.setText(context.getString(R.string.playlist));
        }else{
            holder.textViewType.setText(prediction.getType());
        }
    }

    public final void bindClickListener(final SearchPredictionViewHolder holder, SearchPredictionValue prediction, final int pos) {
        // The listener field is read at tap time, and the position is the one captured at bind
        // time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(pos, prediction));
    }

    private SearchPredictionValue getPrediction(int pos) {
        // Compares against getItemCount, so a position equal to or above the size gives null; for
        // example, 3 for three entries.
        if (predictions == null || pos >= getItemCount()) {
            return null;
        } else {
            return predictions.get(pos);
        }
    }

    public class SearchPredictionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_search_prediction)
        TextView textViewSearchPrediction;
        @BindView(R.id.text_view_type)
        TextView textViewType;

        public SearchPredictionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPredictionClickListener {
        void onItemClick(int position, SearchPredictionValue prediction);
    }
}
