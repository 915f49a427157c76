package unnamed;

/**
 * A screen that is one list: its layout is the list's, and the list is built once the screen's
 * data holders exist (after initData).
 */
public abstract class BaseListFragment extends BaseFragment {

    public int getListLayoutResId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return getListLayoutResId();
    }

    /** Builds the list and asks for its first page. */
    public void initList() {
    }

    @Override
    public void onLoadData() {
        initList();
    }
}
