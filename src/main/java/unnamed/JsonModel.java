package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class built from JSON (CountryInfo).
 */
@Target(ElementType.TYPE)
public @interface JsonModel {
}
