/*
 * Builds a JUnit Suite from the public member classes of the given class, as Class.getClasses
 * returns them, leaving out every abstract one. Interfaces carry the abstract modifier, so they
 * are left out as well.
 */
package unnamed;

import org.junit.runners.Suite;
import org.junit.runners.model.RunnerBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ClassFilterAdapter extends Suite {
    public ClassFilterAdapter(final Class<?> mainClass, final RunnerBuilder config) throws Throwable {
        super(config, mainClass, filterConcrete(mainClass.getClasses()));
    }

    public static Class<?>[] filterConcrete(Class<?>[] classes) {
        List<Class<?>> result = new ArrayList<Class<?>>(classes.length);
        for (Class<?> cls : classes) {
            if (!Modifier.isAbstract(cls.getModifiers())) {
                result.add(cls);
            }
        }
        return result.toArray(new Class<?>[result.size()]);
    }
}
