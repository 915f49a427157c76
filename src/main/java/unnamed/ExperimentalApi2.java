package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CLASS retention keeps it in class files but hides it from runtime reflection.
 */
@ClassAnnotation
@DeprecationNotice
@Documented
@Retention(RetentionPolicy.CLASS)
@BinaryRetention(jd.BINARY)
@SinceVersion(
   version = "2.2"
)
public @interface ExperimentalApi2 {
}
