/*
 * Turns the AAR dependencies into inputs a plain Java build can use, then runs aapt and writes the
 * test config. main walks aar/main in sorted order. An AAR whose file name starts with a listed
 * prefix is first rewritten by jetify. Each AAR is then unpacked under aar/unpacked and its
 * classes.jar is spread into target/classes. If it has a res directory, rewriteValuesIds patches
 * it, and the directory plus its manifest package are added to the growing aapt command. Test AARs
 * are unpacked the same way into test-classes, without resources. The aapt run must succeed before
 * the app's generated R.java is deleted and the properties file is written.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by maven-antrun-plugin in generate-sources:
 * rewrites the support-library AARs to androidx with Jetifier, unpacks every AAR (its classes
 * into the class path, its res/ for aapt), runs aapt over the app's and the libraries'
 * resources, and writes Robolectric's test_config.properties.
 * Arguments: the project's base directory and its build directory.
 */
public class AndroidBuild {
    /** AARs built on the old support library. */
    private static final String[] SUPPORT_LIBRARY_AARS = {"com.afollestad.material-dialogs.", "me.zhanghai."};
    /**
     * Group 1 is the value of a package attribute, e.g. a.b from package="a.b"; main uses only the
     * first match in a manifest.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches both <id name="x"/> and the empty pair <id name="x"></id>, with optional whitespace,
     * and group 1 is the name. An id tag with other attributes after name, or with text inside,
     * does not match and is left alone.
     */
    private static final Pattern VALUES_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");

    /**
     * args[0] must be the project base and args[1] the build directory; a missing argument throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path unpacked = target.resolve("aar/unpacked");
        Path generated = target.resolve("generated-sources/aapt");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path resourceApk = target.resolve("iagrovet-resources.apk");

        // -f lets aapt overwrite existing output, and -m makes it create package directories under
        // the -J root for the R files. The app's own res is the first -S; library res directories
        // are appended after it.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", base.resolve("src/main/res").toString()));
        // Manifest packages of the libraries that bring resources; joined with ':' they make aapt
        // write an R class for each of those packages as well.
        List<String> packages = new ArrayList<>();
        // list sorts the files, so the -S order and the unpack order are the same from build to
        // build.
        for (Path aar : list(target.resolve("aar/main"))) {
            // Strips only a trailing .aar, so lib-1.0.aar gives the directory name lib-1.0.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // The name is checked against every prefix. On a match, aar is swapped for the
            // jetified copy under aar/jetified, while name, and so the unpack directory, stays the
            // original.
            for (String prefix : SUPPORT_LIBRARY_AARS) {
                if (name.startsWith(prefix)) {
                    aar = jetify(aar, target.resolve("aar/jetified").resolve(aar.getFileName()));
                }
            }
            Path dir = unpacked.resolve(name);
            // Existing files are overwritten but nothing is deleted first, so files from an
            // earlier unpack stay.
            unzip(aar, dir);
            // All AARs merge into one classes directory, so a class at the same path in a later
            // AAR overwrites the earlier one. unzip returns quietly when there is no classes.jar.
            unzip(dir.resolve("classes.jar"), classes);
            Path res = dir.resolve("res");
            // A library without res adds neither an -S nor a package, so --extra-packages lists
            // only packages that have resources.
            if (Files.isDirectory(res)) {
                rewriteValuesIds(res);
                aapt.add("-S");
                aapt.add(res.toString());
                // If the unpacked AAR has no AndroidManifest.xml, readString throws
                // NoSuchFileException and the build stops.
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test-scope AARs that are also in aar/main are skipped by file name, because their
        // classes are already in classes. Their resources never reach aapt.
        for (Path aar : list(target.resolve("aar/test"))) {
            if (!Files.exists(target.resolve("aar/main").resolve(aar.getFileName()))) {
                Path dir = unpacked.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
                unzip(aar, dir);
                unzip(dir.resolve("classes.jar"), testClasses);
            }
        }

        // Created before aapt runs so that -J names an existing directory.
        Files.createDirectories(generated);
        // -I links against the framework resource APK, -J sets the root for the generated R
        // sources and -F sets the output resource APK. With no library packages, --extra-packages
        // gets an empty string.
        aapt.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", generated.toString(), "-F", resourceApk.toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build console. waitFor blocks until aapt ends, and
        // any nonzero exit fails the build with the whole command in the message.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", aapt));
        }
        // The checked-in R.java is the app's R; public.xml gives its resources the same numbers.
        Files.deleteIfExists(generated.resolve("com/qualera/iagrovet/R.java"));

        // Reached only after aapt succeeded. The three properties point at the app manifest, the
        // APK aapt just wrote and the app's package.
        Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + resourceApk + "\n"
                + "android_custom_package=com.qualera.iagrovet\n");
    }

    /**
     * Returns the .aar files directly inside dir, sorted by path. A missing directory gives an
     * empty list instead of an exception, so a build with no test AARs still runs. The try closes
     * the directory stream.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /**
     * An existing out is reused as it is and never compared with in. Otherwise Jetifier's default
     * config runs over the single in-to-out mapping. out is returned either way.
     */
    private static Path jetify(Path in, Path out) {
        if (!Files.exists(out)) {
            Processor processor = Processor.Companion.createProcessor3(
                    ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
            processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), false, false);
        }
        return out;
    }

    /**
     * A missing zip is a no-op. Each entry name is resolved under into and normalized. An entry
     * that lands outside into, such as ../x, is skipped, and so is a directory entry, because
     * createDirectories makes the parents for each file.
     */
    private static void unzip(Path zip, Path into) throws IOException {
        if (!Files.exists(zip)) {
            return;
        }
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Path file = into.resolve(entry.getName()).normalize();
                if (!file.startsWith(into) || entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(file.getParent());
                // Files.copy reads the stream only to the end of the current entry, so the loop
                // then moves on to the next one.
                Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt 1 knows no values tag {@code <id name="x"/>}; it takes {@code <item type="id" name="x"/>}. */
    private static void rewriteValuesIds(Path res) throws IOException {
        // listFiles returns null when res cannot be listed, and that counts as no values
        // directories. The filter accepts values, values-fr, values-v21 and other names with that
        // prefix.
        File[] dirs = res.toFile().listFiles((d, n) -> n.startsWith("values"));
        for (File dir : dirs == null ? new File[0] : dirs) {
            for (File xml : dir.listFiles((d, n) -> n.endsWith(".xml"))) {
                String text = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
                // For example, <id name="foo" /> becomes <item type="id" name="foo"/>.
                String rewritten = VALUES_ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // Only files that changed are written back, so the others keep their timestamps.
                if (!rewritten.equals(text)) {
                    Files.writeString(xml.toPath(), rewritten, StandardCharsets.UTF_8);
                }
            }
        }
    }
}
