/*
 * Collects the SDK's endpoint, credential, timeout, executor and logging settings through a fluent
 * Builder, then copies them into an immutable configuration object. Each of the five endpoints
 * (mAPI, root, streaming, download, STM) can be given as one full URL or as separate host, path,
 * scheme and port parts. The constructor uses a non-empty full URL as given, adding a trailing
 * slash if it has none. Otherwise it assembles the URL from the parts. The full-URL setters also
 * parse the URL with Android's Uri and copy its pieces into the part fields. Building also passes
 * the two logging flags to LogUtil's static setters.
 */
package com.lorvidor.sdk;

import android.content.Context;
import android.net.Uri;

import com.lorvidor.sdk.utils.LogUtil;

import java.util.concurrent.Executor;

/**
 * Melon SDK configuration class
 */
public final class SDKConfiguration {

    public static final String MELON_ROOT_URL = "http://www.service.example/";
    public static final String MELON_STREAMING_URL = "http://dn.service.example/drm/download/";
    public static final String MELON_DOWNLOAD_URL = "http://ri.service.example/drm/ri/";
    public static final String MELON_DOWNLOAD_USER_AGENT = "Mobile Client Download Agent";

    /**
     * The application context obtained in the Builder constructor, not whatever context the caller
     * passed in.
     */
    public final Context context;
    /**
     * Every one of the five URL fields ends with "/", whichever branch of the constructor produced
     * it, so callers can append relative paths directly.
     */
    public final String mapiUrl;
    public final String rootUrl;
    public final String clientName;
    public final String clientPass;
    /**
     * The three timeouts are in milliseconds. They default to 10000, and the Builder setters
     * reject anything under 1000.
     */
    public final int connectTimeout;
    public final int responseTimeout;
    public final int timeout;
    public final String streamingUrl;
    public final String downloadUrl;
    public final String stmUrl;
    /**
     * Null unless threadExecutor() was called on the Builder; no fallback executor is created
     * here.
     */
    public final Executor threadExecutor;
    /**
     * Package-private copies of the logging flags; the constructor also hands both flags to
     * LogUtil.
     */
    final boolean writeLogs;
    final boolean writeLogsFile;

    /**
     * Creates default configuration for Melon SDK

     * @param context Application context
     */
    public static SDKConfiguration createDefault(Context context) {
        return new Builder(context).build();
    }

