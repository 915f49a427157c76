package salt.id.hms.android.lib.domain.usecases.analytic;

import org.jetbrains.annotations.NotNull;

import salt.id.hms.android.lib.shared.model.body.AnalyticBody;

import unnamed.Continuation;
import unnamed.tw3;

/**
 * Shares the signature of the other analytic use cases: AnalyticBody in, Boolean continuation.
 */
public interface PostAnalyticEventSentUseCase {
  @tw3
  Object invoke(@NotNull AnalyticBody analyticBody,
      @NotNull Continuation<? super Boolean> $completion);
}
