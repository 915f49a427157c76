/*
 * Adapts a ChainableBiConsumer to the raw BiConsumer interface: each accept passes the stored
 * handler and both arguments to MapperUtils.accept.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class BiConsumerWrapper implements BiConsumer {

    public final ChainableBiConsumer handler;

    public BiConsumerWrapper(ChainableBiConsumer handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object first, Object second) {
        MapperUtils.accept(this.handler, first, second);
    }
}
