/*
 * Runtime-retained type qualifier for type uses and type parameters. Checker Framework's
 * @SubtypeOf places it directly beneath QualifierKind in the qualifier hierarchy.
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
@SubtypeOf(QualifierKind.class)
public @interface NullabilityAnnotation {
}
