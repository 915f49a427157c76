package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.VideoBanner;
import com.obdato.musik.view.VideoBannerView;

import java.util.List;

/**
 * Pages of the home carousel's banners, looped like BannerPagerAdapter: with more than one banner
 * a copy of the last stands before the first and a copy of the first after the last, which
 * LoopPageChangeListener jumps across. Each page reports presses and releases, and a release
 * within 500 ms of its press is also a click.
 */
public class VideoBannerPagerAdapter extends PagerAdapter {

    /** BannerPagerAdapter's touch listener, under the name that the home carousel gives it. */
    public interface BannerListener extends BannerPagerAdapter.BannerTouchListener {
    }

    public final List<VideoBanner> banners;
    public final BannerListener listener;
    public long pressTime;

    public VideoBannerPagerAdapter(List<VideoBanner> banners, BannerListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    public int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    /** The banner a pager position shows, the wrap pages included; null outside the pages. */
    public VideoBanner getBanner(int position) {
        int count = getRealCount();
        if (count == 0 || position < 0 || position >= getCount()) {
            return null;
        }
        if (count == 1) {
            return banners.get(0);
        }
        if (position == 0) {
            return banners.get(count - 1);
        }
        if (position == count + 1) {
            return banners.get(0);
        }
        return banners.get(position - 1);
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        return count > 1 ? count + 2 : count;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoBanner banner = getBanner(position);
        View view = View.inflate(container.getContext(), R.layout.lm5_layout_banner_radio_item, null);
        VideoBannerView bannerView = view.findViewById(R.id.video_banner_view);
        bannerView.setRadius(4);
        view.findViewById(R.id.layout_listen_now).setVisibility(View.GONE);
        if (banner != null) {
            ImageUtils.loadBannerImage(banner.getMobileImgPath(), bannerView);
        }
        container.addView(view);
        view.setOnTouchListener((v, event) -> {
            if (listener == null) {
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    listener.onDown();
                    return true;
                case MotionEvent.ACTION_UP:
                    listener.onUp();
                    if (System.currentTimeMillis() - pressTime < 500) {
                        listener.onClick();
                    }
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    listener.onUp();
                    return false;
                default:
                    return false;
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
