/*
 * Deprecated fragment whose listener accessors do nothing: the getter returns null, the setter
 * ignores its argument, and each factory call returns a new ListenerSetImpl.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;

@Deprecated
public class LegacyFragment extends Fragment {
   @Deprecated
   @Nullable
   public RequestManager getLegacyListener() {
      return null;
   }

   @Deprecated
   @NonNull
   public ListenerSetProvider createLegacyFactory() {
      return new ListenerSetImpl();
   }

   @Deprecated
   public void setLegacyListener(@Nullable RequestManager listener) {
   }
}
