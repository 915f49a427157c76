package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allowed only on type declarations, and readable through reflection at runtime.
 */
@DocumentedAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@AnnotationTargets(
		allowedTargets = {TargetKind.CLASS}
)
@SinceVersion(
		version = "1.5"
)
@RetainedAs(RetentionMode.RUNTIME)
public @interface TypeMarker {
}
