/*
 * An opt-in marker: Kotlin code that uses declarations carrying it must opt in, and the annotation
 * is kept in class files but not visible at runtime.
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
@RequiresOptIn
@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(
   version = "2.2"
)
public @interface ExperimentalApi2 {
}
