/*
 * Supplies a non-null set of Glide RequestManager instances.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

import java.util.Set;

public interface ListenerSetProvider {

  @NonNull
  Set<RequestManager> getListeners();
}
