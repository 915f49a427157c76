package unnamed;

public class JunitRunnerBuilder extends ScanConfig {
  @Override
  public TestRunner runnerForClass(Class<?> testClass) throws Throwable {
    return new ClassTestRunner(testClass);
  }
}
