package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so it can be read through reflection. From Java it can only be placed on
 * methods.
 */
@ClassAnnotation
@AllowedTargets(allowedTargets = {TargetKind.FUNCTION, TargetKind.PROPERTY, TargetKind.PROPERTY_GETTER, TargetKind.PROPERTY_SETTER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@RetentionSpec(AnnotationRetention.RUNTIME)
public @interface PropertyAccessorMarker {
}
