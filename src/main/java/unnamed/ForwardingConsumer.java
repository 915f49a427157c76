package unnamed;


import java.util.function.Consumer;

/**
 * A {@link Consumer} implementation which hands each received element, together with its {@link
 * Subscribers.Listener}, to {@link Subscribers#notifyListener}.
 */
public final class ForwardingConsumer implements Consumer {

  public final Subscribers.Listener target;

  public ForwardingConsumer(Subscribers.Listener target) {
    this.target = target;
  }

  @Override
  public final void accept(Object element) {
    // The listener is passed along with each element rather than bound beforehand.
    Subscribers.notifyListener(target, element);
  }

  public Consumer andThen(Consumer consumer) {
    // Uses the backported default, so the composed consumer runs this accept first, then consumer.
    return Consumer.super.andThen(consumer);
  }
}
