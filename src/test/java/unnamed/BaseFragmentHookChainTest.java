package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.ui.profile.history.TransactionHistoryActivity;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen's hooks, as its host shows it: BaseFragment runs each of them once, the ones that
 * read the screen's arguments (initData) before initViews, which uses what they read, and the
 * first load after the views.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentHookChainTest {

    /** The history screen, noting each of its hooks as it runs. */
    public static class NotedHistoryFragment extends TransactionHistoryFragment {
        final List<String> ran = new ArrayList<>();

        @Override
        public void initData() {
            ran.add("initData");
            super.initData();
        }

        @Override
        public void initListeners() {
            ran.add("initListeners");
            super.initListeners();
        }

        @Override
        public void initViews() {
            ran.add("initViews");
            super.initViews();
        }

        @Override
        public void loadContent() {
            ran.add("loadContent");
            super.loadContent();
        }

        @Override
        public void trackScreen() {
            ran.add("trackScreen");
            super.trackScreen();
        }
    }

    private static String previousScreenOfPurchaseTab(TransactionHistoryFragment screen) {
        return screen.pagerAdapter.getItem(0).getArguments().getString(TransactionHistoryFragment.ARG_PREVIOUS_SCREEN);
    }

    @Test
    public void aScreensHooksRunOnceWithItsArgumentsReadBeforeItsViews() {
        TransactionHistoryActivity host = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity's own screen: initViews handed the purchase tab what initData read.
        TransactionHistoryFragment shown = (TransactionHistoryFragment) host.getCurrentFragment(R.id.main_container);
        assertEquals("QR Saya", previousScreenOfPurchaseTab(shown));

        NotedHistoryFragment screen = new NotedHistoryFragment();
        screen.setArguments(TransactionHistoryFragment.newInstance("Profil").getArguments());
        host.showFragment(R.id.main_container, screen, "noted");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("initData", "initListeners", "initViews", "loadContent", "trackScreen"), screen.ran);
        assertEquals("Profil", previousScreenOfPurchaseTab(screen));
    }
}
