package unnamed;

public class ResourceLoadFactory<R> implements DrawableRequestBuilder<R> {

    public final ViewReadyTarget.ViewReadyCallback jobFactory;
    public ViewReadyTarget<R> cachedJob;

    public ResourceLoadFactory(ViewReadyTarget.ViewReadyCallback jobFactory) {
        this.jobFactory = jobFactory;
    }

    /**
     * Memory-cache sources and non-cacheable requests get the empty target. Otherwise one
     * ViewReadyTarget is created lazily and reused on later calls.
     */
    @Override
    public ResourceFetcher<R> getGenerator(DataSource2 dataSource, boolean isMemoryCacheable) {
        if (dataSource == DataSource2.MEMORY_CACHE || !isMemoryCacheable) {
            return EmptyTarget.getEmptyTarget();
        }

        if (cachedJob == null) {
            cachedJob = new ViewReadyTarget<>(jobFactory);
        }

        return cachedJob;
    }
}
