/*
 * Prepares the Android inputs for the Maven build; all paths come from the target and framework
 * arguments and the working directory. Both AAR folders are unpacked, and their jars go to classes
 * or test-classes. Only the app AARs feed the merge: their permissions and application children go
 * into one copy of the app manifest, their res folders and assets are added, and their packages
 * are collected. aapt then runs once on the merged manifest. Last, the properties file points
 * Robolectric at the merged manifest and the resource package.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Android part of the Maven build, run in generate-sources: unpacks the AARs that Maven copied to
 * target/aar (app) and target/aar-test (test), puts their classes on the class path, merges the
 * libraries' manifests and assets into the app's, runs aapt once (R for the app and every library,
 * and the resource package Robolectric loads) and writes Robolectric's test_config.properties.
 * Arguments: target=DIR framework=framework-res.apk
 */
public class AndroidBuild {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        File target = null;
        String framework = null;
        for (String a : args) {
            // "target=" is 7 characters and "framework=" is 10, so each substring keeps only the
            // value; if an argument repeats, the later one wins.
            if (a.startsWith("target=")) target = new File(a.substring(7));
            if (a.startsWith("framework=")) framework = a.substring(10);
        }
        // Source paths such as src/main/AndroidManifest.xml resolve against the working directory,
        // so the build must run from the module root.
        File base = new File(".").getCanonicalFile();
        File android = new File(target, "android");
        // Only the app AARs are kept for merging; test AARs only add their classes to
        // test-classes.
        List<File> appAars = unpackAll(new File(target, "aar"), android, new File(target, "classes"));
        unpackAll(new File(target, "aar-test"), android, new File(target, "test-classes"));

