/*
 * Supplies the search screen's result tabs to a ViewPager. getItem builds a new result fragment
 * for a position, and getPageTitle gives that position's title. Both use the same position switch,
 * so the two must change together. Positions 1 to 7 are songs, artists, albums, playlists,
 * podcasts, radio and users. Position 0, or any unmatched value, falls to the all-results tab. The
 * stored context is used only to read the title strings.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.ui.search.SearchResultAlbumFragment;
import com.obdato.musik.ui.search.SearchResultAllFragment;
import com.obdato.musik.ui.search.SearchResultArtistFragment;
import com.obdato.musik.ui.search.SearchResultPlaylistFragment;
import com.obdato.musik.ui.search.SearchResultPodcastFragment;
import com.obdato.musik.ui.search.SearchResultRadioFragment;
import com.obdato.musik.ui.search.SearchResultSongFragment;
import com.obdato.musik.ui.search.SearchResultUserFragment;

/**
 * The result tabs of the search screen, in order: all, songs, artists, albums, playlists,
 * podcasts, radio and users, titled by the names that SearchFragment reads the open tab by.
 */
public class SearchPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This count must equal the number of positions the switches handle, 0 through 7. A larger
     * count would show extra all-results tabs through the default case.
     */
    public static final int TAB_COUNT = 8;

    public final Context context;

    @SuppressWarnings("deprecation")
    public SearchPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // Only the visible tab's fragment is moved to resumed; the other attached fragments stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return SearchResultSongFragment.newInstance();
            case 2:
                return SearchResultArtistFragment.newInstance();
            case 3:
                return SearchResultAlbumFragment.newInstance();
            case 4:
                return SearchResultPlaylistFragment.newInstance();
            case 5:
                return SearchResultPodcastFragment.newInstance();
            case 6:
                return SearchResultRadioFragment.newInstance();
            case 7:
                return SearchResultUserFragment.newInstance();
            default:
                return SearchResultAllFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return context.getString(R.string.song);
            case 2:
                return context.getString(R.string.artist);
            case 3:
                return context.getString(R.string.album);
            case 4:
                return context.getString(R.string.playlist);
            case 5:
                return context.getString(R.string.podcast);
            case 6:
                // Radio and All are fixed literals rather than string resources, so their titles
                // do not change with the device language.
                return "Radio";
            case 7:
                return context.getString(R.string.user);
            default:
                return "All";
        }
    }
}
