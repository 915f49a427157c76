package unnamed;

import java.util.List;

import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Turns a list of failures into the JUnit Result that a run with exactly those failures gives.
 */
public class FailureCollector {
    public final List<Failure> failures;

    public FailureCollector(List<Failure> failures) {
        this.failures = failures;
    }

    public Result collectResult() {
        Result result = new Result();
        RunListener listener = result.createListener();
        for (Failure failure : failures) {
            try {
                listener.testFailure(failure);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }
}
