/*
 * Checker Framework type qualifier for type uses and type parameters, kept at runtime, and a
 * subtype of TypeArrayHolder in its hierarchy.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Type qualifier annotation carrying string values. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@SubtypeOf(TypeArrayHolder.class)
public @interface TypeUseTags {
    // Required string array; the annotation gives it no default.
    String[] value();
}
