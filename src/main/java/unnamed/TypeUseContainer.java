/*
 * Runtime-retained type-use annotation that groups several TypeQualifier annotations at one type
 * use, placed beneath QualifierHandler through SubtypeOf.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(QualifierHandler.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
public @interface TypeUseContainer {
    TypeQualifier[] value();
}
