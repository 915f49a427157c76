/*
 * Defines a task that runs on the main thread and a Factory that builds one from a ScopeOwner and
 * a Unit2 value; DEFAULT_FACTORY supplies a shared default implementation.
 */
package unnamed;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.NotNull;

public  interface MainThreadTask {
    @MainThread
    void execute();

    interface Factory {

        @NotNull
         DefaultFactoryHolder DEFAULT_HOLDER = DefaultFactoryHolder.INSTANCE;

        @ExposedField
        @NotNull
         Factory DEFAULT_FACTORY = new DefaultFactories.DefaultImpl();

        @NotNull
        MainThreadTask create(@NotNull ScopeOwner scopeOwner, @NotNull Unit2 cleanUpFlowId);


        final  class DefaultFactoryHolder {

            public static final DefaultFactoryHolder INSTANCE = new DefaultFactoryHolder();
        }
    }


}
