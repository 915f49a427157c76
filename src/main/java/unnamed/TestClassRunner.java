package unnamed;

public class TestClassRunner extends x36 {
    /**
     * Hands the given class unchanged to the superclass constructor.
     */
    public TestClassRunner(Class<?> klass) throws Throwable {
        super(klass);
    }
}
