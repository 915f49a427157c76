package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class EmptyTarget<R> implements Transition<R> {

    /**
     * One shared instance serves every type, because it holds no state and ignores its input.
     */
    public static final EmptyTarget<?> EMPTY_TARGET = new EmptyTarget<>();

    /**
     * Returns the EmptyTarget instance cast to the required type arguments
     * @param <R> the type of resource class
     */
    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getEmptyTarget() {
        // The cast cannot fail at runtime: generics are erased and the instance never uses R.
        return (Transition<R>) EMPTY_TARGET;
    }

    public static final TransitionFactory<?> EMPTY_FACTORY = new EmptyTargetFactory<>();

    /**
     * Returns the EmptyFactory instance cast to the required type arguments
     * @param <R> the type of resource class
     */
    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getEmptyFactory() {
        return (TransitionFactory<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean transition(R resource, Transition.ViewAdapter context) {
        // Ignores the resource and the context.
        return false;
    }

    public static class EmptyTargetFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource source, boolean isFirstResource) {
            // Every build returns the same shared empty target, whatever the source or
            // first-resource flag.
            return EmptyTarget.getEmptyTarget();
        }
    }
}
