package salt.id.hms.android.lib.domain.usecases.analytic;

import org.jetbrains.annotations.NotNull;

import salt.id.hms.android.lib.shared.model.body.AnalyticBody;

import unnamed.Continuation;
import unnamed.tw3;

/**
 * Takes the same AnalyticBody as HmsRepository.postAnalytic, but the continuation expects Boolean.
 */
public interface PostAnalyticEventCloseUseCase {
  @tw3
  Object invoke(@NotNull AnalyticBody analyticBody,
      @NotNull Continuation<? super Boolean> $completion);
}
