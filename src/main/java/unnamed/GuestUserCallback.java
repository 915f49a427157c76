package unnamed;

import android.content.Context;

import com.obdato.musik.model.qiscuss.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login callback for users registered with no account set: a returned token logs in through
 * listener, and anything else is told to listener as an error.
 */
public class GuestUserCallback implements Callback<UserResponse> {

    public final AppInstance.SessionResultListener listener;

    public final Context context;
    public GuestUserCallback(AppInstance.SessionResultListener listener, Context context) {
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
