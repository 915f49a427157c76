/*
 * Runtime-visible annotation that names an ErrorProvider class; @Inherited lets a superclass's
 * annotation apply to its subclasses.
 */
package unnamed;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface HandlerClass {

    Class<? extends ErrorProvider> value();
}
