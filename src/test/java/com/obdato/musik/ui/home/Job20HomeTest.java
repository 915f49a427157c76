package com.obdato.musik.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 20, home (JOBS.md §5): the started app's home tab shows the backend's sections for its menu, in
 * their order, under their titles, each filled from its own source (the newest albums first, the pop songs).
 */
@RunWith(RobolectricTestRunner.class)
public class Job20HomeTest {

    @Test
    public void theHomeTabListsTheSectionsWithTheirContent() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        List<String> shown = new ArrayList<>();
        ViewGroup sections = main.findViewById(R.id.layout_dynamic_section);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof HomeSectionCardHorizontalView) {
                HomeSectionCardHorizontalView section = (HomeSectionCardHorizontalView) sections.getChildAt(i);
                StringBuilder line = new StringBuilder(((TextView) section.findViewById(R.id.text_view_title)).getText()).append(":");
                for (Object item : section.adapter.getItems()) {
                    line.append(' ').append(item instanceof Album ? ((Album) item).getAlbumName() : ((SongBrief) item).getSongName());
                }
                shown.add(line.toString());
            }
        }
        assertEquals(Arrays.asList("Album Terbaru: Selamat Ulang Tahun Handmade Kisah Klasik Begadang",
                "Lagu Pop: Kali Kedua Usai Disini Jatuh Hati Percayalah Bertaut Sorai Beranjak Dewasa"), shown);
    }
}
