/*
 * Declares an annotation, for Kotlin 2.2 and later, that carries a JVM name string. Java allows it
 * on types, methods and constructors; Kotlin also allows property accessors. It is kept in class
 * files but not at run time, and it is marked experimental, so Kotlin callers must opt in.
 */
package unnamed;

import kotlin.ExperimentalStdlibApi;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MustBeDocumented
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CLASS})
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "2.2")
@ExperimentalStdlibApi
public @interface FileJvmName {
    String jvmName() default "";
}
