package com.obdato.musik.function.profile.carousel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.obdato.musik.function.profile.carousel.page.PageLayout;

import unnamed.CarouselConfig;

/**
 * The profile's most-played-artist carousel: a ViewPager whose pages shrink to the carousel's
 * scale as they leave the middle, and grow back to full size as they reach it.
 */
public class CarouselViewPager extends ViewPager {

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, (page, position) -> {
            if (page instanceof PageLayout) {
                float distance = Math.min(1f, Math.abs(position));
                float scale = CarouselConfig.getInstance().scale;
                ((PageLayout) page).setScaleBoth(1f - (1f - scale) * distance);
            }
        });
    }
}
