/*
 * Runtime-retained qualifier annotation for type uses and type parameters, placed in the type
 * hierarchy directly beneath QualifierBase.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@SubtypeOf(QualifierBase.class)
public @interface ExperimentalMarker {
}
