package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target list means this annotation can only appear nested inside other annotations.
 */
@ClassAnnotation
@KotlinTarget(allowedTargets = { }) // allowedTargets is empty array
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@KotlinRetention(KotlinRetentionPolicy.BINARY)
public @interface ExpressionSpec {
    String expression();
    String[] imports();
}
