/*
 * Fetches province lists, regency lists and prayer schedules from a remote HTTP API with Retrofit
 * and hands the results to caller-supplied callbacks. Every fetch first calls createService, which
 * rebuilds the shared static Retrofit instance with a fresh OkHttpClient. The schedule fetch
 * checks the disk cache first. A whole month's JSON is kept there under a year-month key,
 * extractJadwal cuts out the requested day, and a cached month is dropped when its regency differs
 * from the one saved in preferences.
 */
package com.obdato.musik.adzan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdato.musik.model.AdzanBimas;
import com.obdato.musik.model.AdzanKabubaten;
import com.obdato.musik.model.AdzanProvinsi;
import com.obdato.musik.model.AdzanResponse;

import core.base.BaseApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.DiskCacheManager;
import unnamed.PreferenceManager;

public class AdzanAPI {

    public static final String PROVINSI_PATH="adzan/shalat/prov";
    public static final String KABKO_PATH="adzan/shalat/kabko";
    public static final String JADWAL_PATH="adzan/shalat/jadwal";
    public static final String ADZAN_CACHE_PREFIX = "JadwalAdzan";
    /**
     * The schedule cache key is this prefix plus the year and the zero-padded month, so one entry
     * holds a whole month.
     */
    public static final String BIMAS_CACHE_PREFIX = "JadwalBimasAdzan";

    /**
     * This builder is shared and mutable: createService sets a new client on it on every call and
     * rebuilds retrofit, so both static fields change on every fetch.
     */
    public static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl("https://api.musicstream.example/")
            .addConverterFactory(GsonConverterFactory.create(new Gson()));
    public static Retrofit retrofit = builder.build();

    public static OkHttpClient.Builder httpClient = null;

