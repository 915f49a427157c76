/*
 * TypeReference subclass whose getType returns the ServiceMini[] array class.
 */
package unnamed;

import com.obdato.musik.model.ServiceMini;

import java.lang.reflect.Type;

public class ServiceMiniArrayType extends TypeReference<ServiceMini[]> {

    @Override
    public Type getType() {
        return ServiceMini[].class;
    }
}
