/*
 * Shows a list of FontModel entries in a RecyclerView, drawing each row's sample text in that font
 * and outlining the row whose model is flagged as selected. onBindViewHolder draws a row with
 * bindFontItem and then attaches a click handler with bindClickListener. A click only reports the
 * position and model to OnFontClickListener and changes no state itself. Selection changes only
 * through selectFont, which moves the selected flag from the old model to the new one, redraws
 * both rows and records the new index that getSelectedFont reads back.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.FontModel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class SelectFontAdapter extends RecyclerView.Adapter<SelectFontAdapter.SelectFontViewHolder> {

  public OnFontClickListener listener;
  public List<FontModel> fontModels;
  /**
   * -1 means nothing has been selected yet; otherwise it holds the index last set by selectFont.
   */
  public int selectedPosition = -1;

  public SelectFontAdapter(List<FontModel> fontModels, OnFontClickListener listener) {
    this.fontModels = fontModels;
    this.listener = listener;
  }

  /**
   * Returns null for positions at or past the end, for example position 5 in a five-item list, so
   * both bind methods skip such a row.
   */
  public final FontModel getFont(int position) {
    if (fontModels.size() <= position) return null;
    return fontModels.get(position);
  }

  public FontModel getSelectedFont() {
    // The -1 test comes first, so get is never called with -1.
    if (selectedPosition == -1 || fontModels == null || fontModels.get(selectedPosition) == null)
      return null;

    return fontModels.get(selectedPosition);
  }

  @NonNull
  @Override
  public SelectFontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
    // the row's layout params are resolved against it.
    return new SelectFontViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.lm5_layout_select_font_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull SelectFontViewHolder itemHolder, int position) {
    bindFontItem(itemHolder, position);
    bindClickListener(itemHolder, position);
  }

  public final void bindFontItem(SelectFontViewHolder itemHolder, int position) {
    FontModel font = getFont(position);
    if (font == null) return;

    // A failure while loading the font or setting the background is printed, and the row keeps
    // whatever look it had before.
    try {
      itemHolder.mTextStyle.setFontFromAsset(itemHolder.itemView.getContext(), font.getFontPath());
      // Both branches replace the background, so a recycled row that had the outline loses it when
      // it is bound to an unselected font.
      if (font.isSelected()) {
        itemHolder.parentView.setBackground(
            ContextCompat.getDrawable(
                itemHolder.itemView.getContext(), R.drawable.outline_border_703094_radius4));
      } else {
        itemHolder.parentView.setBackgroundColor(
            ContextCompat.getColor(
                itemHolder.itemView.getContext(), R.color.color_day_f5f7fa_night_181c2f));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void bindClickListener(SelectFontViewHolder itemHolder, int position) {
    FontModel font = getFont(position);
    if (font == null) return;

    if (listener != null) {
      itemHolder.itemView.setOnClickListener(
          view -> {
            listener.onFontSelected(position, font);
          });
    }
  }

  public void selectFont(int position) {
    try {
      // Example: with selectedPosition at 2, selectFont(4) clears item 2's flag and redraws that
      // row, then flags item 4, redraws it and stores 4; starting from -1, this first block is
      // skipped.
      if (selectedPosition != -1
          && fontModels != null
          && fontModels.get(selectedPosition) != null) {
        fontModels.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition, fontModels.get(selectedPosition));
      }
      if (fontModels != null && fontModels.get(position) != null) {
        fontModels.get(position).setSelected(true);
        // The model passed as payload is not read, because only the two-argument onBindViewHolder
        // is overridden and RecyclerView's default falls back to it, so the row is fully rebound.
        notifyItemChanged(position, fontModels.get(position));

        selectedPosition = position;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are created or bound.
    if (fontModels == null) return 0;

    return fontModels.size();
  }

  public static class SelectFontViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_style)
    LMTextView mTextStyle;

    @BindView(R.id.container)
    RelativeLayout parentView;

    public SelectFontViewHolder(@NonNull View itemview) {
      super(itemview);
      // Pairs this holder with SelectFontAdapter$SelectFontViewHolder_ViewBinding, which fills the
      // two fields above.
      ButterKnife.bind(this, itemview);
    }
  }

  public interface OnFontClickListener {
    void onFontSelected(int position, FontModel fontModel);
  }
}
