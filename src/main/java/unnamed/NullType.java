/*
 * TypeReference variant that reports no type: getType returns null.
 */
package unnamed;

import java.lang.reflect.Type;

public class NullType extends TypeReference {

    @Override
    public Type getType() {
        return null;
    }
}
