/*
 * Wraps a Kotlin callback so that cancellation hands its cause, which may be null, straight to it.
 * invoke lets this object act as a one-argument function: it casts the argument to Throwable,
 * forwards it, and returns Unit. toString gives the callback's simple class name and this object's
 * hex address, for debug output.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/** Cancellation handler that passes the cause on to a callback. */
public final class InvokeOnCancel extends AbstractBase {
  @NotNull
  public final Function1<Throwable, Unit> handler;

  @Override
  public void onCancel(@Nullable Throwable cause) {
    this.handler.invoke(cause);
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder builder = (new StringBuilder()).append("InvokeOnCancel[");
    String handlerName = DebugStringsKt.getClassSimpleName(this.handler);
    return builder.append(handlerName).append('@').append(DebugStringsKt.getHexAddress(this)).append(']').toString();
  }

  public InvokeOnCancel(@NotNull Function1<? super Throwable, Unit> handler) {
    this.handler = (Function1<Throwable, Unit>) handler;
  }

  @Override
  public Object invoke(Object cause) {
    // Null passes through as a null cause; any argument that is not a Throwable fails here with
    // ClassCastException.
    this.onCancel((Throwable) cause);
    return Unit.INSTANCE;
  }
}
