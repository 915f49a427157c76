package unnamed;

import java.util.Comparator;

public class SortingComparator implements Comparator<vy0> {

    /**
     * Treats every pair as equal, so sorting with it keeps the existing order.
     */
    public static final SortingComparator UNORDERED =
            new SortingComparator(new Comparator<vy0>() {
                @Override
                public int compare(vy0 o1, vy0 o2) {
                    return 0;
                }
            });

    public final Comparator<vy0> delegate;

    public SortingComparator(Comparator<vy0> delegate) {
        this.delegate = delegate;
    }

    /**
     * Only qu5 instances are sorted. Any other object, including null, is ignored.
     */
    public void sort(Object object) {
        if (object instanceof qu5) {
            qu5 sortable = (qu5) object;
            sortable.sort(this);
        }
    }

    @Override
    public int compare(vy0 o1, vy0 o2) {
        return delegate.compare(o1, o2);
    }
}
