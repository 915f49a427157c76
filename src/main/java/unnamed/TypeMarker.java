/*
 * Runtime-visible marker for class declarations, with matching Java and Kotlin target and
 * retention settings. SinceKotlin limits Kotlin use to API version 1.5 or later.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MustBeDocumented
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@kotlin.annotation.Target(
		allowedTargets = {AnnotationTarget.CLASS}
)
@SinceKotlin(
		version = "1.5"
)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface TypeMarker {
}
