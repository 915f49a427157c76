/*
 * Shows song lyrics as a list of text rows, one per Lyric entry, with one row drawn larger and in
 * a highlight color. The constructor chooses the plain row color from the night-mode setting once,
 * so a later theme switch only shows up in a newly created adapter. Callers fill the public lyrics
 * list and move the highlight with setCurrentPosition, which redraws every row. onBindViewHolder
 * then compares each row's position with currentPosition to pick its text, color and size.
 */
package com.obdato.musik.ui.musicplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;

import unnamed.AppUtil;
import unnamed.Lyric;

public class LyricAdapter extends RecyclerView.Adapter {

  public ArrayList<Lyric> lyrics;

  /**
   * Index of the highlighted line. It starts at 0, so the first row is highlighted until it is
   * set, and a value outside the list highlights nothing.
   */
  public int currentPosition;

  public int normalColor;

  public int highlightColor;

  public LyricAdapter(Context context) {
    lyrics = new ArrayList<>();
    if (AppUtil.isNightMode()) {
      normalColor = ContextCompat.getColor(context, R.color.color_day_80ffffff_night_a2a2a4);
    } else {
      normalColor = ContextCompat.getColor(context, R.color.lm_text_hint);
    }
    highlightColor = ContextCompat.getColor(context, R.color.White);
  }

  public void setCurrentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
    // Redraws all rows, because both the previously highlighted row and the new one need their
    // color and size changed.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return lyrics != null ? lyrics.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {

    if (baseViewHolder instanceof LyricViewHolder) {
      Lyric lyric = lyrics.get(position);
      // A line with no text gets a default string instead of leaving the row empty.
      if (!TextUtils.isEmpty(lyric.getText())) {
        ((LyricViewHolder) baseViewHolder).mTvLyric.setText(lyric.getText());
      } else {
        ((LyricViewHolder) baseViewHolder).mTvLyric.setText(R.string.playback_lyric_default_text);
      }

      if (position == currentPosition) {
        ((LyricViewHolder) baseViewHolder).mTvLyric.setTextColor(highlightColor);
        ((LyricViewHolder) baseViewHolder).mTvLyric
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, baseViewHolder
                .itemView.getContext().getResources()
                .getDimension(R.dimen.text_size_20sp));
      } else {
        ((LyricViewHolder) baseViewHolder).mTvLyric.setTextColor(normalColor);
        ((LyricViewHolder) baseViewHolder).mTvLyric
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, baseViewHolder
                .itemView.getContext().getResources()
                .getDimension(R.dimen.text_size_16sp));
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.lm_layout_playback_lyric_item, parent, false);
    return new LyricViewHolder(view);
  }

  public static class LyricViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.lyric_tv_lyric)
    LMTextView mTvLyric;

    public LyricViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

}
