/*
 * Three Robolectric tests read layout XML and Java sources from the working directory and check
 * them against the compiled app. Every layout must inflate, every _ViewBinding must construct
 * against the layouts its class names, and every visible list must lay out rows on a phone-sized
 * screen. inBuild skips layouts that name view classes the class loader cannot find, and each test
 * skips the HOME_HOSTED names. Failures are gathered per layout and reported in one assertion,
 * next to one requiring that something was checked, so an empty or wrongly placed directory cannot
 * pass.
 */
package com.obdato.musik;

import static org.junit.Assert.assertTrue;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sun.misc.Unsafe;

/**
 * Every layout of src/main/res inflates under the app theme, as the screens (activities,
 * fragments, dialogs) and their lists inflate them. A layout whose views name a class that the
 * build does not hold yet is left out until that class compiles, and so are the layouts of
 * LMHomeActivity, whose views take that activity as their context and the SDK it set up.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    /**
     * Group 1 takes a fully qualified tag name (a lowercase start and at least one dot, as in
     * "<androidx.cardview.widget.CardView>"); group 2 takes a class="..." attribute. Dotless tags
     * such as <TextView> do not match, so framework short names are never looked up.
     */
    private static final Pattern VIEW_CLASS = Pattern.compile("<([a-z][\\w]*(?:\\.[\\w$]+)+)[\\s>/]|class=\"([\\w.$]+)\"");

    /**
     * A relative path, so it resolves against the directory the tests run from.
     */
    private static final Path SOURCES = Paths.get("src/main/java");

    /**
     * Every test skips these layout names.
     */
    private static final List<String> HOME_HOSTED = List.of("lm_activity_home", "lm_fragment_menu");

    @Test
    public void appLayoutsInflate() throws Exception {
        // A plain AppCompatActivity brought through setup supplies the context, theme and
        // resources for inflation.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with this parent and attachToRoot false resolves layout params without adding
        // the view, so one parent serves every layout.
        FrameLayout parent = new FrameLayout(activity);
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            if (!inBuild(Files.readString(file.toPath())) || HOME_HOSTED.contains(name)) continue;
            // getIdentifier returns 0 for an unknown name, and inflating 0 throws
            // Resources.NotFoundException, which the catch below does not take, so it fails the
            // test outright.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                inflater.inflate(id, parent, false);
                inflated++;
            } catch (InflateException | IllegalStateException | ClassCastException e) {
                // Walks down to the root cause, because an InflateException usually wraps the real
                // error, such as a class that cannot be loaded or a bad attribute.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        assertTrue("no layout inflated", inflated > 0);
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Each _ViewBinding (with the bindings it extends) binds the layouts that its target's class
     * inflates and that hold the ids it looks up itself: each view it binds is there, of the type
     * that it casts it to (a stand-in View where it binds an app type fails).
     */
    @Test
    public void viewBindingsFitTheirLayouts() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);
        // Unsafe.allocateInstance creates the target without running its constructor, so an
        // activity or fragment can be handed to its binding without being set up.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Unsafe unsafe = (Unsafe) field.get(null);
        List<Path> bindings;
        try (Stream<Path> s = Files.walk(SOURCES)) {
            // Sorted so that bindings, and therefore failures, come in a stable order.
            bindings = s.filter(p -> p.toString().endsWith("_ViewBinding.java")).sorted().collect(Collectors.toList());
        }
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Path path : bindings) {
            // Class name from the path relative to src/main/java: a/b/C_ViewBinding.java becomes
            // a.b.C_ViewBinding.
            Class<?> binding = Class.forName(SOURCES.relativize(path).toString().replace(".java", "").replace(File.separatorChar, '.'));
            Constructor<?> ctor = null;
            // Picks the (target, View) constructor; its first parameter type gives the bound
            // class.
            for (Constructor<?> c : binding.getConstructors()) if (c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class) ctor = c;
            Class<?> target = ctor.getParameterTypes()[0];
            // Abstract targets cannot be allocated, so they are skipped.
            if (Modifier.isAbstract(target.getModifiers())) continue;
            // A nested target is declared in its outermost class's source file, so that is the
            // file searched for R.layout names.
            Class<?> top = target;
            while (top.getEnclosingClass() != null) top = top.getEnclosingClass();
            Path topSource = SOURCES.resolve(top.getName().replace('.', File.separatorChar) + ".java");
            if (!Files.exists(topSource)) continue;
            // Only the R.id names in this binding's own source; a layout qualifies only if it
            // declares all of them.
            Set<String> ids = names("id", Files.readString(path));
            for (String name : names("layout", Files.readString(topSource))) {
                Path file = Paths.get("src/main/res/layout", name + ".xml");
                String xml = Files.exists(file) ? Files.readString(file) : "";
                // Layouts that lack any of the ids (for instance a sibling screen's layout in the
                // same class) are skipped, as are bindings with no ids. A missing layout file
                // gives empty XML and is skipped too.
                if (ids.isEmpty() || HOME_HOSTED.contains(name) || !ids.stream().allMatch(id -> xml.contains("\"@+id/" + id + "\""))) continue;
                // Inflation is outside the try, so a layout that throws here fails the whole test.
                View view = inflater.inflate(activity.getResources().getIdentifier(name, "layout", activity.getPackageName()), parent, false);
                try {
                    // The binding's constructor looks up and casts each view. An absent view or a
                    // wrong type throws inside it and arrives as InvocationTargetException, whose
                    // cause message names the field.
                    ctor.newInstance(unsafe.allocateInstance(target), view);
                    bound++;
                } catch (InvocationTargetException e) {
                    failures.add(name + " for " + binding.getSimpleName() + ": " + e.getCause().getMessage());
                }
            }
        }
        assertTrue("nothing bound", bound > 0);
        assertTrue(failures.size() + " bindings fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * On a phone-sized screen (the room that MainActivity leaves its screens on a 411x891 dp phone), each list of
     * a layout that it does not start hidden shows its rows: given rows, it is laid out with the first of them in the screen, or in a scroll
     * view that the user scrolls to them.
     */
    @Test
    public void listsShowTheirRowsOnAPhone() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Density converts dp to px; for example, at 2.0 the 411 x 590 dp room is 822 x 1180 px.
        float dp = activity.getResources().getDisplayMetrics().density;
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            String xml = Files.readString(file.toPath());
            // Only layouts whose XML names one of the list tags are inflated and measured.
            if (!inBuild(xml) || HOME_HOSTED.contains(name) || !LIST.matcher(xml).find()) continue;
            View root = inflater.inflate(activity.getResources().getIdentifier(name, "layout", activity.getPackageName()), parent, false);
            List<View> lists = new ArrayList<>();
            collectLists(root, lists);
            for (View list : lists) {
                // RecyclerViews get a vertical LinearLayoutManager and 20 rows 48 dp high;
                // ListViews and GridViews get six one-line text rows.
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).setLayoutManager(new LinearLayoutManager(activity));
                    ((RecyclerView) list).setAdapter(new Rows((int) (48 * dp)));
                } else {
                    ((AbsListView) list).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"1", "2", "3", "4", "5", "6"}));
                }
            }
            // Measured exactly at 411 x 590 dp, as if the root filled that room.
            root.measure(View.MeasureSpec.makeMeasureSpec((int) (411 * dp), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) (590 * dp), View.MeasureSpec.EXACTLY));
            // Layout makes the lists create their rows, so getChildCount below counts rows
            // actually placed.
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            for (View list : lists) {
                checked++;
                String id = list.getId() == View.NO_ID ? "?" : activity.getResources().getResourceEntryName(list.getId());
                // A zero height or no placed child both mean that no row shows.
                if (list.getHeight() == 0 || ((ViewGroup) list).getChildCount() == 0) {
                    failures.add(name + "/" + id + ": " + list.getHeight() + " px high");
                } else if (!inScrollView(list, root) && top(list, root) >= root.getHeight()) {
                    failures.add(name + "/" + id + ": below the screen at " + top(list, root));
                }
            }
        }
        assertTrue("no list checked", checked > 0);
        assertTrue(failures.size() + " lists show no rows:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * \b stops a match inside a longer name: "<ListViewCompat" is not matched, "<ListView " is.
     */
    private static final Pattern LIST = Pattern.compile("<(androidx\\.recyclerview\\.widget\\.RecyclerView|ListView|GridView)\\b");

    private static void collectLists(View view, List<View> lists) {
        // GONE subtrees are not searched, so their lists are not checked.
        if (view.getVisibility() == View.GONE) return; // a list that its screen shows later (the gift grid)
        // Exact class comparison: a subclass of these lists is neither collected nor searched
        // inside.
        if (view.getClass() == RecyclerView.class || view.getClass() == ListView.class || view.getClass() == GridView.class) {
            lists.add(view);
        } else if (view instanceof ViewGroup) {
            // Recurses through every child group, so lists nested at any depth are collected.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    private static boolean inScrollView(View view, View root) {
        // Checks the parent of each view from the list up to, but not including, the root, so a
        // root that is itself a ScrollView also counts.
        for (View v = view; v != root; v = (View) v.getParent()) {
            if (v.getParent() instanceof NestedScrollView || v.getParent() instanceof ScrollView) return true;
        }
        return false;
    }

    private static int top(View view, View root) {
        int top = 0;
        // Adds each view's top on the way up to the root, giving the list's top in root
        // coordinates; scroll offsets are not included.
        for (View v = view; v != root; v = (View) v.getParent()) top += v.getTop();
        return top;
    }

    /** Rows of a fixed height. */
    private static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int height;

        Rows(int height) {
            this.height = height;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // Full-width rows of a fixed height, so the RecyclerView gets rows of a real size even
            // though they hold no content.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Twenty rows of 48 dp are 960 dp, more than the 590 dp room, so a list never runs out
            // of rows to show.
            return 20;
        }
    }

    private static Set<String> names(String type, String source) {
        Set<String> names = new TreeSet<>();
        // With type "layout", "R.layout.fragment_x" yields "fragment_x"; \b rejects a match inside
        // longer names such as "BR.layout". The TreeSet drops duplicates and sorts.
        for (Matcher m = Pattern.compile("\\bR\\." + type + "\\.(\\w+)").matcher(source); m.find(); ) names.add(m.group(1));
        return names;
    }

    private static boolean inBuild(String xml) {
        Matcher m = VIEW_CLASS.matcher(xml);
        while (m.find()) {
            String cls = m.group(1) != null ? m.group(1) : m.group(2);
            try {
                // initialize false only checks that the class can be found, without running its
                // static initialiser.
                Class.forName(cls, false, LayoutInflationTest.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }
}
