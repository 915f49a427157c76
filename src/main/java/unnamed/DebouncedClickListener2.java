package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener2 implements View.OnClickListener {

  // Shared by all instances: clicks are re-enabled on the next main loop pass
  public static final Runnable resetRunnable = () -> clickEnabled = true;
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static boolean clickEnabled = true;

  @Override
  public final void onClick(View v) {
    // The flag is static, so one accepted click blocks clicks on every instance until
    // resetRunnable runs on the main looper.
    if (clickEnabled) {
      clickEnabled = false;
      mainHandler.post(resetRunnable);

      onDebouncedClick(v);
    }
  }

  public abstract void onDebouncedClick(View v);
}
