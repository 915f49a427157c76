/*
 * Runtime type-use qualifier that the Checker Framework treats as a subtype of both
 * PrimaryQualifier and SecondaryQualifier, placing it below each of them.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf({PrimaryQualifier.class, SecondaryQualifier.class})
public @interface TypeUseOptIn {
}
