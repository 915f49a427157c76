/*
 * Source-retained marker annotation. The Kotlin target limits it to properties, and the empty Java
 * target allows it on no Java declaration.
 */
package unnamed;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.PROPERTY}
)
@Retention(RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface PropertyAnnotation {
}
