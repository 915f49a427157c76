package unnamed;

/**
 * Runner builder that supplies no runner for any class.
 */
public class NullRunnerBuilder extends ScanConfig {

    /**
     * Ignores aClass and never actually throws, despite the throws clause.
     */
    @Override
    public TestRunner runnerForClass(final Class<?> aClass) throws Throwable {
        return null;
    }

}
