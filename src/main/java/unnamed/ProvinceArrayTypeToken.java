/*
 * Returns Province[] as its Type, built by an anonymous Gson TypeToken subclass.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.Province;

import java.lang.reflect.Type;

public class ProvinceArrayTypeToken extends TypeReference<Province[]> {

    @Override
    public Type getType() {
        return new TypeToken<Province[]>(){}.getType();
    }
}
