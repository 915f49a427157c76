/*
 * Holds two item-mapper interfaces, each with a static mapList that runs its map on every item of
 * a list and collects the results in input order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Item mappers that also map whole lists, item by item in order (ListMapperFunction,
 * ListMapperFunction2).
 */
public final class ListMapping {
    /**
     * Only a holder for the nested interfaces, so it is never instantiated.
     */
    private ListMapping() {
    }

    public interface Mapper<F, T> {
        T map(F item);

        /**
         * Presizes the result to the input's size; an empty input gives an empty list, and an
         * exception from map stops the loop with no list returned.
         */
        static <F, T> List<T> mapList(Mapper<F, T> mapper, List<F> items) {
            List<T> mapped = new ArrayList<>(items.size());
            for (F item : items) {
                mapped.add(mapper.map(item));
            }
            return mapped;
        }
    }

    public interface ListMapper<F, T> {
        T map(F item);

        /**
         * Works exactly as Mapper.mapList; the two interfaces differ only by type.
         */
        static <F, T> List<T> mapList(ListMapper<F, T> mapper, List<F> items) {
            List<T> mapped = new ArrayList<>(items.size());
            for (F item : items) {
                mapped.add(mapper.map(item));
            }
            return mapped;
        }
    }
}
