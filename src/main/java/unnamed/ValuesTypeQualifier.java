/*
 * Runtime-retained type qualifier for type uses and type parameters. It has no supertypes in its
 * hierarchy and carries an optional array of strings that defaults to empty.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RuntimeMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({})
public @interface ValuesTypeQualifier {
    String [] value() default {};
}
