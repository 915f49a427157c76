/*
 * Annotation that applies only to other annotation types and is kept at run time. It carries
 * literal kinds and string patterns, both empty by default.
 */
package unnamed;

import org.checkerframework.framework.qual.LiteralKind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ApiPatternRules {

    LiteralKind[] value() default { };

    String[] stringPatterns() default { };

}
