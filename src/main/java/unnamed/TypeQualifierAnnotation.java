/*
 * Checker Framework qualifier for type uses and type parameters, placed below BaseQualifier and
 * TypeUseNullable in the hierarchy; it has no elements and is kept at runtime.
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
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({BaseQualifier.class, TypeUseNullable.class})
public @interface TypeQualifierAnnotation {

}
