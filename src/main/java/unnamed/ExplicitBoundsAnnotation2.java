/*
 * Declares a member-less qualifier annotation for type uses and type parameters; @SubtypeOf({})
 * gives it no supertypes in its hierarchy.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@RepeatableContainer({UseSiteTarget.EXPLICIT_LOWER_BOUND, UseSiteTarget.EXPLICIT_UPPER_BOUND})
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({})
public @interface ExplicitBoundsAnnotation2 {}
