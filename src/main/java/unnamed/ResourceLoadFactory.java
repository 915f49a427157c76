/*
 * Glide TransitionFactory that picks a transition for each load. Loads served from the memory
 * cache, and loads that are not memory-cacheable, get the shared empty transition. Every other
 * load gets a single ViewReadyTarget, built from the callback the first time it is needed and
 * reused afterwards.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class ResourceLoadFactory<R> implements TransitionFactory<R> {

    public final ViewReadyTarget.ViewReadyCallback jobFactory;
    public ViewReadyTarget<R> cachedJob;

    public ResourceLoadFactory(ViewReadyTarget.ViewReadyCallback jobFactory) {
        this.jobFactory = jobFactory;
    }

    @Override
    public Transition<R> build(DataSource dataSource, boolean isMemoryCacheable) {
        if (dataSource == DataSource.MEMORY_CACHE || !isMemoryCacheable) {
            return EmptyTarget.getEmptyTarget();
        }

        if (cachedJob == null) {
            cachedJob = new ViewReadyTarget<>(jobFactory);
        }

        return cachedJob;
    }
}
