/*
 * A documented marker for methods and constructors, kept at runtime; being an
 * @InheritedAnnotation, it is treated as present on overriding methods as well.
 */
package unnamed;

import org.checkerframework.framework.qual.InheritedAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@InheritedAnnotation
public @interface MethodOrConstructorMarker {
}
