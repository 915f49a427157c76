/*
 * Documented, runtime-retained annotation for type uses and type parameters that carries an int
 * range. from defaults to 0 and to defaults to Integer.MAX_VALUE. It is declared a subtype of
 * TypeArrayHolder.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@SubtypeOf(value = TypeArrayHolder.class)
public @interface ValueRange {

    int from() default 0;
    int to() default Integer.MAX_VALUE;
}
