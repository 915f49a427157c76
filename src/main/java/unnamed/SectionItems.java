/*
 * Keeps a mutable list of AdapterMapping entries as the payload of a WeakAdapterObserver on one
 * adapter; the edit methods change that list in place.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionItems  extends WeakAdapterObserver {
	public SectionItems(@NonNull WeakAdapterObserver.AdapterChangeListener listener, @NonNull RecyclerView.Adapter adapter) {
		super(listener, adapter, new ArrayList<AdapterMapping>());
	}

	@NonNull
	public final List<AdapterMapping> getItems() {
		return (List<AdapterMapping>) getPayload();
	}

	public boolean hasItems() {
		return !getItems().isEmpty();
	}

	public void addItem(@NonNull AdapterMapping adapterMapping) {
		getItems().add(adapterMapping);
	}

	public void clearItems() {
		getItems().clear();
	}

	public void removeItem(@NonNull AdapterMapping adapterMapping) {
		// Removes only the first equal entry; an entry that is absent is ignored.
		getItems().remove(adapterMapping);
	}
}
