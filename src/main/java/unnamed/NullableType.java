/*
 * Declares a qualifier kept at runtime for type uses and type parameters, which the Checker
 * Framework's SubtypeOf places directly below NonNullDefaultMarker.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@NullabilityMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@SubtypeOf(NonNullDefaultMarker.class)
public @interface NullableType {
}
