/*
 * Callback that takes eight typed arguments and returns nothing, usable as an rx Action.
 */
package unnamed;

/**
 * @see Action2
 */
public interface Action8<T1, T2, T3, T4, T5, T6, T7, T8> extends rx.functions.Action {
    void call(T1 a, T2 b, T3 c, T4 d, T5 e, T6 f, T7 g, T8 h);
}
