package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.RUNTIME)
@AnnotationTargets(allowedTargets = TargetKind.TYPE)
@Documented
@ClassAnnotation
public @interface MarkerAnnotation {

}
