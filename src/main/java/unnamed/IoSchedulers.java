package unnamed;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The scheduler for blocking I/O (network, disk) that PeldavikUtils subscribes on. */
public final class IoSchedulers {

    private IoSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
