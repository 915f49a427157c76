package salt.id.hms.android.lib.domain.usecases.analytic;

import org.jetbrains.annotations.NotNull;

import salt.id.hms.android.lib.shared.model.body.AnalyticBody;

import unnamed.Continuation;
import unnamed.tw3;

/**
 * Takes the same AnalyticBody as the other event use cases, with a Boolean continuation.
 */
public interface PostAnalyticEventReadUseCase {
  @tw3
  Object invoke(@NotNull AnalyticBody analyticBody,
      @NotNull Continuation<? super Boolean> $completion);
}
