/*
 * Thread pool whose workers can be held before starting their next task. pause sets a flag under
 * the lock, beforeExecute blocks each worker while the flag is set, and resume clears it and wakes
 * every waiter through the condition. A ConditionalTask can set the pause itself via afterExecute
 * once it finishes. close hands the executor to ExecutorCloser.
 */
package com.pritanor.android.executor;

import com.pritanor.android.logger.SMTLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ExecutorCloser;

/**
 * Class that allow to pause the thread pool of ThreadPoolExecutor
 */

public class PausableThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

    /**
     * Read and written only while holding lock, which makes changes visible to all workers.
     */
    private boolean paused;
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Tied to lock, so await releases the lock while a worker waits and reacquires it on waking.
     */
    private Condition unpaused = lock.newCondition();

    public PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> queue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, queue);
    }

    public void pause() {
        lock.lock();
        try {
            paused = true;
        } catch (Throwable e) {
            SMTLogger.INSTANCE.printStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            // Wakes all blocked workers; each rechecks paused in its loop before running its task.
            unpaused.signalAll();
        } catch (Throwable e) {
            SMTLogger.INSTANCE.printStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on the worker thread after each task. If a ConditionalTask asks to pause, tasks that
     * are already running finish, but later ones wait in beforeExecute until resume.
     */
    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        if (r instanceof ConditionalTask) {
            try {
                // An exception from shouldPause is logged and swallowed, so the worker thread
                // keeps running.
                if (((ConditionalTask) r).shouldPause()) {
                    pause();
                }
            } catch (Throwable throwable) {
                SMTLogger.INSTANCE.printStackTrace(throwable);
            }
        }
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        lock.lock();
        try {
            // A loop, not an if, so a spurious wakeup or a new pause before the lock is reacquired
            // sends the worker back to waiting.
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException ie) {
            SMTLogger.INSTANCE.printStackTrace(ie);
            // await clears the interrupt flag, so it is set again on the worker; the task then
            // runs with the thread interrupted.
            t.interrupt();
        } catch (Throwable throwable) {
            SMTLogger.INSTANCE.printStackTrace(throwable);
            t.interrupt();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        ExecutorCloser.close(this);
    }

    public interface ConditionalTask extends Runnable {
        boolean shouldPause();
    }
}
