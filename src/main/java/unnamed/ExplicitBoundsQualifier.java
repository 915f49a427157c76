/*
 * Declares a runtime-retained annotation for type uses and type parameters. SubtypeOf places it
 * below the two listed qualifiers, and it carries a RepeatableContainer listing two UseSiteTarget
 * values.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RepeatableContainer(value={UseSiteTarget.EXPLICIT_LOWER_BOUND, UseSiteTarget.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(value={BaseQualifier.class, DefaultIntAnnotation.class})
public @interface ExplicitBoundsQualifier {
}
