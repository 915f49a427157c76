/*
 * Drives the Live tab end to end under Robolectric against the stub backend: it launches the app
 * past onboarding, taps the Live menu entry, and polls until the live sections read as expected.
 * It then opens the first section's full list through its header, checks the radio names listed
 * there, and closes the list with the toolbar's back arrow. The helpers sections, liveSections and
 * detailList turn the current views into plain lists of strings. waitFor compares those lists
 * repeatedly, running the main looper between checks, until they match or time runs out.
 */
package com.obdato.musik.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.radio.adapter.RadioListAdapter;
import com.obdato.musik.ui.section.DetailSectionLiveFragment;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 21, the Live tab: a tap on Live in the bottom menu shows the backend's live sections
 * (the menu's "Live" selector) under their titles, each filled from the live service: the active radios by
 * name, the most listened live podcasts; a section's header opens its full list (DetailSectionLiveFragment), whose
 * back arrow returns to the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class Job21LiveTabTest {

    @Test
    public void theLiveTabShowsTheLiveSectionsAndASectionsFullList() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);

        UserSteps.tap(main.findViewById(R.id.layout_radio_freemium));
        List<String> expected = Arrays.asList("Radio List: Bandung Ceria Medan Dangdut Swara Jakarta",
                "Live Podcast Recommendations: Cerita Malam Obrolan Pagi");
        // The sections load asynchronously, so a single assert could run too early. List equality
        // is order-sensitive, so the sections must also appear in this order.
        waitFor("the live sections show " + expected, () -> expected.equals(liveSections(main)));

        // The cast assumes the layout's first child is the radio section. sections does not filter
        // out other views, while liveSections does.
        HomeSectionCardHorizontalView radios = (HomeSectionCardHorizontalView) sections(main).get(0);
        UserSteps.tap(radios.findViewById(R.id.layout_header));
        // detailList drops ad rows, so three here means three real radios.
        waitFor("the full radio list shows", () -> detailList(main).size() == 3);
        assertEquals(Arrays.asList("Bandung Ceria", "Medan Dangdut", "Swara Jakarta"), detailList(main));
        // its toolbar's back arrow returns to the Live tab
        Fragment detail = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DetailSectionLiveFragment).findFirst().get();
        UserSteps.click(detail.getView(), R.id.header_btn_left);
        // The list counts as empty once the detail fragment is gone or no longer has a view.
        waitFor("the Live tab again", () -> detailList(main).isEmpty() && expected.equals(liveSections(main)));
    }

    /**
     * Returns an empty list while the live fragment or its view is missing, so a polled condition
     * reads false instead of throwing.
     */
    private static List<View> sections(MainActivity main) {
        List<View> views = new ArrayList<>();
        Fragment live = main.getSupportFragmentManager().findFragmentByTag(LiveDynamicSectionFragment.TAG);
        if (live != null && live.getView() != null) {
            ViewGroup layout = live.getView().findViewById(R.id.layout_dynamic_section);
            for (int i = 0; i < layout.getChildCount(); i++) {
                views.add(layout.getChildAt(i));
            }
        }
        return views;
    }

    /** Each live section shown, as "title: names of its items". */
    private static List<String> liveSections(MainActivity main) {
        List<String> shown = new ArrayList<>();
        for (View view : sections(main)) {
            // Sections whose container is hidden are skipped. Every adapter item is cast to
            // RadioModel, so an item of any other type throws.
            if (view instanceof HomeSectionCardHorizontalView && view.findViewById(R.id.layout_section_container).isShown()) {
                HomeSectionCardHorizontalView section = (HomeSectionCardHorizontalView) view;
                // For example, the title "Radio List" plus three items builds "Radio List: Bandung
                // Ceria Medan Dangdut Swara Jakarta".
                StringBuilder line = new StringBuilder(((TextView) section.findViewById(R.id.text_view_title)).getText()).append(":");
                for (Object item : section.adapter.getItems()) {
                    line.append(' ').append(((RadioModel) item).getName());
                }
                shown.add(line.toString());
            }
        }
        return shown;
    }

    /** The radios that the open section detail lists. */
    private static List<String> detailList(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetailSectionLiveFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_view_radio);
                RadioListAdapter adapter = (RadioListAdapter) list.getAdapter();
                // A null adapter fails the loop condition immediately, so nothing is added.
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    RadioModel radio = adapter.getItem(i);
                    if (radio != null && !radio.isAds()) names.add(radio.getName());
                }
            }
        }
        return names;
    }

    /**
     * The 30-second deadline is measured in wall-clock time. Each round advances the main looper
     * by 100 ms, then sleeps 20 ms so work on background threads can progress. The final assert
     * checks the condition once more, so a condition that turns true exactly at the deadline still
     * passes.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
