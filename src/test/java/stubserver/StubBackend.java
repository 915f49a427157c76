package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Starts the replacement backend (stubs/server) for the tests: compiled from its sources and run as its own
 * process on a free loopback address of its own, once per test JVM. The server writes the hosts file that the
 * surefire argLine names (jdk.net.hosts.file), so the app's host names reach it; the argLine's trust store
 * holds its certificate.
 */
public final class StubBackend {

    private static final String ADDRESS_PROPERTY = "stubserver.address";

    /** The SMS that the server sent, "NUMBER TEXT" each, as a phone would receive them. */
    public static final java.util.List<String> SMS = shared("stubserver.sms");

    /** The comment reports that the server took, its JSON each ({userId, commentId, reportCode}). */
    public static final java.util.List<String> REPORTS = shared("stubserver.reports");

    /** The paths that the server answered, in their order. */
    public static final java.util.List<String> SERVED = shared("stubserver.served");

    /** The paths that the server was asked for, in their order (a stream is asked for long before it is all served). */
    public static final java.util.List<String> ASKED = shared("stubserver.asked");

    /** When the server last sent an answer (System.currentTimeMillis()), 0 before the first. */
    public static volatile long lastServed;

    /** The standard input of the server that start() launched, and its acknowledgements of payNextCharge. */
    private static java.io.Writer serverInput, launchedInput;
    private static final java.util.concurrent.Semaphore CHARGE_LET_THROUGH = new java.util.concurrent.Semaphore(0);

    private StubBackend() {
    }

    /**
     * The JVM's one list of this name: each Robolectric sandbox (one a graphics mode) loads a StubBackend of its own, and
     * the one server's output is read into the lists of the sandbox that started it.
     */
    @SuppressWarnings("unchecked")
    private static java.util.List<String> shared(String name) {
        return (java.util.List<String>) System.getProperties().computeIfAbsent(name, key -> new java.util.concurrent.CopyOnWriteArrayList<String>());
    }

    /** The text of the last SMS sent to the number, or null. */
    public static String lastSmsTo(String msisdn) {
        String text = null;
        for (String sms : SMS) {
            if (sms.startsWith(msisdn + " ")) text = sms.substring(msisdn.length() + 1);
        }
        return text;
    }

    /**
     * The backend's answer on a user's favourite (kind: artists, albums, playlists, songs): GET whether it is one (200,
     * else 404), POST makes it one.
     */
    public static int favourite(String method, String kind, int id, int userId) {
        try {
            java.net.HttpURLConnection asked = (java.net.HttpURLConnection) new java.net.URL(
                    "https://mapi.service.example/mapi/users/favorite/" + kind + "/" + id + "?userId=" + userId).openConnection();
            asked.setRequestMethod(method);
            return asked.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The test's own call to the server: it answers the next request for this path 503, as a backend that is briefly down. */
    public static void failNext(String path) throws Exception {
        start();
        java.net.HttpURLConnection asked = (java.net.HttpURLConnection) new java.net.URL(
                "https://mapi.service.example/stub/fail-next?path=" + path).openConnection();
        asked.setRequestMethod("POST");
        if (asked.getResponseCode() != 200) throw new IllegalStateException("the stub server did not take the call");
    }

    /** Starts the server if this JVM has none yet (Robolectric sandboxes share it); returns its address. */
    public static synchronized String start() throws Exception {
        String address = System.getProperty(ADDRESS_PROPERTY);
        if (address == null) {
            address = launch(Path.of(System.getProperty("jdk.net.hosts.file")));
            serverInput = launchedInput;
            System.setProperty(ADDRESS_PROPERTY, address);
        }
        return address;
    }

    /**
     * The test's own call to the server: its carrier and IndiHome billing, which answer every charge unpaid, let the
     * next charge with the right OTP go through (one charge alone). Returns once the server has taken it.
     */
    public static synchronized void payNextCharge() throws Exception {
        start();
        serverInput.write("pay next charge\n");
        serverInput.flush();
        if (!CHARGE_LET_THROUGH.tryAcquire(30, java.util.concurrent.TimeUnit.SECONDS)) {
            throw new IllegalStateException("the stub server did not take the call");
        }
    }

    /** Starts another server process that writes the given hosts file, and returns its address. */
    public static String launch(Path hostsFile) throws Exception {
        Path server = Path.of("stubs", "server").toAbsolutePath();
        Path classes = Path.of("target", "stub-server", "classes").toAbsolutePath();
        // the server's libraries, from the test classpath: Gson, and netty-socketio with netty, Jackson and SLF4J
        List<String> jars = new ArrayList<>();
        for (String library : new String[]{"com/google/gson/Gson", "com/corundumstudio/socketio/SocketIOServer",
                "io/netty/buffer/ByteBuf", "io/netty/util/Version", "io/netty/channel/Channel", "io/netty/resolver/AddressResolver",
                "io/netty/handler/ssl/SslHandler", "io/netty/handler/codec/ByteToMessageDecoder", "io/netty/handler/codec/http/HttpObject",
                "io/netty/channel/unix/Socket", "org/slf4j/Logger", "com/fasterxml/jackson/core/JsonFactory",
                "com/fasterxml/jackson/databind/ObjectMapper", "com/fasterxml/jackson/annotation/JsonProperty"}) {
            URL jar = ClassLoader.getSystemResource(library + ".class");
            jars.add(Path.of(new URL(jar.getPath().replaceFirst("!.*", "")).toURI()).toString());
        }
        String libraries = String.join(File.pathSeparator, jars);
        synchronized (StubBackend.class) {
            List<String> javac = new ArrayList<>(List.of("-d", classes.toString(), "-cp", libraries));
            try (Stream<Path> sources = Files.walk(server.resolve("src/main/java"))) {
                sources.filter(file -> file.toString().endsWith(".java")).forEach(file -> javac.add(file.toString()));
            }
            if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
                throw new IllegalStateException("stubs/server does not compile");
            }
        }
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classes + File.pathSeparator + libraries, "stubserver.StubServer",
                "--seed", server.resolve("seed.json").toString(), "--hosts-file", hostsFile.toString(),
                "--exit-on-eof", "true", "--log-requests", "true").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        launchedInput = new java.io.OutputStreamWriter(process.getOutputStream(), java.nio.charset.StandardCharsets.UTF_8);
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = output.readLine();
        StringBuilder before = new StringBuilder(); // SLF4J's notes come first
        for (; line != null && !line.startsWith("stub server on "); line = output.readLine()) before.append(line).append('\n');
        if (line == null) {
            process.destroy();
            throw new IllegalStateException("stub server did not start: " + before);
        }
        Thread drain = new Thread(() -> output.lines().forEach(rest -> {
            if (rest.startsWith("sms ")) SMS.add(rest.substring(4));
            if (rest.startsWith("report ")) REPORTS.add(rest.substring(7));
            if (rest.equals("billing next charge pays")) CHARGE_LET_THROUGH.release();
            if (rest.startsWith("served ")) SERVED.add(rest.substring(7));
            if (rest.startsWith("asked ")) ASKED.add(rest.substring(6));
            // images load again and again on some screens, a stream is sent as it plays, and an open radio chat asks
            // for its comments each second (its poller outlives the test in the shared sandbox); none starts a screen
            if (rest.startsWith("served ") && !rest.toLowerCase().contains("image") && !rest.contains("streaming_android") && !rest.contains("radio-live")
                    && !rest.contains("realtime/comments")) lastServed = System.currentTimeMillis();
        }));
        drain.setDaemon(true);
        drain.start();
        return line.substring("stub server on ".length());
    }
}
