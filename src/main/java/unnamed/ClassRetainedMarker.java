package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Recorded in class files but not kept by the VM at runtime; applies to types only.
 */
@f76(allowedTargets = kd.CLASS)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@p75(jd.BINARY)
public @interface ClassRetainedMarker {
}
