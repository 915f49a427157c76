/*
 * The constructor installs the touch listener at once, so building the controller is enough to
 * make the view draggable. The listener keeps the touch-down state in arrays it captures, moves
 * the view with setX and setY within its parent, and on release either fires a click or settles
 * the view through stick. dock, undock and stick all move the view through moveX or the matching Y
 * code, telling the PositionListener when each move ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Lets the user drag a floating view, such as the home overlay, inside its parent. In a sticky mode
 * the view settles against the nearer edge when let go. undock slides it half out past the side
 * edge it rests on, and dock brings it back. A touch that does not move is a click.
 */
public class DraggableController<T extends View> {

    /**
     * In milliseconds, as passed to the view animator.
     */
    public static final long DEFAULT_DURATION = 300L;

    public enum Mode {
        NON_STICKY, STICKY_X, STICKY_Y, STICKY_XY
    }

    /** Told each time a drag or a dock moves the view. */
    public interface PositionListener {
        void onPositionChanged(@NonNull View view);
    }

    public final T view;
    public final Mode mode;
    public final boolean animated;
    public final PositionListener listener;
    /**
     * Starts true; undock clears it and the end of any drag sets it again.
     */
    public boolean docked = true;

    public DraggableController(T view, Mode mode, boolean animated, PositionListener listener) {
        this.view = view;
        this.mode = mode == null ? Mode.NON_STICKY : mode;
        this.animated = animated;
        this.listener = listener;
        attach();
    }

    public T getView() {
        return view;
    }

    public boolean isDocked() {
        return docked;
    }

    public void dock() {
        dock(DEFAULT_DURATION);
    }

    /** Brings an undocked view back to the side edge it left. */
    public void dock(long duration) {
        if (!docked) {
            docked = true;
            // The side is judged by the view's centre: in a 1080-wide parent, a 200-wide view
            // undocked right at x 980 has its centre at 1080, past 540, so it returns to x 880.
            moveX(onLeftHalf() ? 0 : parentWidth() - view.getWidth(), duration);
        }
    }

    public void undock() {
        undock(DEFAULT_DURATION);
    }

    /** Slides the view half out past the side edge it rests on. */
    public void undock(long duration) {
        if (docked) {
            docked = false;
            // Example: a 200-wide view at x 0 moves to x -100; at x 880 in a 1080-wide parent it
            // moves to x 980.
            moveX(onLeftHalf() ? -view.getWidth() / 2f : parentWidth() - view.getWidth() / 2f, duration);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attach() {
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // Raw screen X and Y of the touch-down, then the view's X and Y at that moment; raw
        // coordinates stay steady while the view moves under the finger.
        final float[] start = new float[4];
        // A one-element array so the lambda can change it.
        final boolean[] dragging = {false};
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start[0] = event.getRawX();
                    start[1] = event.getRawY();
                    start[2] = v.getX();
                    start[3] = v.getY();
                    dragging[0] = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - start[0];
                    float dy = event.getRawY() - start[1];
                    // Below the touch slop the gesture is not yet a drag, so a small jitter still
                    // ends as a click; once past the slop it stays a drag.
                    if (!dragging[0] && Math.hypot(dx, dy) < slop) {
                        return true;
                    }
                    dragging[0] = true;
                    // Clamped so the view stays inside its parent: with a 1080-wide parent and a
                    // 200-wide view, x is held between 0 and 880.
                    v.setX(clamp(start[2] + dx, parentWidth() - v.getWidth()));
                    v.setY(clamp(start[3] + dy, parentHeight() - v.getHeight()));
                    notifyMoved();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging[0]) {
                        // The listener consumes every event, so the click has to be fired by hand.
                        v.performClick();
                    } else {
                        docked = true;
                        stick();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging[0]) {
                        stick();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    private void stick() {
        if (mode == Mode.STICKY_X || mode == Mode.STICKY_XY) {
            moveX(onLeftHalf() ? 0 : parentWidth() - view.getWidth(), DEFAULT_DURATION);
        }
        if (mode == Mode.STICKY_Y || mode == Mode.STICKY_XY) {
            // Snaps by the centre: to the top when the centre is above the parent's middle, else
            // to the bottom.
            float y = view.getY() + view.getHeight() / 2f < parentHeight() / 2f ? 0 : parentHeight() - view.getHeight();
            if (animated) {
                view.animate().y(y).setDuration(DEFAULT_DURATION).withEndAction(this::notifyMoved).start();
            } else {
                view.setY(y);
                notifyMoved();
            }
        }
    }

    private void moveX(float x, long duration) {
        if (animated) {
            // With animation the listener hears of the move only once it ends.
            view.animate().x(x).setDuration(duration).withEndAction(this::notifyMoved).start();
        } else {
            view.setX(x);
            notifyMoved();
        }
    }

    private boolean onLeftHalf() {
        return view.getX() + view.getWidth() / 2f < parentWidth() / 2f;
    }

    private static float clamp(float value, float max) {
        // max is floored at 0, so a view wider than its parent, or without a ViewGroup parent, is
        // pinned at 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    private int parentWidth() {
        // Without a ViewGroup parent the view's own size stands in, which makes the clamp range 0.
        return view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).getWidth() : view.getWidth();
    }

    private int parentHeight() {
        return view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).getHeight() : view.getHeight();
    }

    private void notifyMoved() {
        if (listener != null) {
            listener.onPositionChanged(view);
        }
    }

    public static class Builder<T extends View> {
        private final T view;
        /**
         * Defaults: no sticking, animated.
         */
        private Mode mode = Mode.NON_STICKY;
        private boolean animated = true;
        private PositionListener listener;

        public Builder(T view) {
            this.view = view;
        }

        public Builder<T> setStickyMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder<T> setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder<T> setListener(PositionListener listener) {
            this.listener = listener;
            return this;
        }

        public DraggableController<T> build() {
            return new DraggableController<>(view, mode, animated, listener);
        }
    }
}
