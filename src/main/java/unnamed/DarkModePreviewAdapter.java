package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The dark-mode screen's preview pager: the app in the light theme, then in the dark theme. The
 * previews are plain panels in each theme's background colour.
 */
public class DarkModePreviewAdapter extends FragmentPagerAdapter {

    /** Background colours of the light and the dark theme, in page order. */
    public static final int[] PREVIEW_COLORS = {Color.WHITE, Color.rgb(0x20, 0x25, 0x3d)};

    public DarkModePreviewAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PreviewPage.newInstance(PREVIEW_COLORS[position]);
    }

    @Override
    public int getCount() {
        return PREVIEW_COLORS.length;
    }

    public static class PreviewPage extends Fragment {
        private static final String ARG_COLOR = "color";

        public static PreviewPage newInstance(int color) {
            PreviewPage page = new PreviewPage();
            Bundle args = new Bundle();
            args.putInt(ARG_COLOR, color);
            page.setArguments(args);
            return page;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View panel = new View(inflater.getContext());
            panel.setBackgroundColor(getArguments() != null ? getArguments().getInt(ARG_COLOR) : Color.WHITE);
            return panel;
        }
    }
}
