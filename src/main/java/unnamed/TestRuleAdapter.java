package unnamed;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Adapter for TestRule interface.
 */
public abstract class TestRuleAdapter implements TestRule {

    /**
     * Override this to add some behavior before the tested method is invoked.
     *
     * @throws Throwable if setup fails (which will disable {@code after()}
     */
    public void before() throws Throwable {
    }

    /**
     * Override this to add some behavior after the tested method is invoked. {@code after}
     * will be run even if the method under test throws an exception.
     */
    public void after() {
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return wrapStatement(base);
    }

    public final Statement wrapStatement(final Statement base) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // before runs outside the try, so if it throws, neither the test nor after runs.
                TestRuleAdapter.this.before();
                try {
                    base.evaluate();
                } finally {
                    // An exception thrown here replaces any exception from the test.
                    TestRuleAdapter.this.after();
                }
            }
        };
    }
}
