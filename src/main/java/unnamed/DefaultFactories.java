package unnamed;

import android.os.Looper;

import org.jetbrains.annotations.NotNull;

/**
 * The factories that MainThreadTask.Factory.DEFAULT_FACTORY is built from.
 */
public final class DefaultFactories {

    private DefaultFactories() {
    }

    /**
     * Creates tasks bound to a scope owner and the flow they clean up; a task runs once, on the main thread.
     */
    public static final class DefaultImpl implements MainThreadTask.Factory {

        @Override
        @NotNull
        public MainThreadTask create(@NotNull ScopeOwner scopeOwner, @NotNull Unit2 cleanUpFlowId) {
            return new Task(scopeOwner, cleanUpFlowId);
        }
    }

    static final class Task implements MainThreadTask {
        final ScopeOwner scopeOwner;
        final Unit2 cleanUpFlowId;

        Task(ScopeOwner scopeOwner, Unit2 cleanUpFlowId) {
            this.scopeOwner = scopeOwner;
            this.cleanUpFlowId = cleanUpFlowId;
        }

        @Override
        public void execute() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("execute must be called on the main thread");
            }
        }
    }
}
