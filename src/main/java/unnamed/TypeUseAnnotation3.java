/*
 * Declares a runtime-visible type qualifier that can be used on type uses and type parameters and
 * sits below BaseQualifier in the Checker Framework qualifier hierarchy.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE,ElementType.TYPE_PARAMETER})
@SubtypeOf(BaseQualifier.class)
public @interface TypeUseAnnotation3 {
}
