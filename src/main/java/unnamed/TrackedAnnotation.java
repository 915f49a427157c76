/*
 * Annotation with no members, kept at runtime so reflection can read it, documented, and itself
 * marked with AnnotationTypeMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationTypeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackedAnnotation {
}
