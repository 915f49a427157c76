package salt.id.hms.android.lib.domain.repository;

import org.jetbrains.annotations.NotNull;

import salt.id.hms.android.lib.shared.model.body.AnalyticBody;
import salt.id.hms.android.lib.shared.model.body.UserBody;

import unnamed.Continuation;
import unnamed.tw3;

/**
 * Both calls take a continuation typed to String, whereas the analytic use cases are typed to
 * Boolean.
 */
public interface HmsRepository {
  @tw3
  Object postAnalytic(@NotNull AnalyticBody analyticBody,
      @NotNull Continuation<? super String> $completion);

  @tw3
  Object postTokenUserData(@NotNull UserBody userBody,
      @NotNull Continuation<? super String> $completion);
}
