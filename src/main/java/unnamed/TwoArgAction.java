/*
 * Callback interface that accepts two typed arguments and returns nothing, extending
 * rx.functions.Action.
 */
package unnamed;

public interface TwoArgAction<T1, T2> extends rx.functions.Action {
    void accept(T1 t1, T2 t2);
}
