/*
 * Coordinates two Glide requests so that a fallback load starts when the primary one fails, and
 * reports the pair to an optional parent coordinator as a single request. The owner calls
 * setRequests before begin; begin starts only the primary, and a failure of the primary starts the
 * fallback. Status changes happen while holding the caller's lock object, and each child's state
 * moves between CLEARED, RUNNING, PAUSED, SUCCESS and FAILED.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

/**
 * A {@link RequestCoordinator} that runs a primary request and starts a fallback
 * request when the primary one fails.
 */
public final class PairRequestCoordinator implements RequestCoordinator, Request {
    public final Object lock;
    @Nullable
    public final RequestCoordinator parent;
    /**
     * Volatile, so a thread reading the requests without the lock, as isEquivalentTo does, sees
     * the values stored by setRequests.
     */
    public volatile Request primary;
    public volatile Request fallback;

    /**
     * Both children start as CLEARED, so isCleared is true and isRunning is false until begin is
     * called.
     */
    @GuardedBy("requestLock")
    public RequestState primaryStatus = RequestState.CLEARED;
    @GuardedBy("requestLock")
    public RequestState fallbackStatus = RequestState.CLEARED;

    /**
     * Constructs a new instance with the given {@link RequestCoordinator} (or {@code null} if no
     * {@link RequestCoordinator} is
     * available) and the given lock.
     *
     * @param lock A lock object to synchronize on.
     */
    public PairRequestCoordinator(Object lock, @Nullable RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    /**
     * Sets the two coordinated requests.
     */
    public void setRequests(Request primary, Request fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (lock) {
            return parentCanNotifyCleared();
        }
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (lock) {
            // Only the primary may report being cleared, and only if the parent also allows it.
            return parentCanSetImage() && request.equals(primary);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (lock) {
            // Status changes pass upward only from the child that currently counts, as decided by
            // canNotifyForRequest.
            return parentCanNotifyRequest() && canNotifyForRequest(request);
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            return primary.isAnyResourceSet() || fallback.isAnyResourceSet();
        }
    }

    @Override
    public void onRequestSucceeded(Request request) {
        synchronized (lock) {
            if (request.equals(primary)) {
                primaryStatus = RequestState.SUCCESS;
            } else if (request.equals(fallback)) {
                fallbackStatus = RequestState.SUCCESS;
            }

            if (parent != null) {
                parent.onRequestSucceeded(this);
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (lock) {
            // Any request other than the fallback is treated as the primary. Its failure marks the
            // primary FAILED and starts the fallback once; a repeated failure while the fallback
            // is RUNNING does not restart it. The parent learns of a failure only when the
            // fallback fails.
            if (!request.equals(fallback)) {
                primaryStatus = RequestState.FAILED;
                // Start the fallback request unless it is already running.
                if (fallbackStatus != RequestState.RUNNING) {
                    fallbackStatus = RequestState.RUNNING;
                    fallback.begin();
                }
            } else {
                fallbackStatus = RequestState.FAILED;

                if (parent != null) {
                    parent.onRequestFailed(this);
                }
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public void begin() {
        synchronized (lock) {
            // Starts only the primary; the fallback begins from onRequestFailed.
            if (primaryStatus != RequestState.RUNNING) {
                primaryStatus = RequestState.RUNNING;
                primary.begin();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            if (primaryStatus == RequestState.RUNNING) {
                primaryStatus = RequestState.PAUSED;
                primary.pause();
            }
            if (fallbackStatus == RequestState.RUNNING) {
                fallbackStatus = RequestState.PAUSED;
                fallback.pause();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            primaryStatus = RequestState.CLEARED;
            primary.clear();
            // The primary is always cleared, but the fallback is cleared only if it left CLEARED,
            // so an unused fallback gets no clear call.
            if (fallbackStatus != RequestState.CLEARED) {
                fallbackStatus = RequestState.CLEARED;
                fallback.clear();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request o) {
        // A match requires another pair whose primary and fallback are each equivalent to the
        // matching child here.
        if (o instanceof PairRequestCoordinator) {
            PairRequestCoordinator other = (PairRequestCoordinator) o;

            return primary.isEquivalentTo(other.primary) && fallback.isEquivalentTo(other.fallback);
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return primaryStatus == RequestState.RUNNING || fallbackStatus == RequestState.RUNNING;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            // The pair is complete as soon as either child succeeds, for example when the primary
            // has FAILED and the fallback reports SUCCESS.
            return primaryStatus == RequestState.SUCCESS || fallbackStatus == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return primaryStatus == RequestState.CLEARED && fallbackStatus == RequestState.CLEARED;
        }
    }

    @GuardedBy("requestLock")
    public final boolean canNotifyForRequest(Request request) {
        // While the primary has not failed, only the primary may notify. After it fails, only a
        // fallback that has finished with SUCCESS or FAILED may notify, so a RUNNING fallback's
        // status changes are held back.
        if (primaryStatus != RequestState.FAILED) {
            return request.equals(primary);
        } else {
            return request.equals(fallback)
                    &&
                    (fallbackStatus == RequestState.SUCCESS
                            || fallbackStatus == RequestState.FAILED);
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetImage() {
        // With no parent, each of these permission checks passes.
        return parent == null || parent.canNotifyCleared(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyRequest() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyCleared() {
        return parent == null || parent.canSetImage(this);
    }
}
