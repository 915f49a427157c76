/*
 * Runtime-retained marker annotation for type uses and type parameters, linked through
 * RelatedAnnotations to TypeUseOptIn and OptionalType.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RelatedAnnotations({TypeUseOptIn.class, OptionalType.class})
public @interface TypeUseMarker {
}
