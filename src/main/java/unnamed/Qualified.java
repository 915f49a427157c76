/*
 * Runtime-retained class annotation, inherited by subclasses, that carries an array of field names
 * and an array of annotation types used as qualifiers.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class with field names and qualifier annotations.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Qualified {
    String[] field();
    Class<? extends Annotation>[] qualifier();
}
