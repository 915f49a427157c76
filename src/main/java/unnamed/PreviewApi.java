package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class retention keeps the marker in class files but not visible through reflection at run time.
 */
@ClassAnnotation
@Documented
@Retention(RetentionPolicy.CLASS)
@RetentionSpec(RetentionKind.BINARY)
@SinceVersion(
        version = "1.9"
)
@DeprecationNotice(
        level = DeprecationNotice.NoticeLevel.WARNING
)
public @interface PreviewApi {
}
