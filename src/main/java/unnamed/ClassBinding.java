/*
 * Annotation for types that carries a single class value.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface ClassBinding {
    Class<?> value();
}
