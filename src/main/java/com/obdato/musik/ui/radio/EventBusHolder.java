package com.obdato.musik.ui.radio;

/**
 * Links the full-screen radio video to the inline player's chrome client. The full-screen activity
 * registers itself while it shows the video; when the WebView leaves full-screen mode the chrome
 * client clears the holder, which closes that activity.
 */
public final class EventBusHolder {

    public interface Listener {
        void onClose();
    }

    private static final EventBusHolder INSTANCE = new EventBusHolder();

    private Listener listener;

    public static EventBusHolder get() {
        return INSTANCE;
    }

    public static EventBusHolder getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    /** Drops the registered screen and tells it to close. */
    public void clear() {
        Listener current = listener;
        listener = null;
        if (current != null) {
            current.onClose();
        }
    }
}
