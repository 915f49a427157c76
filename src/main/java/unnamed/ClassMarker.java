package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@f76(allowedTargets = kd.TYPE)
@Retention(RetentionPolicy.CLASS)
@Target({})
@p75(jd.BINARY)
public @interface ClassMarker {

}
