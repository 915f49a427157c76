package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obdato.musik.model.TrendingMap;
import com.obdato.musik.model.TrendingProvince;

import java.util.List;

/**
 * The zoomable trending map. The map bitmap carries the province markers, drawn at each province's
 * (mapX, mapY) in bitmap pixels with radius ranking * 3; a tap on or near one reports its index in
 * the model's list, and every move or zoom is reported too.
 */
public class LMZoomableImageView extends TouchImageView2 {

    public interface OnTouchImageViewListener {
        void onMove();

        void onMarkerClicked(int markerPosition);
    }

    private static final float MIN_HIT_RADIUS = 24f;
    private OnTouchImageViewListener listener;
    private TrendingMap trendingModel;

    public LMZoomableImageView(Context context) {
        super(context);
    }

    public LMZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    public void setTrendingModel(TrendingMap trendingModel) {
        this.trendingModel = trendingModel;
    }

    @Override
    protected void onImageMoved() {
        if (listener != null) {
            listener.onMove();
        }
    }

    @Override
    protected void onImageTap(float x, float y) {
        if (listener == null || trendingModel == null) {
            return;
        }
        float[] p = toImagePoint(x, y);
        List<TrendingProvince> markers = trendingModel.getMapLocList();
        int hit = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < markers.size(); i++) {
            TrendingProvince m = markers.get(i);
            float dx = p[0] - m.getMapX();
            float dy = p[1] - m.getMapY();
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d <= Math.max(m.getRanking() * 3f, MIN_HIT_RADIUS) && d < best) {
                best = d;
                hit = i;
            }
        }
        if (hit >= 0) {
            listener.onMarkerClicked(hit);
        }
    }
}
