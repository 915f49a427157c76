/*
 * Displays a list of AlbumBrief items as rows and reports row taps to an OnItemClickListener.
 * onCreateViewHolder inflates a row whose views the holder's constructor binds. onBindViewHolder
 * hands the position and listener to the holder's bind, which reads the adapter's shared items
 * list and sets the row margins, image, texts and click action. replaceItems swaps the list
 * contents in place and redraws every row.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

public class ExploreListenedContentAdapter extends RecyclerView.Adapter<ExploreListenedContentAdapter.ListenedContentViewHolder> {

  /**
   * Read directly by each inner holder's bind, so it must have an entry for every position being
   * bound.
   */
  public List<AlbumBrief> items;
  public final OnItemClickListener listener;

  public interface OnItemClickListener {
    void onItemClick(AlbumBrief item);
  }

  public ExploreListenedContentAdapter(List<AlbumBrief> items, OnItemClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public ExploreListenedContentAdapter.ListenedContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_explore_listened_item, parent, false);
    return new ListenedContentViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ExploreListenedContentAdapter.ListenedContentViewHolder holder, int position) {
    holder.bind(position, listener);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ListenedContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_explore_listened_item_iv_thumb)
    ImageView mIvThumbContent;
    @BindView(R.id.layout_explore_listened_tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_explore_listened_tv_artist_name)
    LMTextView mTvArtistName;
    @BindView(R.id.layout_explore_listened_item_ll_container)
    LinearLayout mLlContainer;

    public Context context;

    public ListenedContentViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Kept so bind can resolve dimension resources for the margins.
      this.context = itemView.getContext();
    }

    public void bind(final int itemPosition, OnItemClickListener listener) {
      AlbumBrief albumBrief = items.get(itemPosition);
      // The cast requires the container to be the row's root view, since only views placed
      // directly in the RecyclerView carry RecyclerView.LayoutParams.
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mLlContainer.getLayoutParams();

      // Both margins are written on every bind because holders are recycled. With 3 items,
      // position 2 gets the 12dp dimension at start and end, while positions 0 and 1 get that
      // start and an end of 0. A single item takes the else branch, so it gets no end margin.
      if(items.size() > 1 && (itemPosition == items.size() - 1)) {
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.explore_padding_margin_12dp));
        layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.explore_padding_margin_12dp));
      }
      else {
        layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.explore_padding_margin_12dp));
        layoutParams.setMarginEnd(0);
      }

      ImageUtils.loadUrlOrFileUid(albumBrief.getAlbumSImgPath(), mIvThumbContent);
      mTvTitle.setText(albumBrief.getAlbumName());
      mTvArtistName.setText(albumBrief.getMainArtistName());
      // A new listener replaces the old one on each bind, so a recycled row reports the album it
      // now shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onItemClick(albumBrief);
          }
        }
      });
    }
  }

  public void replaceItems(List<AlbumBrief> items) {
    // Clears and refills the same list object the holders read, rather than replacing the
    // reference.
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }
}
