package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class TestRunSummary {
   public RunResult result;

   public TestRunSummary(RunResult result) {
      this.result = result;
   }

   public TestRunSummary(List<dq1> failures) {
      // The failures are first collected into a RunResult.
      this(new FailureCollector(failures).collectResult());
   }

   public static TestRunSummary fromDescription(TestRequest request) {
      return new TestRunSummary((new TestRunnerFacade()).runRequest(request));
   }

   public static TestRunSummary fromClass(Class<?> type) {
      return fromDescription(TestRequest.aClass(type));
   }

   public int getResultCount() {
      // This counts failures, not tests run.
      return this.result.getFailures().size();
   }

   public String toString() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      (new ia6(new PrintStream(out))).testRunFinished(this.result);
      return out.toString();
   }
}
