package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker allowed only on methods and kept at runtime so reflection can read it.
 */
@SinceVersion(version = "2.2")
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ClassAnnotation
@AllowedTargets(allowedTargets = TargetKind.FUNCTION)
public @interface MethodOnlyMarker {
}
