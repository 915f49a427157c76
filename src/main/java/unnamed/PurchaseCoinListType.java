/*
 * Supplies the generic type PagingList<PurchaseCoin> through a Gson TypeToken subclass, so the
 * type argument survives erasure when deserializing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchaseCoin;

import java.lang.reflect.Type;

public class PurchaseCoinListType extends TypeReference<PagingList<PurchaseCoin>> {
    @Override
    public Type getType() {
        return new TypeToken<PagingList<PurchaseCoin>>() {}.getType();
    }
}
