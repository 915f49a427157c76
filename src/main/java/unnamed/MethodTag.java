package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps the tag in class files, but reflection cannot see it at runtime.
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.CLASS)
public @interface MethodTag {
  /**
   * The user defined tag.
   *
   * @return the user defined tag.
   */
  String value();
}
