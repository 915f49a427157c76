/*
 * Draws the game's round board and turns touches into play gestures for the listener. A down press
 * is passed on only in PLAY_NOW, and the later release or cancel only if the state has been set to
 * PLAY_PRESSED in between. The owner drives the board through setGameSate for the colour and
 * through setPos, setCoin and setEnableDrawResult for the "+coin" text.
 */
package com.obdato.musik.function.lmcoins.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvidor.langitmusik.R;

/**
 * The free-coin game's board: a round button that is pressed to play. Its colour follows the
 * game's state, and once a round ends it shows the coins won.
 */
public class LMGameBackground extends View {

    /** Told of the presses on the board. */
    public interface BackgroundListener {
        void onPress();

        void onRelease();

        void onCancel();
    }

    private final Paint boardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BackgroundListener listener;
    /**
     * Starts as NO_CHANCE, so the board shows the disabled colour and ignores presses until a
     * state is set.
     */
    private GameConfig.GameState gameState = GameConfig.GameState.NO_CHANCE;
    private boolean drawResult;
    /**
     * Left at 0, the result text stays hidden even with drawing enabled.
     */
    private int pos;
    private String coin = "";

    public LMGameBackground(Context context) {
        this(context, null);
    }

    public LMGameBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(ContextCompat.getColor(context, R.color.White));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(BackgroundListener listener) {
        this.listener = listener;
    }

    public void setGameSate(GameConfig.GameState gameState) {
        this.gameState = gameState;
        // Redraws at once so the colour follows the new state.
        invalidate();
    }

    public void setEnableDrawResult(boolean drawResult) {
        this.drawResult = drawResult;
        invalidate();
    }

    /** The won item's place in the list, from 1. */
    public void setPos(int pos) {
        // No redraw here; the new value shows on the next draw, for example after redraw or
        // setEnableDrawResult.
        this.pos = pos;
    }

    public void setCoin(String coin) {
        // Null becomes empty, so the text reads "+" rather than "+null".
        this.coin = coin == null ? "" : coin;
    }

    public void redraw() {
        invalidate();
    }

    /** Square: as tall as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored.
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the touch is not taken, so it reaches the views behind.
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Not taking the down press means this view gets no further events of the gesture.
                if (gameState != GameConfig.GameState.PLAY_NOW) {
                    return false;
                }
                listener.onPress();
                return true;
            case MotionEvent.ACTION_UP:
                // Only when the state has become PLAY_PRESSED since the press, so a release in any
                // other state does nothing.
                if (gameState == GameConfig.GameState.PLAY_PRESSED) {
                    listener.onRelease();
                    // Lets accessibility services and any click listener see the tap, since this
                    // view handles ACTION_UP itself.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (gameState == GameConfig.GameState.PLAY_PRESSED) {
                    listener.onCancel();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90% of half the smaller side: a width of 200 gives a radius of 90.
        float radius = Math.min(cx, cy) * 0.9f;
        boardPaint.setColor(ContextCompat.getColor(getContext(), colorOf(gameState)));
        canvas.drawCircle(cx, cy, radius, boardPaint);
        if (drawResult && pos > 0) {
            textPaint.setTextSize(radius / 2f);
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // text on cy: ascent -36 and descent 9 put the baseline at cy + 13.5.
            canvas.drawText("+" + coin, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    /**
     * Any state without its own case, such as NO_CHANCE, gets the disabled colour.
     */
    private static int colorOf(GameConfig.GameState state) {
        switch (state) {
            case PLAY_NOW:
                return R.color.lm_text_blue;
            case PLAY_PRESSED:
            case PLAYING:
                return R.color.lm_text_iron;
            default:
                return R.color.lm_premium_bt_disable;
        }
    }
}
