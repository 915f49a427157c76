/*
 * Adapts a Subscribers.Listener to java.util.function.BiConsumer: each accept call hands the
 * listener and both arguments, in order, to Subscribers.notifyListener.
 */
package unnamed;


import java.util.function.BiConsumer;

public final class BiConsumerAdapter
  implements BiConsumer
{
  public final Subscribers.Listener target;
  
  public BiConsumerAdapter(Subscribers.Listener target)
  {
    this.target = target;
  }
  
  @Override
  public final void accept(Object first, Object second)
  {
    Subscribers.notifyListener(this.target, first, second);
  }
  
  /**
   * Uses BiConsumer's default implementation, because this class implements the interface directly.
   */
  public BiConsumer andThen(BiConsumer after)
  {
    return BiConsumer.super.andThen(after);
  }
}
