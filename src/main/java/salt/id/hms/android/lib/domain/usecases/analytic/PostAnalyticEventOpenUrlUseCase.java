package salt.id.hms.android.lib.domain.usecases.analytic;

import org.jetbrains.annotations.NotNull;

import salt.id.hms.android.lib.shared.model.body.AnalyticBody;

import unnamed.Continuation;
import unnamed.tw3;

/**
 * The continuation is typed to Boolean, not the repository's String result.
 */
public interface PostAnalyticEventOpenUrlUseCase {
  @tw3
  Object invoke(@NotNull AnalyticBody analyticBody,
      @NotNull Continuation<? super Boolean> $completion);
}
