/*
 * Supplies MixContent[] as a reflective Type by returning the array class directly from getType.
 */
package unnamed;

import com.obdato.musik.model.MixContent;

import java.lang.reflect.Type;

public class MixContentArrayToken
        extends TypeReference<MixContent[]> {
    @Override
    public Type getType() {
        return MixContent[].class;
    }
}
