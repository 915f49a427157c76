/*
 * JUnit runner that builds a test class's tests from its static suite method.
 */
package unnamed;

import org.junit.internal.runners.SuiteMethod;

public class TestClassRunner extends SuiteMethod {
    public TestClassRunner(Class<?> klass) throws Throwable {
        super(klass);
    }
}
