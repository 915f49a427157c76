/*
 * Acts as a process-wide SDK singleton for a music service: it sends REST calls, downloads
 * purchased DRM songs and lyrics, runs streaming tasks and play reports, and checks or installs
 * DRM licences. init must run first, since it stores the SDKConfiguration (context, base URLs,
 * credentials, timeouts, executor), builds the shared HTTP clients and starts the local web server
 * that serves decrypted audio. Request methods send relative paths to configuration.mapiUrl and
 * attach the client credentials, plus location when refreshUserLocation has found one. Long jobs
 * run through Tasks.executeInBackground, which passes a String map with a "status" key to a
 * Completion that calls the caller's handler. State shared across calls includes userInfo (its
 * user id gates every DRM operation), clientMapi (the channel code used by play reports) and the
 * lists of licence tasks that CancelInstallDRMLicense stops.
 */
package com.lorvidor.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.data.AudioQualityOption;
import com.lorvidor.sdk.data.ClientBean;
import com.lorvidor.sdk.data.DataList;
import com.lorvidor.sdk.data.LMProductList;
import com.lorvidor.sdk.data.RequestDownload;
import com.lorvidor.sdk.data.RequestDownloadHandle;
import com.lorvidor.sdk.data.RequestHandle;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.data.RequestStreaming;
import com.lorvidor.sdk.data.RequestStreamingHandle;
import com.lorvidor.sdk.data.SDKVersion;
import com.lorvidor.sdk.data.SubscriptionPackage;
import com.lorvidor.sdk.drm.AndroidWebServer;
import com.lorvidor.sdk.drm.InstallLicenseTask;
import com.lorvidor.sdk.handler.AudioQualityOptionHandler;
import com.lorvidor.sdk.handler.AvailableAudioQualityHandler;
import com.lorvidor.sdk.handler.ByteResponseHandler;
import com.lorvidor.sdk.handler.CodaPayURLHandler;
import com.lorvidor.sdk.handler.DRMHandler;
import com.lorvidor.sdk.handler.DRMLicenseHandler;
import com.lorvidor.sdk.handler.DeviceRegistrationHandler;
import com.lorvidor.sdk.handler.DownloadHandler;
import com.lorvidor.sdk.handler.GeneratePlaylistImageHandler;
import com.lorvidor.sdk.handler.JSONResponseHandler;
import com.lorvidor.sdk.handler.LyricHandler;
import com.lorvidor.sdk.handler.StreamingHandler;
import com.lorvidor.sdk.handler.StreamingNotifyHandler;
import com.lorvidor.sdk.handler.SubscriptionPackageHandler;
import com.lorvidor.sdk.handler.UploadPhotoHandler;
import com.lorvidor.sdk.omav1.MaDRMAgent;
import com.lorvidor.sdk.slfsubs.LyricMgr;
import com.lorvidor.sdk.streaming.StreamingNewTask;
import com.lorvidor.sdk.utils.Connection;
import com.lorvidor.sdk.utils.CustomHttpClient;
import com.lorvidor.sdk.utils.FilenameFilterManager;
import com.lorvidor.sdk.utils.InternetChecking;
import com.lorvidor.sdk.utils.LogUtil;
import com.lorvidor.sdk.utils.Utils;
import com.fenbetro.BackgroundWork;
import com.fenbetro.Completion;
import com.fenbetro.Task;
import com.fenbetro.Tasks;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.ByteArrayBuffer;
import cz.msebera.android.httpclient.util.EntityUtils;

import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentRights;
import unnamed.DecryptListener;

/**
 * Implementing InstallLicenseListener lets each InstallLicenseTask started by getDRMSource report
 * back here, and the callbacks forward the outcome to the DRMHandler the task carries.
 */
public class MelOnSDK implements InstallLicenseTask.InstallLicenseListener {

    public static final String              TAG                         = MelOnSDK.class.getSimpleName ();
    public static final boolean             BYPASS_HTTPS                = false;
    private static final String             ERROR_INIT_CONFIG_WITH_NULL = "MelOnSDK configuration can not be initialized with null";
    public static final String KEY_BITRATE = "bitRate";
    public static final String KEY_CHANNEL_CD = "channelCd";
    /**
     * These three keys hold the same strings that addClientParams and notifyStreaming write as
     * literals, so a change here does not reach those requests.
     */
    public static final String KEY_CITY = "_city";
    public static final String KEY_CODEC_TYPE = "codecTypeCd";
    public static final String KEY_LONG_LAT = "_longlat";
    /**
     * The KEY_PARAM_* names are the keys that getDRMDownload, getStreaming and notifyStreaming
     * read from a caller's RequestParams map. Every value arrives as a string and is converted
     * where it is read, for example SONG_ID through Utils.String2Int.
     */
    public static final String KEY_PARAM_BITRATE = "BITRATE";
    public static final String KEY_PARAM_CODEC_TYPE = "CODEC_TYPE";
    public static final String KEY_PARAM_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_PARAM_DEVICE_IP = "DEVICE_IP";
    public static final String KEY_PARAM_DRM_PATH = "DRM_PATH";
    public static final String KEY_PARAM_LYRIC_PATH = "LYRIC_PATH";
    public static final String KEY_PARAM_MILLIS_DURATION = "MILLIS_DURATION";
    public static final String KEY_PARAM_MILLIS_PLAYING = "MILLIS_PLAYING";
    public static final String KEY_PARAM_MILLIS_TAKEN = "MILLIS_TAKEN";
    public static final String KEY_PARAM_PLAYBACK_TYPE = "PLAYBACK_TYPE";
    public static final String KEY_PARAM_SESSION_ID = "SESSION_ID";
    public static final String KEY_PARAM_SMART_SHUFFLE_ID = "SMART_SHUFFLE_ID";
    public static final String KEY_PARAM_SONG_ID = "SONG_ID";
    public static final String KEY_PARAM_SOURCE_TYPE = "SOURCE_TYPE";
    public static final String KEY_PARAM_SOURCE_VALUE = "SOURCE_VALUE";
    public static final String KEY_PARAM_THEMA_ID = "THEMA_ID";
    public static final String KEY_PARAM_USER_ID = "USER_ID";
    public static final String KEY_PROVINCE = "_province";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MelOnSDK        instance                    = null;
    /**
     * Static, so every instance shares these clients; init creates them only when null and resets
     * their timeouts on each call. Before the first init they stay null, and any request method
     * then throws a NullPointerException.
     */
    private static         AsyncHttpClient client;
    private static         SyncHttpClient   clientSync;
    /**
     * Empty until refreshUserLocation succeeds. addClientParams and notifyStreaming send province,
     * city and longlat only when longlat is non-empty, so requests made before the location lookup
     * returns carry no location.
     */
    public                 String           province                    = "";
    public                 String           city                        = "";
    public                 Location         GPSLocation;
    /**
     * Created and started by init and restarted on each init. runCurrentDCFFile writes decrypted
     * files into its server directory, clearAllFilesDRMServer empties that directory, and stopSDK
     * stops the server.
     */
    private                AndroidWebServer androidWebServer;
    /**
     * Filled by notifyStreaming's client-authentication post when no channel code is present; the
     * channel code is sent with each play report.
     */
    private                ClientBean       clientMapi;
    /**
     * When true, getDRMSource (before it starts an install) and CheckDRMLicense first cancel every
     * licence task already tracked.
     */
    private                boolean          isAutoCancelInstallLicense  = false;
    /**
     * Set by init. Nearly every method reads it for the context, URLs or executor, so a call made
     * before init throws a NullPointerException.
     */
    private                SDKConfiguration configuration;
    /**
     * The user id held here must be greater than zero and must match the id embedded in a DRM file
     * before decryption or licence install goes ahead. It is also sent in purchase and download
     * requests.
     */
    private UserInfo userInfo;
    private boolean  isGPLibraryExists;
    private LocationManagerProvider                 locManProvider;
    private LocationGooglePlayServicesWithFallbackProvider locGPProvider;
    /**
     * Each licence check or install task that is started is appended to one of these lists;
     * CancelInstallDRMLicense cancels and removes every entry.
     */
    ArrayList<Task>               checkLicenseTasks  = new ArrayList<>();
    ArrayList<InstallLicenseTask> installLicenseTasks= new ArrayList<>();
    /**
     * The most recently started install and check tasks; the lists above keep earlier ones.
     */
    InstallLicenseTask              installLicenseTask;
    Task              checkLicenseTask;
    /**
     * Records the user id taken by the latest getDRMSource or CheckDRMLicense call.
     */
    private int mDRMUserId;
    /**
     * Filled by refreshUserLocation with the two parts of the server's cityLatLong swapped, for
     * example "a,b" becomes "b,a".
     */
    public String longlat;

