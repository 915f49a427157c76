/*
 * Declares a marker annotation that requires opt-in, to be placed only on other annotation classes
 * under both Java and Kotlin target rules.
 */
package unnamed;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class or binary retention keeps the marker in compiled classes without making it visible to
 * reflection at runtime.
 */
@SinceKotlin(version = "1.8")
@RequiresOptIn
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.CLASS)
@Documented
@MustBeDocumented
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface AnnotationClassMarker {
}
