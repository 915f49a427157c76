/*
 * Runtime-kept meta-annotation for annotation types that names a related annotation class through
 * value, which defaults to Annotation.class when omitted.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE) 
public  @interface AnnotationRef {

    Class<? extends Annotation> value() default Annotation.class;
}
