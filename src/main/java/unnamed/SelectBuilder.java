/*
 * Declares how clauses are registered in a select builder: each pairs a clause with a block that
 * receives a Continuation of the result type R. The two mapped variants take a PairMapper, and one
 * of them adds an extra parameter for the clause. The nested SelectDefaults class holds static
 * bodies. Its mapped form calls the extended one with null for that parameter, and its timeout
 * form forwards to SelectKt.selectTimeout.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Scope for the 'select' builder.
 */
public interface SelectBuilder<R> {
    /**
     * The block takes only the continuation, so this clause delivers no value to it.
     */
    void selectJob(@NotNull SelectClause0 clause, @NotNull Function1<? super Continuation<? super R>, ?> block);

    <Q> void selectOnResult(@NotNull SelectClause1<? extends Q> clause, @NotNull Function2<? super Q, ? super Continuation<? super R>, ?> block);

    <P, Q> void selectMapped(@NotNull PairMapper<? super P, ? extends Q> clause, @NotNull Function2<? super Q, ? super Continuation<? super R>, ?> block);

    <P, Q> void selectMappedWith(@NotNull PairMapper<? super P, ? extends Q> clause, P switchedFromClause, @NotNull Function2<? super Q, ? super Continuation<? super R>, ?> block);

    @DeprecatedApi(
            level = DeprecationLevel.ERROR,
            message = "Replaced with the same extension function",
            replaceWith = @ReplaceWith(imports = {"kotlinx.coroutines.selects.onTimeout"}, expression = "onTimeout"))
    @ExperimentalCoroutinesApi
    @DelicateDispatcherApi
    void selectTimeout(long timeMillis, @NotNull Function1<? super Continuation<? super R>, ?> block);

    /**
     * Static bodies for the interface's default forms, each taking the builder as $this.
     */
    final class SelectDefaults {
        @DeprecatedApi(
                level = DeprecationLevel.ERROR,
                message = "Replaced with the same extension function",
                replaceWith = @ReplaceWith(imports = {"kotlinx.coroutines.selects.onTimeout"}, expression = "onTimeout")
        )
        @ExperimentalCoroutinesApi
        @DelicateDispatcherApi
        public static <R> void selectTimeoutDefault(@NotNull SelectBuilder<? super R> $this, long timeMillis, @NotNull Function1<? super Continuation<? super R>, ?> block) {
            // Forwards the same receiver, time and block to the top-level selectTimeout in
            // SelectKt.
            SelectKt.selectTimeout($this, timeMillis, block);
        }

        public static <R, P, Q> void selectMappedDefault(@NotNull SelectBuilder<? super R> $this, @NotNull PairMapper<? super P, ? extends Q> clause, @NotNull Function2<? super Q, ? super Continuation<? super R>, ?> block) {
            // Supplies null for switchedFromClause, the only difference from calling
            // selectMappedWith directly.
            $this.selectMappedWith(clause, null, block);
        }
    }
}
