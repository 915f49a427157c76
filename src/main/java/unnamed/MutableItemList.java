/*
 * ItemListBase of ListEntry whose constructors pass an empty start, a List or varargs to the base.
 */
package unnamed;

import java.util.List;

public class MutableItemList extends ItemListBase<ListEntry> {
	public MutableItemList() {
		super();
	}

	public MutableItemList(List<ListEntry> items) {
		super(items);
	}

	public MutableItemList(ListEntry... items) {
		super(items);
	}
}
