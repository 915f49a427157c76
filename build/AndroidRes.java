/*
 * Prepares Android classes and resources for a plain JVM build. main walks the main then test
 * AARs, pours each one's jars into the matching classes folder, collects library packages from
 * their manifests and hands main-scope res to rewrite. link then runs aapt once over the app and
 * those copies, patches the generated R and writes one R per library. Every rewrite call must
 * finish before link, because rewrite fills the static macros and removedAttrs maps that
 * inlineMacros and link read.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step (run by exec-maven-plugin at generate-sources):
 * 1. unpacks each AAR that copy-dependencies put in target/aar/{main,test} and extracts its
 *    classes.jar and libs/*.jar into target/classes or target/test-classes;
 * 2. copies the main AARs' res folders to target/aar-res, rewritten for Android 10's aapt;
 * 3. links src/main/AndroidManifest.xml and src/main/res with them (aapt, Debian's framework-res.apk)
 *    into target/resources.apk and com.lorvidor.langitmusik.R (final ids, non-final nested classes);
 * 4. writes an R for each library package (its nested classes extend the app's) and the file
 *    through which Robolectric finds the resource APK.
 * Usage: java build/AndroidRes.java BASEDIR [extra.R.package,...]
 */
public class AndroidRes {
    /**
     * The package aapt generates R for; link drops it from the library package set so its
     * generated R is not overwritten.
     */
    static final String APP = "com.lorvidor.langitmusik";
    /**
     * Used by aapt both as the include for linking and as the source that framework dumps for
     * attribute names.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main from the first argument and resolved by every other method.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // A TreeSet keeps packages unique and sorted, so a name given as an argument and also
        // found in a manifest gets one R.
        Set<String> packages = new TreeSet<>();
        // Blank pieces, as in "a,,b", are skipped and each kept name is trimmed.
        if (args.length > 1) for (String p : args[1].split(",")) if (!p.isBlank()) packages.add(p.trim());
        List<Path> resDirs = new ArrayList<>();
        // main comes first, so resDirs only ever holds main-scope library res; test AARs add
        // classes only.
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars;
            // Sorted so the overlay order and the jar that wins a shared path are the same on
            // every run.
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                // For example "foo-1.0.aar" gives "foo-1.0", which also names its aar-x and
                // aar-res folders.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path x = target.resolve("aar-x").resolve(scope).resolve(name);
                unzip(aar, x);
                // the old support library's classes that AndroidX still holds under their old names
                // (android.support.v4.media.*) stay AndroidX's, which the app's media code is built for
                for (Path jar : jars(x)) unzip(jar, classes, !name.startsWith("com.android.support."));
                // null when the AAR has no manifest or no package attribute, and then no R is
                // written for it.
                String pkg = manifestPackage(x.resolve("AndroidManifest.xml"));
                if (scope.equals("main") && pkg != null) packages.add(pkg);
                Path res = x.resolve("res");
                // the old support library's res stand in AndroidX under the same names (and clash with them)
                if (scope.equals("main") && Files.isDirectory(res) && !name.startsWith("com.android.support.")) {
                    Path out = target.resolve("aar-res").resolve(name);
                    // A library left with no files, for instance one whose folders are all above
                    // v29, is not passed to aapt.
                    if (rewrite(res, out)) resDirs.add(out);
                }
            }
        }
        link(resDirs, packages);
    }

    static List<Path> jars(Path x) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(x.resolve("classes.jar"))) jars.add(x.resolve("classes.jar"));
        if (Files.isDirectory(x.resolve("libs")))
            try (Stream<Path> s = Files.list(x.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path to) throws IOException {
        unzip(zip, to, true);
    }

    /**
     * With replace false, a file already at the path is kept and the entry's bytes are skipped,
     * because getNextEntry moves past them.
     */
    static void unzip(Path zip, Path to, boolean replace) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalized so an entry such as "../x" resolves outside to and is dropped by the
                // startsWith check.
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                // Parents are created even when the zip lists no directory entries for them.
                Files.createDirectories(p.getParent());
                if (replace) Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                else if (!Files.exists(p)) Files.copy(in, p);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Regex, not XML parsing: the first package attribute made of word characters and dots.
        Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- res rewriting for aapt 1 ----

    static Set<String> frameworkAttrs;
    /**
     * Shared across libraries, so a later library's macro of the same name replaces the earlier
     * value for files written after it.
     */
    static final Map<String, String> macros = new HashMap<>();
    /** styleable -> android attrs removed from it (they don't exist in API 29). */
    static final Map<String, Set<String>> removedAttrs = new TreeMap<>();