    private SDKConfiguration(Builder builder) {
        this.context = builder.context;

        // A non-empty full URL set through mapiUrl() takes precedence over mapiHost, mapiPath,
        // https and httpPort. Calling those part setters after mapiUrl() therefore has no effect
        // on the result.
        if (builder.mapiUrl != null && builder.mapiUrl.length() > 0) {
            if (!builder.mapiUrl.substring(builder.mapiUrl.length() - 1).equals("/")) builder.mapiUrl += "/";
            this.mapiUrl = builder.mapiUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(builder.https ? "https://" : "http://");
            // The equals call is made on mapiHost, so a null mapiHost makes build() throw
            // NullPointerException here.
            if (!builder.mapiHost.equals(builder.mapiDomain))
                sb.append(builder.mapiHost);
            else sb.append(builder.mapiDomain);
            sb.append(builder.httpPort > 0 && builder.httpPort != 80 ? ":" + builder.httpPort : "")
                    .append("/")
                    .append(builder.mapiPath.length() > 0 ? builder.mapiPath + "/" : "");
            this.mapiUrl = sb.toString();
        }

        // Credentials are copied exactly as set and remain null if their setters were never
        // called.
        this.clientName = builder.clientName;
        this.clientPass = builder.clientPass;
        this.connectTimeout = builder.connectTimeout;
        this.responseTimeout = builder.responseTimeout;
        this.timeout = builder.timeout;

        if (builder.rootUrl != null && builder.rootUrl.length() > 0) {
            if (!builder.rootUrl.substring(builder.rootUrl.length() - 1).equals("/")) builder.rootUrl += "/";
            this.rootUrl = builder.rootUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(builder.rootHttps ? "https://" : "http://");
            sb.append(builder.rootHost)
                .append(builder.rootHttpPort > 0 && builder.rootHttpPort != 80 ? ":" + builder.rootHttpPort : "")
                .append("/")
                .append(builder.rootPath.length() > 0 ? builder.rootPath + "/" : "");
            this.rootUrl = sb.toString();
        }

        if (builder.streamingUrl != null && builder.streamingUrl.length() > 0) {
            if (!builder.streamingUrl.substring(builder.streamingUrl.length() - 1).equals("/")) builder.streamingUrl += "/";
            this.streamingUrl = builder.streamingUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(builder.streamingHttps ? "https://" : "http://");
            sb.append(builder.streamingHost)
                .append(builder.streamingHttpPort > 0 && builder.streamingHttpPort != 80 ? ":" + builder.streamingHttpPort : "")
                .append("/")
                .append(builder.streamingPath.length() > 0 ? builder.streamingPath + "/" : "");
            this.streamingUrl = sb.toString();
        }

        if (builder.downloadUrl != null && builder.downloadUrl.length() > 0) {
            if (!builder.downloadUrl.substring(builder.downloadUrl.length() - 1).equals("/")) builder.downloadUrl += "/";
            this.downloadUrl = builder.downloadUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(builder.downloadHttps ? "https://" : "http://");
            sb.append(builder.downloadHost)
                .append(builder.downloadHttpPort > 0 && builder.downloadHttpPort != 80 ? ":" + builder.downloadHttpPort : "")
                .append("/")
                .append(builder.downloadPath.length() > 0 ? builder.downloadPath + "/" : "");
            this.downloadUrl = sb.toString();
        }

        if (builder.stmUrl != null && builder.stmUrl.length() > 0) {
            if (!builder.stmUrl.substring(builder.stmUrl.length() - 1).equals("/")) builder.stmUrl += "/";
            this.stmUrl = builder.stmUrl;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(builder.stmHttps ? "https://" : "http://");
            sb.append(builder.stmHost)
                .append(builder.stmHttpPort > 0 && builder.stmHttpPort != 80 ? ":" + builder.stmHttpPort : "")
                .append("/")
                .append(builder.stmPath.length() > 0 ? builder.stmPath + "/" : "");
            this.stmUrl = sb.toString();
        }

        // Passed through as is, which may be null.
        this.threadExecutor = builder.threadExecutor;

        this.writeLogs = builder.writeLogs;
        this.writeLogsFile = builder.writeLogsFile;
        // These calls run on every build(), so building any configuration changes LogUtil's debug
        // and file logging to this builder's flags.
        LogUtil.writeDebugLogs(builder.writeLogs);
        LogUtil.writeLogsFile(builder.writeLogsFile);
    }

    /**
     * Builder for {@link SDKConfiguration}
     */
    public static class Builder {

        /**
         * Public defaults for the part fields. The streaming and download fields below use literal
         * strings that equal their DEFAULT_* constants.
         */
        public static final String DEFAULT_ROOT_DOMAIN = "www.service.example";
        public static final String DEFAULT_ROOT_PATH = "";
        public static final boolean DEFAULT_ROOT_HTTPS = false;
        public static final int DEFAULT_ROOT_HTTP_PORT = 80;

        public static final String DEFAULT_MAPI_HOST = "mapi.service.example";
        public static final String DEFAULT_MAPI_PATH = "mapi";
        public static final int DEFAULT_HTTP_PORT = 80;
        public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000; // milliseconds
        public static final int DEFAULT_RESPONSE_TIMEOUT = 10 * 1000; // milliseconds
        public static final int DEFAULT_TIMEOUT = 10 * 1000; // milliseconds
        public static final boolean DEFAULT_HTTPS = false;

        public static final String DEFAULT_STREAMING_DOMAIN = "dn.service.example";
        public static final String DEFAULT_STREAMING_PATH = "drm/download";
        public static final int DEFAULT_STREAMING_HTTP_PORT = 80;
        public static final boolean DEFAULT_STREAMING_HTTPS = false;

        public static final String DEFAULT_DOWNLOAD_DOMAIN = "ri.service.example";
        public static final String DEFAULT_DOWNLOAD_PATH = "drm/ri";
        public static final int DEFAULT_DOWNLOAD_HTTP_PORT = 80;
        public static final boolean DEFAULT_DOWNLOAD_HTTPS = false;

