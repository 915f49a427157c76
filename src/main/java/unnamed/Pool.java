package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of reusable objects (chart points): acquire takes a pooled object or, when none is
 * left, refills the pool from the template's newInstance; release gives objects back. The pool
 * grows by doubling when more is given back than it holds.
 */
public class Pool<T extends Pool.Poolable> {
    /** An object that a Pool can hold; newInstance makes a fresh one for refilling. */
    public abstract static class Poolable {
        public abstract Poolable newInstance();
    }

    private final List<T> objects = new ArrayList<>();
    private final T template;
    private int capacity;
    private float loadFactor = 1f;

    private Pool(int capacity, T template) {
        this.capacity = Math.max(1, capacity);
        this.template = template;
        refill(loadFactor);
    }

    public static synchronized <T extends Poolable> Pool<T> create(int capacity, T template) {
        return new Pool<>(capacity, template);
    }

    /** How full (0 to 1) the pool is refilled when it runs empty. */
    public void setLoadFactor(float loadFactor) {
        this.loadFactor = Math.max(0f, Math.min(1f, loadFactor));
    }

    @SuppressWarnings("unchecked")
    private void refill(float fraction) {
        int count = Math.max(1, (int) (capacity * fraction));
        for (int i = 0; i < count && objects.size() < capacity; i++) {
            objects.add((T) template.newInstance());
        }
    }

    public synchronized T acquire() {
        if (objects.isEmpty()) {
            refill(loadFactor);
        }
        return objects.remove(objects.size() - 1);
    }

    public synchronized void release(T object) {
        if (objects.size() >= capacity) {
            capacity *= 2;
        }
        objects.add(object);
    }

    public synchronized void releaseAll(List<T> released) {
        while (objects.size() + released.size() > capacity) {
            capacity *= 2;
        }
        objects.addAll(released);
    }
}
