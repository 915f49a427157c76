/*
 * Type reference that always reports the Service array class as its type.
 */
package unnamed;

import com.obdato.musik.model.Service;

import java.lang.reflect.Type;

public class ServiceListType extends TypeReference<Service[]> {
    @Override
    public Type getType() {
        return Service[].class;
    }
}
