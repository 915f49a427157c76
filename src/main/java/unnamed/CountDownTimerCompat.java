package unnamed;

/**
 * A countdown that reports to a callback: onStart when started, onTick every interval with the
 * time left, onFinish when the time is up. cancel() stops it without onFinish.
 */
public class CountDownTimerCompat {

    public interface CountDownCallback extends CountdownTimer.TimerListener {
        void onStart();
    }

    private final CountDownCallback callback;
    private final CountdownTimer timer;

    public CountDownTimerCompat(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        this.callback = callback;
        this.timer = new CountdownTimer(millisInFuture, countDownInterval, callback);
    }

    public void start() {
        callback.onStart();
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
