/*
 * Supplies the full generic Type PagingList<LMTop40> through an anonymous TypeToken subclass, so
 * the element type survives erasure for Gson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.LMTop40;
import com.obdato.musik.model.PagingList;

import java.lang.reflect.Type;

public class LMTop40PagingListType extends TypeReference<PagingList<LMTop40>> {

    @Override
    public Type getType() {
        return new TypeToken<PagingList<LMTop40>>(){}.getType();
    }
}
