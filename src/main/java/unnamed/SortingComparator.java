/*
 * Wraps a JUnit Description comparator and applies it to Sortable objects. compare forwards to the
 * delegate, and sort hands this comparator to the object's own sort method.
 */
package unnamed;

import org.junit.runner.Description;

import java.util.Comparator;

public class SortingComparator implements Comparator<Description> {

    /**
     * Returns 0 for every pair, so all Descriptions tie and sorting with it imposes no order.
     */
    public static final SortingComparator UNORDERED =
            new SortingComparator(new Comparator<Description>() {
                @Override
                public int compare(Description o1, Description o2) {
                    return 0;
                }
            });

    public final Comparator<Description> delegate;

    public SortingComparator(Comparator<Description> delegate) {
        this.delegate = delegate;
    }

    /**
     * Only Sortable instances are sorted. Any other object, including null, is ignored.
     */
    public void sort(Object object) {
        if (object instanceof Sortable) {
            Sortable sortable = (Sortable) object;
            sortable.sort(this);
        }
    }

    @Override
    public int compare(Description o1, Description o2) {
        return delegate.compare(o1, o2);
    }
}
