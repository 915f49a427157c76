/*
 * Supplies the full generic type PagingList<User> through an anonymous Gson TypeToken, which keeps
 * the type argument that erasure drops.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;

import java.lang.reflect.Type;

public class PagingUserListType extends TypeReference<PagingList<User>> {

  @Override
  public Type getType() {
    return new TypeToken<PagingList<User>>() {
    }.getType();
  }
}
