/*
 * Marks a type use or type parameter with a list of strings; the annotation is kept at runtime and
 * sits below MarkerProcessor in the Checker Framework type hierarchy.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A type-use annotation carrying a set of string values.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(MarkerProcessor.class)
public @interface TypeUseStrings {

    String[] value();
}
