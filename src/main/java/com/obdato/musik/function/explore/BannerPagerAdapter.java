package com.obdato.musik.function.explore;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obdato.musik.model.VideoBanner;

import java.util.List;

import unnamed.ImageUtils;

/**
 * The explore screen's looping banner pager: with more than one banner a copy of the last stands
 * before the first and a copy of the first after the last (LoopPageChangeListener jumps over
 * them). Touches are reported so the screen can hold its auto-scroll; a release within 500 ms of
 * the press is a click.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public interface BannerListener {
        void onBannerClick();

        void onDown();

        void onUp();
    }

    public List<VideoBanner> banners;
    public BannerListener listener;
    public long pressTime;

    public BannerPagerAdapter(List<VideoBanner> banners, BannerListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    /** The banner that a pager position shows. */
    public VideoBanner getBanner(int position) {
        int size = banners.size();
        if (size <= 1) {
            return size == 0 ? null : banners.get(0);
        }
        if (position == 0) {
            return banners.get(size - 1);
        }
        if (position == size + 1) {
            return banners.get(0);
        }
        return banners.get(position - 1);
    }

    /** Every page stays alive, so swiping past the ends never reloads an image. */
    public int getOffscreenPageLimit() {
        return Math.max(1, getCount());
    }

    @Override
    public int getCount() {
        if (banners == null) {
            return 0;
        }
        return banners.size() > 1 ? banners.size() + 2 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        VideoBanner banner = getBanner(position);
        if (banner != null) {
            ImageUtils.loadUrlOrFileUid(banner.getMobileImgPath(), view);
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    if (listener != null) listener.onDown();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onUp();
                        if (System.currentTimeMillis() - pressTime < 500) {
                            listener.onBannerClick();
                        }
                    }
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) listener.onUp();
                    return false;
                default:
                    return false;
            }
        });
        container.addView(view);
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
