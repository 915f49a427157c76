package com.obdato.musik.function.lmcoins.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.lorvidor.langitmusik.R;

/**
 * The free-coin game's spinner: a marker that runs round a ring, a few full turns, and stops at
 * the won item's slot (one slot an item, the first at the top). The end of the run is told to
 * the listener.
 */
public class LMGameCircle extends View {

    /** Told when the spin has stopped. */
    public interface CircleListener {
        void onFinish();
    }

    private static final int SLOTS = 8;
    private static final int TURNS = 4;
    private static final long DURATION_MS = 3000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private CircleListener listener;
    private GameConfig.GameState gameState = GameConfig.GameState.NO_CHANCE;
    private int posResult = 1;
    private float angle;
    private ValueAnimator animator;

    public LMGameCircle(Context context) {
        this(context, null);
    }

    public LMGameCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.lm_text_hint));
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeCap(Paint.Cap.ROUND);
        markerPaint.setColor(ContextCompat.getColor(context, R.color.White));
    }

    public void setListener(CircleListener listener) {
        this.listener = listener;
    }

    public void setGameSate(GameConfig.GameState gameState) {
        this.gameState = gameState;
        if (gameState != GameConfig.GameState.PLAYING && animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    /** The won item's place in the list, from 1: the slot the spin stops at. */
    public void setPosResult(int posResult) {
        this.posResult = posResult;
    }

    /** Spins to the result's slot, then tells the listener. */
    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        float slot = 360f / SLOTS;
        float target = TURNS * 360f + ((posResult - 1) % SLOTS) * slot;
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Square: as tall as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20f;
        ringPaint.setStrokeWidth(stroke);
        markerPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        bounds.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        canvas.drawOval(bounds, ringPaint);
        if (gameState == GameConfig.GameState.PLAYING) {
            // 0 degrees is the top of the ring.
            canvas.drawArc(bounds, angle - 90f - 360f / SLOTS / 2f, 360f / SLOTS, false, markerPaint);
        }
    }
}
