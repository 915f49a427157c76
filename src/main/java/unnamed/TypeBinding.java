/*
 * Type-use qualifier ranked below NullabilityAdapter in the Checker Framework hierarchy. It
 * carries a Class value that defaults to Object.class.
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
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(NullabilityAdapter.class)
public @interface TypeBinding {
  Class<?> value() default Object.class;
}
