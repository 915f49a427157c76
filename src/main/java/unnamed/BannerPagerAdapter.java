/*
 * Supplies ViewPager pages for a list of banners, and pads the list with a copy at each end when
 * it holds more than one. getCount sets the page count, getBannerAt maps a page to its banner, and
 * instantiateItem inflates the page, shows the banner's first image and optional button caption,
 * and reports touches to a BannerTouchListener. The adapter adds each page to the container itself
 * and removes it in destroyItem.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obdato.musik.model.BannerRadio;
import com.obdato.musik.view.VideoBannerView;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    public List<BannerRadio> banners;
    public BannerTouchListener listener;
    /**
     * Time of the latest ACTION_DOWN on any page; all pages share this one field.
     */
    public long lastClickTime;

    public BannerPagerAdapter(List<BannerRadio> banners,
                              BannerTouchListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    /**
     * Number of banners, without the two extra end pages that getCount adds.
     */
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * With n banners, page 0 shows the last banner, page n+1 shows the first, and any other page p
     * shows banner p-1. For n=3, pages 0 to 4 give indexes 2, 0, 1, 2, 0.
     */
    public BannerRadio getBannerAt(int position) {
        int index = banners.size();
        if (position == 0) {
            index--;
        } else if (position == index + 1) {
            index = 0;
        } else {
            index = position - 1;
        }
        return banners.get(index);
    }

    @Override
    public int getCount() {
        if (banners == null) {
            return 0;
        }
        int count = banners.size();
        if (count > 1) { // one extra page at each end, mapped by getBannerAt
            count = count + 2;
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerRadio banner = getBannerAt(position);
        final View view = View.inflate(container.getContext(), R.layout.lm5_layout_banner_radio_item, null);
        final VideoBannerView bannerView = view.findViewById(R.id.video_banner_view);
        bannerView.setRadius(4);
        ImageUtils.loadBannerImage(banner.getBannerImages().get(0).getImageUrl(), bannerView);
        FrameLayout mLayoutListen = view.findViewById(R.id.layout_listen_now);
        TextView mTextViewListen = view.findViewById(R.id.text_view_listen_now);
        if (banner.isShowBtn()) {
            mLayoutListen.setVisibility(View.VISIBLE);
            mTextViewListen.setText(banner.getBtnCaption());
        } else {
            mLayoutListen.setVisibility(View.GONE);
            mTextViewListen.setText("");
        }
        container.addView(view);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastClickTime = System.currentTimeMillis();
                        if (listener != null) listener.onDown();
                        // Returning true on the down event lets this view receive the matching up
                        // event.
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onUp();
                            // A press shorter than 500 ms counts as a click; onUp is called either
                            // way.
                            if ((System.currentTimeMillis() - lastClickTime) < 500) {
                                listener.onClick();
                            }
                        }
                        return false;
                }
                return false;
            }
        });
        // The view itself is the key object, which isViewFromObject compares by identity and
        // destroyItem removes.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    public interface BannerTouchListener {
        void onDown();

        void onUp();

        void onClick();
    }

}
