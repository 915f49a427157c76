package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means the compiler discards it and reflection never sees it.
 */
@TargetSpec(allowedTargets = TargetKind.TYPE)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
@RetentionSpec(RetentionScope.SOURCE)
public @interface TypeOnlyAnnotation {}
