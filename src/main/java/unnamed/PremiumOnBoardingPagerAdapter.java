/*
 * Builds the premium onboarding pager. Each position maps to one row of the string-resource table,
 * and getItem wraps that row in a Page fragment. The Page carries its two resource ids in its
 * arguments and builds two centred text views from them when its view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvidor.langitmusik.R;

/**
 * The pages of PremiumOnBoardingActivity's pager, in order: each a title and a line on what
 * premium gives.
 */
public class PremiumOnBoardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * One row per page, in page order: the title resource first, then the text resource. getCount
     * and getItem both read this table, so adding a row adds a page.
     */
    private static final int[][] PAGES = {
            {R.string.come_on_be_premium, R.string.subscription_upgrade_to_premium_message},
            {R.string.subscribe_premium_title_1, R.string.subscribe_premium_subtitle_1},
            {R.string.premium, R.string.premium_text},
    };

    public PremiumOnBoardingPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible page is resumed; the other pages the pager keeps are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position runs from 0 to getCount() - 1. For example, position 1 gives a Page showing
        // subscribe_premium_title_1 over subscribe_premium_subtitle_1.
        return Page.newInstance(PAGES[position][0], PAGES[position][1]);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /** One page: its title over its text. */
    public static class Page extends Fragment {
        private static final String ARG_TITLE = "title";
        private static final String ARG_TEXT = "text";

        /**
         * The ids go into the arguments Bundle rather than fields, so they survive when the
         * framework recreates the fragment through its no-argument constructor.
         */
        public static Page newInstance(int titleRes, int textRes) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE, titleRes);
            args.putInt(ARG_TEXT, textRes);
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // The view is built in code with no layout resource: a vertical, centred column with
            // the title first and the text second.
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            TextView title = new TextView(inflater.getContext());
            // requireArguments throws IllegalStateException if the Page was created without
            // newInstance.
            title.setText(requireArguments().getInt(ARG_TITLE));
            title.setGravity(Gravity.CENTER);
            TextView text = new TextView(inflater.getContext());
            text.setText(requireArguments().getInt(ARG_TEXT));
            text.setGravity(Gravity.CENTER);
            layout.addView(title);
            layout.addView(text);
            return layout;
        }
    }
}
