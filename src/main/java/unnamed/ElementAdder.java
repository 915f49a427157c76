package unnamed;

import java.util.function.Consumer;

/**
 * Counts each element it is handed in a MultisetSimilarity's ElementCounter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ElementAdder implements Consumer<Object> {
    public final MultisetSimilarity.ElementCounter counter;

    public ElementAdder(MultisetSimilarity.ElementCounter counter) {
        this.counter = counter;
    }

    @Override
    public void accept(Object element) {
        counter.add(element);
    }
}
