package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps this in class files but not visible through reflection at runtime. jvmName
 * defaults to empty.
 */
@DocumentedMarker
@KotlinTarget(allowedTargets = {TargetKind.FUNCTION, TargetKind.CONSTRUCTOR, TargetKind.PROPERTY_GETTER, TargetKind.PROPERTY_SETTER, TargetKind.CLASS})
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@KotlinRetention(AnnotationRetention.BINARY)
@SinceVersion(version = "2.2")
@ApiMarker
public @interface FileJvmName {
    String jvmName() default "";
}
