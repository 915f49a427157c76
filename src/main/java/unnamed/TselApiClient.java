/*
 * Builds one shared Retrofit for the enrichment page on first use and hands out service proxies
 * from it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Services of the carrier's header-enrichment page, which answers over mobile data with the
 * subscriber's number in plain text.
 */
public class TselApiClient {
    public static final String BASE_URL = "https://tsel.music-app.example/";

    public static Retrofit retrofit;

    public static <S> S create(Class<S> serviceClass) {
        // Built only on the first call; later calls reuse this client and its 10-second connect
        // and read timeouts.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit.create(serviceClass);
    }
}
