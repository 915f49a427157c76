package unnamed;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that hands its ticks and its end to a listener (the sign-in screen's wait
 * before a verification code can be asked for again).
 */
public class RetryCountDownTimer extends CountDownTimer {

    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Listener listener;

    public RetryCountDownTimer(long millisInFuture, long countDownInterval, Listener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
