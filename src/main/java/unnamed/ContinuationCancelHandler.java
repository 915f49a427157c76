/*
 * Cancel handler bound to one continuation. invoke casts its argument to Throwable, passes it to
 * cancel and returns Unit. cancel takes its cause from getCause(), gives it to the continuation's
 * tryResume, then resumes with the result.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@KotlinFileFacade
public final class ContinuationCancelHandler extends CancelHandler {
  @ExposedField
  @NotNull
  public final CancellableContinuation<?> continuation;

  @Override
  public Object invoke(Object o) {
    cancel((Throwable) o);
    return Unit.INSTANCE;
  }

  @Override
  public void cancel(@NullableParam Throwable cause) {
    CancellableContinuation<?> cont = continuation;
    cont.resume(cont.tryResume(this.getCause()));
  }

  public ContinuationCancelHandler(@NotNull CancellableContinuation<?> continuation) {
    this.continuation = continuation;
  }
}
