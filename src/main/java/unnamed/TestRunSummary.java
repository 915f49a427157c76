/*
 * Wraps a JUnit Result and reports it as the number of its failures and as the text TextListener
 * would print at the end of a run.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class TestRunSummary {
   public Result result;

   public TestRunSummary(Result result) {
      this.result = result;
   }

   public TestRunSummary(List<Failure> failures) {
      // The failures are first collected into a Result.
      this(new FailureCollector(failures).collectResult());
   }

   /**
    * Runs the request synchronously with a fresh JUnitCore, then wraps the result.
    */
   public static TestRunSummary fromDescription(Request request) {
      return new TestRunSummary((new JUnitCore()).run(request));
   }

   public static TestRunSummary fromClass(Class<?> type) {
      return fromDescription(Request.aClass(type));
   }

   public int getResultCount() {
      return this.result.getFailures().size();
   }

   /**
    * Captures the TextListener summary in memory instead of on standard output.
    */
   public String toString() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      (new TextListener(new PrintStream(out))).testRunFinished(this.result);
      return out.toString();
   }
}
