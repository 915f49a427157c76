/*
 * Lists comment-report reasons as selectable rows and returns a tapped row and its position to
 * OnReportItemClickListener. Each bind sets the title from the report code, styles the row from
 * CommentReport.isChecked, and attaches the click handler. The parent's Context is stored in
 * onCreateViewHolder and then used for the title strings, so binding relies on a holder having
 * been created first.
 */
package com.obdato.musik.ui.commenting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.CommentReport;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class CommentReportAdapter extends RecyclerView.Adapter<CommentReportAdapter.CommentReportViewHolder> {

    public OnReportItemClickListener listener;
    public List<CommentReport> reports;

    /**
     * Set from the parent view when a holder is created and used by bindTitleAndState for string
     * lookups.
     */
    public Context context;


    public interface OnReportItemClickListener {
        void onItemClick(int position, CommentReport report);
    }

    public CommentReportAdapter(List<CommentReport> reports, OnReportItemClickListener listener) {
        this.reports = reports;
        this.listener = listener;
    }

    /**
     * Returns null for any position at or past the end, which both bind steps treat as "leave the
     * row alone".
     */
    public final CommentReport getReport(int position) {

        if (reports.size() <= position) {
            return null;
        }

        return reports.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentReportAdapter.CommentReportViewHolder holder, int position) {

        bindTitleAndState(holder, position);
        bindClickListener(holder, position);

    }

    @NonNull
    @Override
    public CommentReportAdapter.CommentReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Captured here because the adapter is constructed without a Context.
        context = parent.getContext();
        return new CommentReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_comment_report_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    public class CommentReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.image_view_check)
        ImageView imageViewCheck;

        public CommentReportViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public final void bindTitleAndState(CommentReportAdapter.CommentReportViewHolder holder, final int position) {

        CommentReport report = getReport(position);

        if (report == null) {
            return;
        }

        // The three known codes map to localized strings, and any other code falls back to the
        // report's own description.
        switch (report.getReportCode()) {

            case "LP001":
                holder.textViewTitle.setText(context.getString(R.string.report_harsh_word));
                break;
            case "LP002":
                holder.textViewTitle.setText(context.getString(R.string.report_racist));
                break;
            case "LP003":
                holder.textViewTitle.setText(context.getString(R.string.report_hoax));
                break;
            default:
                holder.textViewTitle.setText(report.getReportDesc());
                break;
        }

        // Both branches set background, check icon, text color and font, so a recycled row never
        // keeps the look of its previous state.
        if (report.isChecked()) {

            holder.layoutItem.setBackgroundResource(R.drawable.bg_rounded4_day_f8f4fb_night_00000000_line1_day_703094_night_ffffff);
            holder.imageViewCheck.setVisibility(View.VISIBLE);
            holder.textViewTitle.setTextColor(ContextCompat.getColor(holder.textViewTitle.getContext(), R.color.color_day_703094_night_ffffff));
            holder.textViewTitle.setTypeface(ResourcesCompat.getFont(holder.textViewTitle.getContext(), R.font.ff_telkomselbatiksans_bold));

        } else {

            holder.layoutItem.setBackgroundResource(R.drawable.bg_rounded4_line1_day_e3e2e2_night_0e1326);
            holder.imageViewCheck.setVisibility(View.GONE);
            holder.textViewTitle.setTextColor(ContextCompat.getColor(holder.textViewTitle.getContext(), R.color.color_day_212a3e_night_ffffff));
            holder.textViewTitle.setTypeface(ResourcesCompat.getFont(holder.textViewTitle.getContext(), R.font.ff_telkomselbatiksans_regular));
        }

    }

    public final void bindClickListener(CommentReportAdapter.CommentReportViewHolder holder, final int position) {

        final CommentReport report = getReport(position);

        // The listener is attached only when both the report and the listener exist. The lambda
        // captures the position and report as of this bind.
        if (report != null && listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(position, report));
        }
    }

}