        public static final String DEFAULT_STM_DOMAIN = "mapi.service.example";
        public static final String DEFAULT_STM_PATH = "stm";
        public static final int DEFAULT_STM_HTTP_PORT = 80;
        public static final boolean DEFAULT_STM_HTTPS = false;

        /**
         * The full-URL fields stay null until their setter runs. The constructor checks them first
         * and falls back to the part fields only when they are null or empty.
         */
        private String mapiUrl;
        private String rootUrl;
        private String clientName;
        private String clientPass;
        private String streamingUrl;
        private String downloadUrl;
        private String stmUrl;

        /**
         * Streaming parts used only when no streamingUrl was set. The port 80 is dropped from the
         * assembled URL.
         */
        private String streamingHost = "dn.service.example";
        private String streamingPath = "drm/download";
        private boolean streamingHttps = false;
        private int streamingHttpPort = 80;

        private String rootHost = DEFAULT_ROOT_DOMAIN;
        private String rootPath = DEFAULT_ROOT_PATH;
        private boolean rootHttps = DEFAULT_ROOT_HTTPS;
        private int rootHttpPort = DEFAULT_ROOT_HTTP_PORT;

        private String mapiHost = DEFAULT_MAPI_HOST;
        /**
         * Only read by the constructor's comparison with mapiHost when assembling the mAPI URL.
         */
        private String mapiDomain = "mapi.service.example";
        private String mapiPath = DEFAULT_MAPI_PATH;
        private int httpPort = DEFAULT_HTTP_PORT;
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        private int responseTimeout = DEFAULT_RESPONSE_TIMEOUT;
        private int timeout = DEFAULT_TIMEOUT;
        private boolean https = DEFAULT_HTTPS;

        private String downloadHost = "ri.service.example";
        private String downloadPath = "drm/ri";
        private boolean downloadHttps = false;
        private int downloadHttpPort = 80;

        private String stmHost = DEFAULT_STM_DOMAIN;
        private String stmPath = DEFAULT_STM_PATH;
        private boolean stmHttps = DEFAULT_STM_HTTPS;
        private int stmHttpPort = DEFAULT_STM_HTTP_PORT;

        private boolean writeLogs = false;
        private boolean writeLogsFile = false;

        private Context context;
        private Executor threadExecutor;

        /**
         * Keeps the application context instead of the given one. A null context throws
         * NullPointerException here.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Sets mAPI url */
        public Builder mapiUrl(String url) {
            // Any exception raised while parsing or applying the parts is replaced by an
            // IllegalArgumentException with a fixed message, and the original cause is not
            // attached.
            try {
                Uri uri = Uri.parse(url);

                String host = uri.getHost();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                int port = uri.getPort();

                if (host != null && host.length() > 0)
                    mapiHost(host);
                if (scheme != null && scheme.equalsIgnoreCase("https"))
                    https(true);
                else https(false);
                if (path != null && path.length() > 0)
                    mapiPath(path);
                // Uri.getPort returns -1 when the URL has no port, so the previously set httpPort
                // is kept in that case.
                if (port > 0) httpPort(port);
            } catch (Exception e) {
                throw new IllegalArgumentException("mapiUrl must be a valid url");
            }
            // The raw string is what the constructor actually uses. The parsed parts are recorded
            // too, but they do not affect the built mapiUrl.
            this.mapiUrl = url;
            return this;
        }

        /**
         * Sets the root endpoint from a full URL with the same parsing, overwrite and precedence
         * rules as mapiUrl().
         */
        public Builder rootUrl(String rootUrl) {
            try {
                Uri uri = Uri.parse(rootUrl);

                String host = uri.getHost();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                int port = uri.getPort();

                if (host != null && host.length() > 0)
                    rootHost(host);
                if (scheme != null && scheme.equalsIgnoreCase("https"))
                    rootHttps(true);
                else rootHttps(false);
                if (path != null && path.length() > 0)
                    rootPath(path);
                if (port > 0) rootHttpPort(port);
            } catch (Exception e) {
                throw new IllegalArgumentException("rootUrl must be a valid url");
            }
            this.rootUrl = rootUrl;
            return this;
        }

