/*
 * Runtime-retained, documented marker for methods and constructors. It has no elements; its nested
 * Effect enum names side-effect-free and deterministic.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Pure {
    enum Effect {SIDE_EFFECT_FREE, DETERMINISTIC}
}
