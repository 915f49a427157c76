/*
 * Marker qualifier with no elements, retained at runtime on type uses and type parameters, and
 * with ParentQualifier set to TopTypeMarker.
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
@ParentQualifier(TopTypeMarker.class)
public @interface TypeUseMarker3 { }
