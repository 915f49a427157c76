package unnamed;

public class Pre4TestRunnerFactory extends ScanConfig {
    public boolean isPre4Test(Class<?> cls) {
        return LegacyTestCase.class.isAssignableFrom(cls);
    }

    @Override
    public TestRunner runnerForClass(Class<?> cls) throws Throwable {
        if (isPre4Test(cls)) {
            return new LegacyClassRunner(cls);
        }
        // Null means this factory builds no runner for classes that are not LegacyTestCase
        // subtypes.
        return null;
    }
}
