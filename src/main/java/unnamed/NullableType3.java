package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Supertypes({})
@BoundDefault({UseSiteTarget.EXPLICIT_LOWER_BOUND, UseSiteTarget.EXPLICIT_UPPER_BOUND})
@LocationDefault({UseSiteTarget.LOCAL_VARIABLE, UseSiteTarget.RESOURCE_VARIABLE})
public @interface NullableType3 {}
