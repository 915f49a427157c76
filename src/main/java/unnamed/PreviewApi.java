/*
 * An opt-in marker annotation: Kotlin code that uses a marked declaration gets a warning unless it
 * opts in. The annotation is kept in class files but not at runtime, and it is documented wherever
 * it is applied.
 */
package unnamed;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MustBeDocumented
@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(
        version = "1.9"
)
@RequiresOptIn(
        level = RequiresOptIn.Level.WARNING
)
public @interface PreviewApi {
}
