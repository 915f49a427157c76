package com.obdato.musik.function.mymusic.View;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obdato.musik.AppStyleables;
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.TypefaceCache;

public class MyMusicBackgroundView extends View {

    public static final String TAG = MyMusicBackgroundView.class.getSimpleName();

    public final int animDuration = 400;

    public OnBackgroundActionListener listener;
    /**
     * Animator for animation.
     */
    public ValueAnimator animator;

    /**
     * Total width of the view on screen
     */
    public float viewWidth;

    /**
     * * Column width in canvas
     */
    public float columnWidth;

    /**
     * Normal height of background
     */
    public final int normalHeight = 350;

    /**
     * Minimize height for background
     */
    public final int normalMinHeight = 250;

    /**
     * * Animation variables
     */
    public float phaseOffset;
    /** Phase at the start of animation */
    public float startPhase;
    /** Phase at the end of animation */
    public float endPhase;

    /**
     * Paint for the waveform lines
     */
    public Paint linePaint;
    /** Paint for number text */
    public TextPaint titlePaint;
    /** Paint for Subtitle text */
    public TextPaint subtitlePaint;
    /** Paint for guide line */
    public Paint guidePaint;

    /**
     * Displays&Positions on canvas
     */
    /** Normal height of the view */
    public float viewHeight;
    /** Min height of the view */
    public float minHeight;
    /** Top position of the waveform lines */
    public float lineTop;
    /** Indicator lines for each section */
    public IndicatorLine songsLine, albumsLine, playlistsLine;
    /** Y end position of songs line */
    public float songsLineEnd;
    public float albumsLineEnd;
    public float playlistsLineEnd;
    /** Tap areas for each section */
    public Rect songsRect, albumsRect, playlistsRect;

    /**
     * Flags
     */
    /** Whether the animation have been finished or not */
    public boolean finishAnimation;
    public boolean showSongsLine;
    public boolean showAlbumsLine;
    public boolean showPlaylistsLine;
    public boolean showSongsText;
    public boolean showAlbumsText;
    public boolean showPlaylistsText;
    public boolean animating;
    public boolean clickEnabled;

    /**
     * Colors&Alphas
     */
    public String[] currentColors;
    /** Primary color set */
    public final String[] primaryColors = {"#FF1C91","#683188","#103077","#006BB4",};
    /** Secondary color set */
    public final String[] secondaryColors = {"#5A2B76","#0069B3","#0F3993","#01B4DF",};
    /** Third color set (after playlistsLine) */
    public final String[] tertiaryColors = {"#0068AF","#103993","#979797","#00C3F1",};
    /** Main accent color */
    public final String accentColor = "#00C3F1";
    /** Grey color*/
    public final String greyColor = "#979797";
    /** Column indices where the section lines are drawn */
    public final int[] sectionStarts = {4,24,44};
    public float playlistsAlpha;
    public float albumsAlpha;
    public float songsAlpha;

    /**
     * Texts&Sizes
     */
    /** Text renders from playlists numbers */
    public String textNumberPlayLists;
    /** Text renders from albums numbers */
    public String textNumberAlbums;
    /** Text renders from songs numbers */
    public String textNumberSongs;
    public String songsLabel;
    public String albumsLabel;
    public String playlistsLabel;
    /** Number of vertical line segments */
    public final int segmentCount = 65;
    /** Total angle of the composite waveform in degree */
    public final float totalAngle = 540.0f;
    public float songsStartFraction;
    public float albumsStartFraction;
    public float playlistsStartFraction;
    /** Y position of the number text */
    public int labelY = 100;
    /** Margin left of text */
    public float textMargin = 40.0f;
    /** Initial wave range */
    public int waveAmplitude = 30;
    /** Width of valid text rendering */
    public int maxTextWidth;
    /** Scale of the label Y position for the subtitle text */
    public final float labelScale = 1.5f;
    public float startOffset = 3.0f;
    /** Context support */
    public Context context;

    public void setOnListener(OnBackgroundActionListener listener) {
        this.listener = listener;
    }

    public void setTextNumberPlayLists(String textNumberPlayLists) {
        this.textNumberPlayLists = textNumberPlayLists;
    }

    public void setTextNumberAlbums(String textNumberAlbums) {
        this.textNumberAlbums = textNumberAlbums;
    }

    public void setTextNumberSongs(String textNumberSongs) {
        this.textNumberSongs = textNumberSongs;
    }


