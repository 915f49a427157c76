/*
 * Runtime type-use qualifier whose SubtypeOf list is empty, which puts it at the top of its
 * Checker Framework hierarchy. It is also tagged as a nullability marker.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@NullabilityMarker
@SubtypeOf(value = {})
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypeUseMarker7 {
}
