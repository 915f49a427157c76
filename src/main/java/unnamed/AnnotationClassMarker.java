package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation for annotation types only. It is kept in class files but cannot be seen through
 * reflection at runtime.
 */
@SinceVersion(version = "1.8")
@DeprecationNotice
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.CLASS)
@Documented
@ClassAnnotation
@AllowedTargets(allowedTargets = TargetKind.ANNOTATION_CLASS)
@RetentionLevel(AnnotationRetention.BINARY)
public @interface AnnotationClassMarker {
}
