/*
 * Loads a resource at fixed dimensions and does not keep or show it. Once the owning request
 * reports completion, the target hands itself to a shared main-looper handler, which clears it
 * from its request manager.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that, once its request has completed with a resource, clears that request from the
 * {@link RequestManager} on the main thread.
 *
 * @param <Z> An arbitrary decodable resource type.
 */
public final class CompletionNotifyingTarget<Z> extends CustomTarget<Z> {
  public static final int MSG_REQUEST_COMPLETE = 1;
  /**
   * One handler is shared by every instance. Because it is bound to the main looper, clear always
   * runs on the main thread, whatever thread delivered the resource. A message with any other what
   * value is reported as not handled.
   */
  public static final Handler HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message message) {
      if (message.what == MSG_REQUEST_COMPLETE) {
        CompletionNotifyingTarget<?> target = (CompletionNotifyingTarget<?>) message.obj;
          target.clearFromManager();
        return true;
      }
      return false;
    }
  });
  public final RequestManager requestManager;

  public CompletionNotifyingTarget(RequestManager requestManager, int width, int height) {
    super(width, height);
    this.requestManager = requestManager;
  }

  public static <Z> CompletionNotifyingTarget<Z> of(
      RequestManager requestManager, int width, int height) {
    return new CompletionNotifyingTarget<>(requestManager, width, height);
  }

  @Override
  public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> glideAnimation) {
    Request request = this.getRequest();
    // Only a completed request is cleared. The message carries this target as obj so that the
    // handler can call back into it.
    if (request != null && request.isComplete()) {
        HANDLER.obtainMessage(MSG_REQUEST_COMPLETE, this).sendToTarget();
    }
  }

  /**
   * Left empty because onResourceReady stores nothing that would need releasing here.
   */
  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
  }

  public void clearFromManager() {
      requestManager.clear(this);
  }
}
