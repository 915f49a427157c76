/*
 * Point with float x and y whose instances are reused through a shared pool of size 32 with load
 * factor 0.5. obtain takes an instance from the pool and overwrites its coordinates, recycle and
 * recycleAll return instances to the pool, and CREATOR rebuilds a point from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PooledPoint extends Pool.Poolable {

    /**
     * The zero point passed here serves as the pool's prototype, and newInstance makes fresh zero
     * points from it.
     */
    public static Pool<PooledPoint> POOL = Pool.create(32, new PooledPoint(0, 0));

    public static final Parcelable.Creator<PooledPoint> CREATOR = new Parcelable.Creator<PooledPoint>() {
        public PooledPoint createFromParcel(Parcel source) {
            PooledPoint r = new PooledPoint(0,0);
            r.readFromParcel(source);
            return r;
        }

        public PooledPoint[] newArray(int size) {
            return new PooledPoint[size];
        }
    };

    static {
        // Runs once when the class loads, after POOL has been created.
        POOL.setLoadFactor(0.5f);
    }

    public static PooledPoint obtain(float x, float y) {
        // A pooled instance may carry the coordinates of its last use, so both fields are set
        // before it is returned.
        PooledPoint result = POOL.acquire();
        result.x = x;
        result.y = y;

        return result;
    }

    public static void recycle(PooledPoint point) {
        // After release, the point may be handed out again by obtain, so the caller should stop
        // using it.
        POOL.release(point);
    }

    public static void recycleAll(List<PooledPoint> toRecycle) {
        POOL.releaseAll(toRecycle);
    }

    @Override
    public Pool.Poolable newInstance() {
        return new PooledPoint(0, 0);
    }

    public float x;
    public float y;

    public PooledPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void readFromParcel(Parcel source) {
        // Reads x and then y, so the parcel must hold the two floats in that order.
        this.x = source.readFloat();
        this.y = source.readFloat();
    }
}
