/*
 * Checker Framework type qualifier, retained at runtime and a subtype of ParentTag. Its value and
 * offset are arrays of Java expression strings that the framework parses.
 */
package unnamed;

import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(ParentTag.class)
public @interface StringArrayTag {
    @JavaExpression
    String[] value();

    @JavaExpression
    String[] offset();
}
