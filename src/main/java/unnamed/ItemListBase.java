package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of items, empty or filled from a list or from single items.
 */
public class ItemListBase<T> {
    public final List<T> items;

    public ItemListBase() {
        this.items = new ArrayList<>();
    }

    public ItemListBase(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @SafeVarargs
    public ItemListBase(T... items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }
}
