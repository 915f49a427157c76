/*
 * Runtime-retained meta-annotation that lists type kinds and classes for the annotation type it
 * marks. Both lists default to empty.
 */
package unnamed;

import org.checkerframework.framework.qual.TypeKind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface TypeKindsAnnotation {
  TypeKind[] typeKinds() default {};

  Class<?>[] types() default {};
}
