/*
 * Adapts an int callback: each zza(int) call passes its argument unchanged to the wrapped
 * callback's zzb.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzav;
import com.google.android.gms.internal.play_billing.zzp;

public final class IntCallbackAdapter extends zzav {
  public final zzp callback;

  public IntCallbackAdapter(zzp callback) {
    this.callback = callback;
  }

  @Override
  public final void zza(int i) {
    this.callback.zzb(i);
  }
}
