/*
 * Marker annotation, retained at runtime and documented, allowed on any type use or type
 * parameter, and itself tagged with MarkerFor naming MarkerGroup.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@MarkerFor(MarkerGroup.class)
public @interface TypeUseMarker {
}
