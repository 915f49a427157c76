/* Stand-in for the Smartech SDK's worker pool (com.pritanor.android.network.SMTThreadPoolManager): one background thread. */
package com.pritanor.android.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SMTThreadPoolManager {

    private static final SMTThreadPoolManager INSTANCE = new SMTThreadPoolManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SMTThreadPoolManager() {
    }

    public static SMTThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
