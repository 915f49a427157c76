/*
 * Shows FontModel entries as color swatches. Each swatch is filled with the model's font color,
 * and the selected one also shows an extra layer in a darker shade of that color. onBindViewHolder
 * paints a swatch and attaches a click handler, and the handler only reports the position and
 * model to OnColorClickListener. selectColor moves the selected flag from the old index to the new
 * one, notifies both rows so they are rebound, and stores the new index. getSelectedFont returns
 * the model at that index, or null before any selection.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.FontModel;
import com.obdato.musik.view.LMRoundedCornerLayout;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class SelectFontColorAdapter extends RecyclerView.Adapter<SelectFontColorAdapter.SelectFontColorViewHolder> {

  public OnColorClickListener listener;
  public List<FontModel> fontModels;
  /**
   * Stays -1 until selectColor first flags a model.
   */
  public int selectedPosition = -1;

  public SelectFontColorAdapter(List<FontModel> fontModels, OnColorClickListener listener) {
    this.fontModels = fontModels;
    this.listener = listener;
  }

  /**
   * Returns null for positions at or past the list's size, which makes both bind methods skip the
   * row.
   */
  private FontModel getFont(int position) {
    if (fontModels.size() <= position) return null;
    return fontModels.get(position);
  }

  public FontModel getSelectedFont() {
    if (selectedPosition == -1 || fontModels == null || fontModels.get(selectedPosition) == null)
      return null;

    return fontModels.get(selectedPosition);
  }

  @NonNull
  @Override
  public SelectFontColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SelectFontColorViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.lm5_layout_select_font_color_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull SelectFontColorViewHolder itemHolder, int position) {
    bindColorItem(itemHolder, position);
    bindClickListener(itemHolder, position);
  }

  public final void bindColorItem(SelectFontColorViewHolder itemHolder, int position) {
    FontModel font = getFont(position);
    if (font == null) return;

    // getFontColor is used as a packed ARGB color int, as setBackgroundColor expects.
    itemHolder.imgRounded.setBackgroundColor(fontModels.get(position).getFontColor());

    // When the model is not selected, the extra layer is made INVISIBLE rather than GONE, so it
    // still takes part in layout.
    if (font.isSelected()) {
      itemHolder.imgRoudedSelected.setVisibility(View.VISIBLE);
      // A factor of 0.4 keeps 40 percent of each color channel, giving a darker shade of the
      // swatch color.
      itemHolder.imgRoudedSelected.setBackgroundColor(
          tintColor(fontModels.get(position).getFontColor(), 0.4f));
    } else {
      itemHolder.imgRoudedSelected.setVisibility(View.INVISIBLE);
    }
  }

  public final void bindClickListener(SelectFontColorViewHolder itemHolder, int position) {
    FontModel font = getFont(position);
    if (font == null) return;

    if (listener != null) {
      itemHolder.itemView.setOnClickListener(
          view -> {
            listener.onColorSelected(position, font);
          });
    }
  }

  /**
   * Scales red, green and blue by factor and keeps alpha; for example, channels 200, 100, 50 with
   * factor 0.4 become 80, 40, 20. The Math.min caps only matter for factors above 1: 200 times 1.5
   * gives 300, which is clamped to 255.
   */
  public static int tintColor(int color, float factor) {
    final int alpha = Color.alpha(color);
    final int red = Math.round(Color.red(color) * factor);
    final int green = Math.round(Color.green(color) * factor);
    final int blue = Math.round(Color.blue(color) * factor);
    return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
  }

  /**
   * Works like SelectFontAdapter.selectFont: it unflags and redraws the previous row, then flags
   * and redraws the new one, and any exception is printed rather than thrown.
   */
  public void selectColor(int position) {
    try {
      if (selectedPosition != -1
          && fontModels != null
          && fontModels.get(selectedPosition) != null) {
        fontModels.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition, fontModels.get(selectedPosition));
      }
      if (fontModels != null && fontModels.get(position) != null) {
        fontModels.get(position).setSelected(true);
        notifyItemChanged(position, fontModels.get(position));
        // Stored only after the new model is flagged, so a failed get leaves the recorded index
        // unchanged.
        selectedPosition = position;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no swatches are created.
    if (fontModels == null) return 0;

    return fontModels.size();
  }

  public static class SelectFontColorViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgColor)
    LMRoundedCornerLayout imgRounded;

    @BindView(R.id.imgColorBackgroundSelected)
    LMRoundedCornerLayout imgRoudedSelected;

    public SelectFontColorViewHolder(@NonNull View itemview) {
      super(itemview);
      // Pairs this holder with SelectFontColorAdapter$SelectFontColorViewHolder_ViewBinding, which
      // fills both swatch layers.
      ButterKnife.bind(this, itemview);
    }
  }

  public interface OnColorClickListener {
    void onColorSelected(int position, FontModel color);
  }
}
