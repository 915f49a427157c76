/*
 * Checker Framework qualifier for type uses and type parameters that carries an int array,
 * declared directly below TypeArrayHolder.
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
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@SubtypeOf(TypeArrayHolder.class)
public @interface TypeUseTargets {
    // value has no default, so every use of the annotation must supply it.
    int[] value();
}
