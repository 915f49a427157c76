/*
 * Declares a Checker Framework type qualifier, a subtype of TypeUseMarker, that the checker
 * applies by default to unannotated receivers, parameters and return types; it is retained at
 * runtime.
 */
package unnamed;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TypeUseLocation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultFor({TypeUseLocation.RECEIVER, TypeUseLocation.PARAMETER, TypeUseLocation.RETURN})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@SubtypeOf(TypeUseMarker.class)
public @interface DefaultIntAnnotation {
    // Defaults to -1 when the annotation is written without an argument.
    int value() default -1;
}
