/*
 * Forwards the first click at once, and later clicks only when more than 300 ms of uptime have
 * passed since the previous click, dropped clicks included.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {

    public interface OnSingleClickListener {
        void onSingleClick (View v);
    }

    private final int debounceDelay = 300;
    /**
     * -1 marks that no click has been seen yet.
     */
    public long lastClickTime = -1;

    public OnSingleClickListener listener;

    public DebouncedClickListener () {}

    public OnSingleClickListener getListener () {
        return listener;
    }

    /** Makes the listener the one that single clicks go to. */
    public void register(OnSingleClickListener listener) {
        setListener(listener);
    }

    public void setListener (OnSingleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick (View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != -1) {
            long diff = Math.abs(now - lastClickTime);

            if (listener != null && diff > debounceDelay) {
                listener.onSingleClick(v);
            }
        } else {
            if (listener != null) {
                listener.onSingleClick(v);
            }
        }

        // Recorded even for dropped clicks or with no listener, so taps at 1000, 1200 and 1450 ms
        // forward only the first, while one at 1800 ms (a 350 ms gap) goes through.
        lastClickTime = now;
    }
}
