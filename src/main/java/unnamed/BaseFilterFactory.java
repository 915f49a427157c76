package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.junit.internal.Classes;
import org.junit.runner.FilterFactory;
import org.junit.runner.FilterFactoryParams;
import org.junit.runner.manipulation.Filter;

/**
 * A filter factory whose command-line argument is a comma-separated list of class names
 * (categories); subclasses make the filter from the loaded classes.
 */
public abstract class BaseFilterFactory implements FilterFactory {
  @Override
  public Filter createFilter(FilterFactoryParams params) throws FilterNotCreatedException {
    try {
      List<Class<?>> classes = new ArrayList<>();
      for (String name : params.getArgs().split(",")) {
        if (!name.trim().isEmpty()) {
          classes.add(Classes.getClass(name.trim()));
        }
      }
      return createFilter(classes);
    } catch (ClassNotFoundException e) {
      throw new FilterNotCreatedException(e);
    }
  }

  public abstract Filter createFilter(List<Class<?>> classes);
}
