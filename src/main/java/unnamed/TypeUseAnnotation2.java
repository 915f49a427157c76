/*
 * A documented marker annotation for type uses. It is kept in class files but is not retained for
 * reflection at runtime.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(value = {ElementType.TYPE_USE})
public @interface TypeUseAnnotation2 {
}
