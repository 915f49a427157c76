/*
 * Runtime-visible annotation for a type that lists module classes and dependency classes, both
 * empty by default; the nested Builder and Factory annotations mark companion types of that
 * component.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DiComponent {
    Class<?>[] modules() default {};

    Class<?>[] dependencies() default {};

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface Builder {
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface Factory {
    }
}
