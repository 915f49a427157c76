package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement backend: stands in for the app's servers (the MAPI host that MelOnSDK calls, the Retrofit
 * API host, the static config files, the OAuth gateway and the SDK's plain-HTTP hosts), which can't be had here.
 * It keeps accounts, catalogue and library in memory, loaded from a seed file, and answers the app's URLs as
 * written: it binds one loopback address (its own per run) on ports 443 and 7777 (TLS, with the self-signed
 * certificate in server.p12) and 80 (SocketArea's socket server another one), and writes a hosts file that points the
 * app's host names at that address,
 * for a JVM started with -Djdk.net.hosts.file=FILE and -Djavax.net.ssl.trustStore=stubs/server/trust.jks.
 *
 * <p>Arguments: --seed FILE (default seed.json), --keystore FILE (default server.p12 beside the seed),
 * --bind ADDRESS (default: a free 127.x.y.z), --hosts-file FILE (written once bound), --exit-on-eof true (stop
 * when standard input closes, i.e. with the process that started it; a line "pay next charge" on it lets the next
 * carrier or IndiHome charge go through, see PaymentArea). Prints "stub server on ADDRESS" when ready.
 *
 * <p>Each API area registers its routes in its own file (StartArea, AccountArea, ...).
 */
public final class StubServer {

    /** The host names the app's code calls; the hosts file maps each to the bound address. */
    static final String[] HOSTS = {
            "api.music-app.example", "static.music-app.example", "mapi.music-app.example", "play.music-app.example",
            "stb.music-app.example", "socket-svc.music-app.example", "mapi.service.example", "www.service.example",
            "dn.service.example", "ri.service.example", "apigw.partner-gateway.example", "socket-svc.example",
            "shortlink.example", "backend.example", "api.musicstream.example", "api.peldavik.com", "airtime.codapayments.com",
            // the lyric provider's host (LyricArea), as NetworkClients names it
            "api.musixmatch.com",
            // the help desk's ticket hosts (DeskArea), as each screen writes its own
            "mapi.music-service.example", "mapi.example", "mapi.streaming.example", "api.streaming.example",
            "mapi.musicapp.example", "mapi.music.example", "mapi.musicstream.example", "mapi.musicservice.example"};
    static final int[] TLS_PORTS = {443, 7777};
    static final int PLAIN_PORT = 80;
    static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();
    /** --log-requests: an "asked PATH" line as each request comes, a "served PATH" line once its answer is sent (the tests wait on these). */
    static boolean logRequests;

    /** Answers one matched request; the matcher holds the path's groups. */
    interface Handler {
        void handle(Exchange exchange, Matcher path) throws IOException;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    final Store store;
    final SocketArea sockets;
    /** The paths whose next request is answered 503, as by a backend that is briefly down (a test's call, StubBackend.failNext). */
    private final java.util.Set<String> failNext = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final List<Route> routes = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public StubServer(Store store) {
        this.store = store;
        route("POST", "/stub/fail-next", (ex, path) -> {
            failNext.add(ex.param("path"));
            ex.ok(new com.google.gson.JsonObject());
        });
        StartArea.register(this);
        AccountArea.register(this);
        CatalogueArea.register(this);
        HomeArea.register(this);
        LibraryArea.register(this);
        PlaylistArea.register(this);
        FriendArea.register(this);
        NotificationArea.register(this);
        PodcastArea.register(this);
        SdkArea.register(this); // before LicenceArea: the download URL shares its path
        LicenceArea.register(this);
        HmsArea.register(this);
        PaymentArea.register(this);
        BestieArea.register(this);
        CodaPayArea.register(this);
        ReferralArea.register(this);
        BuyDataArea.register(this);
        RadioArea.register(this);
        AdzanArea.register(this);
        RecapArea.register(this);
        IndihomeArea.register(this);
        CommentArea.register(this);
        HistoryArea.register(this);
        TicketArea.register(this);
        ExploreArea.register(this);
        TagArea.register(this);
        NpsArea.register(this);
        SosmedArea.register(this);
        SocialLinkArea.register(this);
        DeskArea.register(this);
        SearchArea.register(this);
        AdsArea.register(this);
        RingbackArea.register(this);
        AlacarteArea.register(this);
        sockets = SocketArea.register(this);
        ChatArea.register(this);
        LyricArea.register(this);
        ShareArea.register(this); // last: the short links' one-segment paths are matched after every other route
    }

    /** Adds a route: method "*" matches any method; the path pattern must match the whole request path. */
    void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    void dispatch(Exchange exchange) throws IOException {
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(exchange.path);
            if ((route.method.equals("*") || route.method.equals(exchange.method)) && matcher.matches()) {
                route.handler.handle(exchange, matcher);
                return;
            }
        }
        exchange.error(404, "E404", "No such path: " + exchange.path);
    }

    /**
     * Binds the given address, or else tries random 127.x.y.z addresses until one is free on every port, so runs
     * side by side each get their own.
     */
    public InetAddress bind(String address, Path keystore) throws Exception {
        SSLContext tls = tlsContext(keystore);
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            InetAddress candidate = InetAddress.getByName(address != null ? address
                    : "127." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254)));
            try {
                for (int port : TLS_PORTS) {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(candidate, port), 50);
                    https.setHttpsConfigurator(new HttpsConfigurator(tls));
                    start(https);
                }
                start(HttpServer.create(new InetSocketAddress(candidate, PLAIN_PORT), 50));
                return candidate;
            } catch (BindException e) {
                stop();
                if (address != null || attempt > 20) throw e;
            }
        }
    }

    private void start(HttpServer server) {
        server.createContext("/", http -> {
            if (logRequests) {
                System.out.println("asked " + http.getRequestURI().getPath());
            }
            try (http) {
                Exchange exchange = new Exchange(http);
                try {
                    if (failNext.remove(exchange.path)) exchange.error(503, "E503", "Service unavailable");
                    else dispatch(exchange);
                } catch (RuntimeException e) {
                    exchange.error(500, "E500", String.valueOf(e));
                }
            }
            if (logRequests) {
                System.out.println("served " + http.getRequestURI().getPath());
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        servers.add(server);
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
    }

    private static SSLContext tlsContext(Path keystore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        // The JDK's own provider, whatever provider a host JVM puts first.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * A hosts file in the format jdk.net.hosts.file reads: the app's hosts at the bound address (the socket server's at
     * its own), and localhost.
     */
    static void writeHostsFile(Path file, InetAddress address, InetAddress socketAddress) throws IOException {
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : HOSTS) {
            hosts.append((host.equals(SocketArea.HOST) ? socketAddress : address).getHostAddress()).append(' ').append(host).append('\n');
        }
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");
        Files.writeString(temp, hosts);
        Files.move(temp, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i], args[i + 1]);
        Path seed = Path.of(options.getOrDefault("--seed", "seed.json"));
        Path keystore = Path.of(options.getOrDefault("--keystore",
                seed.toAbsolutePath().resolveSibling("server.p12").toString()));

        logRequests = Boolean.parseBoolean(options.get("--log-requests"));
        StubServer server = new StubServer(Store.load(seed));
        InetAddress address = server.bind(options.get("--bind"), keystore);
        InetAddress socketAddress = server.sockets.bind(keystore);
        if (options.containsKey("--hosts-file")) writeHostsFile(Path.of(options.get("--hosts-file")), address, socketAddress);
        System.out.println("stub server on " + address.getHostAddress());
        System.out.flush();
        if (options.containsKey("--exit-on-eof")) {
            java.io.BufferedReader input = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
            for (String line; (line = input.readLine()) != null; ) {
                // the one call that the process which started the server may make (a test's, StubBackend.payNextCharge)
                if (line.equals("pay next charge")) PaymentArea.letNextChargePay();
            }
            System.exit(0);
        }
    }
}
