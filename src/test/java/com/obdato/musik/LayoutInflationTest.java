package com.obdato.musik;

import static org.junit.Assert.assertTrue;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout of src/main/res inflates under the app theme, as the screens (activities,
 * fragments, dialogs) and their lists inflate them. A layout whose views name a class that the
 * build does not hold yet is left out until that class compiles, and so are the layouts of
 * LMHomeActivity, whose views take that activity as their context and the SDK it set up.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    private static final Pattern VIEW_CLASS = Pattern.compile("<([a-z][\\w]*(?:\\.[\\w$]+)+)[\\s>/]|class=\"([\\w.$]+)\"");

    private static final List<String> HOME_HOSTED = List.of("lm_activity_home", "lm_fragment_menu");

    @Test
    public void appLayoutsInflate() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            if (!inBuild(Files.readString(file.toPath())) || HOME_HOSTED.contains(name)) continue;
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                inflater.inflate(id, parent, false);
                inflated++;
            } catch (InflateException | IllegalStateException | ClassCastException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        assertTrue("no layout inflated", inflated > 0);
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static boolean inBuild(String xml) {
        Matcher m = VIEW_CLASS.matcher(xml);
        while (m.find()) {
            String cls = m.group(1) != null ? m.group(1) : m.group(2);
            try {
                Class.forName(cls, false, LayoutInflationTest.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }
}
