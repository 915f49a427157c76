package unnamed;

/**
 * One page of a tabbed pager screen (the new releases tabs): its list is built and asks for its
 * first page once the page's views are set up and its data holders exist.
 */
public abstract class BasePageFragment extends BaseFragment {

    /** Builds the page's list and asks for its first page. */
    public void setupRecycler() {
    }

    @Override
    public void onLoadData() {
        setupRecycler();
    }
}
