/*
 * Feeds a list of artist groups to an expandable list. Each group shows as a titled header, and
 * each artist in it shows as a row with a name, a picture and a selection mask. Counts and ids are
 * read straight from the groups list and each group's items on every call, with nothing cached.
 * Rows that are not yet selected pass a click to the listener with their group, child and adapter
 * positions, and selected rows ignore clicks. The adapter answers false whenever it is asked
 * whether a group may expand or collapse.
 */
package com.obdato.musik.ui.authentication.personalization;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ArtistGroup;
import unnamed.ArtistSelection;
import unnamed.BaseViewHolder;
import unnamed.ExpandableGroupAdapter;
import unnamed.ImageUtils;

/**
 * The type Personalization adapter.
 */
public class PersonalizationAdapter
        extends ExpandableGroupAdapter<PersonalizationAdapter.PersonalizationGroupViewHolder, PersonalizationAdapter.PersonalizationChildViewHolder> {

  public List<ArtistGroup> groups;
  public OnChildClickListener listener;

  /**
   * Instantiates a new Personalization adapter.
   */
  public PersonalizationAdapter(List<ArtistGroup> groups,
                                OnChildClickListener listener) {
    // Stable ids are on, so each group and artist has to keep the same id from getGroupId or
    // getChildId across updates.
    setHasStableIds(true);
    // The list is stored, not copied, so later changes the caller makes to it are what the adapter
    // reads.
    this.groups = groups;
    this.listener = listener;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groups.get(groupPosition).getId();
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // The child id is the selection's own id, reached through its group, and positions out of
    // range throw from List.get.
    return groups.get(groupPosition).getItems().get(childPosition).getId();
  }

  @Override
  public int getChildCount(int groupPosition) {
    return groups.get(groupPosition).getItems().size();
  }

  @Override
  public PersonalizationGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.lm5_layout_personalization_group_item, parent, false);
    return new PersonalizationGroupViewHolder(view);
  }

  @Override
  public PersonalizationChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.lm5_layout_personalization_child_item, parent, false);
    return new PersonalizationChildViewHolder(view);
  }

  @Override
  public void onBindGroupViewHolder(PersonalizationGroupViewHolder holder, int groupPosition,
                                    int viewType) {
    ArtistGroup item = groups.get(groupPosition);
    holder.textViewTitle.setText(item.getTitle());
  }

  @Override
  public void onBindChildViewHolder(PersonalizationChildViewHolder holder, int groupPosition, int childPosition,
                                    int viewType) {
    ArtistSelection item = groups.get(groupPosition).getItems().get(childPosition);
    holder.textViewTitle.setText(item.getArtist().getArtistName());
    // TextUtils.isEmpty treats both null and "" as empty, and either case sets the placeholder.
    // Setting it explicitly also replaces a picture left over from a recycled row.
    if (!TextUtils.isEmpty(item.getArtist().getArtistSImgPath())) {
      // Load artist image
      ImageUtils.loadArtistProfile(item.getArtist().getArtistSImgPath(), holder.imageViewThumbnail);
    } else {
      holder.imageViewThumbnail.setImageResource(R.drawable.profile_placeholder_s);
    }
    // Both branches set the mask visibility and the click listener because holders are reused.
    // Skipping either would leave the previous artist's mask or click handler on this row.
    if (item.isSelected()) {
      holder.imageViewMask.setVisibility(View.VISIBLE);
      holder.itemView.setOnClickListener(null);
    } else {
      holder.imageViewMask.setVisibility(View.GONE);
      holder.itemView.setOnClickListener(v -> {
        // The group and child positions are those captured when this row was bound, while the
        // adapter position is read at the moment of the click.
        listener.onChildClick(groupPosition, childPosition, holder.getAdapterPosition());
      });
    }

  }

  @Override
  public boolean onCheckCanExpandOrCollapseGroup(PersonalizationGroupViewHolder holder,
                                                 int groupPosition, int x, int y,
                                                 boolean expand) {
    // Returns false for every group and touch point, whatever expand asks for.
    return false;
  }

  /**
   * The interface On child click listener.
   */
  public interface OnChildClickListener {
    /**
     * On child click.
     *
     * @param groupPosition   the group position
     * @param childPosition   the child position
     * @param adapterPosition the adapter position
     */
    void onChildClick(int groupPosition, int childPosition, int adapterPosition);
  }


  /**
   * The type Personalization group view holder.
   */
  public static class PersonalizationGroupViewHolder extends BaseViewHolder {
    /**
     * The Text view title.
     */
    @BindView(R.id.text_view_title)
    TextView textViewTitle;

    /**
     * Instantiates a new Personalization group view holder.
     *
     * @param itemView the item view
     */
    public PersonalizationGroupViewHolder(View itemView) {
      super(itemView);
      // Runs after super so itemView is set, and fills the @BindView fields that
      // onBindGroupViewHolder then uses without null checks.
      ButterKnife.bind(this, this.itemView);
    }
  }

  /**
   * The type Personalization child view holder.
   */
  public static class PersonalizationChildViewHolder extends BaseViewHolder {
    /**
     * The Text view title.
     */
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    /**
     * The Image view thumbnail.
     */
    @BindView(R.id.circle_image_view_thumbnail)
    ImageView imageViewThumbnail;
    /**
     * The Image view mask.
     */
    @BindView(R.id.circle_image_view_mask)
    ImageView imageViewMask;

    /**
     * Instantiates a new Personalization child view holder.
     *
     * @param itemView the item view
     */
    public PersonalizationChildViewHolder(View itemView) {
      super(itemView);
      // Fills the three @BindView fields from the row view, and onBindChildViewHolder uses them
      // without null checks.
      ButterKnife.bind(this, this.itemView);
    }
  }
}
