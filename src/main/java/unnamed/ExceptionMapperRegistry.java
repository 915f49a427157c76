/*
 * Returns one exception-mapping function per Throwable class, building it with
 * ExceptionMapperFactory on first request and caching it in a static WeakHashMap that every caller
 * shares. Lookups take the read lock first. A miss takes the write lock, checks again, and stores
 * the new function, so threads that miss together share the first stored function.
 */
package unnamed;

import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ExceptionMapperRegistry extends ExceptionMapperBase {

    public static final ExceptionMapperRegistry INSTANCE = new ExceptionMapperRegistry();

    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>> cache = new WeakHashMap<>();

    @NotNull
    @Override
    public Function1<Throwable, Throwable> getExceptionMapper(@NotNull Class<? extends Throwable> exceptionClass) {
        lock.readLock().lock();
        try {
            Function1<Throwable, Throwable> function1 = cache.get(exceptionClass);
            if (function1 != null) {
                return function1;
            }
        } finally {
            lock.readLock().unlock();
        }

        // Release held read locks before upgrading to the write lock
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        ReentrantReadWriteLock writeLock = lock;
        int writeHoldCount = 0;
        int readLockCount;
        // A thread cannot take the write lock while it holds read holds of its own, so those holds
        // are counted and dropped first; if it already owns the write lock, nothing is dropped.
        // Example: a thread holding two read holds releases both here and takes both back in the
        // finally block.
        if (writeLock.getWriteHoldCount() == 0) {
            readLockCount = writeLock.getReadHoldCount();
        } else {
            readLockCount = 0;
        }
        for (int i = 0; i < readLockCount; i++) {
            readLock.unlock();
        }
        writeLock = lock;
        writeLock.writeLock().lock();
        try {
            // Another thread may have stored a function between the read unlock and this lock.
            Function1<Throwable, Throwable> function1 = cache.get(exceptionClass);
            if (function1 != null) {
                return function1;
            }
            Function1<Throwable, Throwable> function1Create = ExceptionMapperFactory.create(exceptionClass);
            cache.put(exceptionClass, function1Create);
            return function1Create;
        } finally {
            // Read holds are restored before the write lock is released, which the lock permits as
            // a downgrade, so the caller leaves with the holds it came in with.
            for (int i = writeHoldCount; i < readLockCount; i++) {
                readLock.lock();
            }
            writeLock.writeLock().unlock();
        }
    }
}
