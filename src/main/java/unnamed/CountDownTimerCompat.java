package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown that reports to a callback: onStart when started, onTick every interval with the
 * time left, onFinish when the time is up. cancel() stops it without onFinish.
 */
public class CountDownTimerCompat {

    public interface CountDownCallback {
        void onStart();

        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final CountDownCallback callback;
    private final CountDownTimer timer;

    public CountDownTimerCompat(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        this.callback = callback;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerCompat.this.callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimerCompat.this.callback.onFinish();
            }
        };
    }

    public void start() {
        callback.onStart();
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
