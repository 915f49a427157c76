package unnamed;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A Twitter API client with the friends service, which lists the ids of the accounts that a user
 * follows; the account screen reads them when a Twitter account is linked.
 */
public class FriendsApiClient extends TwitterApiClient {

    public interface FriendsService {
        @GET("/1.1/friends/ids.json")
        Call<ResponseBody> list(@Query("user_id") long userId);
    }

    public FriendsApiClient(TwitterSession session) {
        super(session);
    }

    public FriendsService getFriendsService() {
        return getService(FriendsService.class);
    }
}
