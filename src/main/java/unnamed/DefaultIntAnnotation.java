package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifier({UseSiteTarget.RECEIVER, UseSiteTarget.PARAMETER, UseSiteTarget.RETURN})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
@TypeQualifier(TypeUseMarker.class)
public @interface DefaultIntAnnotation {
    // When no value is given, -1 is used.
    int value() default -1;
}
