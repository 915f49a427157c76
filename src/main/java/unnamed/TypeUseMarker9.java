package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@KotlinTarget(
    allowedTargets = TargetKind.TYPE
)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE})
@KotlinRetention(AnnotationRetention.BINARY)
public @interface TypeUseMarker9 {
}
