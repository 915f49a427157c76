/*
 * Checker Framework type qualifier, allowed on type uses and type parameters and kept at runtime,
 * declared as a subtype of both ObjectSubtypeA and ObjectSubtypeB in the qualifier hierarchy.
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
@SubtypeOf({ObjectSubtypeA.class, ObjectSubtypeB.class})
public @interface PolymorphicSubtypes {
}
