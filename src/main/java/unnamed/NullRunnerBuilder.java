package unnamed;

import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

/**
 * Runner builder that supplies no runner for any class.
 */
public class NullRunnerBuilder extends RunnerBuilder {

    /**
     * Ignores aClass and never actually throws, despite the throws clause.
     */
    @Override
    public Runner runnerForClass(final Class<?> aClass) throws Throwable {
        return null;
    }

}
