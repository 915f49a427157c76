package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained class metadata; each member keeps its short JVM name.
 */
@KotlinTarget(allowedTargets = TargetKind.CLASS)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@SinceVersion(version = "1.3")
@KotlinFileFacade
public @interface KotlinMetadata {
    /**
     * Every member has a default, so only members set where the annotation is used carry data. v
     * defaults to 2.
     */
    @JvmMemberName(name = "c")
    String c() default "";

    @JvmMemberName(name = "f")
    String f() default "";

    @JvmMemberName(name = "i")
    int[] i() default {};

    @JvmMemberName(name = "l")
    int[] l() default {};

    @JvmMemberName(name = "m")
    String m() default "";

    @JvmMemberName(name = "n")
    String[] n() default {};

    @JvmMemberName(name = "nl")
    int[] nl() default {};

    @JvmMemberName(name = "s")
    String[] s() default {};

    @JvmMemberName(name = "v")
    int v() default 2;

    final class Helpers {
        @SinceVersion(version = "2.2")
        public static void placeholder() {
        }
    }
}
