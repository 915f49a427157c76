package com.obdato.musik.view.MPChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

import unnamed.BarEntry;
import unnamed.ChartDataProvider;
import unnamed.DensityUtils;
import unnamed.Highlight;
import unnamed.IDataSet;
import unnamed.PooledPoint;
import unnamed.RadarData;
import unnamed.RadarHighlighter;
import unnamed.YAxis;

/**
 * A radar (spider) chart: entry index i of every data set sits on spoke i, the spokes spaced
 * evenly round the centre, at a distance from the centre given by its value on the y axis. Each
 * data set is drawn as a closed outline, over a web of spokes and of rings at the y axis' steps.
 * A tap highlights the value of the data set whose corner on the tapped spoke is nearest.
 */
public class RadarChart extends PieRadarChartBase<RadarData> implements ChartDataProvider {

    public final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    /** The number of rings of the web. */
    public int webRings = 5;
    public final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RadarHighlighter highlighter = new RadarHighlighter(this);

    public RadarChart(Context context) {
        super(context);
        initPaints();
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.rgb(122, 122, 122));
        webPaint.setStrokeWidth(DensityUtils.convertDpToPixel(0.75f));
        dataPaint.setStrokeWidth(DensityUtils.convertDpToPixel(1.5f));
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(DensityUtils.convertDpToPixel(2f));
    }

    @Override
    public void calcMinMax() {
        yAxis.calculate(data.getYMin(), data.getYMax());
    }

    @Override
    public float getYChartMin() {
        return yAxis.axisMinimum;
    }

    @Override
    public float getYChartMax() {
        return yAxis.axisMaximum;
    }

    @Override
    public float getRadius() {
        return viewPortHandler.getMinImageDimension() / 2f;
    }

    /** Pixels per unit of value: the radius spans the y axis' range. */
    public float getFactor() {
        return yAxis.axisRange == 0f ? 0f : getRadius() / yAxis.axisRange;
    }

    /** The angle between two spokes: 360 over the largest entry count of the data sets. */
    public float getSliceAngle() {
        IDataSet<BarEntry> set = data == null ? null : data.getMaxEntryCountSet();
        int count = set == null ? 0 : set.getEntryCount();
        return count == 0 ? 360f : 360f / count;
    }

    /** The spoke nearest to the angle: each spoke takes the half slice on either side of it. */
    @Override
    public int getIndexForAngle(float angle) {
        IDataSet<BarEntry> set = data == null ? null : data.getMaxEntryCountSet();
        if (set == null || set.getEntryCount() == 0) {
            return -1;
        }
        float a = (angle - getRotationAngle()) % 360f;
        if (a < 0) {
            a += 360f;
        }
        float slice = getSliceAngle();
        int index = (int) ((a + slice / 2f) / slice);
        return index >= set.getEntryCount() ? 0 : index;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return highlighter.getHighlight(x, y);
    }

    @Override
    public void drawData(Canvas canvas) {
        PooledPoint center = getCenterOffsets();
        PooledPoint p = PooledPoint.obtain(0, 0);
        float slice = getSliceAngle();
        float factor = getFactor();
        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();
        int spokes = Math.round(360f / slice);

        // the web: a spoke per index and a ring per step of the y axis
        for (int i = 0; i < spokes; i++) {
            DensityUtils.getPosition(center, getRadius(), slice * i + getRotationAngle(), p);
            canvas.drawLine(center.x, center.y, p.x, p.y, webPaint);
        }
        Path path = new Path();
        for (int ring = 1; ring <= webRings; ring++) {
            float r = getRadius() * ring / webRings;
            path.reset();
            for (int i = 0; i < spokes; i++) {
                DensityUtils.getPosition(center, r, slice * i + getRotationAngle(), p);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }

        // one outline per data set
        List<IDataSet<BarEntry>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<BarEntry> set = sets.get(s);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            path.reset();
            for (int j = 0; j < set.getEntryCount(); j++) {
                float value = set.getEntryForIndex(j).getY() - getYChartMin();
                DensityUtils.getPosition(center, value * factor * phaseY, slice * j * phaseX + getRotationAngle(), p);
                if (j == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            int color = set.getColors().get(0);
            dataPaint.setColor(color);
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setAlpha(85);
            canvas.drawPath(path, dataPaint);
            dataPaint.setAlpha(255);
            dataPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, dataPaint);
        }

        // a ring round each highlighted corner
        if (valuesToHighlight()) {
            for (Highlight h : indicesToHighlight) {
                IDataSet<BarEntry> set = data.getDataSetByIndex(h.getDataSetIndex());
                int index = (int) h.getValue();
                if (set == null || index < 0 || index >= set.getEntryCount()) {
                    continue;
                }
                float value = set.getEntryForIndex(index).getY() - getYChartMin();
                DensityUtils.getPosition(center, value * factor * phaseY, slice * index * phaseX + getRotationAngle(), p);
                highlightPaint.setColor(set.getColors().get(0));
                canvas.drawCircle(p.x, p.y, DensityUtils.convertDpToPixel(4f), highlightPaint);
            }
        }
        PooledPoint.recycle(center);
        PooledPoint.recycle(p);
    }
}
