package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One child adapter of a composed adapter, with the tag it was added under.
 */
public class AdapterWrapper {
  public final RecyclerView.Adapter adapter;
  public final AdapterMapping mapping;

  public AdapterWrapper(RecyclerView.Adapter adapter, AdapterMapping mapping) {
    this.adapter = adapter;
    this.mapping = mapping;
  }
}
