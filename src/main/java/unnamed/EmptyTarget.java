package unnamed;

public class EmptyTarget<R> implements ResourceFetcher<R> {

    /**
     * One shared instance serves every type, because it holds no state and ignores its input.
     */
    public static final EmptyTarget<?> EMPTY_TARGET = new EmptyTarget<>();

    /**
     * Returns the EmptyTarget instance cast to the required type arguments
     * @param <R> the type of resource class
     */
    @SuppressWarnings("unchecked")
    public static <R> ResourceFetcher<R> getEmptyTarget() {
        // The cast cannot fail at runtime: generics are erased and the instance never uses R.
        return (ResourceFetcher<R>) EMPTY_TARGET;
    }

    public static final DrawableRequestBuilder<?> EMPTY_FACTORY = new EmptyTargetFactory<>();

    /**
     * Returns the EmptyFactory instance cast to the required type arguments
     * @param <R> the type of resource class
     */
    @SuppressWarnings("unchecked")
    public static <R> DrawableRequestBuilder<R> getEmptyFactory() {
        return (DrawableRequestBuilder<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean onResourceReady(R resource, ResourceFetcher.TransitionContext context) {
        // Ignores the resource and the context.
        return false;
    }

    public static class EmptyTargetFactory<R> implements DrawableRequestBuilder<R> {
        @Override
        public ResourceFetcher<R> build(DataOrigin source, boolean isFirstResource) {
            // Every build returns the same shared empty target, whatever the source or
            // first-resource flag.
            return EmptyTarget.getEmptyTarget();
        }
    }
}
