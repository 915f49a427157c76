/*
 * Runs a Glide thumbnail request alongside a full-size request and decides which of them may set
 * an image, report status changes or notify clears, asking a parent coordinator first when there
 * is one. Every state check and change happens under the shared requestLock. fullState and
 * thumbState follow the two children through their lifecycle, and this coordinator's own
 * isRunning, isComplete and isCleared look only at the full request. setRequests must be called
 * before begin, clear, pause, isAnyResourceSet or onRequestSucceeded, because those call methods
 * on both children without null checks.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

/**
 * A {@link RequestCoordinator} that coordinates a full size request and a thumbnail size request under an
 * optional parent {@link RequestCoordinator}. When the full size request completes successfully, an
 * unfinished thumbnail request is cleared.
 */
public class ChildRequestCoordinator implements RequestCoordinator, Request {
  /**
   * The lock is supplied by the caller rather than created here, so several coordinators and
   * requests can synchronize on the same object.
   */
  public final Object requestLock;
  @Nullable public final RequestCoordinator parent;
  /**
   * Marked volatile because setRequests writes these fields without taking requestLock.
   */
  public volatile Request full, thumb;

  @GuardedBy("requestLock")
  public RequestState fullState = RequestState.CLEARED;

  @GuardedBy("requestLock")
  public RequestState thumbState = RequestState.CLEARED;

  /**
   * True only while begin is running. clear resets it, which stops begin from starting the full
   * request if clearing happens during thumb.begin().
   */
  @GuardedBy("requestLock")
  public boolean starting;

  public ChildRequestCoordinator(Object requestLock, @Nullable RequestCoordinator parent) {
    this.requestLock = requestLock;
    this.parent = parent;
  }

  /**
   * Sets the full size and thumbnail size requests that will be coordinated.
   */
  public void setRequests(Request full, Request thumb) {
    this.full = full;
    this.thumb = thumb;
  }

  /**
   * Returns the parent's canNotifyCleared answer for this coordinator, or true when there is no
   * parent. Used by canNotifyCleared below.
   */
  @GuardedBy("requestLock")
  private boolean parentCanSetImage() {
    // 1. 是否有父请求
    // 2. 由父请求判断
    return parent == null || parent.canNotifyCleared(this);
  }

  @GuardedBy("requestLock")
  private boolean parentCanNotifyRequest() {
    // 1. 是否有父请求
    // 2. 由父请求判断
    return parent == null || parent.canNotifyStatusChanged(this);
  }

  /**
   * Returns the parent's canSetImage answer for this coordinator, or true when there is no parent.
   * Used by canSetImage below.
   */
  @GuardedBy("requestLock")
  private boolean parentCanNotifyCompletion() {
    // 1. 是否有父请求
    // 2. 父请求是否可以设置图片
    return parent == null || parent.canSetImage(this);
  }

  /**
   * The full request may set its image whenever the parent allows it. Any other request may do so
   * only until the full request has succeeded, so a late thumbnail cannot replace the full image.
   */
  @Override
  public boolean canSetImage(Request request) {
    synchronized (requestLock) {
      return parentCanNotifyCompletion()
          // 1. 必须是 full 请求
          && (request.equals(full)
          // 0. 或者 full 还没完成
          || fullState != RequestState.SUCCESS);
    }
  }

  /**
   * Only the full request reports status changes, and only while neither child has a resource yet.
   */
  @Override
  public boolean canNotifyStatusChanged(Request request) {
    synchronized (requestLock) {
      // 1. 父请求允许
      return parentCanNotifyRequest()
          // 2. 必须是 full 请求
          && request.equals(full)
          // 0. 未设置图片
          && !isAnyResourceSet();
    }
  }

  /**
   * Only the full request may notify a clear, and not while it is paused.
   */
  @Override
  public boolean canNotifyCleared(Request request) {
    synchronized (requestLock) {
      return parentCanSetImage()
          // 1. 必须是 full 请求
          && request.equals(full)
          // 0. full 未暂停
          && fullState != RequestState.PAUSED;
    }
  }

  @Override
  public boolean isAnyResourceSet() {
    synchronized (requestLock) {
      // 缩略图或全尺寸任一已有资源
      return thumb.isAnyResourceSet() || full.isAnyResourceSet();
    }
  }

