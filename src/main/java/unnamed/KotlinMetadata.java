/*
 * Declares a class annotation, kept at run time so reflection can read it, with one- and
 * two-letter members holding strings, string arrays, int arrays and an int. @JvmName fixes each
 * member's compiled method name to its short name. Every member has a default; only v defaults to
 * a nonzero value, 2.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;
import kotlin.jvm.JvmName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained class metadata; each member keeps its short JVM name.
 */
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@SinceKotlin(version = "1.3")
@KotlinFileFacade
public @interface KotlinMetadata {
    @JvmName(name = "c")
    String c() default "";

    @JvmName(name = "f")
    String f() default "";

    @JvmName(name = "i")
    int[] i() default {};

    @JvmName(name = "l")
    int[] l() default {};

    @JvmName(name = "m")
    String m() default "";

    @JvmName(name = "n")
    String[] n() default {};

    @JvmName(name = "nl")
    int[] nl() default {};

    @JvmName(name = "s")
    String[] s() default {};

    @JvmName(name = "v")
    int v() default 2;

    final class Helpers {
        @SinceKotlin(version = "2.2")
        public static void placeholder() {
        }
    }
}
