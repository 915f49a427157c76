package unnamed;

import org.junit.internal.runners.ClassRoadie;
import org.junit.internal.runners.MethodRoadie;
import org.junit.internal.runners.MethodValidator;
import org.junit.internal.runners.TestClass;
import org.junit.internal.runners.TestMethod;
import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.Filterable;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.junit.internal.runners.InitializationError;
import org.junit.runner.manipulation.NoTestsRemainException;

/**
 * Runs each method in testMethods on its own instance. filter and sort change that list in place,
 * which changes what run and getDescription cover.
 */
@Deprecated
public class ClassTestRunner extends Runner implements Filterable, Sortable {
	public TestClass testClass;
	public final List<Method> testMethods;

	/**
	 * Creates a runner for {@code klass}
	 *
	 * @throws InitializationError if the test class is malformed.
	 */
	public ClassTestRunner(Class<?> klass) throws InitializationError {
		testClass = new TestClass(klass);
		// computeTestMethods can be overridden and runs inside the constructor, so an override
		// runs before the subclass's own fields are initialized.
		testMethods = computeTestMethods();
		validate();
	}

	//
	// Override in subclasses
	//

	/**
	 * Returns the methods that run tests.
	 */
	public List<Method> computeTestMethods() {
		return testClass.getTestMethods();
	}

	/**
	 * Returns the annotations of the test class.
	 */
	public Annotation[] getClassAnnotations() {
		return testClass.getJavaClass().getAnnotations();
	}

	/**
	 * Returns the {@link TestClass} object being used to generate
	 * test instances.
	 */
	public TestClass getTestClass() {
		return testClass;
	}

	/**
	 * Runs {@code method} on a new test instance, reporting a failure if the
	 * instance cannot be created.
	 */
	public void runTestMethod(Method method, RunNotifier notifier) {
		Description description = describeMethod(method);
		Object test;
		// A failure to create the instance fails only this method, and the remaining methods still
		// run. InvocationTargetException is unwrapped so that the constructor's own exception is
		// the one reported.
		try {
			test = createTest();
		} catch (InvocationTargetException e) {
			reportFailure(notifier, description, e.getCause());
			return;
		} catch (Exception e) {
			reportFailure(notifier, description, e);
			return;
		}
		TestMethod statement = methodBlock(method);
		new MethodRoadie(test, statement, notifier, description).run();
	}

	/**
	 * Fires started, then failure, then finished, so listeners see a complete test lifecycle even
	 * though the test body never ran.
	 */
	public final void reportFailure(RunNotifier notifier, Description description, Throwable e) {
		notifier.fireTestStarted(description);
		notifier.fireTestFailure(new Failure(description, e));
		notifier.fireTestFinished(description);
	}

	/**
	 * Creates the test method wrapper for {@code method}.
	 */
	public TestMethod methodBlock(Method method) {
		return new TestMethod(method, testClass);
	}

	/**
	 * Returns the name that describes {@code method} for {@link Description}s.
	 * Default implementation is the method's name
	 */
	public String getMethodName(Method method) {
		return method.getName();
	}

	/**
	 * Returns a {@link Description} for {@code method}, which can be used to indicate the
	 * method when run.
	 */
	public Description describeMethod(Method method) {
		return Description.createTestDescription(getTestClass().getJavaClass(), getMethodName(method),
						getMethodAnnotations(method));
	}

	/**
	 * Override to validate differently.
	 */
	public void validate() throws InitializationError {
		MethodValidator validator = new MethodValidator(testClass);
		validator.validateMethodsForDefaultRunner();
		validator.assertValid();
	}

	/**
	 * Return the annotations that should be attached to {@code method} in the
	 * description.
	 */
	public Annotation[] getMethodAnnotations(Method method) {
		return method.getAnnotations();
	}

	//
	// Running tests
	//
	@Override
	public void run(final RunNotifier notifier) {
		new ClassRoadie(notifier, testClass, getDescription(), new Runnable() {
			@Override
			public void run() {
				runChildren(notifier);
			}
		}).runProtected();
	}

	public void runChildren(RunNotifier notifier) {
		for (final Method method : testMethods) {
			runTestMethod(method, notifier);
		}
	}

	public Object createTest() throws Exception {
		// A new instance is created for each method, so no instance state carries over between
		// test methods.
		return getTestClass().getConstructor().newInstance(new Object[0]);
	}

	//
	// Implementation of Filterable and Sortable
	//
	@Override
	public void filter(Filter filter) throws NoTestsRemainException {
		// Removal goes through the iterator to avoid ConcurrentModificationException, which
		// requires testMethods to be modifiable.
		for (Iterator<Method> iter = testMethods.iterator(); iter.hasNext(); ) {
			Method method = iter.next();
			if (!filter.shouldRun(describeMethod(method))) {
				iter.remove();
			}
		}
		// A filter that removes every method is treated as an error, not as an empty run.
		if (testMethods.isEmpty()) {
			throw new NoTestsRemainException();
		}
	}

	@Override
	public void sort(final SortingComparator comparator) {
		Collections.sort(testMethods, new Comparator<Method>() {
			@Override
			public int compare(Method o1, Method o2) {
				return comparator.compare(describeMethod(o1), describeMethod(o2));
			}
		});
	}

	@Override
	public Description getDescription() {
		// The description is rebuilt from testMethods on every call, so it reflects any filtering
		// and sorting.
		Description description = Description.createSuiteDescription(getName(),
						getClassAnnotations());
		for (Method method : testMethods) {
			description.addChild(describeMethod(method));
		}
		return description;
	}

	public String getName() {
		return getTestClass().getName();
	}
}
