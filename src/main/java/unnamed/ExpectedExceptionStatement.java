/*
 * Wraps a test statement so that it passes only when the statement throws the expected type or a
 * subtype of it. Assumption failures pass through unchanged. A throwable of another type is
 * wrapped in an Exception that names both types, and normal completion becomes an AssertionError.
 */
package unnamed;

import org.junit.runners.model.Statement;

import org.junit.internal.AssumptionViolatedException;

public class ExpectedExceptionStatement extends Statement {
    public final Statement next;

    public final Class<? extends Throwable> expectedType;

    public ExpectedExceptionStatement(Statement next, Class<? extends Throwable> expected) {
        this.next= next;
        this.expectedType= expected;
    }

    @Override
    public void evaluate() throws Exception{
        // Set only after next returns normally. When a matching throwable is caught it stays
        // false, and evaluate returns quietly.
        boolean complete= false;
        try {
            next.evaluate();
            complete = true;
        } catch (AssumptionViolatedException e) {
            throw e;
        } catch (Throwable e) {
            if (!expectedType.isAssignableFrom(e.getClass())) {
                String message= "Unexpected exception, expected<" + expectedType.getName()
                        + "> but was<" + e.getClass().getName() + ">";
                throw new Exception(message, e);
            }
        }
        if (complete)
            throw new AssertionError("Expected exception: " + expectedType.getName());
    }

}