        /** mAPI: Connect timeout (in milliseconds) */
        public Builder connectTimeout(int connectTimeoutInMillis) {
            // Exactly 1000 is accepted; 999 or less throws.
            if (connectTimeoutInMillis < 1000)
                throw new IllegalArgumentException("connectTimeout must be greater than 1 second (>= 1000)");
            this.connectTimeout = connectTimeoutInMillis;
            return this;
        }

        /** mAPI: Http port */
        public Builder httpPort(int port) {
            // Zero is accepted. At build time a port of 0, like 80, is left out of the URL.
            if (port < 0)
                throw new IllegalArgumentException("httpPort must be a positive number");
            this.httpPort = port;
            return this;
        }

        /** mAPI: Response timeout (in milliseconds) */
        public Builder responseTimeout(int responseTimeoutInMillis) {
            if (responseTimeoutInMillis < 1000)
                throw new IllegalArgumentException("responseTimeout must be greater than 1 second (>= 1000)");
            this.responseTimeout = responseTimeoutInMillis;
            return this;
        }

        /** mAPI: Timeout (in milliseconds) */
        public Builder timeout(int timeoutInMillis) {
            if (timeoutInMillis < 1000)
                throw new IllegalArgumentException("timeout must be greater than 1 second (>= 1000)");
            this.timeout = timeoutInMillis;
            return this;
        }

        /** mAPI: Use secure connection (HTTPS) */
        public Builder https(boolean secure) {
            this.https = secure;
            return this;
        }

        /** Streaming: Use to set full streaming URL (will override streamingHost, streamingPath, streamingHttps & streamingHttpPort) */
        public Builder streamingUrl(String streamingUrl) {
            // Uses the same parse-and-copy steps as mapiUrl(), applied to the streaming parts. A
            // scheme other than https turns streamingHttps off.
            try {
                Uri uri = Uri.parse(streamingUrl);

                String host = uri.getHost();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                int port = uri.getPort();

                if (host != null && host.length() > 0)
                    streamingHost(host);
                if (scheme != null && scheme.equalsIgnoreCase("https"))
                    streamingHttps(true);
                else streamingHttps(false);
                if (path != null && path.length() > 0)
                    streamingPath(path);
                if (port > 0) streamingHttpPort(port);
            } catch (Exception e) {
                throw new IllegalArgumentException("streamingUrl must be a valid url");
            }
            this.streamingUrl = streamingUrl;
            return this;
        }

        /**
         * Stored without validation. The host is used only when no rootUrl string was set.
         */
        public Builder rootHost(String host) {
            this.rootHost = host;
            return this;
        }

        public Builder rootPath(String path) {
            this.rootPath = path;
            return this;
        }

        public Builder rootHttps(boolean secure) {
            this.rootHttps = secure;
            return this;
        }

        /**
         * Negative ports throw. A port of 0 or 80 is omitted from the assembled root URL.
         */
        public Builder rootHttpPort(int port) {
            if (port < 0)
                throw new IllegalArgumentException("httpPort must be a positive number");
            this.rootHttpPort = port;
            return this;
        }

        /** Streaming: Change host */
        public Builder streamingHost(String host) {
            this.streamingHost = host;
            return this;
        }

        /** Streaming: Change service path */
        public Builder streamingPath(String path) {
            this.streamingPath = path;
            return this;
        }

        /** Streaming: Use secure connection (HTTPS) */
        public Builder streamingHttps(boolean secure) {
            this.streamingHttps = secure;
            return this;
        }

        /** Streaming: Http port */
        public Builder streamingHttpPort(int port) {
            // The same range rule as httpPort. Setting 80 or 0 gives a URL with no port.
            if (port < 0)
                throw new IllegalArgumentException("httpPort must be a positive number");
            this.streamingHttpPort = port;
            return this;
        }

        /** Download: Use to set full download URL (will override downloadHost, downloadPath, downloadHttps & downloadHttpPort) */
        public Builder downloadUrl(String downloadUrl) {
            // Uses the same parse-and-copy steps as mapiUrl(), applied to the download parts. The
            // stored raw string wins at build time.
            try {
                Uri uri = Uri.parse(downloadUrl);

                String host = uri.getHost();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                int port = uri.getPort();

                if (host != null && host.length() > 0)
                    downloadHost(host);
                if (scheme != null && scheme.equalsIgnoreCase("https"))
                    downloadHttps(true);
                else downloadHttps(false);
                if (path != null && path.length() > 0)
                    downloadPath(path);
                if (port > 0) downloadHttpPort(port);
            } catch (Exception e) {
                throw new IllegalArgumentException("downloadUrl must be a valid url");
            }
            this.downloadUrl = downloadUrl;
            return this;
        }