    /**
     * The first pass collects every macro of the folder, so a file can use a macro defined in a
     * file read later. The second pass copies the files, rewriting the XML ones. Returns true if
     * anything was written.
     */
    static boolean rewrite(Path res, Path out) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        // Macro bodies containing '<' do not match and are not collected.
        Matcher macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher("");
        for (Path d : dirs)
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.collect(Collectors.toList()))
                    if (f.toString().endsWith(".xml")) {
                        macro.reset(Files.readString(f));
                        while (macro.find()) macros.put(macro.group(1), macro.group(2).trim());
                    }
            }
        boolean any = false;
        for (Path d : dirs) {
            String folder = d.getFileName().toString();
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
            // values-v31 or drawable-v33 are skipped, while values-v29 and unversioned folders are
            // kept.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            List<Path> files;
            try (Stream<Path> s = Files.list(d)) { files = s.sorted().collect(Collectors.toList()); }
            for (Path f : files) {
                Path o = out.resolve(folder).resolve(f.getFileName().toString());
                Files.createDirectories(o.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); any = true; continue; }
                String text = Files.readString(f);
                // In layouts and similar files, "@id/x" becomes "@+id/x", so aapt creates any id
                // that no values file declares.
                text = folder.startsWith("values") ? values(text) : text.replace("\"@id/", "\"@+id/");
                text = inlineMacros(text);
                Files.writeString(o, text);
                any = true;
            }
        }
        return any;
    }

    static String inlineMacros(String text) {
        // Up to ten rounds, so a macro whose value is itself a macro gets expanded. An unknown
        // name becomes @null, and a cycle stops after round ten with macro text left in.
        for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    static String values(String text) throws IOException {
        text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        // `<id name="x"/>` becomes `<item type="id" name="x"/>`.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>");
        // A dimen ending in %, such as 50%, is kept as a fraction item.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // declare-styleable: no format on android: attrs, no repeats, none that API 29 lacks
        Matcher ds = Pattern.compile("(<declare-styleable name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String styleable = ds.group(2);
            // Names are tracked per styleable, so the same attr may still appear in different
            // styleables.
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL).matcher(ds.group(3));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(a.group(1));
                // An attr with no name attribute passes through unchanged.
                if (!n.find()) continue;
                String name = n.group(1);
                String attr = a.group();
                if (name.startsWith("android:")) {
                    // A missing android attr is removed and recorded for link. A known one is cut
                    // down to a bare reference, with no format and no body.
                    if (!framework().contains(name.substring(8))) {
                        removedAttrs.computeIfAbsent(styleable, k -> new TreeSet<>()).add(name.substring(8));
                        attr = "";
                    } else attr = "<attr name=\"" + name + "\"/>";
                }
                // The second and later attr of one name in the same styleable are dropped.
                if (!seen.add(name)) attr = "";
                a.appendReplacement(body, Matcher.quoteReplacement(attr));
            }
            a.appendTail(body);
            ds.appendReplacement(sb, Matcher.quoteReplacement(ds.group(1) + body + ds.group(4)));
        }
        ds.appendTail(sb);
        text = sb.toString();
        // styles: drop items for android attrs that API 29 lacks
        Matcher item = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(text);
        sb = new StringBuilder();
        while (item.find()) item.appendReplacement(sb, framework().contains(item.group(1)) ? Matcher.quoteReplacement(item.group()) : "");
        item.appendTail(sb);
        return sb.toString();
    }

    static Set<String> framework() throws IOException {
        // One aapt dump is run per build and cached. A failing aapt makes run throw IOException
        // here.
        if (frameworkAttrs == null) {
            frameworkAttrs = new HashSet<>();
            Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(run(false, "aapt", "dump", "resources", FRAMEWORK));
            while (m.find()) frameworkAttrs.add(m.group(1));
        }
        return frameworkAttrs;
    }

    // ---- aapt ----

    static void link(List<Path> resDirs, Set<String> packages) throws IOException {
        Path gen = target.resolve("generated-sources/r");
        // -m writes R.java under a package folder in -J, and --auto-add-overlay lets the later -S
        // folders add resources the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.apk").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        // Library res come after the app's, in AAR order.
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        Files.createDirectories(gen);
        run(true, cmd.toArray(new String[0]));
        Path r = gen.resolve(APP.replace('.', '/')).resolve("R.java");
        // Nested classes lose final so the library R classes can extend them; the int fields stay
        // final.
        String java = Files.readString(r).replace("public static final class", "public static class");
        // android attrs that API 29 lacks: their index is that of the library's own attr of the same name
        StringBuilder extra = new StringBuilder();
        // For styleable Foo and removed attr bar, a found Foo_bar = 3 produces Foo_android_bar =
        // 3; with no match nothing is added.
        for (Map.Entry<String, Set<String>> e : removedAttrs.entrySet())
            for (String a : e.getValue()) {
                String own = e.getKey() + "_" + a;
                // The whitespace before the name and the "=" after it keep Foo_bar from matching
                // Foo_barX.
                Matcher index = Pattern.compile("\\s" + own + "\\s*=\\s*(\\d+);").matcher(java);
                if (index.find()) extra.append("        public static final int ").append(e.getKey()).append("_android_").append(a).append(" = ").append(index.group(1)).append(";\n");
            }
        // This relies on aapt's exact header line, as it reads after final has been removed.
        java = java.replace("public static class styleable {\n", "public static class styleable {\n" + extra);
        Files.writeString(r, java);
        List<String> kinds = new ArrayList<>();
        // The nested kinds, such as attr, id and styleable, that every library R mirrors.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(java);
        while (m.find()) kinds.add(m.group(1));
        packages.remove(APP);
        for (String pkg : packages) {
            StringBuilder s = new StringBuilder("package " + pkg + ";\n\n/** Written by build/AndroidRes.java: this library's R, over the app's. */\npublic final class R {\n");
            // Through inheritance, a library's R.id.x reaches the app's id.
            for (String k : kinds) s.append("    public static final class ").append(k).append(" extends ").append(APP).append(".R.").append(k).append(" {}\n");
            Path p = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(p.getParent());
            Files.writeString(p, s.append("}\n").toString());
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.apk") + "\n");
    }

    static String run(boolean echo, String... cmd) throws IOException {
        // All output is read before waitFor, so the process cannot block on a full pipe. stderr is
        // merged in so a failure's message includes it.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd).substring(0, 60) + "... failed:\n" + out);
        } catch (InterruptedException e) { throw new IOException(e); }
        if (echo && !out.isBlank()) System.out.println(out);
        return out;
    }
}
