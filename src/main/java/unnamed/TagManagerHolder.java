package unnamed;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the Tag Manager container once AnalyticsTracker.loadContainer has loaded it; until then
 * get() is null and no data-layer event is pushed.
 */
public final class TagManagerHolder {
    private static ContainerHolder holder;

    private TagManagerHolder() {
    }

    public static synchronized ContainerHolder get() {
        return holder;
    }

    public static synchronized void set(ContainerHolder containerHolder) {
        holder = containerHolder;
    }
}
