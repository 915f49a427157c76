/*
 * Supplies a ViewPager with fragment pages for a list repeated dataCount times. getCount
 * multiplies the list size, and getItem builds a fresh page by reflection and gives it the layout
 * and the item at position modulo the list size. setPrimaryItem reports the list index of each
 * newly current page to the listener once.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an endless carousel: the items repeat dataCount times, each page a fragment of the
 * given class showing one item in the given layout. The owner grows dataCount as the user nears
 * the end, and is told which item each settled page shows.
 */
public class CarouselAdapter<T extends Parcelable> extends FragmentStatePagerAdapter {
    public static final String ARG_LAYOUT = "carousel_layout";
    public static final String ARG_ITEM = "carousel_item";

    private final Class<? extends Fragment> pageClass;
    private final int layoutRes;
    private final List<T> items;
    private final CarouselSelectionListener selectionListener;
    private ParcelableBinder<T> binder;
    private int dataCount = 2;
    /**
     * The value -1 matches no page, so the first page to become current is always reported.
     */
    private int selectedPosition = -1;

    public CarouselAdapter(FragmentManager fm, Class<? extends Fragment> pageClass, int layoutRes,
                           List<T> items, CarouselSelectionListener selectionListener) {
        // Only the current page is resumed, and its neighbours stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageClass = pageClass;
        this.layoutRes = layoutRes;
        // A null list becomes empty, so getCount gives 0 instead of throwing.
        this.items = items == null ? new ArrayList<T>() : items;
        this.selectionListener = selectionListener;
    }

    public void setBinder(ParcelableBinder<T> binder) {
        this.binder = binder;
    }

    public ParcelableBinder<T> getBinder() {
        return binder;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    @Override
    public int getCount() {
        // For example, 5 items with dataCount 2 give 10 pages.
        return items.size() * dataCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment page;
        try {
            // This needs an accessible no-argument constructor, and a failure is rethrown
            // unchecked with its cause.
            page = pageClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Carousel page " + pageClass.getName() + " cannot be made", e);
        }
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutRes);
        // For example, page 7 of a 5-item list shows item 2.
        args.putParcelable(ARG_ITEM, items.get(position % items.size()));
        page.setArguments(args);
        return page;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this repeatedly for the same page, so only a change of page is reported.
        if (position != selectedPosition) {
            selectedPosition = position;
            if (selectionListener != null && !items.isEmpty()) {
                selectionListener.onCarouselItemSelected(position % items.size());
            }
        }
    }
}
