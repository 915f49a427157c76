package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;
import com.bumptech.glide.RequestManager;

public interface ListenerSetProvider {

  /**
   * Must return a non-null set, as the annotation states.
   */
  @NonNull
  Set<RequestManager> getListeners();
}
