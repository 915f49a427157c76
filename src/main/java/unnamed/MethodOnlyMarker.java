/*
 * Declares a documented marker annotation, with no elements, that may be placed only on methods or
 * Kotlin functions and stays visible to reflection at runtime.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SinceKotlin(version = "2.2")
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@MustBeDocumented
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
public @interface MethodOnlyMarker {
}
