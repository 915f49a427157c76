/*
 * Measures how far two character sequences overlap once a converter turns each into a collection
 * of elements, returning both sizes and the shared count. When both collections are Sets, the
 * shared count is the plain intersection size. Otherwise, each side is tallied in an
 * ElementCounter, and the shared count sums the smaller of the two counts for each element.
 * Example: x,x,y against x,y,y gives min(2,1) + min(1,2) = 2.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class MultisetSimilarity<T> implements SimilarityMeasure<SimilarityResult> {

    public final Function<CharSequence, Collection<T>> converter;

    public MultisetSimilarity(Function<CharSequence, Collection<T>> converter) {
        if (converter == null) {
            throw new IllegalArgumentException("Converter must not be null");
        }

        this.converter = converter;
    }

    /**
     * The caller passes the smaller set as s, so the loop runs over fewer elements.
     */
    public static <T> int countCommon(Set<T> s, Set<T> other) {
        int result = 0;
        for (T element : s) {
            if (other.contains(element)) {
                ++result;
            }
        }

        return result;
    }

    @Override
    public SimilarityResult similarity(CharSequence query, CharSequence target) {
        if (query == null || target == null) {
            throw new IllegalArgumentException("Input cannot be null");
        }

        Collection<T> a = this.converter.apply(query), b = this.converter.apply(target);
        int xl = a.size(), yl = b.size(),
                total = Math.min(xl, yl), common;

        // If either collection is empty, the overlap must be zero, so counting is skipped.
        if (total == 0) {
            return new SimilarityResult(
                    xl,
                    yl,
                    0
            );
        }

        // Both sides must be Sets; a list paired with a set takes the counting path, which gives
        // the same result when neither side has duplicates.
        if (a instanceof Set && b instanceof Set) {
            common = xl < yl ? countCommon((Set<T>) a, (Set<T>) b) : countCommon((Set<T>) b, (Set<T>) a);
        } else {
            ElementCounter first = this.buildCounter(a),
                           second = this.buildCounter(b);
            // iterate over the multiset with fewer distinct elements
            common = first.distinctCount() < second.distinctCount() ? this.sumMinCounts(first, second) : this.sumMinCounts(second, first);
        }

        return new SimilarityResult(
                xl,
                yl,
                common
        );
    }

    public final int sumMinCounts(MultisetSimilarity<T>.ElementCounter first, MultisetSimilarity<T>.ElementCounter second) {
        int result = 0;
        // Elements absent from second get zero from getCount, so they add nothing.
        for (Map.Entry<T, Count> entry : first.entries()) {
            T target = entry.getKey();
            result += Math.min(
                    entry.getValue().count,
                    second.getCount(target)
            );
        }

        return result;
    }

    public final ElementCounter buildCounter(Collection<T> b) {
        ElementCounter counter = new ElementCounter(b.size());
        b.forEach(new ElementAdder(counter));

        return counter;
    }

    public class ElementCounter {
        public final Map<T, Count> counts;

        public ElementCounter(int size) {
            this.counts = new HashMap<>(size);
        }

        public void add(T element) {
            // A fresh Count starts at zero and is stored in the map before the increment, so an
            // element's first occurrence leaves its count at one.
            Count count = this.counts.computeIfAbsent(element, o -> newCount());
            ++count.count;
        }

        public Set<Map.Entry<T, Count>> entries() {
            return this.counts.entrySet();
        }

        public int getCount(Object key) {
            // Absent keys read the shared EMPTY count, which add never stores, so lookups do not
            // grow the map.
            return this.counts.getOrDefault(key, Count.empty()).count;
        }

        public int distinctCount() {
            return this.counts.size();
        }
    }

    private Count newCount() {
        return new Count();
    }

    public static final class Count {
        public static final Count EMPTY = new Count();

        public int count;

        private Count() {
            this.count = 0;
        }

        public static Count empty() {
            return EMPTY;
        }
    }
}
