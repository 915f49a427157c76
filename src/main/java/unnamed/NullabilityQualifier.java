/*
 * Checker Framework type qualifier placed directly below TypeQualifier3 in its hierarchy; it
 * applies to type uses and type parameters and is kept at runtime.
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
@SubtypeOf(TypeQualifier3.class)
public @interface NullabilityQualifier {}
