/*
 * Gathers the generated R.styleable arrays under one nested holder, so that custom views can take
 * their attribute sets from AppStyleables.Styleable. Each field holds the same array reference as
 * its R counterpart, assigned once when the class is initialised.
 */
package com.obdato.musik;

import com.lorvidor.langitmusik.R;

/**
 * The styleables through which the custom views read their XML attributes. Each array is the
 * generated R's own, so the indices the views read stay in step with res/values/attrs.xml.
 */
public final class AppStyleables {
    /**
     * The private constructor keeps the outer class from being created; it only groups the nested
     * holder.
     */
    private AppStyleables() {
    }

    /**
     * The arrays are shared with R, not copied, so a caller that writes into one changes R's array
     * too; treat them as read-only.
     */
    public static final class Styleable {
        public static final int[] ArcView = R.styleable.ArcView;
        public static final int[] Drag = R.styleable.Drag;
        public static final int[] FloatLabelView = R.styleable.FloatLabelView;
        public static final int[] ForegroundLinearLayout = R.styleable.ForegroundLinearLayout;
        public static final int[] ForegroundRelativeLayout = R.styleable.ForegroundRelativeLayout;
        public static final int[] LMSongView = R.styleable.LMSongView;
        public static final int[] LMSongView2 = R.styleable.LMSongView2;
        public static final int[] LMSongView5 = R.styleable.LMSongView5;
        public static final int[] LMText = R.styleable.LMText;
        public static final int[] LMTextSuperScript = R.styleable.LMTextSuperScript;
        public static final int[] LMToolbar = R.styleable.LMToolbar;
        public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
        public static final int[] MyMusicBackground = R.styleable.MyMusicBackground;
        public static final int[] SettingStore = R.styleable.SettingStore;
        public static final int[] StrokeTextView = R.styleable.StrokeTextView;
        public static final int[] ViewPagerIndicator2 = R.styleable.ViewPagerIndicator2;

        /**
         * The holder is never created either; its fields are reached statically as
         * AppStyleables.Styleable.Name.
         */
        private Styleable() {
        }
    }
}
