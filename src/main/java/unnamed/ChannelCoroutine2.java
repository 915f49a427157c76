/*
 * A coroutine that is also a broadcast send channel. Every send-side call goes straight to the
 * wrapped _channel, while the coroutine's own lifecycle decides how the channel ends. Cancelling
 * cancels the channel first and then the job. Normal completion closes the channel with no cause.
 * A cancelled end closes it with the cause and reports that cause only when the channel refused it
 * and nothing else handled it. Calling close also starts the coroutine, which matters when it was
 * created inactive.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobCancellationException;

import org.jetbrains.annotations.NotNull;

public class ChannelCoroutine2<E> extends CoroutineBase<Unit> implements SendScope<E>, Broadcaster<E> {
    @NotNull
    public final Broadcaster<E> _channel;

    /**
     * The parent comes from the job element of the context, which ties this coroutine into that
     * job's cancellation.
     */
    public ChannelCoroutine2(@NotNull CoroutineContext parentContext, @NotNull Broadcaster<E> _channel, boolean active) {
        super(parentContext, false, active);
        this._channel = _channel;
        initParentJob(parentContext.get(CoroutineJob.Key));
    }

    @NotNull
    public final Broadcaster<E> get_channel() {
        return _channel;
    }

    @Override
    public final void cancel(@Nullable CancellationException cause) {
        // A null cause becomes a default cancellation exception that names this coroutine, so
        // cancelInternal always gets a non-null cause.
        cancelInternal(cause == null ? new JobCancellationException(JobCore.cancellationExceptionMessage(this), null, this) : cause);
    }

    @Override
    @DeprecatedApi(level = DeprecationSeverity.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public final boolean cancel(Throwable cause) {
        // Behaves like the other cancel but always returns true.
        cancelInternal(cause == null ? new JobCancellationException(JobCore.cancellationExceptionMessage(this), null, this) : cause);
        return true;
    }

    // Reports the cause unless the channel accepted it or it was already handled
    @Override
    public void onCancelled(@NotNull Throwable cause, boolean handled) {
        if (!_channel.close(cause) && !handled) {
            CoroutineExceptions.handleCoroutineException(getContext(), cause);
        }
    }

    // CoroutineBase overrides
    @Override
    public void cancelInternal(@NotNull Throwable cause) {
        // The cause is converted to a CancellationException once, so the channel and the job
        // receive the same exception.
        CancellationException exception = JobCore.toCancellationException(this, cause, null, 1, null);
        _channel.cancel(exception); // cancel the channel
        cancelCoroutine(exception); // cancel the job
    }

    @Override
    @NotNull
    public Sender<E> getChannel() {
        // The send side given to callers is this coroutine itself, so their sends pass through the
        // delegating methods below.
        return this;
    }

    @Override
    public void onCompleted(@NotNull Unit value) {
        Sender.DefaultImpls.close(_channel, null, 1, null); // close the channel
    }

    // Implementation of Broadcaster by delegation

    @Override
    public void invokeOnClose(@NotNull Function1<? super Throwable, Unit> handler) {
        _channel.invokeOnClose(handler);
    }

    /**
     * Deprecated in favor of trySend.
     */
    @Override
    @DeprecatedApi(level = DeprecationSeverity.ERROR, message = "Deprecated in the favour of 'trySend' method",
            replaceWith = @ReplacementHint(expression = "trySend(element).isSuccess", imports = {}))
    public boolean offer(E element) {
        return _channel.offer(element);
    }

    @Override
    @Nullable
    public Object send(E element, @NotNull SuspendCallback<? super Unit> continuation) {
        return _channel.send(element, continuation);
    }

    @Override
    @NotNull
    public Object trySend(E element) {
        return _channel.trySend(element);
    }

    @Override
    public boolean isClosedForSend() {
        return _channel.isClosedForSend();
    }

    @Override
    @NotNull
    public Receiver<E> openSubscription() {
        return _channel.openSubscription();
    }

    @Override
    @NotNull
    public SendClause<E, Sender<E>> getOnSend() {
        return _channel.getOnSend();
    }

    @Override
    public boolean close(@Nullable Throwable cause) {
        boolean closed = _channel.close(cause);
        start(); // start the coroutine once the channel is closed
        return closed;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
