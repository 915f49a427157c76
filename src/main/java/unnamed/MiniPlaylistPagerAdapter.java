package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.function.explore.ExploreMiniPlaylistFragment;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.ui.home.HomeMiniPlaylistFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The looping pager of mini playlists, on the explore screen (hot list, Indonesia and international
 * top 40) and on the home screen (hot list, recommended songs, radio, then one page per
 * playlist). With more than one page, a copy of the last page stands before the first and a copy
 * of the first after the last, for InfiniteViewPagerListener, which jumps over them: pager
 * position p shows real page (p - 1) mod n.
 */
public class MiniPlaylistPagerAdapter extends FragmentStatePagerAdapter {

    private final List<List<BaseSongModel>> songLists = new ArrayList<>();
    private final List<Integer> exploreTypes = new ArrayList<>();
    private final List<PlaylistBrief> playlists = new ArrayList<>();
    private final boolean explore;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private HomeMiniPlaylistFragment.OnSongClickListener songClickListener;

    /**
     * The explore screen's pages; a null list (its request failed) or an empty one gets no page.
     */
    public MiniPlaylistPagerAdapter(FragmentManager fm, List<BaseSongModel> chartSongs,
                                   List<BaseSongModel> top40IndonesiaSongs,
                                   List<BaseSongModel> top40InternationalSongs) {
        super(fm);
        explore = true;
        addExplorePage(chartSongs, ExploreMiniPlaylistFragment.TYPE_HOT_LIST);
        addExplorePage(top40IndonesiaSongs, ExploreMiniPlaylistFragment.TYPE_INDONESIA);
        addExplorePage(top40InternationalSongs, ExploreMiniPlaylistFragment.TYPE_INTERNATIONAL);
    }

    /**
     * The home screen's pages: the three song lists, then one page per playlist.
     */
    public MiniPlaylistPagerAdapter(FragmentManager fm, List<BaseSongModel> chartSongs,
                                   List<BaseSongModel> playlistRecommendSongs,
                                   List<BaseSongModel> radioSongs, List<PlaylistBrief> playlistBriefs) {
        super(fm);
        explore = false;
        songLists.add(chartSongs);
        songLists.add(playlistRecommendSongs);
        songLists.add(radioSongs);
        if (playlistBriefs != null) {
            playlists.addAll(playlistBriefs);
        }
    }

    private void addExplorePage(List<BaseSongModel> songs, int type) {
        if (songs != null && !songs.isEmpty()) {
            songLists.add(songs);
            exploreTypes.add(type);
        }
    }

    public void setOnSongClickListener(HomeMiniPlaylistFragment.OnSongClickListener listener) {
        songClickListener = listener;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.valueAt(i) instanceof HomeMiniPlaylistFragment) {
                ((HomeMiniPlaylistFragment) pages.valueAt(i)).setOnSongClickListener(listener);
            }
        }
    }

    /** The number of distinct pages, without the two copies at the ends. */
    public int getRealCount() {
        return songLists.size() + playlists.size();
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real + 2 : real;
    }

    /** The real page that a pager position shows. */
    public int toRealPosition(int position) {
        int real = getRealCount();
        if (real <= 1) {
            return position;
        }
        return ((position - 1) % real + real) % real;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        int index = toRealPosition(position);
        if (explore) {
            int type = exploreTypes.get(index);
            return ExploreMiniPlaylistFragment.newInstanceWithArgs(new ArrayList<>(songLists.get(index)),
                    type == ExploreMiniPlaylistFragment.TYPE_HOT_LIST, type, index == 0);
        }
        HomeMiniPlaylistFragment fragment;
        if (index < songLists.size()) {
            List<BaseSongModel> songs = songLists.get(index);
            fragment = HomeMiniPlaylistFragment.newSongListInstance(songs == null ? null : new ArrayList<>(songs), index);
        } else {
            PlaylistBrief playlist = playlists.get(index - songLists.size());
            fragment = HomeMiniPlaylistFragment.newPlaylistInstance(playlist.getPlaylistId(),
                    playlist.getPlaylistName(), playlist.getScrapCnt(), index);
        }
        fragment.setOnSongClickListener(songClickListener);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Starts the cover rotation of the explore page at this pager position and stops it on the
     * others.
     */
    public void onPageSelected(int position) {
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.valueAt(i);
            if (page instanceof ExploreMiniPlaylistFragment) {
                if (pages.keyAt(i) == position) {
                    ((ExploreMiniPlaylistFragment) page).onPageSelected();
                } else {
                    ((ExploreMiniPlaylistFragment) page).onPageUnselected();
                }
            }
        }
    }
}
