/*
 * The page's layout and its artist both come from the fragment's arguments, under
 * CarouselAdapter's keys. The artist's picture is loaded asynchronously and set as the page's
 * background. When tapped, the page finds its binder through the parent ViewPager's
 * CarouselAdapter and passes it the artist. With no artist in the arguments, the page stays as
 * inflated and ignores taps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdato.musik.model.MostPlayedArtist;

/**
 * One page of the profile's most-played-artist carousel: the artist's picture; a tap hands the
 * artist to the carousel's binder (the profile screen, which opens the artist).
 */
public class MostPlayedArtistFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments.
        return inflater.inflate(requireArguments().getInt(CarouselAdapter.ARG_LAYOUT), container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final MostPlayedArtist artist = requireArguments().getParcelable(CarouselAdapter.ARG_ITEM);
        if (artist == null) {
            return;
        }
        ImageUtils.loadBitmap(AppUtil.getFullUrl(artist.getArtistMImgPath()), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoadSucceeded(String url, Bitmap bitmap) {
                // The load can finish after the fragment's view is gone. In that case the bitmap
                // is dropped.
                if (getView() != null) {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }

            @Override
            public void onLoadFailed(String url) {
            }
        });
        view.setOnClickListener(v -> {
            // The binder is looked up on each tap, from the view's parent at that moment.
            ParcelableBinder<Parcelable> binder = findBinder(v);
            if (binder != null) {
                binder.bindItem(v, artist);
            }
        });
    }

    /** The binder of the adapter whose pager shows this page. */
    @SuppressWarnings("unchecked")
    private static ParcelableBinder<Parcelable> findBinder(View page) {
        // Only a page directly inside a ViewPager whose adapter is a CarouselAdapter has a binder.
        // Otherwise the tap does nothing.
        if (page.getParent() instanceof ViewPager
                && ((ViewPager) page.getParent()).getAdapter() instanceof CarouselAdapter) {
            return ((CarouselAdapter<Parcelable>) ((ViewPager) page.getParent()).getAdapter()).getBinder();
        }
        return null;
    }
}
