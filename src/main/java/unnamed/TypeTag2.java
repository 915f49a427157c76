/*
 * Runtime-retained, string-valued qualifier for type uses and type parameters, declared for the
 * Checker Framework as a subtype of TypeTagHandler.
 */
package unnamed;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE_USE,
        ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf(TypeTagHandler.class)
public @interface TypeTag2 {
    String value();
}
