package unnamed;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that hands its ticks and its end to a listener (the sign-up verification
 * screen's resend countdown, the sign-in screen's wait before a code can be asked for again).
 */
public class CountdownTimer extends CountDownTimer {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final TimerListener listener;

    public CountdownTimer(long millisInFuture, long countDownInterval, TimerListener listener) {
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
