/*
 * Draws a pie chart of weekly genre shares, with each slice showing the genre's image, and rotates
 * it so the selected slice sits at the 180-degree position. setGenres starts one Glide image
 * request per genre. Each request fills its own slot in drawables and calls incrementLoaded, which
 * runs initChart once every slot is filled. buildData turns genre percentages into entries, colors
 * and icons. Taps, drags and value selection go through animateToIndex and highlightIndex, which
 * share selectedIndex and report the selection to the optional PlayerListener2.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obdato.musik.model.GenreWeeklyRecap;
import com.obdato.musik.view.MPChart.charts.PieChart;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.BarEntry;
import unnamed.ChartData;
import unnamed.ChartGestureListener;
import unnamed.ChartTouchListener;
import unnamed.ChartUpdateListener;
import unnamed.ColorTemplate;
import unnamed.EasingUtils;
import unnamed.Highlight;
import unnamed.IEntry;
import unnamed.Logger;
import unnamed.PercentValueFormatter;
import unnamed.PieData;
import unnamed.PieDataSet;
import unnamed.PlaybackMetrics2;
import unnamed.PlayerListener2;

public class LMWeeklyRecap extends PieChart implements ChartUpdateListener, ChartGestureListener {
    public static final String TAG = LMWeeklyRecap.class.getSimpleName();
    /**
     * Index of the slice currently turned to 180 degrees; -1 until the chart has been built and
     * animated.
     */
    public int selectedIndex = -1;

    public ArrayList<IEntry> entries;
    public List<GenreWeeklyRecap> genres;

    public Drawable[] drawables;
    public PlayerListener2 dataListener;

    /**
     * Counts finished image requests, successful or failed; reset by setGenres and compared
     * against genres.size() in incrementLoaded.
     */
    public int loadedCount = 0;
    public Context context;

    public LMWeeklyRecap(Context context) {
        super(context);
        this.context = context;
    }

    public LMWeeklyRecap(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LMWeeklyRecap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Entry point to start creating and setting up Pie chart.
     */
    private void initChart() {

        // Requires genres and every drawables slot to be filled; it is only called from
        // incrementLoaded after the last image request finishes.
        if (dataListener != null) {
            dataListener.onBuffering();
        }

        setUsePercentValues(true);
        setDescription("");
        setExtraOffsets(5, 5, 5, 5);

        setDragDecelerationFrictionCoef(0.95f);
        setCenterText("");

        setDrawHoleEnabled(false);
        setDrawCenterText(false);
        setRotationAngle(0);

        // enable rotation of the chart by touch
        setRotationEnabled(true);
        setHighlightPerTapEnabled(true);

        // Entries are rebuilt here, so the entries.get(0) below relies on genres being non-empty,
        // which setGenres ensures before starting any load.
        buildData(genres.size(), drawables);

        // Reports index 0 as the selection and rotates the first slice to 180 degrees as the chart
        // appears.
        animateXY(2000, 2000);
        animateToIndex(0);

        if (dataListener != null) {
            dataListener.onError(0);
        }

        getLegend().setEnabled(false);

        setDrawEntryLabels(false);

        // The first entry's x value is used as the highlight x, so the first slice is marked as
        // selected.
        highlightValue(new Highlight(entries.get(0).getX(), 0));
        setDragDecelerationEnabled(false);
    }

    public Bitmap downloadBitmap(String url) {
        // Returns null if the URL is malformed, the connection or read throws an IOException, or
        // BitmapFactory cannot decode the stream; the connection is disconnected in every case.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url_value = new URL(url);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_value.openConnection());
            conn.setDoInput(true);
            conn.connect();

            InputStream inputStream = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    public final float normalizeAngle(float angle) {
        // Subtracts at most one full turn, so 400 becomes 40, while 800 only drops to 440.
        if (angle > 360) {
            angle-=360;
        }
        return angle;
    }

    public final float addAngle(float a1, float a2){
        // A zero offset returns a1 untouched, without the wrap check below.
        if(AppUtils2.floatEquals(a2, 0f)){
            return a1;
        }

        float added  = a1 + a2;
        // Wraps one turn, for example 300 + 100 = 400 becomes 40.
        if(added > 360f){
            added = added - 360f;
        }
        return added;
    }

    public final void highlightIndex(int index) {
        // Out-of-range indexes are ignored; otherwise existing highlights are cleared first so
        // only this slice stays marked, with the index used as the highlight's x value.
        if (index >= 0 && index < entries.size()) {
            highlightValues(null);
            highlightValues(new Highlight[] {new Highlight(index, 0)});
        }
    }

    public void setGenres(List<GenreWeeklyRecap> genres) {
        setNoDataText("");
        // Registers this view for both value-selection and gesture callbacks, so onRangeChanged
        // and the onChart* methods below receive the chart's events.
        setOnChartValueSelectedListener(this);
        setOnChartGestureListener(this);
        this.genres = genres;

        if (this.genres != null && this.genres.size() > 0) {
            drawables = new Drawable[genres.size()];
            // Reset so a new genre list waits for its own requests, not counts left from an
            // earlier call.
            loadedCount = 0;

            for (int i = 0; i < this.genres.size(); i++) {

                // Copied into a final local so each callback writes to the slot of its own genre.
                final int index = i;
                String url = String.format("https://www.streaming.example/image.do?fileuid=%s", genres.get(i).getGenreLImgPath());

                Glide.with(BaseApplication.getAppContext())
                        .load(url)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed load still fills its slot with the placeholder and
                                // counts as finished, so one broken image cannot stop the chart
                                // from being built.
                                drawables[index] = context.getResources().getDrawable(R.drawable.placeholder_song);
                                incrementLoaded();

                                // Returning false lets Glide carry on with its normal failure
                                // handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource == null) {
                                    drawables[index] = context.getResources().getDrawable(R.drawable.placeholder_song);
                                } else {
                                    drawables[index] = resource;
                                }
                                incrementLoaded();

                                return false;
                            }
                        }).submit();

            }
        } else {
            // With a null or empty list nothing is loaded, loadedCount never reaches a target, and
            // the chart is never built.
            Logger.log(TAG, "");
        }
    }

    public final void buildData(int count, Drawable[] drawables) {
        entries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // Each genre's percentage becomes the slice value and its name the entry label, in
            // list order, so entry i, slice i and drawables[i] all refer to the same genre.
            entries.add(new IEntry(AppUtils2.toFloat(genres.get(i).getPercentage()), genres.get(i).getGenreName()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        // Zero line width and zero text size keep value lines and text from being drawn on the
        // slices.
        dataSet.setLineWidth(0f);
        dataSet.setTextSize(0f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Several palettes are joined into one list that is passed to the data set in order.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        // The loaded genre images become the slice icons, one per entry in the same order.
        dataSet.setIcons(drawables);

        PieData data = new PieData(dataSet);
        data.setAllDrawValues(false);
        data.setAllValueFormatters(new PercentValueFormatter());
        data.setAllValueTextSizes(11f);
        data.setAllValueTextColors(Color.WHITE);
        setData(data);

        // undo all highlights
        highlightValues(null);

        invalidate();
    }

    @Override
    public void onRefresh() {
        if (dataListener != null) {
            dataListener.onStop();
        }
    }

    /**
     * Index must be within the chart's angle arrays; the new selection is reported to the listener
     * before the spin starts.
     */
    public final void animateToIndex(int index) {
        selectedIndex = index;

        if (dataListener != null) {
            dataListener.onError(index);
        }

        float currentAngle = getRotationAngle();
        // Rotates the slice's midpoint (absolute angle minus half its sweep) to 180 degrees.
        // Example: rotation 0, absolute angle 90, sweep 90 gives addAngle 90, midpoint 45, target
        // 180 - 45 + 0 = 135, so the spin moves the midpoint from 45 to 180.
        float targetAngle = 180 - ((addAngle(getAbsoluteAngles()[index], currentAngle)) - getDrawAngles()[index]/2) + currentAngle;

        String.valueOf(currentAngle);
        String.valueOf(targetAngle);
        String.valueOf(getAbsoluteAngles()[index]);

        // 600 ms spin with ease-in-out from the current to the target rotation.
        spin(600, currentAngle, targetAngle, EasingUtils.EasingType.EaseInOutQuad);
    }

    @Override
    public void onRangeChanged(BarEntry entry, Highlight h) {
        if (dataListener != null) {
            dataListener.onStop();
        }

        // A null entry ends here, after the listener has been told to stop.
        if (entry == null) {
            return;
        }

        animateToIndex(entries.indexOf(entry));
    }

    @Override
    public void onChartGestureStart(MotionEvent me) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Each finished gesture reports onPlay to the listener.
        if (dataListener != null) {
            dataListener.onPlay();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        if (dataListener != null) {
            dataListener.onStop();
        }

        // Before the chart is built selectedIndex is -1, so single taps are ignored; afterwards
        // they re-center and re-highlight the current selection.
        if (selectedIndex < 0 || selectedIndex >= entries.size()) {
            return;
        }

        animateToIndex(selectedIndex);
        highlightIndex(selectedIndex);
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    @Override
    public void onChartHighlightAtAngle(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Runs while the chart turns under a drag and picks the slice that now covers the
        // 180-degree position.
        if (entries == null || entries.size() < 1) {
            return;
        }

        float currentAngle = getRotationAngle();

        for (int i = 0; i < getAbsoluteAngles().length; i++) {

            float a1 = getDrawAngles()[i];
            // a1 is the slice's sweep and a2 its end angle after the current rotation, wrapped
            // once; diff below becomes its start angle in 0..360.
            float a2 = normalizeAngle(getAbsoluteAngles()[i] + currentAngle);

            float diff = a2 - a1;
            if (diff < 0) {
                diff += 360f;
            }

            // the slice that covers the 180 degree position becomes the selected one
            if ((180 >= diff && 180 <= a2) ||
                    ((diff > a2) && a1 > 180)) {

                // selectedIndex only changes when a listener is set, and each slice change is
                // reported and highlighted only once.
                if (dataListener != null && selectedIndex != i) {
                    selectedIndex = i;
                    dataListener.onError(selectedIndex);
                    highlightIndex(selectedIndex);
                }

            }
        }
    }

    public void setOnChartDataListener(PlayerListener2 listener) {
        dataListener = listener;

    }

    /**
     * Synchronized so that completion callbacks arriving on different threads do not lose
     * increments; the equality test means initChart runs only on the call that reaches
     * genres.size().
     */
    public final synchronized void incrementLoaded() {
        loadedCount += 1;
        if (loadedCount == genres.size()) {
            initChart();
        }
    }
}
