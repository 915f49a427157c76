package unnamed;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The scheduler that runs its work on Android's main (UI) thread, through its Looper. */
public final class MainSchedulers {

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
