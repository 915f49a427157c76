/*
 * Marks a type use or type parameter with a Multiplicity kept at runtime, one by default, placed
 * beneath ValueHints in the checker's type hierarchy.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type annotation carrying a {@link Multiplicity}, {@code one} by default.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(ValueHints.class)
public @interface ValueHint {
  Multiplicity value() default Multiplicity.one;
}
