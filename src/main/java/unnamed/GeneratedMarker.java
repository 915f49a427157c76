package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention means the marker is dropped at compile time and cannot be seen by reflection.
 */
@ClassAnnotation
@TargetSpec(allowedTargets = TargetKind.CLASS)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@RetentionSpec(RetentionKind.SOURCE)
@SinceVersion(version = "1.5")
public @interface GeneratedMarker {
}
