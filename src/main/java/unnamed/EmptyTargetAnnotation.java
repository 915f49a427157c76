package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target allows use only as a member value in other annotations. Source retention drops
 * it after compilation.
 */
@co2
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@l36({})
public @interface EmptyTargetAnnotation {}
