/*
 * ResultFuture that lets several callbacks share one result. setCallback adds each callback to a
 * list under the instance lock and registers the single dispatcher with the parent. When the
 * dispatcher fires, it takes the list, clears the field under the lock, and then calls every taken
 * callback in the order it was added, outside the lock.
 */
package unnamed;

import java.util.ArrayList;

public class MultiCallback<T> extends ResultFuture<T> {
    public ArrayList<ResultCallback2<T>> callbacks;
    public final ResultCallback2<T> dispatcher = new ResultCallback2<T>() {
        @Override
        public void onResult(Exception exception, T t) {
            ArrayList pending;
            synchronized (MultiCallback.this) {
                pending = MultiCallback.this.callbacks;
                // Because the field is cleared under the lock, each queued callback is run by at
                // most one dispatch. Callbacks added afterwards start a new list.
                MultiCallback.this.callbacks = null;
            }
            if (pending != null) {
                int size = pending.size();
                int i = 0;
                while (i < size) {
                    Object callback = pending.get(i);
                    i++;
                    ((ResultCallback2) callback).onResult(exception, t);
                }
            }
        }
    };

    /**
     * The dispatcher is registered again on every call, but it is the same object each time.
     */
    @Override
    public MultiCallback<T> setCallback(ResultCallback2<T> callback) {
        synchronized (this) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayList();
            }
            this.callbacks.add(callback);
        }
        super.setCallback(this.dispatcher);
        return this;
    }
}
