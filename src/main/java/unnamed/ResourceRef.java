/*
 * Pairs a string resource id with an optional listener that can be replaced at any time.
 */
package unnamed;

import androidx.annotation.StringRes;

import java.io.Serializable;

public final class ResourceRef implements Serializable {
    public int resId;
   /**
    * Transient, so after Java deserialization only resId is restored, and listener stays null
    * until setListener is called.
    */
   @Nullable2
   public transient ResourceListener listener;

   public ResourceRef(@StringRes int resId, @Nullable2 ResourceListener listener) {
      this.resId = resId;
      this.listener = listener;
   }

   @Nullable2
   public final ResourceListener getListener() {
      return this.listener;
   }

    public final int getResId() {
      return this.resId;
   }

   public final void setListener(@Nullable2 ResourceListener listener) {
      this.listener = listener;
   }

    public final void setResId(int resId) {
      this.resId = resId;
   }
}
