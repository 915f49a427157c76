package com.obdato.musik.function.explore;

import com.obdato.musik.model.VideoBanner;

import java.util.List;

import unnamed.VideoBannerPagerAdapter;

/**
 * The explore screen's looping banner pager: the home carousel's pager (VideoBannerPagerAdapter),
 * whose click the explore screen takes as onBannerClick.
 */
public class BannerPagerAdapter extends VideoBannerPagerAdapter {

    public interface BannerListener extends VideoBannerPagerAdapter.BannerListener {
        void onBannerClick();

        @Override
        default void onClick() {
            onBannerClick();
        }
    }

    public BannerPagerAdapter(List<VideoBanner> banners, BannerListener listener) {
        super(banners, listener);
    }

    /** Every page stays alive, so swiping past the ends never reloads an image. */
    public int getOffscreenPageLimit() {
        return Math.max(1, getCount());
    }
}
