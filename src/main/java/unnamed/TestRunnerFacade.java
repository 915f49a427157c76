/*
 * Runs JUnit tests through one shared RunNotifier. Every entry point builds a Request or Runner
 * and ends in runRunner, which attaches a fresh Result listener, fires run start and finish around
 * runner.run, and then detaches that listener. Listeners added with addListener stay registered
 * for later runs on the same instance. runMain is the command-line entry point and exits the JVM.
 */
package unnamed;

import org.junit.runner.JUnitCommandLineParseResult;

public class TestRunnerFacade {
  public final RunNotifier fNotifier = new RunNotifier();

  public static void runMain(String... args) {
    RealSystem runner = new RealSystem();
    TestRunnerFacade core = new TestRunnerFacade();
    Result result = core.runCommandLine(runner, args);
    // The exit code is 1 when any test failed, and 0 otherwise.
    System.exit(!result.wasSuccessful() ? 1 : 0);
  }

  public static Result runClassesWithSettings(Computer computer, Class<?>... classes) {
    TestRunnerFacade core = new TestRunnerFacade();
    return core.runClasses(computer, classes);
  }

  public static Result runClassesQuick(Class<?>... classes) {
    return runClassesWithSettings(newSettings(), classes);
  }

  public void addListener(RunListener listener) {
    fNotifier.addListener(listener);
  }

  public String getVersion() {
    return VersionInfo.getVersion();
  }

  public void removeListener(RunListener listener) {
    fNotifier.removeListener(listener);
  }

  public Result runClasses(Computer computer, Class<?>... classes) {
    return runRequest(Request.classes(computer, classes));
  }

  public Result runRequest(Request request) {
    return runRunner(request.getRunner());
  }

  public Result runRunner(Runner runner) {
    Result result = new Result();
    RunListener listener = result.createListener();
    // addFirstListener places the Result listener ahead of the other listeners, so it is notified
    // before them.
    fNotifier.addFirstListener(listener);
    try {
      fNotifier.fireTestRunStarted(runner.getDescription());
      runner.run(fNotifier);
      fNotifier.fireTestRunFinished(result);
    } finally {
      // Even when the run throws, only the Result listener is removed, so a later run cannot count
      // into this Result; listeners from addListener remain.
      removeListener(listener);
    }
    return result;
  }

  public Result runTest(Test test) {
    return runRunner(new LegacyTestRunner(test));
  }

  public static Computer newSettings() {
    return new Computer();
  }

  public Result runClassesDefault(Class<?>... classes) {
    return runClasses(newSettings(), classes);
  }

  public Result runCommandLine(JUnitSystem runner, String... args) {
    runner.out().println("JUnit version " + VersionInfo.getVersion());
    JUnitCommandLineParseResult jUnitCommandLineParseResult = JUnitCommandLineParseResult.parse(args);
    // This TextListener stays on fNotifier after the call returns, so it also reports any later
    // runs on the same instance.
    addListener(new TextListener(runner));
    return runRequest(jUnitCommandLineParseResult.createRequest(newSettings()));
  }
}
