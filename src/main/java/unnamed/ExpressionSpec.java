/*
 * Annotation holding an expression string and its imports. Its empty target list lets it appear
 * only as an element of other annotations. It is kept in class files but is not visible at
 * runtime.
 */
package unnamed;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MustBeDocumented
@kotlin.annotation.Target(allowedTargets = { }) // allowedTargets is empty array
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface ExpressionSpec {
    String expression();
    String[] imports();
}
