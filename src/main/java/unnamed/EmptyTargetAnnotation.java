/*
 * Checker Framework qualifier with an empty target list, so it can be written on no element. It is
 * kept only in source, hidden from messages, and has no supertype.
 */
package unnamed;

import org.checkerframework.framework.qual.InvisibleQualifier;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@SubtypeOf({})
public @interface EmptyTargetAnnotation {}
