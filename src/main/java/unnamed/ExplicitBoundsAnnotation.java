package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Type qualifier applied by default to explicit lower and upper bounds. */
@g76({ci6.EXPLICIT_LOWER_BOUND, ci6.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@l36({})
@tw0(ci6.LOWER_BOUND)
public @interface ExplicitBoundsAnnotation {}
