package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of items, empty or filled from a list or from single items.
 */
public class ItemListBase<T> extends ArrayList<T> {
    public ItemListBase() {
        super();
    }

    public ItemListBase(List<T> items) {
        super(items);
    }

    @SafeVarargs
    public ItemListBase(T... items) {
        super(Arrays.asList(items));
    }
}