        /** Download: Change host */
        public Builder downloadHost(String host) {
            this.downloadHost = host;
            return this;
        }

        /** Download: Change service path */
        public Builder downloadPath(String path) {
            this.downloadPath = path;
            return this;
        }

        /** Download: Use secure connection (HTTPS) */
        public Builder downloadHttps(boolean secure) {
            this.downloadHttps = secure;
            return this;
        }

        /** Download: Http port */
        public Builder downloadHttpPort(int port) {
            if (port < 0)
                throw new IllegalArgumentException("httpPort must be a positive number");
            this.downloadHttpPort = port;
            return this;
        }

        /**
         * Stored as given; build() copies it to the clientName field without checks.
         */
        public Builder clientName(String clientName) {
            this.clientName = clientName;
            return this;
        }

        public Builder clientPass(String clientPass) {
            this.clientPass = clientPass;
            return this;
        }

        /** STM: Use to set full STM URL (will override stmHost, stmPath, stmHttps & stmHttpPort) */
        public Builder stmUrl(String stmUrl) {
            // Uses the same parse-and-copy steps as mapiUrl(), applied to the STM parts. The
            // stored raw string wins at build time.
            try {
                Uri uri = Uri.parse(stmUrl);

                String host = uri.getHost();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                int port = uri.getPort();

                if (host != null && host.length() > 0)
                    stmHost(host);
                if (scheme != null && scheme.equalsIgnoreCase("https"))
                    stmHttps(true);
                else stmHttps(false);
                if (path != null && path.length() > 0)
                    stmPath(path);
                if (port > 0) stmHttpPort(port);
            } catch (Exception e) {
                throw new IllegalArgumentException("stmUrl must be a valid url");
            }
            this.stmUrl = stmUrl;
            return this;
        }

        /** STM: Change host */
        public Builder stmHost(String host) {
            this.stmHost = host;
            return this;
        }

        /** mAPI: Change domain */
        @Deprecated
        public Builder mapiDomain(String domain) {
            // Stored as given and read only in the constructor's comparison with mapiHost.
            this.mapiDomain = domain;
            return this;
        }

        /** mAPI: Change host */
        public Builder mapiHost(String host) {
            this.mapiHost = host;
            return this;
        }

        /** STM: Change service path */
        public Builder stmPath(String path) {
            this.stmPath = path;
            return this;
        }

        /** mAPI: Change service path */
        public Builder mapiPath(String path) {
            // This value ends up between "host/" and a trailing "/", so it should normally be
            // given without leading or trailing slashes.
            this.mapiPath = path;
            return this;
        }

        /** STM: Use secure connection (HTTPS) */
        public Builder stmHttps(boolean secure) {
            this.stmHttps = secure;
            return this;
        }

        /** STM: Http port */
        public Builder stmHttpPort(int port) {
            if (port < 0)
                throw new IllegalArgumentException("httpPort must be a positive number");
            this.stmHttpPort = port;
            return this;
        }

        /** Sets custom {@linkplain Executor executor} for tasks. */
        public Builder threadExecutor(Executor executor) {
            // Null is allowed and is passed through unchanged to the built configuration.
            this.threadExecutor = executor;
            return this;
        }

        /** Enables debug logs */
        public Builder writeDebugLogs() {
            // Turns on debug logs without file output. Any file flag set earlier is reset to
            // false.
            return writeDebugLogs(false);
        }

        /** Enables debug logs, optionally also written to a file */
        public Builder writeDebugLogs(boolean includeFile) {
            // Always sets writeLogs to true, and nothing in the Builder sets it back to false. A
            // later call with false turns file logging off again.
            this.writeLogs = true;
            this.writeLogsFile = includeFile;
            return this;
        }

        /** Builds configured {@link SDKConfiguration} object */
        public SDKConfiguration build() {
            // Each call creates a new configuration. It also adds trailing slashes to the
            // builder's full-URL fields in place and reapplies the logging flags to LogUtil.
            return new SDKConfiguration(this);
        }
    }
}
