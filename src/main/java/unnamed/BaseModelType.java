/*
 * Supplies BaseModel.class as the reflected type through the getType override.
 */
package unnamed;

import com.obdato.musik.model.BaseModel;

import java.lang.reflect.Type;

public class BaseModelType extends TypeReference {

    @Override
    public Type getType() {
        return BaseModel.class;
    }
}
