/*
 * Marker annotation with no members, kept at runtime and documented; the empty Java @Target allows
 * no Java declaration, while the Kotlin target allows only type uses.
 */
package unnamed;

import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
@Documented
@MustBeDocumented
public @interface MarkerAnnotation {

}
