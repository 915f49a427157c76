package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type qualifier for type uses and type parameters, tied to {@link BaseQualifier}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
    // Kept at runtime so reflection can read it on type uses and type parameters.
    ElementType.TYPE_USE, ElementType.TYPE_PARAMETER
})
@SubtypeOf(BaseQualifier.class)
public @interface TypeQualifier {

}