  /**
   * Any request other than thumb is treated as the full one. On full success the state becomes
   * SUCCESS and the parent is told, with this coordinator as the request, before a thumbnail that
   * has not completed is cleared.
   */
  @Override
  public void onRequestSucceeded(Request request) {
    synchronized (requestLock) {
      // 1. 不是缩略图请求
      if (!request.equals(thumb)) {
        // 0. 全尺寸请求完成
        fullState = RequestState.SUCCESS;

        // 1. 父请求存在，通知父请求
        if (parent != null) {
          parent.onRequestSucceeded(this);
        }

        // 2. 缩略图未完成，则结束
        if (!thumbState.isComplete()) {
          thumb.clear();
        }
      } else {
        // 0. 缩略图请求完成
        thumbState = RequestState.SUCCESS;
      }
    }
  }

  /**
   * Unlike onRequestSucceeded, this tests against full, so any request that is not full is
   * recorded as a thumbnail failure. A thumbnail failure is never reported to the parent.
   */
  @Override
  public void onRequestFailed(Request request) {
    synchronized (requestLock) {
      // 1. 是全尺寸请求
      if (request.equals(full)) {
        // 0. 全尺寸请求失败
        fullState = RequestState.FAILED;

        // 1. 父请求存在，通知父请求
        if (parent != null) {
          parent.onRequestFailed(this);
        }
        return;
      }

      // 2. 缩略图请求失败
      thumbState = RequestState.FAILED;
    }
  }

  /**
   * Follows parent links recursively to the top coordinator. A coordinator with no parent is its
   * own root.
   */
  @Override
  public RequestCoordinator getRoot() {
    synchronized (requestLock) {
      // 1. 父请求存在
      // 2. 或自身
      return parent != null ? parent.getRoot() : this;
    }
  }

  /**
   * Two coordinators are equivalent when their children match pair by pair: both null, or
   * equivalent by the children's own isEquivalentTo. A request of any other type is never
   * equivalent. This check runs without taking the lock.
   */
  @Override
  public boolean isEquivalentTo(Request request) {
    if (!(request instanceof ChildRequestCoordinator)) {
      return false;
    }
    ChildRequestCoordinator that = (ChildRequestCoordinator) request;
    if (full == null) {
      if (that.full != null) {
        return false;
      }
      // 1. full 请求一致
    } else if (!full.isEquivalentTo(that.full)) {
      return false;
    }
    if (thumb == null) {
      if (that.thumb != null) {
        return false;
      }
      // 2. thumb 请求一致
    } else if (!thumb.isEquivalentTo(that.thumb)) {
      return false;
    }
    return true;
  }

  /**
   * Starts the thumbnail first, unless the full request already succeeded or the thumbnail is
   * already running; for example, a restart after full SUCCESS skips the thumbnail. The full
   * request is begun only if starting is still true, so a clear() reached from inside
   * thumb.begin() on this thread (synchronized is reentrant) cancels it. The finally block resets
   * starting even if a child throws.
   */
  @Override
  public void begin() {
    synchronized (requestLock) {
      starting = true;
      try {
        // 0.是否已经开始缩略图请求
        if (fullState != RequestState.SUCCESS && thumbState != RequestState.RUNNING) {
          thumbState = RequestState.RUNNING;
          // 1.开始缩略图请求
          thumb.begin();
        }
        // 2.开始全尺寸请求
        if (starting && fullState != RequestState.RUNNING) {
          fullState = RequestState.RUNNING;
          full.begin();
        }
      } finally {
        starting = false;
      }
    }
  }

  /**
   * starting is reset first, so a begin that is still in progress does not go on to start the full
   * request.
   */
  @Override
  public void clear() {
    synchronized (requestLock) {
      starting = false;
      fullState = RequestState.CLEARED;
      thumbState = RequestState.CLEARED;

      // 1. 清除缩略图、全尺寸请求记录
      thumb.clear();
      full.clear();
    }
  }

  /**
   * Only a child whose state does not report complete is moved to PAUSED, so a finished child
   * keeps its state.
   */
  @Override
  public void pause() {
    synchronized (requestLock) {
      // 0. 暂停缩略图、全尺寸请求
      if (!thumbState.isComplete()) {
        thumbState = RequestState.PAUSED;
        thumb.pause();
      }
      if (!fullState.isComplete()) {
        fullState = RequestState.PAUSED;
        full.pause();
      }
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (requestLock) {
      // 1. 全尺寸请求是否正在运行
      return fullState == RequestState.RUNNING;
    }
  }

  @Override
  public boolean isComplete() {
    synchronized (requestLock) {
      // 1. 全尺寸请求是否完成
      return fullState == RequestState.SUCCESS;
    }
  }

  @Override
  public boolean isCleared() {
    synchronized (requestLock) {
      // 1. 全尺寸请求状态是否是 CLEARED
      return fullState == RequestState.CLEARED;
    }
  }
}
