package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.AuthToken;

import core.base.BaseApplication;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The state behind the à la carte web screen: the access token the page asks for, request errors,
 * and the app links the page opens.
 */
public class AlacarteViewModel extends ViewModel {
    private final MutableLiveData<AuthToken> tokenLiveData = new MutableLiveData<>();
    private final MutableLiveData<ApiErrorResponse> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeeplinkPayload> deeplinkLiveData = new MutableLiveData<>();

    public LiveData<AuthToken> getTokenLiveData() {
        return tokenLiveData;
    }

    public LiveData<ApiErrorResponse> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<DeeplinkPayload> getDeeplinkLiveData() {
        return deeplinkLiveData;
    }

    /**
     * Gets a valid access token (the stored one while fresh, else a renewed one) for the page.
     */
    public void requestToken() {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback<AuthToken>() {
            @Override
            public void onSuccess(Call<AuthToken> call, Response<AuthToken> response) {
                if (response.body() != null) {
                    tokenLiveData.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<AuthToken> call, Throwable t, ApiErrorResponse errorResponse) {
                if (errorResponse == null) {
                    errorResponse = new ApiErrorResponse();
                    errorResponse.setMessage(t != null ? t.getMessage() : null);
                }
                errorLiveData.postValue(errorResponse);
            }
        });
    }

    /**
     * The token has been handed to the page: it is replaced by an empty one, so a screen that
     * observes again does not hand it over twice.
     */
    public void consumeToken() {
        tokenLiveData.setValue(new AuthToken());
    }

    /** Forgets the handed-out token and the last error, as for a fresh page. */
    public void refresh() {
        consumeToken();
        errorLiveData.setValue(null);
    }

    /** The page's bridge calls this off the main thread, so the link is posted to it. */
    public void handleDeeplink(String deeplink) {
        deeplinkLiveData.postValue(new DeeplinkPayload(deeplink));
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
