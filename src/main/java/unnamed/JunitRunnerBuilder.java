/*
 * A JUnit RunnerBuilder that answers every test class with a ClassTestRunner for it.
 */
package unnamed;

import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

public class JunitRunnerBuilder extends RunnerBuilder {
  @Override
  public Runner runnerForClass(Class<?> testClass) throws Throwable {
    return new ClassTestRunner(testClass);
  }
}
