/*
 * Base for dialogs that open centered with no title bar and cannot be dismissed by Back or an
 * outside tap. Subclasses build views in initViews, called last by both constructors, and fill
 * them in setupContent, which runs after each setContentView. Each view returned by findViewById,
 * unless DialogHolder excludes it, gets the one click listener and touch listener that all dialogs
 * share, each created on first use. On stop, the window's view tree is cleared of images and
 * unbound.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog {

  public static DebouncedClickListener clickListener;
  public static TouchListener touchListener;

  public static DebouncedClickListener getClickListener() {
    if (BaseDialog.clickListener == null) {
      BaseDialog.clickListener = new DebouncedClickListener();
    }
    return BaseDialog.clickListener;
  }

  public static TouchListener getTouchListener() {
    if (BaseDialog.touchListener == null) {
      BaseDialog.touchListener = new TouchListener();
    }
    return BaseDialog.touchListener;
  }

  public abstract void initViews();

  public abstract void setupContent();

  public BaseDialog(Context context) {
    super(context);

    // Window features must be requested before any content is added, so this comes before
    // initViews, which may set the content view.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getWindow() != null) {
      getWindow().setGravity(Gravity.CENTER);
    }

    setCancelable(false);
    setCanceledOnTouchOutside(false);

    // This runs inside the superclass constructor of any subclass, so subclass field initializers
    // have not yet run here.
    initViews();
  }

  public BaseDialog(Context context, int themeResId) {
    super(context, themeResId);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getWindow() != null) {
      getWindow().setGravity(Gravity.CENTER);
    }

    setCancelable(false);
    setCanceledOnTouchOutside(false);

    initViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    setupContent();
  }

  @Override
  public <T extends View> T findViewById(int id) {
    T v = super.findViewById(id);
    if (v != null && !DialogHolder.isExcluded(v)) {
      v.setOnClickListener(getClickListener());
      v.setOnTouchListener(getTouchListener());
    }
    return v;
  }

  @Override
  public void onStop() {
    DeviceUtils.clearViewTreeImages(findViewById(android.R.id.content).getRootView());
    DeviceUtils.unbindViewTree(findViewById(android.R.id.content).getRootView());
    super.onStop();
  }
}