        Document manifest = parse(new File(base, "src/main/AndroidManifest.xml"));
        Element root = manifest.getDocumentElement();
        String appPackage = root.getAttribute("package");
        Element application = (Element) root.getElementsByTagName("application").item(0);
        // Seeded with the app's own permission names so that library permissions already declared
        // by the app are not added again.
        Set<String> permissions = new HashSet<>();
        NodeList own = root.getElementsByTagName("uses-permission");
        for (int i = 0; i < own.getLength(); i++) {
            permissions.add(((Element) own.item(i)).getAttributeNS(ANDROID, "name"));
        }
        // Keeps library packages in first-seen order with duplicates dropped, for the colon-joined
        // --extra-packages list.
        Set<String> packages = new LinkedHashSet<>();
        List<String> resDirs = new ArrayList<>();
        resDirs.add(new File(base, "src/main/res").getPath());
        File assets = new File(android, "assets");
        // Assets are rebuilt from scratch, and the app's own are copied first: copyTree never
        // overwrites, so an app asset shadows a library asset of the same path, and among
        // libraries the earlier one in sorted order wins.
        deleteTree(assets.toPath());
        copyTree(new File(base, "src/main/assets").toPath(), assets.toPath());
        for (File aar : appAars) {
            Document lib = parse(new File(aar, "AndroidManifest.xml"));
            Element libRoot = lib.getDocumentElement();
            packages.add(libRoot.getAttribute("package"));
            NodeList perms = libRoot.getElementsByTagName("uses-permission");
            for (int i = 0; i < perms.getLength(); i++) {
                Element p = (Element) perms.item(i);
                // add returns false for a name already in the set, so each permission appears
                // once; inserting before application keeps all uses-permission elements ahead of
                // it.
                if (permissions.add(p.getAttributeNS(ANDROID, "name"))) {
                    root.insertBefore(importClean(manifest, p, appPackage), application);
                }
            }
            NodeList apps = libRoot.getElementsByTagName("application");
            if (apps.getLength() > 0) {
                // Every element child of the library's application (text and comment nodes are
                // skipped) is appended after the app's own children.
                for (Node n = apps.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) application.appendChild(importClean(manifest, (Element) n, appPackage));
                }
            }
            File res = new File(aar, "res");
            String[] kids = res.list();
            // list() is null when the AAR has no res folder; an empty folder is skipped too, so
            // aapt only gets folders with content.
            if (kids != null && kids.length > 0) resDirs.add(res.getPath());
            copyTree(new File(aar, "assets").toPath(), assets.toPath());
        }
        // Dropped so that --extra-packages names only library packages that differ from the app's
        // own.
        packages.remove(appPackage);
        File merged = new File(android, "AndroidManifest.xml");
        write(manifest, merged);

        File rDir = new File(target, "generated-sources/r");
        // Clears R files left by an earlier run before aapt writes new ones.
        deleteTree(rDir.toPath());
        rDir.mkdirs();
        File apk = new File(android, "resources.ap_");
        // -f overwrites the output, -m writes R under package folders in the -J directory, -I is
        // the framework package to link against, -F is the resource package and --auto-add-overlay
        // lets overlay folders add new resources. framework must be given: List.of rejects a null
        // element.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.getPath(), "-I", framework, "-J", rDir.getPath(), "-F", apk.getPath()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // The folder exists only when at least one asset source existed, since copyTree creates it
        // only while copying.
        if (assets.isDirectory()) {
            cmd.add("-A");
            cmd.add(assets.getPath());
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to the build log; any non-zero exit stops the build before
        // the properties file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes so the file is on the test class path at com/android/tools.
        File config = new File(target, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        // Absolute paths keep the properties valid whatever directory the tests run from.
        String props = "android_merged_manifest=" + merged.getAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.getAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n";
        Files.write(config.toPath(), props.getBytes(StandardCharsets.UTF_8));
    }

    /** Unpacks each AAR once and copies its classes (classes.jar and libs/*.jar) into classesDir. */
    static List<File> unpackAll(File aarDir, File android, File classesDir) throws IOException {
        List<File> out = new ArrayList<>();
        // Only names ending in .aar are taken; listFiles returns null when the folder is missing,
        // which gives an empty result.
        File[] aars = aarDir.listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return out;
        // Sorted by name so the order, and with it which asset wins, is the same on every run.
        java.util.Arrays.sort(aars);
        for (File aar : aars) {
            // Strips the 4-character ".aar", e.g. "foo-1.0.aar" becomes "foo-1.0".
            String name = aar.getName().substring(0, aar.getName().length() - 4);
            File dir = new File(android, "aar/" + name);
            // An AAR already unpacked under android/aar is reused as is.
            if (!dir.isDirectory()) unzip(new FileInputStream(aar), dir, false);
            // The marker lives in the classes folder, so clearing that folder makes the jars be
            // copied again; one marker per AAR and output folder.
            File marker = new File(classesDir, ".aar-" + name);
            if (!marker.exists()) {
                List<File> jars = new ArrayList<>();
                jars.add(new File(dir, "classes.jar"));
                File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
                if (libs != null) jars.addAll(List.of(libs));
                for (File jar : jars) {
                    // isFile skips an AAR without classes.jar; later jars overwrite classes of the
                    // same path from earlier ones.
                    if (jar.isFile()) unzip(new FileInputStream(jar), classesDir, true);
                }
                marker.getParentFile().mkdirs();
                marker.createNewFile();
            }
            out.add(dir);
        }
        return out;
    }

    static void unzip(InputStream in, File dir, boolean classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                // Entries whose canonical path does not start with the target folder's path are
                // skipped.
                if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath())) continue;
                if (e.isDirectory()) {
                    f.mkdirs();
                } else if (!classes || !(e.getName().startsWith("META-INF/") || e.getName().endsWith("module-info.class"))) {
                    f.getParentFile().mkdirs();
                    try (OutputStream o = new FileOutputStream(f)) {
                        // Copies only the current entry; the next getNextEntry moves on.
                        zip.transferTo(o);
                    }
                }
            }
        }
    }

    /** A copy of a library element for the app's manifest: tools: attributes dropped, ${applicationId} filled in. */
    static Node importClean(Document into, Element e, String appPackage) {
        Element copy = (Element) into.importNode(e, true);
        clean(copy, appPackage);
        return copy;
    }

    static void clean(Element e, String appPackage) {
        NamedNodeMap attrs = e.getAttributes();
        // Runs backwards because removing an attribute shrinks the map and shifts the later
        // indices.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Node a = attrs.item(i);
            // Drops both attributes in the tools namespace and the xmlns:tools declaration itself.
            if (TOOLS.equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getNodeName())) {
                e.removeAttributeNode((org.w3c.dom.Attr) a);
            } else {
                // E.g. with package com.x, "${applicationId}.provider" becomes "com.x.provider";
                // every occurrence in the value is replaced.
                a.setNodeValue(a.getNodeValue().replace("${applicationId}", appPackage));
            }
        }
        // Recurses into child elements so nested elements are cleaned too.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) clean((Element) n, appPackage);
        }
    }

    static Document parse(File f) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed for getAttributeNS with the android namespace and for the tools check in clean.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(f);
    }

    static void write(Document doc, File f) throws Exception {
        // Creates the android folder when no AAR has created it yet.
        f.getParentFile().mkdirs();
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(f));
    }

    /** Copies files that are not there yet, so what is copied first wins. */
    static void copyTree(Path from, Path to) throws IOException {
        // A missing source folder is a no-op, so AARs without assets need no check at the call
        // site.
        if (!Files.isDirectory(from)) return;
        try (var walk = Files.walk(from)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                // The relative path goes through a string so it resolves against the destination
                // even if the two paths come from different file systems.
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else if (!Files.exists(dest)) {
                    Files.copy(p, dest, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse order visits a folder's contents before the folder, so each folder is
            // already empty when it is deleted.
            walk.sorted(java.util.Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
