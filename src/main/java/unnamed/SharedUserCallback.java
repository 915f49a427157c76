package unnamed;

import android.content.Context;

import com.obdato.musik.model.qiscuss.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration callback: a token in the body logs in with it and hands listener on; a missing body
 * or token is told to listener as an error.
 */
public class SharedUserCallback implements Callback<UserResponse> {
    public final AppInstance.SessionResultListener listener;
    public final Context context;

    public SharedUserCallback(AppInstance.SessionResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(Call<UserResponse> call, Throwable t) {
        // Failures are logged and told to listener, neither once context is null.
        if(context == null) return;
        Logger.error("JWT Auth", t.getMessage());
        listener.onError(t);
    }

    @Override
    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        if(response.body() != null) {
            String accessToken = response.body().getToken();
            if(accessToken != null) {
                AppInstance.loginWithToken(accessToken, listener);
                return;
            }
        }
        listener.onError(new IllegalStateException("no identity token, HTTP " + response.code()));

    }
}