    /**
     * Starts with user id 0, which the DRM checks treat as not logged in until setUserInfo
     * supplies a real id.
     */
    public MelOnSDK() {
        setUserInfo (new UserInfo ().setUserID (0).setUserEmail ("").setUserPassword (""));
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static MelOnSDK getInstance() {
        if (instance == null) {
            synchronized (MelOnSDK.class) {
                if (instance == null) instance = new MelOnSDK ();
            }
        }
        return instance;
    }

    /**
     * Writes into the caller's RequestParams, so the same object reused for a second relative
     * request already holds these keys. The location trio is added only when longlat is non-empty.
     */
    private void addClientParams(RequestParams params) {
        params.put ("_CNAME", configuration.clientName);
        params.put ("_CPASS", configuration.clientPass);
        if (!TextUtils.isEmpty (longlat)) {
            params.put ("_longlat", longlat);
            params.put ("_province", province);
            params.put ("_city", city);
        }
    }

    /**
     * Sends method, URL and parameters to LogUtil.d for each request made through the
     * RequestParams overloads.
     */
    private void log(String method, String url, RequestParams params) {
        LogUtil.d ("Method : " + method);
        LogUtil.d ("Url : " + url);
        // The client password is part of the params; keep it out of the log
        String paramsText = String.valueOf (params.getParams ());
        // Replaces every occurrence of the password text, not only the _CPASS value: with password
        // "abc", "{_CPASS=abc, q=abc}" is logged as "{_CPASS=****, q=****}". Redaction is skipped
        // before init or when no password is set.
        if (configuration != null && !TextUtils.isEmpty (configuration.clientPass)) {
            paramsText = paramsText.replace (configuration.clientPass, "****");
        }
        LogUtil.d ("Params : " + paramsText);
    }

    /**
     * Logs a raw string body as given, with no redaction; GenerateCodaPayURL uses it for its JSON
     * request.
     */
    private void log(String method, String url, String params) {
        LogUtil.d ("Method : " + method);
        LogUtil.d ("Url : " + url);
        LogUtil.d ("Params : " + params);
    }

    /**
     * Posts to the main looper so licence progress messages raised inside CheckDRMLicense's
     * background work reach the handler on the UI thread.
     */
    private void postEventHandler(final DRMLicenseHandler handler, final String message) {
        new Handler (Looper.getMainLooper ()).post (new Runnable () {
            public void run() {
                handler.onDRMLicenseEvent (message);
            }
        });
    }

    /**
     * All request helpers share one routing rule. A string that URLUtil accepts as a full URL is
     * sent unchanged, with no credentials added. Anything else is treated as a path under mapiUrl
     * and gets the client parameters, so "songs/5" becomes mapiUrl + "songs/5".
     */
    public void postJSON(final String url, final RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("post", requestUrl, params);
        // The library runs the request off the calling thread and passes the response to the
        // handler. Tagging the request with configuration.context lets cancelAllRequests find it
        // later.
        client.post (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * Same routing as postJSON, but the handler receives raw bytes instead of parsed JSON.
     */
    public void post(String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("post", requestUrl, params);
        client.post (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * Asynchronous GET with the same routing. Parameters go into the query string, and the JSON
     * handler is called once the response has been parsed.
     */
    public void getJSON(final String url, final RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("get", requestUrl, params);
        client.get (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * Uses the synchronous client, so this call blocks the current thread until the request and
     * the handler callbacks have finished. It must not run on the main thread.
     */
    public void getJSONSync(final String url, final RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("get", requestUrl, params);
        clientSync.get (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * PUT with raw-byte handling; routing and client parameters follow postJSON.
     */
    public void put(String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("put", requestUrl, params);
        client.put (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * PUT whose response is parsed as JSON; otherwise the same as put.
     */
    public void putJSON(String url, RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("put", requestUrl, params);
        client.put (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * GET with raw-byte handling and no handle returned, so it can be stopped only through
     * cancelAllRequests.
     */
    public void get(String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("get", requestUrl, params);
        client.get (configuration.context, requestUrl, params.getParams (), handler);

    }

    /**
     * Context overloads return a RequestHandle that wraps the library handle for cancelRequest. A
     * null context falls back to configuration.context, which decides which
     * cancelAllRequests(context) call will match the request.
     */
    public RequestHandle get(Context context, String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("get", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.get (context == null ? configuration.context : context, requestUrl, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;

    }

    /**
     * JSON variant of the cancellable GET; the handle and context handling are the same as the
     * byte variant.
     */
    public RequestHandle getJSON(Context context, String url, RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("get", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.get (context == null ? configuration.context : context, requestUrl, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;

    }

    /**
     * Cancellable POST with raw bytes; the returned handle can be passed to cancelRequest.
     */
    public RequestHandle post(Context context, String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("post", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.post (context == null ? configuration.context : context, requestUrl, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;

    }

    /**
     * Cancellable POST with a JSON response handler.
     */
    public RequestHandle postJSON(Context context, final String url, final RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("post", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.post (context == null ? configuration.context : context, requestUrl, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;

    }

    /**
     * Cancellable PUT with raw bytes.
     */
    public RequestHandle put(Context context, String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("put", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.put (context == null ? configuration.context : context, requestUrl, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;

    }

    /**
     * Cancellable PUT with a JSON response handler.
     */
    public RequestHandle putJSON(Context context, String url, RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("put", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.put (context == null ? configuration.context : context, requestUrl, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;

    }

    /**
     * Accepts either a lyric URL, which is fetched and parsed as JSON, or a base64-encoded lyric
     * buffer, which is parsed locally. Both paths end in onDataLyricSuccessfull with the joined
     * text and a time-ordered map.
     */
    public void getLyric(final String lyricBuf, final LyricHandler handler) {
        if (URLUtil.isValidUrl (lyricBuf)) {
            getLyricFromURL (lyricBuf, handler);
            return;
        }
        Map<Integer, String> lyricMap = new TreeMap<> ();
        LyricMgr lyricmgr = new LyricMgr ();
        // An empty string is not a valid URL, so it reaches this check and throws instead of
        // calling the handler.
        if (lyricBuf.length () <= 0)
            throw new IllegalArgumentException ("lyricBuf must be provided");
        // A buffer that Utils.getTestBufferFromBase64Str cannot decode comes back null and is
        // reported through onDataLyricFailed.
        byte[] buffer = Utils.getTestBufferFromBase64Str (lyricBuf);
        if (buffer == null) {
            handler.onDataLyricFailed ();
            return;
        }

        // When LyricMgr cannot parse the buffer the map stays empty, and the handler still
        // receives onDataLyricSuccessfull with empty text.
        boolean bReturn = lyricmgr.setLyricsFromBuffer (buffer);
        lyricMap.clear ();
        if (bReturn == true) {
            lyricMap = lyricmgr.DumpDataMap ();
        }
        int idx = 0;
        // Adds a blank line after the lines at index 0, 4, 6, 8, 9, 12 and so on. The divisor
        // steps 3, 4, back to 3 after 5: index 0 with divisor 3 matches and the divisor becomes 4,
        // index 4 matches and it becomes 5, index 5 resets it to 3, and index 6 matches.
        int iBlankLine = 3;
        String strDumpLyric = "";
        for (Map.Entry<Integer, String> entry : lyricMap.entrySet ()) {
            strDumpLyric += entry.getValue () + "\n";
            if (iBlankLine >= 5) iBlankLine = 3;
            if (idx % iBlankLine == 0) {
                strDumpLyric += "\n";
                iBlankLine++;
            }
            idx++;
        }
        handler.onDataLyricSuccessfull (strDumpLyric, lyricMap);
    }

    /**
     * Same output as getLyric, but the lyric is read from a file path resolved by
     * Utils.getSLFilePath.
     */
    public void getLyricFromFile(final String lyricFilePath, final LyricHandler handler) {
        Map<Integer, String> lyricMap = new TreeMap<> ();
        LyricMgr lyricmgr = new LyricMgr ();
        // An empty path throws at once; a path the resolver rejects comes back as "" and is
        // reported through onDataLyricFailed.
        if (lyricFilePath.length () <= 0)
            throw new IllegalArgumentException ("lyricFilePath must be provided");
        String filename = Utils.getSLFilePath (lyricFilePath);
        if (filename.equals ("")) {
            handler.onDataLyricFailed ();
            return;
        }
        // A file LyricMgr cannot parse leaves the map empty and still reports success with empty
        // text.
        boolean bReturn = lyricmgr.setLyricsFromFile (filename);
        lyricMap.clear ();
        if (bReturn) {
            lyricMap = lyricmgr.DumpDataMap ();
        }
        int idx = 0;
        int iBlankLine = 3;
        String strDumpLyric = "";
        for (Map.Entry<Integer, String> entry : lyricMap.entrySet ()) {
            strDumpLyric += entry.getValue () + "\n";
            if (iBlankLine >= 5) iBlankLine = 3;
            if (idx % iBlankLine == 0) {
                strDumpLyric += "\n";
                iBlankLine++;
            }
            idx++;
        }
        handler.onDataLyricSuccessfull (strDumpLyric, lyricMap);
    }

    /**
     * Throws on a null File; otherwise delegates with the file's path.
     */
    public void getLyricFromFile(final File lyricFile, final LyricHandler handler) {
        if (lyricFile == null)
            throw new IllegalArgumentException ("lyricFile must be provided");
        getLyricFromFile (lyricFile.getPath (), handler);
    }

    /**
     * Expects a JSON object whose "lyricMap" member maps millisecond-like integer keys to lines.
     * Transport failures and parse errors both end in onDataLyricFailed.
     */
    public void getLyricFromURL(String lyricUrl, final LyricHandler handler) {
        // A relative lyric URL would be prefixed with mapiUrl and given client credentials; a full
        // URL is sent as is.
        getJSON (lyricUrl, new RequestParams (), new JSONResponseHandler () {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                handler.onDataLyricFailed ();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONArray errorResponse) {
                handler.onDataLyricFailed ();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                handler.onDataLyricFailed ();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Map<Integer, String> lyricMap = new TreeMap<> ();
                try {
                    // A response without "lyricMap" throws JSONException here, which the catch
                    // below reports as a failure.
                    JSONObject lyricJson = response.getJSONObject ("lyricMap");
                    lyricMap.clear ();

                    Iterator<String> iter = lyricJson.keys ();
                    String jsonKey, value;
                    int key;
                    while (iter.hasNext ()) {
                        jsonKey = iter.next ();
                        // Each key is parsed as an int so the TreeMap orders lines by number, not
                        // as text: keys "1500" and "300" come out as 300 then 1500. A key that is
                        // not a number makes the whole call fail.
                        key = Integer.parseInt (jsonKey);
                        value = lyricJson.optString (jsonKey, "");
                        lyricMap.put (key, value);
                    }
                    int idx = 0;
                    int iBlankLine = 3;
                    String strDumpLyric = "";
                    // Uses the same blank-line spacing as getLyric, so text from a URL and text
                    // from a buffer are laid out alike.
                    for (Map.Entry<Integer, String> entry : lyricMap.entrySet ()) {
                        strDumpLyric += entry.getValue () + "\n";
                        if (iBlankLine >= 5) iBlankLine = 3;
                        if (idx % iBlankLine == 0) {
                            strDumpLyric += "\n";
                            iBlankLine++;
                        }
                        idx++;
                    }
                    handler.onDataLyricSuccessfull (strDumpLyric, lyricMap);
                } catch (Exception ex) {
                    handler.onDataLyricFailed ();
                }

            }
        });
    }

    /**
     * Throws on a null File, then delegates with the file's path.
     */
    public void getDRMSource(final File drmFile, final DRMHandler handler) {
        if (drmFile == null)
            throw new IllegalArgumentException ("drmFile must be provided");
        getDRMSource (drmFile.getPath (), handler);
    }

    /**
     * Turns a DRM (DCF) file into a playable URL on the local web server. If the file has no
     * usable rights object, it starts a licence install instead. All file checks run in the
     * background, and the result comes back through the DRMHandler.
     */
    public void getDRMSource(final String drmFilePath, final DRMHandler handler) {
        // The user id is captured now, so a later setUserInfo does not affect this request or the
        // install task it may start.
        final int userId = userInfo.getUsrUserID ();
        this.mDRMUserId = userId;
        try {

            Tasks.executeInBackground (configuration.context, new BackgroundWork<HashMap<String, String>> () {
                // Shared between the background work and runCurrentDCFFile, which writes its
                // result straight into this map.
                HashMap<String, String> map = new HashMap<> ();

                @Override
                public HashMap<String, String> doInBackground() throws Exception {
                    String errorMessage = "", filename = "";
                    File   f            = new File (drmFilePath);
                    boolean isNeedInstall = false;
                    // The checks run in order: DCF format, then existence on disk, then a readable
                    // header. The first one that fails sets the error, and later steps are
                    // skipped.
                    if (!Utils.isDCF (drmFilePath)) {
                        errorMessage = "12296 - Not valid dcf file";
                    } else if (!f.exists ()) {
                        errorMessage = "275 - DCF file not exist";
                    } else {
                        ContentRights cr = MaDRMAgent.getHeader (drmFilePath);
                        if (cr == null) {
                            errorMessage = "12296 - Invalid DCF file";
                        }else{


                            /** BEGIN CHECK DCF USER ID **/
                            String rightsIssuer = cr.getRightsIssuer ();

                            // Stays -1 when the rights issuer carries no parseable user id, and no
                            // logged-in user (id > 0) can match that.
                            int    dcfUserID    = -1;

                            try{
                                int indexUserID = rightsIssuer.indexOf ("userId=");
                                int indexSplit = rightsIssuer.indexOf ("&");

                                if (indexUserID != -1 && indexSplit != -1) {
                                    // Skips the seven characters of "userId=" and reads up to the
                                    // first "&": "userId=42&k=v" gives 42. A non-numeric value is
                                    // logged and leaves -1.
                                    indexUserID = indexUserID + 7;
                                    dcfUserID = Integer.parseInt (rightsIssuer.substring (indexUserID, indexSplit));
                            LogUtil.d("DCF User ID :: [" + dcfUserID + "]");

                                }
                            } catch(NumberFormatException ex) {
                                LogUtil.e ("NumberFormatException Occurred : " + ex.getMessage (), ex);
                        }

                            // A user must be logged in (id > 0), and the id must equal the one
                            // embedded in the file; otherwise a localized error is chosen and
                            // nothing is decrypted.
                            boolean isUserLogin = (userId > 0);
                            boolean isMatchUser = (userId == dcfUserID);

                            LogUtil.d("User Logged In : " + isUserLogin);
                            LogUtil.d("Match User ID : " + isMatchUser);


                            if (!isUserLogin){
                                errorMessage = configuration.context.getString (R.string.need_login);
                       } else if (!isMatchUser) {
                                errorMessage = configuration.context.getString (R.string.content_not_allowed);
                            } else {

                       /** END CHECK DCF USER ID **/

                            if (MaDRMAgent.getRo (drmFilePath) != 0) {
                                // MaDRMAgent.getRo returned non-zero, which this code treats as a
                                // missing or unusable rights object that must be installed before
                                // decryption.
                                isNeedInstall = true;
                            } else {
                                // Decrypts into the web server directory, or reuses an earlier
                                // result, and puts status "1" and the loopback URL into map. The
                                // local filename stays empty, so the branches below leave those
                                // entries as they are.
                                runCurrentDCFFile (drmFilePath, null, map);
                            }
                        }
                        }

                    }
                    // Status codes for the completion: "-1" carries errorMessage, "1" carries a
                    // playable filename, and "2" asks the main thread to start a licence install.
                    if (!TextUtils.isEmpty (errorMessage)) {
                        map.put ("status", "-1");
                        map.put ("errorMessage", errorMessage);
                    } else if(!TextUtils.isEmpty(filename)){
                        map.put ("status", "1");
                        map.put ("filename", filename);
                    }else {
                        if (isNeedInstall) {
                            map.put ("status", "2");
                        }
                    }
                    return map;
                }
            }, new Completion<HashMap<String, String>> () {
                @Override
                public void onSuccess(Context context, HashMap<String, String> result) {
                    try {
                        // Runs on the completion side. A map with no "status" makes equals throw,
                        // which the catch turns into onDRMFailed with that exception's message.
                        if (result.get ("status").equals ("1")) {
                            handler.onDRMSuccessfull (result.get ("filename"));
                        } else if(result.get ("status").equals ("2")){
                            // Tells the handler that an install is starting before the task is
                            // launched.
                            handler.onDRMEvent(configuration.context.getString (R.string.installing_license));
                            // With auto-cancel on, any check or install still tracked is cancelled
                            // first, so only this new install stays active.
                            if(isAutoCancelInstallLicense)CancelInstallDRMLicense ();
                            // The install task gets this SDK as its listener, so a successful
                            // install ends in onDRMSuccessfull and a failure in onDRMFailed on the
                            // same handler. It is tracked so CancelInstallDRMLicense can stop it.
                            installLicenseTask = new InstallLicenseTask (String.valueOf (userId), drmFilePath, "", handler);
                            installLicenseTask.setInstallLicenseListener (MelOnSDK.this);
                            Utils.executeTask (installLicenseTask, configuration.threadExecutor);
                            installLicenseTasks.add (installLicenseTask);
                        }else{
                            handler.onDRMFailed (result.get ("errorMessage"));
                        }
                    } catch (Exception ex) {
                        handler.onDRMFailed (ex.getMessage ());
                    }
                }

                @Override
                public void onError(Context context, Exception e) {
                    // Reached when the background work throws, for example on a rights issuer
                    // string that cannot be cut as expected; the caller gets a generic
                    // unknown-error message.
                    handler.onDRMFailed (configuration.context.getString (R.string.error_unknown));
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while scheduling the work, such as configuration being
            // null before init.
            LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
            handler.onDRMFailed (ex.getMessage ());
        }
    }

    /**
     * Cancels every request on the async client, with interruption, plus those tagged with the
     * configured context.
     */
    public void cancelAllRequests() {
        cancelAllRequests (null);
    }

    /**
     * With a context, only requests tagged with that context are cancelled. Without one, all
     * requests on the async client are cancelled, then those tagged with configuration.context.
     * Blocking requests on the sync client are not covered.
     */
    public void cancelAllRequests(final Context context) {
        if (context != null && client != null) {
            client.cancelRequests (context, true);
        } else {
            if (client != null) {
                client.cancelAllRequests (true);
            }
            if (configuration.context != null && client != null) {
                client.cancelRequests (configuration.context, true);
            }
        }
    }

    /**
     * A null handle returns false; otherwise the library's cancel result is returned, with
     * interruption allowed.
     */
    public boolean cancelRequest(final RequestHandle reqHandle) {
        if (reqHandle == null) return false;
        return reqHandle.getHandle ().cancel (true);
    }

    /**
     * Returns false for a null handle or one already cancelled or finished. Otherwise it marks the
     * handle cancelled so it is not processed twice, aborts the open HTTP request to unblock the
     * download read, deletes the final song and lyric files, and cancels the background task.
     */
    public boolean cancelDownloadRequest(final RequestDownloadHandle downloadHandle) {
        if (downloadHandle == null) return false;
        if (downloadHandle.isCancelled () || downloadHandle.isFinish ()) return false;
        downloadHandle.setCancelled (true);
        if (downloadHandle.getConnection () != null) {
            try {
                downloadHandle.getConnection ().httpRequestBase.abort ();
            } catch (Exception ex) {
                ex.printStackTrace ();
            }
        }
        File bkFile;
        // The paths are empty until the download has chosen its file names, so cancelling earlier
        // deletes nothing.
        if (downloadHandle.getDrmFilePath ().length () > 0) {
            bkFile = new File (downloadHandle.getDrmFilePath ());
            if (bkFile.exists ()) bkFile.delete ();
        }
        if (downloadHandle.getDrmLyricPath ().length () > 0) {
            bkFile = new File (downloadHandle.getDrmLyricPath ());
            if (bkFile.exists ()) bkFile.delete ();
        }
        return downloadHandle.getDownloadTask ().cancel (true);
    }

    /**
     * Cancels each registered streaming task and then empties the registry; nothing happens when
     * it is already empty.
     */
    public void cancelAllStreamingRequests() {
        if (RequestStreaming.getAllHandler ().size () == 0) return;
        RequestStreamingHandle reqHandle;
        for (int i = 0; i < RequestStreaming.getAllHandler ().size (); i++) {
            reqHandle = RequestStreaming.getAllHandler ().get (i);
            cancelStreamingRequest (reqHandle);
        }
        RequestStreaming.clear ();
    }

    /**
     * Cancels each registered download through cancelDownloadRequest, which also removes its
     * files, and then empties the registry.
     */
    public void cancelAllDownloadRequests() {
        if (RequestDownload.getAllHandler ().size () == 0) return;
        RequestDownloadHandle reqHandle;
        for (int i = 0; i < RequestDownload.getAllHandler ().size (); i++) {
            reqHandle = RequestDownload.getAllHandler ().get (i);
            cancelDownloadRequest (reqHandle);
        }
        RequestDownload.clear ();
    }

    /**
     * Buys and downloads one DRM song and its lyric. It fetches the song's details, stops if the
     * song is not sold as DRM, reads the lyric path, calls the purchase service, fetches the song
     * name, and streams the file to a temporary file that is renamed when complete. The returned
     * handle lets the caller cancel the download, and every failure reaches onDataDownloadFailed
     * with a numeric error code.
     */
    public RequestDownloadHandle getDRMDownload(final RequestParams params, final DownloadHandler handler) {
        final int    SONG_ID        = Utils.String2Int (params.getParamsMap ().get (KEY_PARAM_SONG_ID));
        // Target folders come from the caller's DRM_PATH and LYRIC_PATH values after the Utils
        // path resolvers; the file names are appended to them directly.
        final String drmFolderPath  = Utils.getDRMPath (params.getParamsMap ().get (KEY_PARAM_DRM_PATH));
        final String lyricFilePath  = Utils.getLyricPath (params.getParamsMap ().get (KEY_PARAM_LYRIC_PATH));
        final RequestDownloadHandle returnHandle = new RequestDownloadHandle ();
        // The background task is stored in the handle before it is returned, so
        // cancelDownloadRequest can reach it at any time.
        returnHandle.setDownloadTask (Tasks.executeInBackgroundTask (configuration.context, new BackgroundWork<HashMap<String, String>> () {

            Connection           conn            = new Connection ();
            DataList             objs            = null;
            DataList buyItem = new DataList ();
            String               ins             = null;
            String               result          = "false";
            String               lyricUrl        = "";
            String               drmFilePath     = "";
            String               drmLyricPath    = "";
            String               drmType         = "D";
            String               contentType     = ".dcf";
            String               lyricContentType= ".slf";
            String               tempContentType = ".tmp";
            HashMap<String, String> map = new HashMap<> ();

            @Override
            public HashMap<String, String> doInBackground() throws Exception {
                long totalFileSize = 0;
                // Exposes the live connection on the handle so a cancel can abort a blocking read.
                returnHandle.setConnection (conn);
                buyItem.setSongId (SONG_ID);

                // The connection layer reports failure as null or the text "false", and both map
                // to a connection error.
                ins = conn.httpMelonGetString (configuration.mapiUrl + "songs/" + SONG_ID, ClientType.C, "");

                if (ins == null || ins.equalsIgnoreCase ("false")) {
                    map.put ("status", "-1");
                    map.put ("errorMessage", configuration.context.getString (R.string.error_conn_error));
                    map.put ("errorCode", "-1");
                    return map;
                }
                try {
                    objs = new Gson ().fromJson (ins, DataList.class);
                    // A song whose sellDrmYN is "N" is refused before anything is bought.
                    if (objs.getSellDrmYN () != null && objs.getSellDrmYN ().equals ("N")) {
                        map.put ("status", "-1");
                        map.put ("errorMessage", configuration.context.getString (R.string.error_unable_download_song));
                        map.put ("errorCode", "-1");
                        return map;
                    }
                } catch (Exception ex) {
                    LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
                    map.put ("status", "-1");
                    map.put ("errorMessage", ex.getMessage ());
                    map.put ("errorCode", "-1");
                    return map;
                }
                // A failed lyric lookup is not fatal: the download goes on without a lyric, and
                // only an unparseable reply aborts it.
                ins = conn.httpMelonGetString (configuration.mapiUrl + "songs/" + SONG_ID + "/lyric", ClientType.C, "");
                String slfFilePath = null;
                objs = null;
                if (ins != null && !ins.equalsIgnoreCase ("false")) {
                    try {
                        objs = new Gson ().fromJson (ins, DataList.class);
                        // Only a lyric path longer than ten characters is kept; anything shorter
                        // counts as no lyric.
                        if (objs.getSlfLyricFilePath () != null && objs.getSlfLyricFilePath ().length () > 10) {
                            slfFilePath = objs.getSlfLyricFilePath ();
                        }
                    }catch(Exception ex) {
                        LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
                        map.put ("status", "-1");
                        map.put ("errorMessage", ex.getMessage ());
                        map.put ("errorCode", "-1");
                        return map;
                    }
                }
                // Buys the song for the current user as a DRM download. The response message
                // becomes the download id used in the file URL below.
                ins = conn.httpMelonPurchase(userInfo.getUsrUserID(), buyItem.getSongId(), drmType, "", "Y");

                if (ins.equalsIgnoreCase ("false")) {
                    map.put ("status", "-1");
                    map.put ("errorMessage", configuration.context.getString (R.string.error_conn_error));
                    map.put ("errorCode", "-1");
                    return map;
                }

                // A 500 reply containing EC999 sends the same purchase request once more and keeps
                // its message if that second reply is not "false".
                if (ins.contains ("\"statusCode\":500")) {
                    if (ins.contains ("EC999")) {
                        LogUtil.w ("Bitrate doesn't exist");

                        ins = conn.httpMelonPurchase(userInfo.getUsrUserID(), buyItem.getSongId(), drmType, "", "Y");
                        LogUtil.w ("after bit rate failed : " + ins);
                        if (!ins.equalsIgnoreCase ("false")) {
                            try {
                                objs = new Gson ().fromJson (ins, DataList.class);
                                buyItem.setBolProgress (true);
                                buyItem.setMessage (objs.getMessage());
                                buyItem.setSlfLyricFilePath (slfFilePath);
                            } catch (Exception ex) {
                                LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
                                map.put ("status", "-1");
                                map.put ("errorMessage", ex.getMessage ());
                                map.put ("errorCode", "-1");
                                return map;
                            }
                        }
                    }
                } else {
                    try {
                        objs = new Gson ().fromJson (ins, DataList.class);
                        buyItem.setBolProgress (true);
                        buyItem.setMessage (objs.getMessage());
                        buyItem.setSlfLyricFilePath (slfFilePath);
                    } catch (Exception ex) {
                        LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
                        map.put ("status", "-1");
                        map.put ("errorMessage", ex.getMessage ());
                        map.put ("errorCode", "-1");
                        return map;
                    }
                }
                // Error codes are found by searching the raw reply text: 420 with EA004 means the
                // download limit is reached, and 403 with EC100 means the user could not be
                // authenticated.
                if (ins.contains ("\"statusCode\":420")) {
                    if (ins.contains ("EA004")) {
                        LogUtil.w ("Download limit is over");
                        map.put ("status", "-1");
                        map.put ("errorMessage", configuration.context.getString (R.string.error_download_limit_over));
                        map.put ("errorCode", "420");
                        return map;
                    }
                } else if (ins.contains ("\"statusCode\":403")) {
                    if (ins.contains ("EC100")) {
                        LogUtil.w ("Failure to authenticate user");
                        map.put ("status", "-1");
                        map.put ("errorMessage", configuration.context.getString (R.string.error_failure_auth_user));
                        map.put ("errorCode", "403");
                        return map;
                    }
                } else {

                    // Fetches the song again for its genre and name, which go into the file names
                    // below.
                    ins = conn.httpMelonGetString (configuration.mapiUrl + "songs/" + buyItem.getSongId (), ClientType.C, "");

                    if (ins.equalsIgnoreCase ("false")) {
                        map.put ("status", "-1");
                        map.put ("errorMessage", configuration.context.getString (R.string.error_conn_error));
                        map.put ("errorCode", "-1");
                        return map;
                    }

                    try {
                        objs = new Gson ().fromJson (ins, DataList.class);
                        buyItem.setGenreId(objs.getGenreId());
                        buyItem.setSongName(objs.getSongName());
                    } catch (Exception ex) {
                        LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
                        map.put ("status", "-1");
                        map.put ("errorMessage", ex.getMessage ());
                        map.put ("errorCode", "-1");
                        return map;
                    }
                }

                // Files are named "<songId>-<songName>" plus ".dcf" or ".slf", for example
                // "123-Title.dcf", after FilenameFilterManager cleans out unsafe characters.
                String drmFileName = String.valueOf (buyItem.getSongId ()) + "-" + buyItem.getSongName () + contentType;
                String lyricFileName = String.valueOf (buyItem.getSongId ()) + "-" + buyItem.getSongName () + lyricContentType;
                drmFilePath = drmFolderPath + FilenameFilterManager.getCleanFileName (drmFileName, false);
                drmLyricPath = lyricFilePath + FilenameFilterManager.getCleanFileName (lyricFileName, false);
                returnHandle.setDrmFilePath (drmFilePath);
                returnHandle.setDrmLyricPath (drmLyricPath);

                // Removes an earlier copy and any leftover temporary file. The download goes to
                // the ".tmp" path, so a partly written file never takes the final name.
                File f = new File (drmFilePath);
                if (f.exists ()) f.delete ();
                File tempFile = new File (drmFilePath.replaceAll (contentType, tempContentType));
                if (tempFile.exists ()) tempFile.delete ();

                int            DOWNLOAD_READ  = 4096;
                int            currPercent    = 0;
                int            lastPercent    = 0;
                // Builds the file URL from the configured download base, the purchase's download
                // id, the user id and the song id.
                String url = MelOnSDK.getInstance ().getConfiguration ().downloadUrl + "downloadProc.jsp?downId=" + buyItem.getMessage () + "&userId=" + userInfo.getUsrUserID () + "&songId=" + buyItem.getSongId ();
                InputStream is = conn.httpMelonDownload (url, true);
                ByteArrayBuffer     baf            = new ByteArrayBuffer (50);
                BufferedInputStream downloadstream = new BufferedInputStream (is);
                // The content length reported by the connection becomes the denominator for
                // progress percentages.
                totalFileSize = conn.length;
                FileOutputStream fos = new FileOutputStream (tempFile);
                byte[] buffer = new byte[DOWNLOAD_READ];
                int readLength;
                int bufferLength;
                long fileSize = 0;
                try {
                    while ((readLength = downloadstream.read (buffer)) != -1) {
                        fileSize += readLength;
                        // Percent of bytes received so far: after 2048 of 4,096,000 bytes it is 0,
                        // and after 2,048,000 it is 50. A reported length of zero throws
                        // ArithmeticException, which the catch below turns into a failure.
                        currPercent = (int) ((fileSize * 100) / totalFileSize);
                        if (lastPercent != currPercent) {
                            lastPercent = currPercent;
                        }
                        final int percentage = lastPercent;
                        // Progress is posted to the main thread after every 4096-byte read, even
                        // when the percentage has not changed.
                        new Handler (Looper.getMainLooper ()).post (new Runnable () {
                            public void run() {
                                handler.onDataDownloadProgress (percentage);
                            }
                        });
                        fos.write (buffer, 0, readLength);
                    }
                    fos.flush ();
                    File newFile = new File (drmFilePath);

                    // A download this small is an error response from the server, not a DRM file
                    if (tempFile.length () < 10 * 1024){
                        // Reads the whole small file back as text and appends it to the
                        // invalid-file message, so the caller sees the server's reply, then
                        // deletes it.
                        byte[] i           = new byte[(int) tempFile.length()];
                        FileInputStream fileIn = new FileInputStream(tempFile);
                        try {
                            fileIn.read(i);
                        } finally {
                            fileIn.close();
                        }

                        String response_data = new String(i);

                        tempFile.delete();

                        LogUtil.e("Invalid DRM File");

                        map.put ("status", "-1");
                        map.put ("errorMessage", configuration.context.getString (R.string.error_invalid_drm_file) + " ### " + response_data);
                        map.put ("errorCode", "999");
                        return map;
                    }
                    // The temporary file takes the final .dcf name only after the whole body has
                    // been written and it is at least 10 KB.
                    tempFile.renameTo (newFile);
                } catch (OutOfMemoryError e) {
                    LogUtil.e ("OutOfMemoryError Occurred : " + e.getMessage (), e);
                    map.put ("status", "-1");
                    map.put ("errorMessage", e.getMessage ());
                    map.put ("errorCode", "-1");
                    return map;
                } catch (Exception e) {
                    LogUtil.e ("Exception Occurred : " + e.getMessage (), e);
                    map.put ("status", "-1");
                    map.put ("errorMessage", e.getMessage ());
                    map.put ("errorCode", "-1");
                    return map;
                } finally {
                    // Closes the file and the network stream on every exit from the try, including
                    // the early returns.
                    fos.close ();
                    downloadstream.close ();
                    baf.clear ();
                }

                File lyricFile;
                // The lyric is fetched from the file service only when the lookup gave a path, and
                // only if no lyric file already exists at the target.
                lyricUrl = slfFilePath == null ? "" : configuration.rootUrl + "file.do?fileuid=" + slfFilePath;
                if (!lyricUrl.equalsIgnoreCase ("")) {
                    lyricFile = new File (drmLyricPath);
                    if (!lyricFile.exists ()) {
                        LogUtil.d ("URL DOWNLOAD : " + lyricUrl);
                        is = conn.httpMelonDownload (lyricUrl, false);
                        downloadstream = new BufferedInputStream (is);
                        buffer = new byte[DOWNLOAD_READ];

                        try {
                            // The whole lyric is buffered in memory first and written in one call,
                            // so a failed read leaves no partial lyric file.
                            while ((bufferLength = downloadstream.read (buffer)) != -1) {
                                baf.append (buffer, 0, bufferLength);
                            }

                            fos = new FileOutputStream (lyricFile);
                            try {
                                fos.write (baf.toByteArray ());
                            } finally {
                                fos.close ();
                            }

                            LogUtil.d ("Done download lyric");
                        } finally {
                            downloadstream.close ();
                            baf.clear ();
                        }
                    }
                }

                // Marks the handle finished so a later cancelDownloadRequest returns false and
                // does not delete the finished files.
                returnHandle.setFinish (true);
                map.put ("status", "0");
                map.put ("drmFilePath", drmFilePath);
                map.put ("drmLyricPath", drmLyricPath);
                return map;
            }
        }, new Completion<HashMap<String, String>> () {

            @Override
            public void onSuccess(Context context, HashMap<String, String> map) {
                // Only "-1" counts as failure; the success status "0" and any other value go to
                // onDataDownloadSuccessfull with both paths.
                if (!map.get ("status").equals ("-1")) {
                    handler.onDataDownloadSuccessfull (map.get ("drmFilePath"), map.get ("drmLyricPath"));
                } else {
                    handler.onDataDownloadFailed (map.get ("errorMessage"), Integer.parseInt (map.get ("errorCode")));
                }
            }

            @Override
            public void onError(Context context, Exception e) {
                handler.onDataDownloadFailed (configuration.context.getString (R.string.error_unknown), -1);
            }
        }));
        // Registered so cancelAllDownloadRequests can reach this download.
        RequestDownload.addHandle (returnHandle);
        return returnHandle;
    }

    /**
     * Fetches the song's stream qualities from the v2 list endpoint and maps each array element to
     * an AudioQuality with Gson.
     */
    public void getAvailableAudioQuality(String songId, final AvailableAudioQualityHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        getJSON ("v2/songs/" + songId + "/mod/stream/list", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onAvailableAudioQualityFailed ((jo == null) ? configuration.context.getString(R.string.error_unknown) : jo.toString(), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONArray jsonArray) {
                int status = jsonArray.length ();

                ArrayList<AudioQuality> lyricMobileStreamList = new ArrayList<> ();

                for (int j = 0; j < status; j++) {
                    try {
                        JSONObject           jo              = jsonArray.getJSONObject (j);
                        AudioQuality lyricMobileStream = new Gson ().fromJson (jo.toString (), AudioQuality.class);
                        lyricMobileStreamList.add (lyricMobileStream);

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }


                }
                // Called with an empty list when the server returns an empty array.
                handler.onAvailableAudioQualitySuccessfull (lyricMobileStreamList);
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onAvailableAudioQualityFailed ((ja == null) ? configuration.context.getString(R.string.error_unknown) : ja.toString(), -1);

            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {

                handler.onAvailableAudioQualityFailed (b, -1);

            }

        });
    }

    /**
     * Defaults to Indonesian, sent as "ID".
     */
    public void getAudioQualityOption(final AudioQualityOptionHandler handler){
        getAudioQualityOption (Language.INDONESIA, handler);
    }

    public void getAudioQualityOption(Language language, final AudioQualityOptionHandler handler) {
        getAudioQualityOption (language.toString (), handler);
    }

    /**
     * Lists the audio quality options for a language. The "type" filter depends on the running
     * platform level.
     */
    public void getAudioQualityOption(String language, final AudioQualityOptionHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        params.put ("lang", language);
        // Devices at platform level 28 or higher ask for every option; older ones ask for
        // "non_xHE".
        if(Build.VERSION.SDK_INT >= 28){
            params.put ("type", "all");
        }else{
            params.put ("type", "non_xHE");
        }

        getJSON ("v2/song_quality/list", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onAudioQualityOptionFailed ((jo == null) ? configuration.context.getString(R.string.error_unknown) : jo.toString(), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONArray jsonArray) {
                int status = jsonArray.length ();

                ArrayList<AudioQualityOption> audioQualityOptionList = new ArrayList<> ();

                // As with the quality list, elements that cannot be read are dropped and the rest
                // are still delivered.
                for (int j = 0; j < status; j++) {
                    try {
                        JSONObject           jo              = jsonArray.getJSONObject (j);
                        AudioQualityOption audioQualityOption = new Gson ().fromJson (jo.toString (), AudioQualityOption.class);
                        audioQualityOptionList.add (audioQualityOption);

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }


                }
                handler.onAudioQualityOptionSuccessfull (audioQualityOptionList);
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onAudioQualityOptionFailed ((ja == null) ? configuration.context.getString(R.string.error_unknown) : ja.toString(), -1);

            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {

                handler.onAudioQualityOptionFailed (b, -1);

            }

        });
    }

    /**
     * Starts a StreamingNewTask that prepares playback of one song. The returned handle can be
     * cancelled alone or through cancelAllStreamingRequests. Results go to the StreamingHandler
     * set as the task's listener.
     */
    public RequestStreamingHandle getStreaming(RequestParams params, final StreamingHandler handler) {
        String USER_ID = params.getParamsMap ().get (KEY_PARAM_USER_ID);
        String SONG_ID = params.getParamsMap ().get (KEY_PARAM_SONG_ID);
        String BITRATE = params.getParamsMap ().get (KEY_PARAM_BITRATE);
        String SOURCE_TYPE = params.getParamsMap ().get (KEY_PARAM_SOURCE_TYPE);
        String SOURCE_VALUE = params.getParamsMap ().get (KEY_PARAM_SOURCE_VALUE);
        String SMART_SHUFFLE_ID = params.getParamsMap ().get (KEY_PARAM_SMART_SHUFFLE_ID);
        String PLAYBACK_TYPE = params.getParamsMap ().get (KEY_PARAM_PLAYBACK_TYPE);
        String THEMA_ID = params.getParamsMap ().get (KEY_PARAM_THEMA_ID);

        // User id, song id and bitrate are normalised to integer strings by Utils.IntString with a
        // default of 0; the other values are passed unchanged and may be null.
        USER_ID = Utils.IntString (USER_ID, 0);
        SONG_ID = Utils.IntString (SONG_ID, 0);
        BITRATE = Utils.IntString (BITRATE, 0);

        // The task reads its arguments by position, so this order must match what StreamingNewTask
        // expects.
        String taskParams[] = {USER_ID, SONG_ID, BITRATE, SOURCE_TYPE, SOURCE_VALUE, SMART_SHUFFLE_ID, PLAYBACK_TYPE, THEMA_ID};

        StreamingNewTask task = new StreamingNewTask ();
        task.setDataStreamingListener (handler);
        // Runs on the configured thread executor rather than the default one.
        Utils.executeTask (task, configuration.threadExecutor, taskParams);
        RequestStreamingHandle returnHandle = new RequestStreamingHandle ();
        returnHandle.setStreamingTask (task);
        RequestStreaming.addHandle (returnHandle);
        return returnHandle;
    }

    /**
     * Defaults to Indonesian, sent as "ID".
     */
    public void getSubscriptionPackage(int subsId, final SubscriptionPackageHandler handler) {
        getSubscriptionPackage (subsId, Language.INDONESIA, handler);
    }

    public void getSubscriptionPackage(int subsId, Language language, final SubscriptionPackageHandler handler) {
        getSubscriptionPackage (subsId, language.toString (), handler);
    }

    /**
     * Lists purchasable subscription products of type "APP" in the given language and turns each
     * one into a SubscriptionPackage.
     */
    public void getSubscriptionPackage(int subsId, String language, final SubscriptionPackageHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        params.put("lang", language);
        params.put("type", "APP");
        // subsId is sent under the "userId" key.
        params.put("userId", subsId);
        getJSON ("langitmusik/product/list", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onSubscriptionPackageFailed ((jo == null) ? configuration.context.getString(R.string.error_unknown) : jo.toString(), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONArray jsonArray) {
                int status = jsonArray.length ();

                ArrayList<SubscriptionPackage> subsPackageList = new ArrayList<> ();

                for (int j = 0; j < status; j++) {
                    try {
                        JSONObject       jo          = jsonArray.getJSONObject (j);
                        LMProductList    productList = new Gson ().fromJson (jo.toString (), LMProductList.class);
                        // Only the title, description, disclaimer texts, SMS keyword, short code
                        // and payment product id are copied from the parsed product.
                        SubscriptionPackage subsPackage = new SubscriptionPackage (productList.getTitle (), productList.getDescription (), productList.getDisclaimerText (), productList.getDisclaimerNote (), productList.getSmsKeyword (), productList.getShortcode (), productList.getPaymentProdId ());
                        subsPackageList.add (subsPackage);

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }


                }
                handler.onSubscriptionPackageSuccessfull (subsPackageList);
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onSubscriptionPackageFailed ((ja == null) ? configuration.context.getString(R.string.error_unknown) : ja.toString(), -1);

            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {

                handler.onSubscriptionPackageFailed (b, -1);

            }

        });
    }

    /**
     * Returns false for a null handle; otherwise cancels the task with interruption and returns
     * the task's answer.
     */
    public boolean cancelStreamingRequest(final RequestStreamingHandle reqHandle) {
        if (reqHandle == null) return false;
        return reqHandle.getStreamingTask ().cancel (true);
    }

    /**
     * Uses the configured context for the package-version lookup.
     */
    public void notifyStreaming(String notifyUrl, RequestParams params, final StreamingNotifyHandler handler) {
        notifyStreaming (notifyUrl, configuration.context, params, handler);
    }

    /**
     * Reports one finished play to the streaming service. If no channel code is known yet, it
     * first authenticates the client for one, with up to three attempts. It then posts the
     * listening rate, timings, device details and connection type, with up to three attempts. The
     * outcome reaches the handler as onNotifySuccessfull or as onNotifyFailed with an error code.
     */
    public void notifyStreaming(String notifyUrl, Context context, RequestParams params, final StreamingNotifyHandler handler) {
        final String  sessionId  = params.getParamsMap ().get (KEY_PARAM_SESSION_ID);
        final int     playTime   = Utils.String2Int (params.getParamsMap ().get (KEY_PARAM_MILLIS_PLAYING));
        final int     durTime    = Utils.String2Int (params.getParamsMap ().get (KEY_PARAM_MILLIS_DURATION));
        final int     prepTime   = Utils.String2Int (params.getParamsMap ().get (KEY_PARAM_MILLIS_TAKEN));
        // The same MILLIS_PLAYING value is parsed twice: as an int for the percentage and as a
        // long for the playDuration field.
        final long playTime_id = Utils.String2Long (params.getParamsMap ().get (KEY_PARAM_MILLIS_PLAYING));
        final String  deviceId   = params.getParamsMap ().get (KEY_PARAM_DEVICE_ID);
        final String  deviceIP   = params.getParamsMap ().get (KEY_PARAM_DEVICE_IP);

        Tasks.executeInBackground (configuration.context, new BackgroundWork<HashMap<String, String>> () {

            // Uses its own client from CustomHttpClient instead of the shared async client,
            // because these posts run one after another inside the background work.
            private final HttpClient client             = CustomHttpClient.getHttpClient ();
            HashMap<String, String>  map                = new HashMap<> ();
            String                   connectionInfo     = "";
            String                   psovVersionName     = "";
            int counterFail = 0;
            // Both the authentication loop and the notify loop make at most three attempts.
            private final int     MAX_RETRY_COUNT    = 3;

            @Override
            public HashMap<String, String> doInBackground() throws Exception {
                String versionName = "";
                PackageManager manager = context.getPackageManager();
                try {
                    PackageInfo info = manager.getPackageInfo(
                            context.getPackageName(), 0);
                    versionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                psovVersionName = versionName;
                // The connection description is the network type and the app's version name joined
                // by "|"; a failed package lookup leaves the version part empty.
                connectionInfo = InternetChecking.checkNetConnectionType( context) + "|" + psovVersionName;
                // Authentication runs only when there is no channel code yet; once one is stored,
                // later reports skip straight to the notify post.
                if (MelOnSDK.getInstance ().getClientMapi () == null || MelOnSDK.getInstance ().getClientMapi ().getChannelCd () == null || MelOnSDK.this.getClientMapi ().getChannelCd ().length () == 0) {
                    counterFail = 0;
                    do {
                        HttpPost httpPost = new HttpPost (MelOnSDK.getInstance ().getConfiguration ().mapiUrl + "/authentication/client");

                        httpPost.addHeader ("Accept", "application/json");

                        List<NameValuePair> params = new ArrayList<> ();

                        params.add (new BasicNameValuePair ("password", MelOnSDK.getInstance ().getConfiguration ().clientPass));
                        params.add (new BasicNameValuePair ("clientName", MelOnSDK.getInstance ().getConfiguration ().clientName));


                        if (!TextUtils.isEmpty (longlat)) {
                            params.add (new BasicNameValuePair ("_longlat", longlat));
                            params.add (new BasicNameValuePair ("_province", province));
                            params.add (new BasicNameValuePair ("_city", city));
                        }

                        try {
                            LogUtil.d ("Retry Auth Client : " + counterFail);
                            httpPost.setEntity (new UrlEncodedFormEntity (params));
                            HttpResponse response           = client.execute (httpPost);
                            int          statusCode         = response.getStatusLine ().getStatusCode ();
                            String       responseBody       = EntityUtils.toString (response.getEntity ());
                            LogUtil.d ("Status Code : " + statusCode + " Response String : " + responseBody);
                            if (statusCode == 200) {
                                ClientBean clientData = new Gson ().fromJson (responseBody, ClientBean.class);
                                MelOnSDK.getInstance ().setClientMapi (clientData);
                                // Leaving through break keeps counterFail below 3, so the check
                                // below does not report failure. Example: success on the second
                                // try leaves counterFail at 1.
                                break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                        } catch (ConnectTimeoutException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                        } catch (SocketTimeoutException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                        } catch (ClientProtocolException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                        } catch (IOException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                        } catch (JsonSyntaxException e) {
                            LogUtil.e ("JsonSyntaxException Occurred : " + e.getMessage (), e);
                        }
                        // Any status other than 200, and every caught exception, uses up one
                        // attempt.
                        counterFail++;
                    } while (counterFail < MAX_RETRY_COUNT);
                }
                // Fails with code -100 only when all three attempts were used and there is still
                // no channel code.
                if (counterFail == MAX_RETRY_COUNT && (MelOnSDK.getInstance ().getClientMapi () == null || MelOnSDK.getInstance ().getClientMapi ().getChannelCd () == null || MelOnSDK.getInstance ().getClientMapi ().getChannelCd ().length () == 0)) {
                    LogUtil.e ("Failed obtain Channel CD after max retry");

                    map.put ("status", "-1");
                    map.put ("errorMessage", configuration.context.getString (R.string.error_failed_obtain_channel_code));
                    map.put ("errorCode", "-100");
                    return map;
                } else {
                    LogUtil.d ("Playtime : " + playTime);
                    LogUtil.d ("Duration Time : " + durTime);
                    LogUtil.d ("Session ID : " + sessionId);
                    LogUtil.d ("Preparing Time : " + prepTime);
                    LogUtil.d ("Connection Type : " + connectionInfo);
                    LogUtil.d ("Channel Code : " + MelOnSDK.getInstance ().getClientMapi ().getChannelCd ());
                    // Example: 29,700 ms played of 30,000 gives 99, which is rounded up to 100. A
                    // duration of zero throws ArithmeticException, so the completion reports an
                    // unknown error.
                    int playedPercent = (playTime * 100) / durTime;
                    if (playedPercent >= 99) playedPercent = 100;
                    LogUtil.d ("Playing Rate : " + playedPercent);
                    LogUtil.d ("Device Id : " + deviceId);
                    LogUtil.d ("Device Ip : " + deviceIP);

                    counterFail = 0;
                    do {
                        String url;
                        // A caller-supplied URL takes priority; otherwise streamingNotify.jsp
                        // under the configured streaming URL is used.
                        if (!TextUtils.isEmpty (notifyUrl)) {
                            url = notifyUrl;
                        } else {
                            url = configuration.streamingUrl + "streamingNotify.jsp";
                        }
                        LogUtil.d ("URL " + url);
                        HttpPost         httpPost       = new HttpPost (url);
                        HttpParams       httpParams     = new BasicHttpParams ();
                        HttpProtocolParams.setUserAgent (httpParams, "Indonesia Melon Download Agent");
                        httpPost.setParams (httpParams);
                        List<NameValuePair> params         = new ArrayList<> ();
                        params.add (new BasicNameValuePair ("sessionId", sessionId));
                        params.add (new BasicNameValuePair ("listeningRate", String.valueOf (playedPercent)));
                        params.add (new BasicNameValuePair ("channelCd", MelOnSDK.getInstance ().getClientMapi ().getChannelCd ()));
                        params.add (new BasicNameValuePair ("resTime", String.valueOf (prepTime)));
                        params.add (new BasicNameValuePair ("playDuration", String.valueOf(playTime_id)));
                        params.add (new BasicNameValuePair ("conType", connectionInfo));
                        params.add (new BasicNameValuePair ("deviceId", deviceId));
                        params.add (new BasicNameValuePair ("deviceIp", deviceIP));
                        if (!TextUtils.isEmpty (longlat)) {
                            params.add (new BasicNameValuePair ("_longlat", longlat));
                            params.add (new BasicNameValuePair ("_province", province));
                            params.add (new BasicNameValuePair ("_city", city));
                        }
                        try {
                            httpPost.setEntity (new UrlEncodedFormEntity (params));
                            LogUtil.d ("Params " + params);
                            HttpResponse response   = client.execute (httpPost);
                            int          statusCode = response.getStatusLine ().getStatusCode ();
                            String       response_data = EntityUtils.toString (response.getEntity ());
                            String       errorCode = "";
                            // The result code is read from the JSON body's "code" field, or from
                            // the "errorCode" response header when the body is not JSON.
                            if(Utils.isJSONValid (response_data)){
                                JSONObject responseObject = new JSONObject (response_data);
                                errorCode = responseObject.optString ("code", "");
                            }else{
                                Header errorHeader = response.getFirstHeader ("errorCode");
                                errorCode = errorHeader != null ? errorHeader.getValue () : "";
                            }
                            LogUtil.d ("Status Code : " + statusCode + " Response String : " + response_data + " Header Error Code : " + errorCode);
                            // Success needs both HTTP 200 and the result code DRM000200; anything
                            // else counts as a failed attempt and is retried.
                            if (statusCode == 200 && errorCode.equalsIgnoreCase ("DRM000200")) {
                                LogUtil.d ("Success Send Notify");
                                map.put ("status", "1");
                                return map;
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                            map.put ("status", "-1");
                            map.put ("errorMessage", e.getMessage ());
                            map.put ("errorCode", "-1");
                        } catch (ConnectTimeoutException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                            map.put ("status", "-1");
                            map.put ("errorMessage", e.getMessage ());
                            map.put ("errorCode", "-1");
                        } catch (SocketTimeoutException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                            map.put ("status", "-1");
                            map.put ("errorMessage", e.getMessage ());
                            map.put ("errorCode", "-1");
                        } catch (ClientProtocolException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                            map.put ("status", "-1");
                            map.put ("errorMessage", e.getMessage ());
                            map.put ("errorCode", "-1");
                        } catch (IOException e) {
                            LogUtil.e ("UnsupportedEncodingException Occurred : " + e.getMessage (), e);
                            map.put ("status", "-1");
                            map.put ("errorMessage", e.getMessage ());
                            map.put ("errorCode", "-1");
                        }
                        // A caught exception leaves status "-1" in the map for the next attempt or
                        // the final report; a reply that is not a success leaves the map
                        // unchanged.
                        counterFail++;
                    } while (counterFail < MAX_RETRY_COUNT);
                }
                // Reached once the notify retries run out. A -1 left by the catch blocks is kept;
                // a reply that was not a success is reported as an unknown error.
                if (map.get ("status") == null) {
                    map.put ("status", "-1");
                    map.put ("errorMessage", configuration.context.getString (R.string.error_unknown));
                    map.put ("errorCode", "-1");
                }
                return map;
            }
        }, new Completion<HashMap<String, String>> () {

            @Override
            public void onSuccess(Context context, HashMap<String, String> map) {
                // Status "1" exists only after a confirmed notify. Every error path fills
                // errorCode with a number, so parseInt succeeds.
                if (map.get ("status").equals ("1")) {
                    handler.onNotifySuccessfull ();
                } else {
                    handler.onNotifyFailed (map.get ("errorMessage"), Integer.parseInt (map.get ("errorCode")));
                }
            }

            @Override
            public void onError(Context context, Exception e) {
                handler.onNotifyFailed (configuration.context.getString (R.string.error_unknown), -1);
            }
        });
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    public SyncHttpClient getClientSync() {
        return clientSync;
    }

    public ClientBean getClientMapi() {
        return clientMapi;
    }

    /**
     * Replacing or clearing this changes whether the next notifyStreaming authenticates again.
     */
    public void setClientMapi(ClientBean clientMapi) {
        this.clientMapi = clientMapi;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns to the logged-out default, user id 0, so later DRM calls fail with the need-login
     * message.
     */
    public void resetUserInfo() {
        setUserInfo (new UserInfo ().setUserID (0).setUserEmail ("").setUserPassword (""));
    }

    /**
     * Posts the current user id, or 0 with no user set, to the freemium check. Every callback is
     * empty, so the reply is ignored.
     */
    public void resumeSDK() {
        int userId = userInfo != null ? userInfo.getUsrUserID () : 0;
        RequestParams params = new RequestParams ();
        params.put ("userId", userId);
        params.put ("_DIR", "c");
        postJSON ("check/freemium", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONArray ja) {
            }

            @Override
            public void onFailure(int i, Header[] h, Throwable t, JSONArray ja) {
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONObject jo) {
            }

            @Override
            public void onFailure(int i, Header[] h, Throwable t, JSONObject jo) {
            }
        });
    }

    /**
     * DELETE through the library overload that takes no context, so cancelAllRequests(context)
     * does not match this request.
     */
    public void delete(String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("delete", requestUrl, params);
        client.delete (requestUrl, params.getParams (), handler);
    }

    /**
     * JSON variant of delete; same routing and context behaviour.
     */
    public void deleteJSON(String url, RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("delete", requestUrl, params);
        client.delete (requestUrl, params.getParams (), handler);
    }

    /**
     * Context-tagged DELETE that sends no extra headers and returns a cancellable handle; a null
     * context falls back to the configured one.
     */
    public RequestHandle delete(Context context, String url, RequestParams params, final ByteResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("delete", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.delete (context == null ? configuration.context : context, requestUrl, null, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;
    }

    /**
     * JSON variant of the context-tagged DELETE.
     */
    public RequestHandle deleteJSON(Context context, String url, RequestParams params, final JSONResponseHandler handler) {
        String requestUrl = url;
        if (!URLUtil.isValidUrl (requestUrl)) {
            requestUrl = configuration.mapiUrl + requestUrl;
            addClientParams (params);

        }
        log ("delete", requestUrl, params);
        com.loopj.android.http.RequestHandle handle = client.delete (context == null ? configuration.context : context, requestUrl, null, params.getParams (), handler);
        RequestHandle requestHandle = new RequestHandle ();
        requestHandle.setHandle (handle);
        return requestHandle;
    }

    /**
     * Uploads the stream as the multipart field "photo" under the given file name. The URL is
     * absolute, so no client credentials or location are added.
     */
    public void UploadProfilePicture(int userId, InputStream stream, String filename, final UploadPhotoHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("photo", stream, filename);
        postJSON (configuration.rootUrl + "rest/" + userId + "/profile", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onUploadPhotoFailed (jo == null ? configuration.context.getString (R.string.error_unknown) : jo.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONObject jo) {
                handler.onUploadPhotoSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onUploadPhotoFailed (ja == null ? configuration.context.getString (R.string.error_unknown) : ja.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONArray j) {
                handler.onUploadPhotoSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {
                handler.onUploadPhotoFailed (b, -1);
            }
        });
    }

    /**
     * If the file cannot be opened, the failure is reported through onUploadPhotoFailed and
     * nothing is uploaded.
     */
    public void UploadProfilePicture(int userId, File profilePict, final UploadPhotoHandler handler) {
        InputStream stream = null;
        try {
            stream = new FileInputStream (profilePict);
        } catch (Exception ex) {
            handler.onUploadPhotoFailed (ex.getMessage (), -1);
            return;
        }
        // The file's own name becomes the upload name; the opened stream is handed on to the
        // stream overload.
        UploadProfilePicture (userId, stream, profilePict.getName (), handler);
    }

    /**
     * Asks the server to build a playlist's cover image. Only success or failure is reported; the
     * response bytes are not used.
     */
    public void GeneratePlaylistImage(int userId, int playlistId, final GeneratePlaylistImageHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("userId", userId);
        params.put ("playlistId", playlistId);
        get (configuration.rootUrl + "rest/pl/generateImage", params, new ByteResponseHandler () {
            @Override
            public void onFailure(int i, Header[] h, byte[] b, Throwable t) {
                String body = "";
                try {
                    // The failure body is decoded as UTF-8. A null body throws inside the try and
                    // leaves an empty message.
                    body = new String (b, "UTF-8");
                } catch (Exception ex) {
                    ex.printStackTrace ();
                }
                handler.onGeneratePlaylistImageFailed (body, -1);
            }

            @Override
            public void onSuccess(int i, Header[] h, byte[] b) {
                handler.onGeneratePlaylistImageSuccessfull ();
            }
        });
    }

    /**
     * Registers a push token for a user and app under "gcm/reg"; both JSON object and JSON array
     * replies count as success.
     */
    public void RegisterDevice(String regId, int userId, String appCode, String appName, final DeviceRegistrationHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        params.put ("regId", regId);
        params.put ("userId", userId);
        params.put ("appCode", appCode);
        params.put ("appName", appName);
        postJSON ("gcm/reg", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onDeviceRegistrationFailed (jo == null ? configuration.context.getString (R.string.error_unknown) : jo.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONObject jo) {
                handler.onDeviceRegistrationSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onDeviceRegistrationFailed (ja == null ? configuration.context.getString (R.string.error_unknown) : ja.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONArray j) {
                handler.onDeviceRegistrationSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {
                handler.onDeviceRegistrationFailed (b, -1);
            }
        });
    }

    /**
     * Removes a push token under "gcm/unreg"; success and failure go to the same handler type as
     * registration.
     */
    public void UnregisterDevice(String regId, final DeviceRegistrationHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        params.put ("regId", regId);
        postJSON ("gcm/unreg", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onDeviceRegistrationFailed (jo == null ? configuration.context.getString (R.string.error_unknown) : jo.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONObject jo) {
                handler.onDeviceRegistrationSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onDeviceRegistrationFailed (ja == null ? configuration.context.getString (R.string.error_unknown) : ja.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONArray j) {
                handler.onDeviceRegistrationSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {
                handler.onDeviceRegistrationFailed (b, -1);
            }
        });
    }

    /**
     * The "fcm/reg" variant adds an app version and osType "0"; the package name is sent as
     * appCode and the package code as appName.
     */
    public void RegisterFCMDevice(String regId, int userId, String packageName, String packageCode, String packageVersion, final DeviceRegistrationHandler handler) {
        RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        params.put ("regId", regId);
        params.put ("userId", userId);
        params.put ("appCode", packageName);
        params.put ("appName", packageCode);
        params.put ("appVersion", packageVersion);
        params.put ("osType", "0");
        postJSON ("fcm/reg", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onDeviceRegistrationFailed (jo == null ? configuration.context.getString (R.string.error_unknown) : jo.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] a, JSONObject jo) {
                handler.onDeviceRegistrationSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onDeviceRegistrationFailed (ja == null ? configuration.context.getString (R.string.error_unknown) : ja.toString (), -1);
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONArray j) {
                handler.onDeviceRegistrationSuccessfull ();
            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {
                handler.onDeviceRegistrationFailed (b, -1);
            }
        });
    }

    /**
     * Makes sure a DRM file has a usable licence for the current user and installs one when
     * needed. Progress messages go through postEventHandler. The background map marks success with
     * "1" and failure with "0" from onInstallLicenseErrorMap; the completion reports
     * onDRMLicenseSuccessfull only for "1".
     */
    public void CheckDRMLicense(final String drmFilePath, final DRMLicenseHandler handler) {
        final int     userId = this.userInfo.getUsrUserID ();
        // With auto-cancel on, earlier install and check tasks are cancelled before this one is
        // queued.
        if(isAutoCancelInstallLicense)CancelInstallDRMLicense ();
        checkLicenseTask = Tasks.executeInBackgroundTask (configuration.context, new BackgroundWork<HashMap<String, String>> () {

            HashMap<String, String> map = new HashMap<> ();

            @Override
            public HashMap<String, String> doInBackground() throws Exception {
                String errorMessage = "";
                mDRMUserId   = userId;
                int    dcfUserID = -1;
                boolean isNeedInstall = false;

                try {
                    File f = new File (drmFilePath);


                    if (!Utils.isDCF (drmFilePath)) {
                        // Each failed check stores status "0" and a message; the later checks in
                        // this chain are skipped.
                        onInstallLicenseErrorMap (map, "12296 - Not valid dcf file");
                    } else if (!f.exists ()) {
                        onInstallLicenseErrorMap (map, "275 - DCF file not exist");
                    } else {
                        ContentRights cr = MaDRMAgent.getHeader (drmFilePath);
                        if (cr == null) {

                            onInstallLicenseErrorMap (map, "12296 - Invalid DCF file");
                        }else{


                            /** BEGIN CHECK DCF USER ID **/
                            String rightsIssuer = cr.getRightsIssuer ();

                            try{
                                int indexUserID = rightsIssuer.indexOf ("userId=");
                                int indexSplit = rightsIssuer.indexOf ("&");

                                if (indexUserID != -1 && indexSplit != -1) {

                                    indexUserID = indexUserID + 7;
                                    // Same parsing as getDRMSource: the text after "userId=" up to
                                    // the first "&", so "userId=42&k=v" gives 42, and the value
                                    // stays -1 if either marker is missing.
                                    dcfUserID = Integer.parseInt (rightsIssuer.substring (indexUserID, indexSplit));

                                    LogUtil.d("DCF User ID :: [" + dcfUserID + "]");
                                }
                            } catch(NumberFormatException ex) {
                                LogUtil.e ("NumberFormatException Occurred : " + ex.getMessage (), ex);
                        }

                            boolean isUserLogin = (userId > 0);
                            boolean isMatchUser = (userId == dcfUserID);

                            LogUtil.d("User Logged In : " + isUserLogin);
                            LogUtil.d("Match User ID : " + isMatchUser);


                            if (!isUserLogin){
                                onInstallLicenseErrorMap (map, configuration.context.getString (R.string.need_login));
                            } else if (!isMatchUser) {
                                onInstallLicenseErrorMap (map, configuration.context.getString (R.string.content_not_allowed));
                       } else {
                            /** END CHECK DCF USER ID **/

                            if (MaDRMAgent.getRo (drmFilePath) == 0) {
                                // getRo returned 0, so the existing rights object is accepted and
                                // no install is needed.
                                map.put ("status", "1");
                            } else {
                                isNeedInstall = true;
                            }
                        }
                        }

                    }
                } catch(Exception ex){
                    LogUtil.e (TAG, "Exception Occurred : " + ex.getMessage (), ex);
                    // Any other exception from the checks is recorded as a licence error with its
                    // message.
                    onInstallLicenseErrorMap (map, ex.getMessage ());
                }
                if (isNeedInstall) {
                    // The install needs network; without it the result is a connection error and
                    // no download is tried.
                    if (InternetChecking.isInternetOn (configuration.context)) {
                        postEventHandler (handler, configuration.context.getString (R.string.installing_license));
                        // Downloads and installs the rights object for this file and user on this
                        // background thread; a result of 0 means success.
                        long installResult = MaDRMAgent.downloadNInstallRO (drmFilePath, String.valueOf (userId));

                        if (installResult != 0) {
                            // One specific non-zero result gets the drm_empty_product message;
                            // every other code is turned into text by
                            // InstallLicenseTask.getLicenseErrorMessage.
                            if (installResult == 32774) {
                                errorMessage = MelOnSDK.getInstance ().getConfiguration ().context.getString (R.string.drm_empty_product);
                            } else {
                                errorMessage = InstallLicenseTask.getLicenseErrorMessage (installResult);
                            }
                            onInstallLicenseErrorMap (map, errorMessage);


                        } else {
                            map.put ("status", "1");
                        }
                        postEventHandler (handler, configuration.context.getString (R.string.finish_install_license));

                    } else {
                        onInstallLicenseErrorMap (map, configuration.context.getString (R.string.error_conn_error));
                    }
                    // The install branch returns here, so the up-to-date message below is never
                    // sent after an install.
                    return map;
                }
                // Without an install, status "0" means a check failed and raises the licence-error
                // event. Any other state, including status "1" from a valid rights object, is set
                // to "1" and reported as up to date.
                if (map.get ("status") != null && map.get ("status").equals ("0")) {
                    postEventHandler (handler, configuration.context.getString (R.string.licence_error));
                }
                else
                {
                    map.put ("status", "1");
                    postEventHandler (handler, configuration.context.getString (R.string.licence_uptodate));
                }
                return map;
            }
        }, new Completion<HashMap<String, String>> () {
            @Override
            public void onSuccess(Context context, HashMap<String, String> result) {
                try {
                    if (result.get ("status").equals ("1")) {
                        handler.onDRMLicenseSuccessfull ();
                    } else {
                        handler.onDRMLicenseFailed (result.get ("errorMessage"));
                    }

                } catch (Exception ex) {
                    handler.onDRMLicenseFailed (ex.getMessage ());
                }
            }

            @Override
            public void onError(Context context, Exception e) {
                handler.onDRMLicenseFailed (configuration.context.getString (R.string.error_unknown));
            }
        });

        // Tracked so CancelInstallDRMLicense, or auto-cancel on the next call, can stop it.
        checkLicenseTasks.add (checkLicenseTask);
    }

    /**
     * Throws on a null File, then delegates with the file's path.
     */
    public void CheckDRMLicense(File drmFile, final DRMLicenseHandler handler) {
        if (drmFile == null)
            throw new IllegalArgumentException ("drmFile must be provided");
        CheckDRMLicense (drmFile.getPath (), handler);
    }

    /**
     * Builds a payment page URL in two steps. First the service's purchase endpoint returns the
     * item name, amount and order id for the product. Then an init request built from those values
     * is posted to the payment host, and its transaction id is put into the "begin" page URL
     * passed to onCodaPayUrlSuccessfull.
     */
    public void GenerateCodaPayURL(final String userId, final String paymentProdId, final String apiKey, final String Environment, final CodaPayURLHandler handler) {
        final RequestParams params = new RequestParams ();
        params.put ("_DIR", "c");
        params.put ("userId", userId);
        params.put ("paymentProdId", paymentProdId);
        postJSON ("purchase/product/coda/m", params, new JSONResponseHandler () {
            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                handler.onCodaPayUrlFailed ((jo == null) ? configuration.context.getString(R.string.error_unknown) : jo.toString(), -1);
            }

            @Override
            public void onSuccess(int i, Header[] h, JSONObject jo) {
                String codaPayUrl = "";
                try {
                    String     itemName      = jo.getString ("itemName");
                    String     amount        = jo.getString ("amount");
                    String     orderId       = jo.getString ("orderId");
                    // An Environment equal to "Sandbox" picks the sandbox host; any other value
                    // picks the production host.
                    String urlItem = Environment.equals ("Sandbox") ? "https://sandbox.codapayments.com/airtime/api/restful/v1.0/Payment" : "https://airtime.codapayments.com/airtime/api/restful/v1.0/Payment";
                    urlItem += "/init/";

                    JSONObject items = new JSONObject ();
                    items.put ("code", paymentProdId);
                    items.put ("name", itemName);
                    items.put ("price", amount);
                    items.put ("type", "1");

                    JSONObject profile = new JSONObject ();
                    profile.put ("need_mno_id", "Yes");
                    profile.put ("user_id", userId);

                    JSONObject initRequest = new JSONObject ();
                    initRequest.put ("apiKey", apiKey);
                    // Country and currency are both sent as the string form of 360.
                    initRequest.put ("country", String.valueOf (360));
                    initRequest.put ("currency", String.valueOf (360));
                    initRequest.put ("orderId", orderId);
                    initRequest.put ("payType", "1");
                    initRequest.put ("items", items);
                    initRequest.put ("profile", profile);

                    JSONObject initRequestParent = new JSONObject ();
                    initRequestParent.put ("initRequest", initRequest);
                    // The init request goes out as a JSON body wrapped in a top-level
                    // "initRequest" object.
                    AbstractHttpEntity entity = new StringEntity (initRequestParent.toString ());
                    entity.setContentType (new BasicHeader ("Content-Type", "application/json"));

                    Header[] headers = new Header[1];
                    // A minimal Header implementation that supplies the Accept value; it has no
                    // header elements.
                    headers[0] = new Header () {
                        @Override
                        public String getName() {
                            return "Accept";
                        }

                        @Override
                        public String getValue() {
                            return "application/json";
                        }

                        @Override
                        public HeaderElement[] getElements() throws ParseException {
                            return new HeaderElement[0];
                        }
                    };
                    log ("post", urlItem, initRequestParent.toString ());
                    // This post uses the full payment URL directly through the shared client, so
                    // no client credentials or location are added.
                    client.post (configuration.context, urlItem, headers, entity, "application/json", new JSONResponseHandler () {
                        @Override
                        public void onFailure(int i, Header[] a, Throwable t, JSONObject jo) {

                            handler.onCodaPayUrlFailed (jo == null ? configuration.context.getString (R.string.error_unknown) : jo.toString (), -1);
                        }

                        @Override
                        public void onSuccess(int i, Header[] h, JSONObject jo) {
                            String phpUrl = "";
                            System.out.println ("SUCCESS " + jo);
                            try {
                                JSONObject joInitResult = jo.getJSONObject ("initResult");
                                String     txnId        = joInitResult.getString ("txnId");
                                // The page URL carries type=3, the transaction id and
                                // browser_type=mobile-web. A reply without initResult or txnId is
                                // only printed, and the handler is not called from here.
                                phpUrl = Environment.equals ("Sandbox") ? "https://sandbox.codapayments.com/airtime/begin" : "https://airtime.codapayments.com/airtime/begin";
                                phpUrl += "?type=3";
                                phpUrl += "&txn_id=" + txnId;
                                phpUrl += "&browser_type=mobile-web";
                                handler.onCodaPayUrlSuccessfull (phpUrl);
                            } catch (Exception ex) {
                                ex.printStackTrace ();
                            }

                        }

                        @Override
                        public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                            handler.onCodaPayUrlFailed (ja == null ? configuration.context.getString (R.string.error_unknown) : ja.toString (), -1);
                        }

                        @Override
                        public void onFailure(int i, Header[] h, String b, Throwable t) {
                            handler.onCodaPayUrlFailed (b, -1);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace ();
                }
                if (!TextUtils.isEmpty (codaPayUrl)) {
                    handler.onCodaPayUrlSuccessfull (codaPayUrl);
                } else {
                    handler.onCodaPayUrlFailed (configuration.context.getString (R.string.error_empty_codapay_url), -1);
                }

            }

            @Override
            public void onFailure(int i, Header[] a, Throwable t, JSONArray ja) {
                handler.onCodaPayUrlFailed ((ja == null) ? configuration.context.getString(R.string.error_unknown) : ja.toString(), -1);
            }

            @Override
            public void onFailure(int i, Header[] h, String b, Throwable t) {
                handler.onCodaPayUrlFailed (b, -1);
            }
        });
    }

    /**
     * Asks a geolocation service for the device's approximate city and fills city, province and
     * longlat, which later requests send when longlat is set. A failure only logs, so the fields
     * keep their earlier values.
     */
    public void refreshUserLocation() {
        getJSON ("https://geo.example/geolocation", new RequestParams (), new JSONResponseHandler () {
            @Override
            public void onFailure(int i, com.lorvidor.sdk.data.Header[] a, Throwable t, JSONObject jo) {
                LogUtil.d ("Location Failure " + jo);
            }

            @Override
            public void onSuccess(int i, com.lorvidor.sdk.data.Header[] a, JSONObject jo) {
                LogUtil.d ("Location Success " + jo);
                try {
                    // When cityData is present its first entry supplies city and province;
                    // otherwise they are read from the top level. cityLatLong is always read from
                    // the top level.
                    JSONArray cityDatas = jo.getJSONArray ("cityData");
                    if(cityDatas.length ()>0) {
                        JSONObject cityData = cityDatas.getJSONObject (0);
                        city = cityData.optString ("city", "");
                        province = cityData.optString ("province", "");
                        String cityLatLong = jo.optString ("cityLatLong", "");
                        String                   longlats[] = cityLatLong.split (",");
                        // The two comma-separated parts are swapped, so "a,b" becomes "b,a". A
                        // value without a comma throws here after city and province were already
                        // set, which leaves longlat unchanged.
                        longlat = (longlats[1] + "," + longlats[0]);
                    }else{
                        city = jo.optString ("city", "");
                        province = jo.optString ("province", "");
                        String cityLatLong = jo.optString ("cityLatLong", "");
                        String longlats[] = cityLatLong.split (",");
                        longlat = (longlats[1] + "," + longlats[0]);
                    }
                    LogUtil.d ("Current Location " + longlat);
                    LogUtil.d ("Current Province " + province);
                    LogUtil.d ("Current City " + city);

                } catch (Exception e) {
                    e.printStackTrace ();
                }

            }

            @Override
            public void onFailure(int i, com.lorvidor.sdk.data.Header[] a, Throwable t, JSONArray ja) {
                LogUtil.d ("Location Failure " + ja);
            }

            @Override
            public void onFailure(int i, com.lorvidor.sdk.data.Header[] h, String b, Throwable t) {
                LogUtil.d ("Location Failure " + b);
            }
        });
    }

    /**
     * Controls whether getDRMSource's install path and CheckDRMLicense cancel earlier licence
     * tasks before starting a new one.
     */
    public void setAutoCancelInstallLicense(boolean isAutoCancelInstallLicense) {
        this.isAutoCancelInstallLicense = isAutoCancelInstallLicense;
    }

    @Override
    public void onInstallLicenseSuccessfull(String drmFilePath, String drmStatus, final DRMHandler handler) {
        handler.onDRMSuccessfull (drmFilePath);
    }

    @Override
    public void onInstallLicenseError(String errorMessage, final DRMHandler handler) {
        handler.onDRMFailed (errorMessage);
    }

    /**
     * Marks a licence check as failed with status "0". CheckDRMLicense's final step reads this
     * value as the licence-error case.
     */
    public void onInstallLicenseErrorMap(HashMap<String, String> map, String msg) {
        map.put ("status", "0");
        map.put ("errorMessage", msg);
    }

    @Override
    public void onInstallLicenseCleanUp() {

    }

    /**
     * Stops the local web server; requests for decrypted-file URLs fail after this until init
     * starts a new server.
     */
    public void stopSDK() {
        stopSDK(configuration.context);
    }
    public void stopSDK(Context context) {
        if (androidWebServer != null) {
            androidWebServer.stop();
        }
    }

    /**
     * Produces a loopback URL for a DCF file. The file is decrypted once into the web server
     * directory under a name derived from its own, and later calls reuse that file. The result
     * goes to the handler, the map or both, whichever is not null.
     */
    public void runCurrentDCFFile(String mDRMFilePath, DRMHandler handler, HashMap<String, String> map) {
        String filename = new File (mDRMFilePath).getName ();
        // The served name comes from Utils.md5 of the file name, falling back to the plain name
        // when that result is empty, so the same DCF always maps to the same served file.
        String encryptedFilename = Utils.md5 (filename);
        if(TextUtils.isEmpty (encryptedFilename))encryptedFilename = filename;
        try {
            String filePath = androidWebServer.getServerDir () + encryptedFilename;
            File f = new File(filePath);
            LogUtil.d("Server File Path " + filePath);
            // An existing file is served without decrypting again, so clearAllFilesDRMServer is
            // the way to force a fresh decryption.
            if (!f.exists()) {
                // The agent is prepared before each decryption, which collects the output in the
                // listener's in-memory stream.
                MaDRMAgent.m_dcfAgent.prepare ();

                DecryptListener listener = new DecryptListener();
                long            result   = MaDRMAgent.m_dcfAgent.decrypt(mDRMFilePath, listener);
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    // The output is written to disk before the result is checked; a failed
                    // decryption then deletes the file so it is not served on the next call.
                    listener.getOutputStream().writeTo(fos);
                } finally {
                    fos.close();
                }
                listener.getOutputStream().flush();
                listener.getOutputStream().close();
                // The URL uses the loopback address and a fixed port, so the local web server must
                // be listening there.
                if (result == 0) {
                    if (handler != null)
                        handler.onDRMSuccessfull("http://127.0.0.1:9587/" + encryptedFilename);
                    if (map != null) {
                        map.put("status", "1");
                        map.put("filename", "http://127.0.0.1:9587/" + encryptedFilename);
                    }
                } else {
                    f.delete();
                    if (handler != null)
                        handler.onDRMFailed("12295 - Cannot decrypt dcf file");
                    if (map != null)
                        map.put("errorMessage", "12295 - Cannot decrypt dcf file");
                }
            } else {
                if (handler != null)
                    handler.onDRMSuccessfull("http://127.0.0.1:9587/" + encryptedFilename);
                if (map != null) {
                    map.put("status", "1");
                    map.put("filename", "http://127.0.0.1:9587/" + encryptedFilename);
                }
            }
        } catch (Exception ex) {
            LogUtil.e ("Exception Occurred : " + ex.getMessage (), ex);
            if(handler != null)handler.onDRMFailed (ex.getMessage ());
            if(map != null)map.put ("errorMessage", ex.getMessage ());
        }

    }

    /**
     * Deletes everything in the web server directory, so the next runCurrentDCFFile decrypts
     * again. Errors, including calling this before init, are only printed.
     */
    public void clearAllFilesDRMServer() {
        try {
            Utils.deleteAllFileFolder (new File (androidWebServer.getServerDir ()));
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }

    public SDKConfiguration getConfiguration() {
        return configuration;
    }

    public Location getGPSLocation() {
        return GPSLocation;
    }

    public String getSDKVersion() {
        return getSDKVersion (false);
    }

    /**
     * The version comes from SDKVersion. With isPrint set, only the label is logged.
     */
    public String getSDKVersion(boolean isPrint) {
        SDKVersion          sdkVersionObj = new SDKVersion ();
        String              sdkVersion    = sdkVersionObj.getVersion ();

        if (isPrint)
            LogUtil.i ("SDK Version : ");
        return sdkVersion;
    }

    /**
     * Plain init replaces the configuration only the first time it is called.
     */
    public synchronized void init(SDKConfiguration configuration) {
        init (configuration, true);
    }

    /**
     * Prepares the SDK: stores the configuration, builds or re-times the HTTP clients, looks up
     * the location when permitted, initialises the DRM agent and starts a new local web server. A
     * null configuration throws before any state changes.
     */
    public synchronized void init(SDKConfiguration configuration, boolean reinitConfig) {

        if (configuration == null) {
            throw new IllegalArgumentException (ERROR_INIT_CONFIG_WITH_NULL);
        }
        // Reads as (reinitConfig and no configuration yet) or not reinitConfig. With true, only
        // the first configuration is kept; with false, it is always replaced.
        if (reinitConfig && this.configuration == null || !reinitConfig) {
            this.configuration = configuration;
        }

        if (client == null) {
            // The arguments tell the library not to apply its NoHttpResponse workaround and to use
            // ports 80 and 443.
            client = new AsyncHttpClient (false, 80, 443) {
                // The library hands every request one shared HttpContext, through which a request can read another's
                // connection that has just been released ("Connection has been shut down"): each request gets its own,
                // which reads the shared one's values.
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                        HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                    return super.newAsyncHttpRequest (httpClient, new BasicHttpContext (httpContext), uriRequest, contentType,
                            responseHandler, context);
                }
            };
        }
        // Timeouts come from the configuration passed to this call, even when the stored
        // configuration was kept. Since both clients are static, every instance uses the new
        // timeouts.
        client.setConnectTimeout (configuration.connectTimeout);
        client.setTimeout (configuration.timeout);
        client.setResponseTimeout (configuration.responseTimeout);

        if (clientSync == null) {
            clientSync = new SyncHttpClient (false, 80, 443);
        }
        clientSync.setConnectTimeout (configuration.connectTimeout);
        clientSync.setTimeout (configuration.timeout);
        clientSync.setResponseTimeout (configuration.responseTimeout);
        // Either location permission is enough for the lookup; without one, requests go out with
        // no location fields.
        if (ContextCompat.checkSelfPermission (configuration.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission (configuration.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            refreshUserLocation ();
        }


        // The DRM agent is initialised before any check, install or decryption can reach it.
        MaDRMAgent.init ();

        try {
            LogUtil.d ("Start DRM Server");
            // An earlier server is stopped before a new one starts, so calling init again does not
            // leave two servers running.
            if (androidWebServer != null) {
                androidWebServer.stop ();
            }
            androidWebServer = new AndroidWebServer (configuration.context);
            androidWebServer.start ();
        } catch (Exception e) {
            e.printStackTrace ();
        }

    }

    public enum STREAMING_SOURCE {
        NON_GCP, GCP
    }

    /**
     * Client type passed to the connection layer; getDRMDownload sends C with each song lookup.
     */
    public enum ClientType {
        C, CU
    }

    /**
     * Holds the signed-in user's details. Default values mean id 0 and empty strings, which the
     * DRM code treats as not logged in.
     */
    public static class UserInfo {
        private int    usrUserID   = 0;
        private String usrEmail    = "";
        private String usrPassword = "";
        private String usrIMSI     = "";
        private String usrMBOXID   = "";
        private String usrMBOXIDV2 = "";
        private String usrAUTHID   = "";

        public String getUsrAUTHID() {
            return usrAUTHID;
        }

        public void setUsrAUTHID(String usrAUTHID) {
            this.usrAUTHID = usrAUTHID;
        }

        public String getUsrEmail() {
            return usrEmail;
        }

        public void setUsrEmail(String usrEmail) {
            this.usrEmail = usrEmail;
        }

        public String getUsrIMSI() {
            return usrIMSI;
        }

        public void setUsrIMSI(String usrIMSI) {
            this.usrIMSI = usrIMSI;
        }

        public String getUsrMBOXID() {
            return usrMBOXID;
        }

        public void setUsrMBOXID(String usrMBOXID) {
            this.usrMBOXID = usrMBOXID;
        }

        public String getUsrMBOXIDV2() {
            return usrMBOXIDV2;
        }

        public void setUsrMBOXIDV2(String usrMBOXIDV2) {
            this.usrMBOXIDV2 = usrMBOXIDV2;
        }

        public String getUsrPassword() {
            return usrPassword;
        }

        public void setUsrPassword(String usrPassword) {
            this.usrPassword = usrPassword;
        }

        public int getUsrUserID() {
            return usrUserID;
        }

        public void setUsrUserID(int usrUserID) {
            this.usrUserID = usrUserID;
        }

        /**
         * The setUser* methods set the same fields as the setUsr* methods but return this, so
         * calls can be chained as in resetUserInfo.
         */
        public UserInfo setUserEmail(String usrEmail) {
            this.usrEmail = usrEmail;
            return this;
        }

        public UserInfo setUserAUTHID(String usrAUTHID) {
            this.usrAUTHID = usrAUTHID;
            return this;
        }

        public UserInfo setUserIMSI(String usrIMSI) {
            this.usrIMSI = usrIMSI;
            return this;
        }

        public UserInfo setUserMBOXID(String usrMBOXID) {
            this.usrMBOXID = usrMBOXID;
            return this;
        }

        public UserInfo setUserMBOXIDV2(String usrMBOXIDV2) {
            this.usrMBOXIDV2 = usrMBOXIDV2;
            return this;
        }

        public UserInfo setUserPassword(String usrPassword) {
            this.usrPassword = usrPassword;
            return this;
        }

        public UserInfo setUserID(int usrUserID) {
            this.usrUserID = usrUserID;
            return this;
        }
    }

    /**
     * toString returns the two-letter code sent as the "lang" parameter, for example INDONESIA
     * gives "ID".
     */
    public enum Language {
        INDONESIA ("ID"),
        ENGLISH ("EN");

        private String stringValue;

        Language(String s) {
            this.stringValue = s;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * Cancels every tracked install task, then every check task, with interruption, and removes
     * each from its list whether or not the cancel took effect.
     */
    public void CancelInstallDRMLicense() {
        Iterator<InstallLicenseTask> installIterator = installLicenseTasks.iterator ();
        while (installIterator.hasNext ()) {
            InstallLicenseTask task = installIterator.next ();
            if (task != null) {
                task.cancel(true);
            }
            // Logs each task's cancelled state after the attempt.
            LogUtil.d ("Install License Task : " + task + ", Cancelled : " + task.isCancelled ());
            installIterator.remove ();
        }
        Iterator<Task> checkIterator = checkLicenseTasks.iterator ();
        while (checkIterator.hasNext ()) {
            Task task = checkIterator.next ();
            if (task != null) {
                task.cancel(true);
            }
            LogUtil.d("Check License Task : " + task + ", Cancelled : " + task.isCancelled ());
            checkIterator.remove ();
        }
    }


}
