package com.obdato.musik.view.MPChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.IEntry;
import unnamed.PieData;
import unnamed.PieDataSet;
import unnamed.PlaybackMetrics2;
import unnamed.PooledPoint;
import unnamed.TextFormatter;

/**
 * A pie chart: each entry of its data set is a slice whose angle is its share of the sum of the
 * values. A highlighted slice stands out by the set's selection shift, the set's icons are drawn
 * in their slices, and the values (as percentages when usePercentValues is on), entry labels, a
 * hole with a centre text and the legend are drawn when enabled. drawAngles holds each slice's
 * width and absoluteAngles the angle its end edge reaches, both from the unrotated start.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    public float[] drawAngles = new float[1];
    public float[] absoluteAngles = new float[1];
    public RectF circleBox = new RectF();
    public boolean usePercentValues = false;
    public boolean drawEntryLabels = true;
    public boolean drawHole = true;
    public boolean drawCenterText = true;
    public CharSequence centerText = "";
    /** The hole's and the half-transparent ring's radius, in percent of the pie's radius. */
    public float holeRadiusPercent = 50f;
    public float transparentCircleRadiusPercent = 55f;

    public final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint transparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        renderPaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        transparentCirclePaint.setColor(Color.WHITE);
        transparentCirclePaint.setAlpha(105);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setTextSize(DensityUtils.convertDpToPixel(13f));
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(DensityUtils.convertDpToPixel(12f));
        valueLinePaint.setStyle(Paint.Style.STROKE);
    }

    // ----- angles -----

    /** Sets each slice's width and end angle from its share of the sum of the values. */
    @Override
    public void calcMinMax() {
        int count = data.getEntryCount();
        if (drawAngles.length != count) {
            drawAngles = new float[count];
            absoluteAngles = new float[count];
        }
        float sum = 0f;
        for (PlaybackMetrics2 set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                sum += Math.abs(set.getEntryForIndex(j).getY());
            }
        }
        int cnt = 0;
        for (PlaybackMetrics2 set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                float value = Math.abs(set.getEntryForIndex(j).getY());
                drawAngles[cnt] = sum == 0f ? 0f : value / sum * 360f;
                absoluteAngles[cnt] = cnt == 0 ? drawAngles[cnt] : absoluteAngles[cnt - 1] + drawAngles[cnt];
                cnt++;
            }
        }
    }

    public float[] getDrawAngles() {
        return drawAngles;
    }

    public float[] getAbsoluteAngles() {
        return absoluteAngles;
    }

    /** The slice at the angle (seen from the centre, with the chart's rotation), or -1. */
    @Override
    public int getIndexForAngle(float angle) {
        float a = (angle - getRotationAngle()) % 360f;
        if (a < 0) {
            a += 360f;
        }
        for (int i = 0; i < absoluteAngles.length; i++) {
            if (absoluteAngles[i] > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public float getRadius() {
        return Math.min(circleBox.width(), circleBox.height()) / 2f;
    }

    /** The pie fills the content area less the selection shift, so a shifted slice still fits. */
    @Override
    public void calculateOffsets() {
        super.calculateOffsets();
        float shift = 0f;
        if (data != null && data.getDataSet() != null) {
            shift = data.getDataSet().getProgress();
        }
        PooledPoint c = getCenterOffsets();
        float radius = Math.max(0f, viewPortHandler.getMinImageDimension() / 2f - shift);
        circleBox.set(c.x - radius, c.y - radius, c.x + radius, c.y + radius);
        PooledPoint.recycle(c);
    }

    // ----- drawing -----

    @Override
    public void drawData(Canvas canvas) {
        PlaybackMetrics2 set = data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        float phaseY = animator.getPhaseY();
        float radius = getRadius();
        float cx = circleBox.centerX();
        float cy = circleBox.centerY();
        List<Integer> colors = set.getColors();
        float sliceSpace = set.getSampleRate();
        float shift = set.getProgress();
        RectF box = new RectF();

        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            float sweep = drawAngles[j] * phaseY;
            if (sweep <= 0f) {
                continue;
            }
            float start = getRotationAngle() + (absoluteAngles[j] - drawAngles[j]) * phaseY;
            float r = isIndexHighlighted(j, 0) ? radius + shift : radius;
            // The gap between slices is sliceSpace pixels on the rim.
            float gap = sliceSpace > 0f && r > 0f ? (float) Math.toDegrees(sliceSpace / r) : 0f;
            if (gap >= sweep) {
                continue;
            }
            renderPaint.setColor(colors.get(j % colors.size()));
            box.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(box, start + gap / 2f, sweep - gap, true, renderPaint);
        }

        if (drawHole) {
            drawHole(canvas, cx, cy, radius);
        }
        drawIcons(canvas, set, cx, cy, radius, phaseY);
        drawValues(canvas, set, cx, cy, radius, phaseY);
        if (drawHole && drawCenterText && centerText != null && centerText.length() > 0) {
            float textY = cy - (centerTextPaint.descent() + centerTextPaint.ascent()) / 2f;
            canvas.drawText(centerText.toString(), cx, textY, centerTextPaint);
        }
    }

    public void drawHole(Canvas canvas, float cx, float cy, float radius) {
        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, transparentCirclePaint);
        }
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
    }

    /** The distance from the centre at which a slice's icon, value and label are placed. */
    public float getLabelRadius(float radius) {
        if (drawHole) {
            float hole = radius * holeRadiusPercent / 100f;
            return hole + (radius - hole) / 2f;
        }
        return radius * 0.6f;
    }

    /** Each icon is drawn in the middle of its slice, as large as fits the ring it sits on. */
    public void drawIcons(Canvas canvas, PlaybackMetrics2 set, float cx, float cy, float radius, float phaseY) {
        List<Drawable> icons = set.getIcons();
        if (icons == null) {
            return;
        }
        float labelRadius = getLabelRadius(radius);
        PooledPoint center = PooledPoint.obtain(cx, cy);
        PooledPoint pos = PooledPoint.obtain(0, 0);
        for (int j = 0; j < icons.size() && j < drawAngles.length; j++) {
            Drawable icon = icons.get(j);
            if (icon == null || drawAngles[j] <= 0f) {
                continue;
            }
            float middle = getRotationAngle() + (absoluteAngles[j] - drawAngles[j] / 2f) * phaseY;
            float r = isIndexHighlighted(j, 0) ? labelRadius + set.getProgress() : labelRadius;
            DensityUtils.getPosition(center, r, middle, pos);
            // Half the icon's size is limited by the ring's width and by the slice's half chord.
            float halfChord = (float) (r * Math.sin(Math.toRadians(Math.min(drawAngles[j] * phaseY, 180f) / 2f)));
            float half = Math.min(Math.min(radius - r + set.getProgress(), r * 0.5f), halfChord) * 0.8f;
            if (half <= 0f) {
                continue;
            }
            icon.setBounds((int) (pos.x - half), (int) (pos.y - half), (int) (pos.x + half), (int) (pos.y + half));
            icon.draw(canvas);
        }
        PooledPoint.recycle(center);
        PooledPoint.recycle(pos);
    }

    /**
     * Draws each slice's value (formatted by the set's formatter) and its entry label, inside the
     * slice or, for OUTSIDE_SLICE, past the rim at the end of a value line.
     */
    public void drawValues(Canvas canvas, PlaybackMetrics2 set, float cx, float cy, float radius, float phaseY) {
        boolean drawValues = set.isDrawValuesEnabled();
        if (!drawValues && !drawEntryLabels) {
            return;
        }
        float sum = data.getYValueSum();
        TextFormatter formatter = set.getValueFormatter();
        float labelRadius = getLabelRadius(radius);
        valuePaint.setTextSize(((unnamed.DataSet<?>) set).valueTextSize);
        valuePaint.setTypeface(((unnamed.DataSet<?>) set).valueTypeface);
        List<Integer> valueColors = ((unnamed.DataSet<?>) set).valueColors;
        valueLinePaint.setColor(set.getChannelCount());
        valueLinePaint.setStrokeWidth(DensityUtils.convertDpToPixel(set.getStartTime()));
        boolean outside = set.getMediaType() == PieDataSet.LabelPosition.OUTSIDE_SLICE;
        float lineHeight = valuePaint.descent() - valuePaint.ascent();
        PooledPoint center = PooledPoint.obtain(cx, cy);
        PooledPoint pos = PooledPoint.obtain(0, 0);

        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            IEntry entry = set.getEntryForIndex(j);
            if (drawAngles[j] <= 0f) {
                continue;
            }
            float middle = getRotationAngle() + (absoluteAngles[j] - drawAngles[j] / 2f) * phaseY;
            float value = usePercentValues && sum != 0f ? entry.getY() / sum * 100f : entry.getY();
            String text = formatter != null ? formatter.formatText(value, entry, 0, viewPortHandler) : String.valueOf(value);
            float textRadius = labelRadius;
            if (outside) {
                PooledPoint rim = PooledPoint.obtain(0, 0);
                DensityUtils.getPosition(center, radius, middle, rim);
                textRadius = radius * (1f + set.getEndTime() * 0.5f);
                DensityUtils.getPosition(center, textRadius, middle, pos);
                canvas.drawLine(rim.x, rim.y, pos.x, pos.y, valueLinePaint);
                PooledPoint.recycle(rim);
            }
            DensityUtils.getPosition(center, textRadius, middle, pos);
            if (drawValues) {
                valuePaint.setColor(valueColors.isEmpty() ? Color.BLACK : valueColors.get(j % valueColors.size()));
                canvas.drawText(text, pos.x, pos.y, valuePaint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), pos.x, pos.y + (drawValues ? lineHeight : 0f), entryLabelPaint);
            }
        }
        PooledPoint.recycle(center);
        PooledPoint.recycle(pos);
    }

    // ----- settings -----

    /** Whether values are shown as percentages of the sum. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }
}