    /**
     * Implement interface for MyMusicBackgroundView
     */
    public interface OnBackgroundActionListener {
        void onAnimationEnd();
        void onSongsClick();
        void onAlbumsClick();
        void onPlaylistsClick();
    }

    /** Constructor
     *
     * @param context the activities content
     * @param attrs the attribute style parameters
     */
    public MyMusicBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be set before isLowDensity() runs below, since that reads this field.
        this.context = context;
        linePaint = new Paint();

        /*
          Setup things
         */
        // Text paint
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor(accentColor));
        // Subtitle paint
        subtitlePaint = new TextPaint();
        subtitlePaint.setColor(Color.parseColor(greyColor));

        // Line paint
        guidePaint = new Paint();
        linePaint.setStrokeWidth(5f);
        linePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(5f);
        guidePaint.setStyle(Paint.Style.STROKE);

        // Alpha
        playlistsAlpha = -1.0f;
        albumsAlpha = -1.0f;
        songsAlpha = -1.0f;

        // Subtitle
        textNumberPlayLists = "";
        textNumberAlbums  = "";
        textNumberSongs = "";
        songsLabel = context.getString(R.string.songs).toLowerCase();
        albumsLabel = context.getString(R.string.albums);
        playlistsLabel = context.getString(R.string.playlists);

        // Init phase for wave form
        startPhase = 0.0f;
        endPhase = 230.0f;

        // Set sizes
        if (isLowDensity()) {
            linePaint.setStrokeWidth(3f);
            guidePaint.setStrokeWidth(3f);
            textMargin = 20f;
            labelY = 50;
            // Low density uses an amplitude of 20 instead of 30.
            waveAmplitude = waveAmplitude - 10;
        }

        animating = false;
        finishAnimation = false;
        clickEnabled = true;

        // Apply styleable attrs if defined
        applyStyleAttributes(context, attrs);
    }

    public boolean isFinishAnimation() {
        return finishAnimation;
    }

    public String getTextNumberPlayLists() {
        return textNumberPlayLists;
    }

    public String getTextNumberAlbums() {
        return textNumberAlbums;
    }

    public String getTextNumberSongs() {
        return textNumberSongs;
    }

    /**
     * Check if the device has low density (set boundary is xxhdpi devices)
     * @return true if the density is below xxhdpi
     */
    public final boolean isLowDensity() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float densityDpi = metrics.densityDpi;
        return (densityDpi < DisplayMetrics.DENSITY_XXHIGH);
    }

    /**
     * Check if the animation is paused
     * @return true if paused, false otherwise
     */
    public boolean isAnimationPaused() {
        if(animator != null) {
            return animator.isPaused();
        }

        return false;
    }

    /**
     * Pause current animation
     */
    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * Stop animation
     */
    public void stopAnimation() {
        // Clearing animating makes the next onDraw redraw in the end state.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animating = false;
        invalidate();
    }

    /**
     * Resume current animation
     */
    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * Load and apply a font from the assets directory to a Paint object.
     *
     * @param context  Android context
     * @param fontFile Filename inside assets (e.g., "my_font.ttf")
     * @param paint    The Paint object to apply the typeface to
     * @return True if the font was applied successfully, false otherwise
     */
    public boolean applyFont(Context context, String fontFile, Paint paint) {
        Typeface tf = TypefaceCache.loadTypeface(context, "fonts/" + fontFile);
        if (tf != null) {
            paint.setTypeface(tf);
            return true;
        }
        return false;
    }

    /** Cancel the animation */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Reset state of the view
     */
    public final void resetState() {
        // Puts the view in its final animated state and shows only the lines that already exist.
        // Text flags are left untouched.
        phaseOffset = endPhase;
        lineTop = minHeight;
        playlistsLineEnd = 0.0f;
        albumsLineEnd = 0.0f;
        songsLineEnd = 0.0f;
        if (songsLine != null) {
            showSongsLine = true;
        }
        if (albumsLine != null) {
            showAlbumsLine = true;
        }
        if (playlistsLine != null) {
            showPlaylistsLine = true;
        }
    }

    /**
     * Apply styleable attributes if these are set in layout
     * @param context
     * @param attrs
     */
    public final void applyStyleAttributes (Context context, AttributeSet attrs) {
        float density = AppUtil.getDisplayScale(context);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.MyMusicBackground);

            // Title text setup
            int titleFontIndex = typedArray.getInt(9, 0);
            // An unset font attribute reads as index 0.
            applyFont(getContext(), AppConstants2.FONT_FILE_BY_INDEX.get(titleFontIndex), titlePaint);

            // Subtitle text setup
            int subtitleFontIndex = typedArray.getInt(8, 0);
            applyFont(getContext(), AppConstants2.FONT_FILE_BY_INDEX.get(subtitleFontIndex), subtitlePaint);

            // Title size
            float titleSize = typedArray.getFloat(5, 0.0f);
            if (!AppUtil.isFloatEqual(titleSize, 0.0f)) {
                // Sizes scale by display scale and a factor of 2 or 3, e.g. 12 * 3.0 * 3 = 108 px.
                // A value of 0 keeps the paint's current size.
                if (isLowDensity()) {
                    titlePaint.setTextSize(titleSize*density*2);
                } else {
                    titlePaint.setTextSize(titleSize*density*3);
                }
            }

            // Subtitle size
            float subtitleSize = typedArray.getFloat(4, 0.0f);
            if (!AppUtil.isFloatEqual(subtitleSize, 0.0f)) {
                if (isLowDensity()) {
                    subtitlePaint.setTextSize(subtitleSize*density*2);
                } else {
                    subtitlePaint.setTextSize(subtitleSize*density*3);
                }
            }

            // TypedArray from obtainStyledAttributes must be recycled after use.
            typedArray.recycle();
        }
    }

    /**
     * Start animation.
     */
    public void startAnimation() {
        // Set before start so lines created during the run stay hidden until revealed.
        animating = true;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animator -> updateAnimation(animator));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Runs only if a repeat count is set, which startAnimation does not do.
                showPlaylistsLine = false;
                showAlbumsLine = false;
                showSongsLine = false;
                showPlaylistsText = false;
                showAlbumsText = false;
                showSongsText = false;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                finishAnimation = true;
                clickEnabled = true;
                Logger.log(TAG,"onAnimationEnd");
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                finishAnimation = true;
                clickEnabled = true;

            }
            @Override
            public void onAnimationStart(Animator animation) {
                showPlaylistsLine = false;
                showAlbumsLine = false;
                showSongsLine = false;
                showPlaylistsText = false;
                showAlbumsText = false;
                showSongsText = false;
                clickEnabled = false;
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Update animated value to view after each frames triggered
     * @param animation
     */
    public final void updateAnimation(ValueAnimator animation) {
        // Raises the waveform base from viewHeight to minHeight as the value goes 0 to 1, e.g. 350
        // to 250 on high density and 220 to 150 on low density.
        lineTop = viewHeight - (Float)animation.getAnimatedValue() * (viewHeight - minHeight);
        // Phase sweeps from startPhase to endPhase (0 to 230 degrees), which shifts the wave
        // sideways over the run.
        phaseOffset = startPhase + (Float)animation.getAnimatedValue() * (endPhase - startPhase);
        float fraction = (Float)animation.getAnimatedValue();

        // Lines start appearing one after another
        if (animation.getCurrentPlayTime() > 100 && !showSongsLine) {
            // The flag guard records only the first fraction seen past 100 ms. onAnimationStart
            // clears the flags, so the lines appear at roughly 100, 200 and 300 ms of the 400 ms
            // run.
            showSongsLine = true;
            songsStartFraction = fraction;
        }
        if (animation.getCurrentPlayTime() > 200 && !showAlbumsLine) {
            showAlbumsLine = true;
            albumsStartFraction = fraction;
        }
        if (animation.getCurrentPlayTime() > 300 && !showPlaylistsLine) {
            showPlaylistsLine = true;
            playlistsStartFraction = fraction;
        }

        // Animate end positions scale
        if (showSongsLine) {
            // Rescales the remaining run after this line appeared to 0..1. With a linear 400 ms
            // run, a start fraction near 0.25 and a current fraction of 0.625 give (0.625 - 0.25)
            // / 0.75 = 0.5, so songsLineEnd = 350 - 175 - 60 = 115.
            float localFraction = (fraction - songsStartFraction) / (1.0f - songsStartFraction);
            // Ends overshoot the top by 60 and 30 px so the songs and albums lines reach y <= 0
            // before their local fraction hits 1, revealing their text earlier; only the playlists
            // line needs the full run. Example at height 350: songs reaches 0 once local fraction
            // is 290/350 ≈ 0.83, albums at 320/350 ≈ 0.91.
            songsLineEnd = viewHeight - localFraction * viewHeight - 60L;
        }
        if (showAlbumsLine) {
            float localFraction = (fraction - albumsStartFraction) / (1.0f - albumsStartFraction);
            albumsLineEnd = viewHeight - localFraction * viewHeight - 30L;
        }
        if (showPlaylistsLine) {
            float localFraction = (fraction - playlistsStartFraction) / (1.0f - playlistsStartFraction); // normalize to [0, 1] for this part
            playlistsLineEnd = viewHeight - localFraction * viewHeight;
        }

        // Set visible text
        setAlphaText(fraction);

        invalidate();
    }

    private void setAlphaText(float fraction) {
        // -1 marks an alpha not yet captured. Each alpha takes the fraction at which its text
        // first became visible, and only once.
        if (showSongsText && AppUtil.isFloatEqual(songsAlpha, -1.0f)) {
            songsAlpha = fraction;
        }
        if (showAlbumsText && AppUtil.isFloatEqual(albumsAlpha, -1.0f)) {
            albumsAlpha = fraction;
        }
        if (showPlaylistsText && AppUtil.isFloatEqual(playlistsAlpha, -1.0f)) {
            playlistsAlpha = fraction;
        }
    }

    public final boolean isBoundary(int index) {
        for (int boundary : sectionStarts) {
            if (index == boundary) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add lines for a particular index.
     */
    public final void addLineForIndex(float left, String color, int index ) {
        if (isBoundary(index)) {
            // Add songs line
            if (index == sectionStarts[0] && songsLine == null) {
                // Only the first pass over these columns creates the lines, and each gets that
                // column's x and colour.
                addSongsLine(left, color);
            }
            // Add albums line
            if (index == sectionStarts[1] && albumsLine == null) {
                addAlbumsLine(left, color);
            }
            // Add playlists line
            if (index == sectionStarts[2] && playlistsLine == null) {
                addPlaylistsLine(left, color);
            }
        }
    }

    /**
     * Add songs line
     * @param left
     */
    public final void addSongsLine(float left, String color) {
        // y is fixed at the viewHeight of creation time. The line is created only once per
        // section, because addLineForIndex skips sections whose line already exists.
        songsLine = new IndicatorLine(left, viewHeight, color);
        if (!animating) {
            // During an animation the line stays hidden until updateAnimation reveals it.
            showSongsLine = true;
        }
    }

    /**
     * Add Albums line
     * @param left
     */
    public final void addAlbumsLine(float left, String color) {
        albumsLine = new IndicatorLine(left, viewHeight, color);
        if (!animating) {
            showAlbumsLine = true;
        }
    }

    /**
     * Add Playlists line
     * @param left
     */
    public final void addPlaylistsLine(float left, String color) {
        playlistsLine = new IndicatorLine(left, viewHeight, color);
        if (!animating) {
            showPlaylistsLine = true;
        }
    }

    /**
     * Draw lines for revealing box
     * @param canvas
     */
    public final void drawLines(Canvas canvas) {
        // Draw songs line
        if (showSongsLine) {
            drawSongsLine(canvas);
        }
        // Draw albums line
        if (showAlbumsLine) {
            drawAlbumsLine(canvas);
        }
        // Draw playlists line
        if (showPlaylistsLine) {
            drawPlaylistsLine(canvas);
        }
    }
    // Draw the songs line and reveal its text when it completes
    public final void drawSongsLine(Canvas canvas) {
        // A missing line or paint stops any animation instead of drawing. show*Text is set only
        // after this check, so drawLabels can read the line positions.
        if (guidePaint == null || songsLine == null) {
            stopAnimation();
        } else {
            guidePaint.setColor(Color.parseColor(songsLine.getColor()));
            canvas.drawLine(songsLine.getX(), songsLine.getY(), songsLine.getX(), songsLineEnd, guidePaint);

            // Show text associated with the line when it completes
            if (songsLineEnd <= 0.0f) {
                showSongsText = true;
            }
        }
    }
    // Draw the albums line and reveal its text when it completes
    public final void drawAlbumsLine(Canvas canvas) {
        if (guidePaint == null || albumsLine == null) {
            stopAnimation();
        } else {
            guidePaint.setColor(Color.parseColor(albumsLine.getColor()));
            canvas.drawLine(albumsLine.getX(), albumsLine.getY(), albumsLine.getX(), albumsLineEnd, guidePaint);
            if (albumsLineEnd <= 0.0f) {
                showAlbumsText = true;
            }
        }
    }
    // Draw the playlists line and reveal its text when it completes
    public final void drawPlaylistsLine(Canvas canvas) {
        if (guidePaint == null || playlistsLine == null) {
            stopAnimation();
        } else {
            guidePaint.setColor(Color.parseColor(playlistsLine.getColor()));
            canvas.drawLine(playlistsLine.getX(), playlistsLine.getY(), playlistsLine.getX(), playlistsLineEnd, guidePaint);
            if (playlistsLineEnd <= 0.0f) {
                showPlaylistsText = true;
            }
        }
    }

    /**
     * Draw reveal lines based on indexes
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outside an animation every frame is drawn in the end state: phase at endPhase, base at
        // minHeight, line ends at 0 so each existing line spans the full height and its text is
        // shown.
        if (!animating) {
            resetState();
        }
        // lineTop is 0 until onMeasure has set minHeight, so nothing is drawn before the first
        // measure.
        if (context == null || AppUtil.isFloatEqual(lineTop, 0.0f)) {
            return;
        }
        // Columns start 3 px in and the index starts at 1, so column k sits at 3 + (k - 1) *
        // columnWidth.
        float left = 0.0f + startOffset;
        currentColors = primaryColors;

        // Draw the composite waveform with color change
        for (int index = 1; index < segmentCount; index++) {
            // Choose color based on index
            String color = getColorFor(index);
            linePaint.setColor(Color.parseColor(color));

            // index * 540 / 65 spans about 8.3 to 531.7 degrees for columns 1..64, which is about
            // one and a half sine periods across the view.
            float angle = getAngle(index);
            float phase = angle + phaseOffset;
            float sine = (float) Math.sin(phase * Math.PI / 180.0);

            // Draw reveal lines based on indexes
            drawLines(canvas);

            // Add reveal lines based on indexes
            addLineForIndex(left, color, index);

            drawLabels(canvas);

            // Draw the waveforms
            if (lineTop + sine * waveAmplitude + waveAmplitude < viewHeight) {
                // The stroke runs from the bottom up to lineTop + amplitude * (sine + 1), which
                // lies between lineTop and lineTop + 2 * amplitude, e.g. 250..310 at amplitude 30.
                // Columns whose top would not be above the bottom are skipped, so nothing shows at
                // the start while lineTop equals viewHeight.
                canvas.drawLine(left, viewHeight, left,lineTop + sine * waveAmplitude + waveAmplitude, linePaint);
            }

            left += columnWidth;
        }
    }

    /**
     * Draw label texts at the end of animation
     * @param canvas
     */
    public final void drawLabels(Canvas canvas) {
        if (showSongsText) {
            // Draw song numbers
            canvas.drawText(textNumberSongs, songsLine.getX() + textMargin, labelY, titlePaint);
            // Draw song label
            canvas.drawText(songsLabel, songsLine.getX() + textMargin, labelY * labelScale, subtitlePaint);
        }
        if (showAlbumsText) {
            // Draw album numbers
            canvas.drawText(textNumberAlbums, albumsLine.getX() + textMargin, labelY, titlePaint);
            //Draw album label
            canvas.drawText(albumsLabel, albumsLine.getX() + textMargin, labelY * labelScale, subtitlePaint);
        }
        if (showPlaylistsText) {
            // Draw Playlists number
            canvas.drawText(textNumberPlayLists, playlistsLine.getX() + textMargin, labelY, titlePaint);
            //Draw playlist label
            canvas.drawText(playlistsLabel, playlistsLine.getX() + textMargin, labelY * labelScale, subtitlePaint);
        }
    }

    /**
     * Measure the desired height of view
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isLowDensity()) {
            // Low density: view 220 px and minimum 150 px; otherwise 350 and 250.
            viewHeight = (float)normalHeight - 130f;
            minHeight = (float)normalMinHeight - 100;
        } else {
            viewHeight = (float)normalHeight;
            minHeight = (float)normalMinHeight;
        }
        // The measured height ignores heightMeasureSpec.
        int desiredHeight = (int) viewHeight;
        setMeasuredDimension(widthMeasureSpec, desiredHeight);
    }

    /**
     * * Update the view size
     * @param width Current width of the onSizeChanged method
     * @param height Current height of the onSizeChanged method
     * @param oldw Previous width of the onSizeChanged method
     * @param oldh Previous height of the onSizeChanged method
     */
    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        viewWidth = (float) width;
        columnWidth = viewWidth / (float)(segmentCount - 1);

        // Text must fit between the songs and albums lines minus both margins, e.g. 20 * 16.875 -
        // 80 = 257 px at width 1080.
        maxTextWidth = (int) ((sectionStarts[1] - sectionStarts[0]) * columnWidth - 2 * textMargin);
        // Fit the title size to the longest number text
        String target;
        if (textNumberSongs.length() > textNumberAlbums.length()) {
            target = textNumberSongs;
        } else {
            target = textNumberAlbums;
        }
        // Fits to the longest of the three numbers. On equal lengths albums beats songs and
        // playlists beats both. Fitting only happens here, so numbers set after a size change are
        // not re-fitted.
        fitTextSize(target.length() <= textNumberPlayLists.length() ? textNumberPlayLists : target);
    }

    public OnBackgroundActionListener getOnClickListener() {
        return listener;
    }

    // Shrink the title text size until the text fits the available width
    public final void fitTextSize(String target) {
        try {
            float start = titlePaint.getTextSize();
            float size = start;
            Rect bounds = new Rect();
            // Each pass measures at the current size and then lowers it by 1. The loop stops once
            // the measured width is below maxTextWidth or the size has reached 0.
            do {
                titlePaint.getTextBounds(target, 0, target.length(), bounds);
                titlePaint.setTextSize(--size);
            } while (bounds.width() >= maxTextWidth && size > 0);
            // Restores the last measured size, the first one that fit, or 1 if the loop ran down
            // to 0.
            titlePaint.setTextSize(size + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * * Animation utils class
     */
    // Returns the corresponding palette based on the index
    public final String[] getPaletteFor(int index) {
        // Change color after playlists line
        if (index >= sectionStarts[2]) {
            return tertiaryColors;
        } else if (index >= sectionStarts[1]) {
            // Change color after albums line
            return secondaryColors;
        } else {
            return primaryColors;
        }
    }

    // Returns the corresponding color based on the index
    public final String getColorFor(int index) {
        // Besides returning the colour, this replaces currentColors with the palette of the index.
        currentColors = getPaletteFor(index);
        // Colours cycle every 4 columns inside each palette, which switches at columns 24 and 44.
        return currentColors[index % 4];
    }

    // Returns the angle for a given index
    public final float getAngle(int index) {
        return (float) index * totalAngle / (float) segmentCount;
    }

    // Class representing an indicator line
    public class IndicatorLine {
        public float x;
        public float y;
        public String color;

        public IndicatorLine(float x, float y, String color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Event handling
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before all three lines exist, or while an animation runs, leaves
        // ACTION_DOWN unconsumed, so the view gets no ACTION_UP for that gesture.
        if (songsLine == null || albumsLine == null || playlistsLine == null || !clickEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                handleTap(event);
                break;
        }
        // Consuming ACTION_DOWN is what lets the following ACTION_UP reach this view.
        return true;
    }

    public final void handleTap(MotionEvent event) {
        long touchUpTime = System.currentTimeMillis();

        // Detect tap
        if (touchUpTime - touchDownTime < 1000L) {
            // A press shorter than 1000 ms counts as a tap. The hit rectangles are built on the
            // first tap and kept, so later size changes do not move them.
            if (songsRect == null) {
                songsRect = new Rect();
                songsRect.set((int) songsLine.getX(), 0, (int) albumsLine.getX(), (int) viewHeight);
            }
            if (albumsRect == null) {
                albumsRect = new Rect();
                albumsRect.set((int) albumsLine.getX(), 0, (int) playlistsLine.getX(), (int) viewHeight);
            }
            if (playlistsRect == null) {
                playlistsRect = new Rect();
                playlistsRect.set((int) playlistsLine.getX(), 0, (int) viewWidth, (int) viewHeight);
            }

            // Rect.contains excludes the right edge, so a tap exactly on the albums line x goes to
            // albums, not songs. Taps left of the songs line match no section.
            if (songsRect.contains((int) event.getX(), (int) event.getY())) {
                OnBackgroundActionListener listener = getOnClickListener();
                if (listener != null) {
                    listener.onSongsClick();
                }
            } else if (albumsRect.contains((int) event.getX(), (int) event.getY())) {
                OnBackgroundActionListener listener = getOnClickListener();
                if (listener != null) {
                    listener.onAlbumsClick();
                }
            } else if (playlistsRect.contains((int) event.getX(), (int) event.getY())) {
                OnBackgroundActionListener listener = getOnClickListener();
                if (listener != null) {
                    listener.onPlaylistsClick();
                }
            }
        }
    }

    /**
     * Time of the last touch down
     */
    public long touchDownTime;

    public void setFinishAnimation(boolean finishAnimation) {
        this.finishAnimation = finishAnimation;
    }
}
