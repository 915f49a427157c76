/*
 * Queues item additions for a RecyclerView and runs them, either at once or as a delayed batch
 * posted on the first item's view, handing each item to the subclass through runAdd. Three lists
 * hold the shared pending state: pendingItems has queued additions, pendingBatches has copies
 * waiting for their posted runnable, and pendingHolders has view holders whose property animation
 * is running. startAnimation registers a DispatchListener, records the holder and starts the
 * animator. When that animation ends, the listener runs the finish hooks, drops the holder and
 * reports to the host. hasPendingAnimations stays true while any of the three lists is non-empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseItemAnimator<T extends AnimatorItem> {

    /**
     * Shared by every instance and filled lazily from a fresh ValueAnimator in resetAnimation.
     */
    public static TimeInterpolator defaultInterpolator;
    public final List<T> pendingItems;
    public final List<List<T>> pendingBatches;
    public final List<RecyclerView.ViewHolder> pendingHolders;
    public final AnimatorHost host;

    public BaseItemAnimator(@NonNull AnimatorHost host) {
        this.host = host;
        pendingItems = new ArrayList<>();
        pendingHolders = new ArrayList<>();
        pendingBatches = new ArrayList<>();
    }

    /**
     * Rejects null with IllegalStateException, so cancelPendingAnimations can read itemView from
     * every entry.
     */
    public final void addPendingHolder(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new IllegalStateException("item is null");
        } else {
            this.pendingHolders.add(holder);
        }
    }

    /**
     * Walks the list from the end and cancels each holder's view animation; the holders themselves
     * stay in the list.
     */
    public void cancelPendingAnimations() {
        List holders = this.pendingHolders;

        for (int i = holders.size() - 1; i >= 0; --i) {
            ViewCompat.animate(((RecyclerView.ViewHolder) holders.get(i)).itemView).cancel();
        }
    }

    /**
     * Both paths of dispatchPending call this for each item, and by default it goes straight to
     * the subclass's runAdd.
     */
    public void dispatchAdd(@NonNull T item) {
        this.runAdd(item);
    }

    /** Whether the host logs what its animations do. */
    public boolean isEnabled() {
        return this.host.debugLogEnabled();
    }

    public final boolean isRunning() {
        return this.host.isRunning();
    }

    public void finishDispatch() {
        this.host.dispatchFinished();
    }

    /**
     * Passing null makes endAnimationsFor clear every batch and then drop it.
     */
    public void endAllBatches() {
        this.endAnimationsFor(null);
    }

    /**
     * Passing null makes endPendingAdditionsFor empty the whole queue.
     */
    public void endAllPendingAdditions() {
        this.endPendingAdditionsFor(null);
    }

    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        this.host.endAnimation(holder);
    }

    /**
     * Walks the batches back to front, so removing one does not shift the ones still to visit.
     * With a holder, only the items the subclass matches through isForHolder are removed. With
     * null, the holder test fails and each batch is cleared instead. Any batch left empty is taken
     * out of pendingBatches, and a posted runnable whose batch was emptied this way dispatches
     * nothing.
     */
    public void endAnimationsFor(@Nullable RecyclerView.ViewHolder holder) {
        for (int i = this.pendingBatches.size() - 1; i >= 0; --i) {
            List batch = (List) this.pendingBatches.get(i);

            int j;
            for (j = batch.size() - 1; j >= 0; --j) {
                AnimatorItem item = (AnimatorItem) batch.get(j);
                if (this.isForHolder((T) item, holder) && holder != null) {
                    batch.remove(j);
                }
            }

            // a null holder ends every batch
            if (holder == null) {
                batch.clear();
            }

            if (batch.isEmpty()) {
                this.pendingBatches.remove(batch);
            }
        }
    }

    /**
     * Uses the same back-to-front removal as endAnimationsFor, but on the queue that has not been
     * dispatched yet; null empties it.
     */
    public void endPendingAdditionsFor(@Nullable RecyclerView.ViewHolder holder) {
        List items = this.pendingItems;

        for (int i = items.size() - 1; i >= 0; --i) {
            AnimatorItem item = (AnimatorItem) items.get(i);
            if (this.isForHolder((T) item, holder) && holder != null) {
                items.remove(i);
            }
        }

        if (holder == null) {
            items.clear();
        }

    }

    public void enqueueAdd(@NonNull T item) {
        this.pendingItems.add(item);
    }

    public boolean hasPendingAdditions() {
        return !this.pendingItems.isEmpty();
    }

    public boolean hasPendingAnimations() {
        boolean pending;
        if (!this.pendingItems.isEmpty() || !this.pendingHolders.isEmpty() || !this.pendingBatches.isEmpty()) {
            pending = true;
        } else {
            pending = false;
        }
        return pending;
    }

    public boolean removePendingHolder(@NonNull RecyclerView.ViewHolder holder) {
        return this.pendingHolders.remove(holder);
    }

    /**
     * Puts the default interpolator back on the view animator before ending it, so an interpolator
     * set for an earlier animation is not kept for the next one.
     */
    public void resetAnimation(@NonNull RecyclerView.ViewHolder holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = (new ValueAnimator()).getInterpolator();
        }

        holder.itemView.animate().setInterpolator(defaultInterpolator);
        this.endAnimation(holder);
    }


    /**
     * Copies the queued additions into a new batch and empties the queue, so anything enqueued
     * afterwards starts a fresh batch. When delayed, the batch is parked in pendingBatches and a
     * runnable is posted on the first item's holder view. After delay milliseconds that runnable
     * dispatches the batch, clears it and removes it. Otherwise each item is dispatched at once.
     */
    public void dispatchPending(boolean delayed, long delay) {
        ArrayList batch = new ArrayList(this.pendingItems);
        List items = batch;
        this.pendingItems.clear();
        Iterator iterator;
        Object item;
        if (delayed) {
            this.pendingBatches.add(batch);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Iterator it = items.iterator();

                    while (it.hasNext()) {
                        AnimatorItem next = (AnimatorItem) it.next();
                        BaseItemAnimator.this.dispatchAdd((T) next);
                    }

                    items.clear();
                    BaseItemAnimator.this.pendingBatches.remove(items);
                }
            };
            // The delayed path reads the first item, so it needs at least one queued addition or
            // it throws IndexOutOfBoundsException.
            item = batch.get(0);
            ViewCompat.postOnAnimationDelayed(((AnimatorItem) item).getHolder().itemView, runnable, delay);
        } else {
            iterator = batch.iterator();

            while (iterator.hasNext()) {
                item = iterator.next();
                this.dispatchAdd((T) item);
            }

            batch.clear();
        }

    }


    /**
     * The listener is set and the holder recorded before start, so the start callback reaches
     * onAddStarted and hasPendingAnimations stays true until onAnimationEnd removes the holder.
     */
    public void startAnimation(@NonNull T item, @NonNull RecyclerView.ViewHolder holder, @NonNull ViewPropertyAnimatorCompat animator) {
        ViewPropertyAnimatorListener listener = new DispatchListener(this, item, holder, animator);
        animator.setListener(listener);
        this.addPendingHolder(holder);
        animator.start();
    }


    public abstract void onAddFinished(@NonNull T item, @NonNull RecyclerView.ViewHolder holder);

    public abstract void onAddStarted(@NonNull T item, @NonNull RecyclerView.ViewHolder holder);

    /**
     * Decides which queued items belong to a holder, for the filters in endAnimationsFor and
     * endPendingAdditionsFor.
     */
    public abstract boolean isForHolder(@NonNull T item, @NonNull RecyclerView.ViewHolder holder);

    public abstract long getAddDuration();

    public abstract void onAddCancelled(@NonNull T item, @NonNull RecyclerView.ViewHolder holder);

    public abstract void onRemoveStarted(@NonNull T item, @NonNull RecyclerView.ViewHolder holder);

    public abstract void onAnimationFinished(@NonNull T item, @NonNull RecyclerView.ViewHolder holder);

    public abstract void runAdd(@NonNull T item);

    public abstract void runPendingAnimations(long delay);

    /**
     * Links one view property animation back to the animator, item, holder and
     * ViewPropertyAnimatorCompat that started it.
     */
    public static class DispatchListener implements ViewPropertyAnimatorListener {
        public BaseItemAnimator owner;
        public AnimatorItem item;
        public RecyclerView.ViewHolder holder;
        public ViewPropertyAnimatorCompat animator;

        public DispatchListener(BaseItemAnimator owner, AnimatorItem item, RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
            this.owner = owner;
            this.item = item;
            this.holder = holder;
            this.animator = animator;
        }

        @Override
        public void onAnimationCancel(@NonNull View view) {
            // Only onAddCancelled runs here; the cleanup of the holder and host lives in
            // onAnimationEnd.
            this.owner.onAddCancelled(this.item, this.holder);
        }

        @Override
        public void onAnimationEnd(@NonNull View view) {
            BaseItemAnimator owner = this.owner;
            AnimatorItem item = this.item;
            RecyclerView.ViewHolder holder = this.holder;
            this.animator.setListener(null);
            this.owner = null;
            this.item = null;
            this.holder = null;
            this.animator = null;
            owner.onAnimationFinished(item, holder);
            owner.onAddFinished(item, holder);
            item.onFinished(holder);
            owner.pendingHolders.remove(holder);
            owner.finishDispatch();
        }

        @Override
        public void onAnimationStart(@NonNull View view) {
            this.owner.onAddStarted(this.item, this.holder);
        }
    }
}