    /**
     * Builds an OkHttpClient with 15-second connect, read and write timeouts and a logging
     * interceptor at level NONE, which writes nothing. It installs that client on the shared
     * builder, rebuilds retrofit and returns a proxy for serviceClass, reusing nothing between
     * calls.
     */
    public static <S> S createService(Class<S> serviceClass) {
        // HTTP request logging is disabled
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Initialize OkHttpClient
        httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(15, TimeUnit.SECONDS);
        httpClient.readTimeout(15, TimeUnit.SECONDS);
        httpClient.writeTimeout(15, TimeUnit.SECONDS);
        httpClient.addInterceptor(logging);

        // Add new instance of OkHttpClient to Retrofit Builder
        builder.client(httpClient.build());

        // Initialize Retrofit
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Requests the province list asynchronously; callbacks run on Retrofit's callback executor,
     * which is the main thread on Android. A null callback simply drops the result.
     */
    public static void fetchProvinsi(final ProvinsiCallback callback){
        AdzanAPIInterface apiService = createService(AdzanAPIInterface.class);
        Call<List<AdzanProvinsi>> call = apiService.getProvinsi();

        call.enqueue(new Callback<List<AdzanProvinsi>>() {
            @Override
            public void onResponse(Call<List<AdzanProvinsi>> call, Response<List<AdzanProvinsi>> response) {
                // HTTP error statuses also arrive here, with a null body that is passed to
                // onSuccess as is.
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<AdzanProvinsi>> call, Throwable t) {
                if (callback != null) {
                    // getMessage can be null, so onError may receive null.
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchProvinsi, sending param_prov as a query parameter of the GET
     * request.
     */
    public static void fetchKabupaten(String param_prov, final KabupatenCallback callback){
        AdzanAPIInterface apiService = createService(AdzanAPIInterface.class);
        Call<List<AdzanKabubaten>> call = apiService.getKabupaten(param_prov);

        call.enqueue(new Callback<List<AdzanKabubaten>>() {
            @Override
            public void onResponse(Call<List<AdzanKabubaten>> call, Response<List<AdzanKabubaten>> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<AdzanKabubaten>> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * getJadwal returns a raw Gson JsonObject rather than a model, so the caller can pick one day
     * out of the month by key and cache the text unchanged.
     */
    public interface AdzanAPIInterface {
        @GET(PROVINSI_PATH)
        Call<List<AdzanProvinsi>> getProvinsi();

        @GET(KABKO_PATH)
        Call<List<AdzanKabubaten>> getKabupaten(@Query("param_prov") String param_prov);

        @FormUrlEncoded
        @POST(JADWAL_PATH)
        Call<JsonObject> getJadwal(@Field("param_prov") String param_prov, @Field("param_kabko") String param_kabko,  @Field("param_thn") int param_thn, @Field("param_bln") int param_bln);
    }

    public interface ProvinsiCallback {
        void onSuccess(List<AdzanProvinsi> data);
        void onError(String message);
    }

    public interface KabupatenCallback {
        void onSuccess(List<AdzanKabubaten> data);
        void onError(String message);
    }

    public interface BimasCallback {
        void onSuccess(AdzanBimas response);
        void onError(String message);
    }

    /**
     * Serves one day from the cached month when possible; otherwise it posts the year and month,
     * returns the requested day and caches the whole body. For example, bulan 3 and tanggal 7
     * become "03" and "07", so the cache key ends in "-03" and the day key is tahun + "-03-07".
     */
    public static void fetchJadwalBimas(int tahun, int bulan, int tanggal, String provinsi, String kabko, final BimasCallback callback) {
        String bulanS = String.format("%02d", bulan);
        String tanggalS = String.format("%02d", tanggal);
        String cacheKey = BIMAS_CACHE_PREFIX + tahun + "-" + bulanS;
        String cachedJson = null;

        // A failure while reading or parsing the cache is only printed, and cachedJson keeps
        // whatever was read.
        try {
            cachedJson = DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().get(cacheKey);

            if (cachedJson != null && !cachedJson.isEmpty()) {
                // An empty saved regency name skips the check below, so the cached month is used
                // whichever regency it came from.
                String savedKabko = PreferenceManager.getInstance().getString("prayer_kabko_name", "");

                JSONObject object = new JSONObject(cachedJson);
                AdzanResponse cachedResponse = new Gson().fromJson(String.valueOf(object), AdzanResponse.class);

                // Drop the cached month when it belongs to another regency
                if (!TextUtils.isEmpty(savedKabko) && !savedKabko.equalsIgnoreCase(cachedResponse.getKabko())) {
                    DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().remove(cacheKey);
                    // Nulling cachedJson after the removal sends the call down the network path.
                    cachedJson = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception while extracting the day from the cache falls through to the network
        // request below.
        if(cachedJson != null && !cachedJson.isEmpty()) {
            try {
                JSONObject jObject = extractJadwal(cachedJson, tahun + "-"+ bulanS +"-"+ tanggalS);
                AdzanBimas jadwal = new Gson().fromJson(String.valueOf(jObject), AdzanBimas.class);

                if (callback != null) {
                    callback.onSuccess(jadwal);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Call<JsonObject> call = createService(AdzanAPIInterface.class).getJadwal(provinsi, kabko, tahun, bulan);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, as with an HTTP error status, throws here and is reported
                    // through onError by the catch.
                    String rawBody = response.body().toString();
                    JSONObject jObject = extractJadwal(rawBody, tahun + "-"+ bulanS +"-"+ tanggalS);
                    // Null means the body has no data object or no entry for that day, and nothing
                    // is cached then.
                    if (jObject == null) {
                        if (callback != null) {
                            callback.onError("No schedule for " + tahun + "-" + bulanS + "-" + tanggalS);
                        }
                        return;
                    }
                    AdzanBimas jadwal = new Gson().fromJson(String.valueOf(jObject), AdzanBimas.class);

                    if (callback != null) {
                        callback.onSuccess(jadwal);
                    }

                    // The whole raw body is stored rather than just the day, so later days of the
                    // same month are answered from the cache.
                    String cacheKey = BIMAS_CACHE_PREFIX + tahun + "-" + bulanS;
                    DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().put(cacheKey, rawBody);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Expects JSON shaped {"data": {"<tahun>-<MM>-<dd>": {...}}} and returns the inner object for
     * the given key. Malformed JSON or a missing data or day key prints the stack trace and yields
     * null.
     */
    public static JSONObject extractJadwal(String data, String tahun_bulan_tanggal) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject dataObject = json.getJSONObject("data");
            JSONObject tanggalObject = dataObject.getJSONObject(tahun_bulan_tanggal);

            return tanggalObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
