package salt.id.hms.android.lib.domain.usecases.analytic;

import org.jetbrains.annotations.NotNull;

import salt.id.hms.android.lib.shared.model.body.AnalyticBody;

import unnamed.Continuation;
import unnamed.tw3;

/**
 * The continuation receives a Boolean; the input is the shared AnalyticBody type.
 */
public interface PostAnalyticEventPlayPauseUseCase {
  @tw3
  Object invoke(@NotNull AnalyticBody analyticBody,
      @NotNull Continuation<? super Boolean> $completion);
}
