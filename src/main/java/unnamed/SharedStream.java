package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * A flow whose values are shared by all its collectors (MutableSharedEmitter emits into one).
 */
public interface SharedStream<T> extends Flow<T> {
}
