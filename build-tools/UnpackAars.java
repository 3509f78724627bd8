/*
 * Unpacks every .aar in a folder, in sorted name order, so a plain Java build can compile against
 * their code and aapt can compile their resources. main walks each archive's entries once and
 * copies jars straight through. When a resource folder is given, it rewrites manifests and
 * resource XML through mend, using the macro table that macros gathered from the same archive
 * beforehand. Along the way it collects the jar paths and each archive's manifest package.
 * writeAaptArgs then scans those jars' class files for references to the packages' R classes and
 * writes the aapt argument file. Every output file is prefixed with its archive's base name, which
 * keeps different archives' outputs apart.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Maven puts no AAR on a class path and aapt reads no AAR, so this unpacks each AAR of a folder:
 * classes.jar and libs/*.jar into jarsDir, res/ and AndroidManifest.xml into resDir/NAME.
 * Debian's aapt is Android 10's and refuses parts of newer values files, so the res copies are mended.
 * With a resDir it also writes resDir/aapt-args: one -S per res copy and --extra-packages with every
 * AAR package whose R class the AARs' bytecode uses.
 *
 * Usage: java UnpackAars.java AAR_DIR JARS_DIR [RES_DIR]
 */
public class UnpackAars {
    /** Folders of newer platforms than aapt's own (29) use attributes and colours it does not know. */
    private static final int HIGHEST_API_LEVEL = 29;

    /**
     * Matches a trailing -vNN API qualifier on a resource folder name: values-v31 gives 31, while
     * values-night has none and is kept.
     */
    private static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Matches both the self-closing and the empty paired form of an id element and captures its
     * name, so mend can rewrite either form as an item of type id.
     */
    private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Captures a macro's name and its text body; trailing whitespace is part of the match, so
     * removing a declaration leaves no blank line behind.
     */
    private static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*");
    /**
     * A use of a macro by name; the name may hold letters, digits, underscores and dots.
     */
    private static final Pattern MACRO_USE = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * A dimen whose value ends with a percent sign, such as 50%; mend turns it into a generic item
     * of type dimen with the same body.
     */
    private static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    /**
     * Any attr element naming a framework attribute; the match stops at the first closing angle
     * bracket, so only the opening tag is rewritten.
     */
    private static final Pattern FRAMEWORK_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>");
    /**
     * The package attribute must be preceded by whitespace, so an attribute that merely ends in
     * package does not match; only the first match inside the manifest's opening tag is used.
     */
    private static final Pattern MANIFEST_PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);
    /** Framework attributes newer than Android 10 that AARs declare in styleables. */
    private static final Pattern NEWER_FRAMEWORK_ATTR = Pattern.compile("<attr\\s+name=\"android:(lStar)\"\\s*/>");

    /**
     * Arguments are read by position without a count check, so at least two are required. jarsDir
     * is created even when aarDir is missing, so later build steps always find it. A missing
     * aarDir then ends the run without writing aapt-args.
     */
    public static void main(String[] args) throws IOException {
        Path aarDir = Path.of(args[0]);
        Path jarsDir = Path.of(args[1]);
        Path resDir = args.length > 2 ? Path.of(args[2]) : null;
        Files.createDirectories(jarsDir);
        if (!Files.isDirectory(aarDir)) {
            return;
        }
        List<Path> aars;
        // Sorting makes the output order, and with it the order of the -S lines, the same on every
        // run.
        try (Stream<Path> files = Files.list(aarDir)) {
            aars = files.filter(file -> file.toString().endsWith(".aar")).sorted().toList();
        }
        // Keyed by archive name in insertion order; every res entry puts the same path again, so
        // each archive appears once.
        Map<String, Path> resCopies = new LinkedHashMap<>();
        Map<String, String> packages = new LinkedHashMap<>();
        List<Path> jars = new ArrayList<>();
        for (Path aar : aars) {
            // The archive's base name, for example foo from foo.aar, prefixes every file that
            // archive produces.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // Macros are gathered from the whole archive before any entry is written, because
                // a file can use a macro that another values file declares; without a res dir they
                // are not needed.
                Map<String, String> macros = resDir == null ? Map.of() : macros(zip);
                for (ZipEntry entry : zip.stream().toList()) {
                    String entryName = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    if (entryName.equals("classes.jar")) {
                        jars.add(copy(zip, entry, jarsDir.resolve(name + ".jar")));
                    } else if (entryName.startsWith("libs/") && entryName.endsWith(".jar")) {
                        // Strips the libs/ prefix and the .jar suffix, so libs/extra.jar inside
                        // foo.aar becomes foo-extra.jar.
                        String libName = entryName.substring(5, entryName.length() - 4);
                        jars.add(copy(zip, entry, jarsDir.resolve(name + "-" + libName + ".jar")));
                    } else if (resDir != null && entryName.equals("AndroidManifest.xml")) {
                        String manifest = read(zip, entry);
                        Matcher matcher = MANIFEST_PACKAGE.matcher(manifest);
                        // A manifest without a package attribute is still copied but adds nothing
                        // to --extra-packages.
                        if (matcher.find()) {
                            packages.put(name, matcher.group(1));
                        }
                        write(resDir.resolve(name).resolve(entryName), manifest);
                    } else if (resDir != null && entryName.startsWith("res/")) {
                        Path target = resDir.resolve(name).resolve(entryName);
                        // The second path segment is the resource folder, such as values-v21 in
                        // res/values-v21/values.xml; it decides both the version filter and the
                        // kind of mending.
                        String folder = entryName.split("/")[1];
                        Matcher version = VERSION_QUALIFIER.matcher(folder);
                        // Folders qualified for a level above 29 are dropped outright, while
                        // values-v29 itself is kept.
                        if (version.find() && Integer.parseInt(version.group(1)) > HIGHEST_API_LEVEL) {
                            continue;
                        }
                        // Only XML is rewritten; images and other binaries are copied byte for
                        // byte.
                        if (entryName.endsWith(".xml")) {
                            write(target, mend(folder, read(zip, entry), macros));
                        } else {
                            copy(zip, entry, target);
                        }
                        // This is recorded only when a res entry is actually written, so an
                        // archive whose resources were all filtered out gets no -S line.
                        resCopies.put(name, resDir.resolve(name).resolve("res"));
                    }
                }
            }
        }
        if (resDir != null) {
            writeAaptArgs(resDir, resCopies, packages, jars);
        }
    }

    /** aapt knows no {@code <macro>}: each {@code @macro/x} gets the macro's value instead. */
    private static Map<String, String> macros(ZipFile aar) throws IOException {
        // A later declaration of the same name overwrites an earlier one; values are trimmed, so a
        // body of " 12dp " yields 12dp.
        Map<String, String> macros = new LinkedHashMap<>();
        // String.matches must cover the whole entry name, so only XML files under values folders
        // count, including qualified ones such as values-night.
        for (ZipEntry entry : aar.stream().filter(entry -> entry.getName().matches("res/values[^/]*/.*\\.xml")).toList()) {
            Matcher macro = MACRO.matcher(read(aar, entry));
            while (macro.find()) {
                macros.put(macro.group(1), macro.group(2).trim());
            }
        }
        return macros;
    }

    /**
     * Rewrites run in a fixed order over the whole text. For example, <id name="foo"/> becomes
     * <item type="id" name="foo"/>, and a dimen with body 50% becomes a dimen item with the same
     * body. Macro uses are inlined last, after their declarations have been deleted.
     */
    private static String mend(String folder, String xml, Map<String, String> macros) {
        if (folder.startsWith("values")) {
            // The declarations are deleted because aapt refuses them; macros has already collected
            // their values.
            xml = MACRO.matcher(xml).replaceAll("");
            xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
            xml = PERCENT_DIMEN.matcher(xml).replaceAll("<item type=\"dimen\" name=\"$1\">$2</item>");
            // The renamed attribute no longer carries the android: prefix, so the next step's
            // framework pattern leaves it and its float format alone.
            xml = NEWER_FRAMEWORK_ATTR.matcher(xml).replaceAll("<attr name=\"android_$1\" format=\"float\"/>");
            // a styleable that gives a framework attribute a format defines it anew, and aapt refuses that
            xml = FRAMEWORK_ATTR.matcher(xml).replaceAll(attr -> Matcher.quoteReplacement(attr.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        } else if (folder.startsWith("layout")) {
            // aapt wants an id declared before a view names it, and some layouts name an id of a later view
            xml = xml.replace("=\"@id/", "=\"@+id/");
        }
        // Uses are replaced in every folder kind, not only values; a name with no collected macro
        // stays as written.
        if (!macros.isEmpty()) {
            xml = MACRO_USE.matcher(xml).replaceAll(use -> Matcher.quoteReplacement(macros.getOrDefault(use.group(1), use.group())));
        }
        return xml;
    }

    /**
     * Bytecode names classes by slash-separated internal names, so a reference to an archive's R
     * inner class, such as a/b/R$string, contains /R$ right after the package. Scanning for that
     * text finds each R reference without parsing class files. The TreeSet keeps the resulting
     * package list sorted and free of duplicates.
     */
    private static void writeAaptArgs(Path resDir, Map<String, Path> resCopies, Map<String, String> packages,
                                      List<Path> jars) throws IOException {
        Set<String> aarPackages = new HashSet<>(packages.values());
        Set<String> usedPackages = new TreeSet<>();
        for (Path jar : jars) {
            try (ZipFile zip = new ZipFile(jar.toFile())) {
                for (ZipEntry entry : zip.stream().filter(entry -> entry.getName().endsWith(".class")).toList()) {
                    // ISO-8859-1 maps each byte to one char, so any byte sequence decodes and
                    // string offsets equal byte offsets.
                    String bytes = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1);
                    // Each hit walks back over name characters to find where the package starts,
                    // and the search then resumes past that hit.
                    for (int at = bytes.indexOf("/R$"); at >= 0; at = bytes.indexOf("/R$", at + 3)) {
                        int start = at;
                        while (start > 0 && isNameChar(bytes.charAt(start - 1))) {
                            start--;
                        }
                        // in the constant pool a name follows its length, whose low byte may read as a letter
                        String name = bytes.substring(start, at).replace('/', '.');
                        // Only packages of the unpacked archives count. If the raw name misses, it
                        // is retried without its first char, so a length byte that read as the
                        // letter a turns acom.x.lib back into com.x.lib.
                        if (aarPackages.contains(name)) {
                            usedPackages.add(name);
                        } else if (name.length() > 1 && aarPackages.contains(name.substring(1))) {
                            usedPackages.add(name.substring(1));
                        }
                    }
                }
            }
        }
        StringBuilder args = new StringBuilder();
        // One -S line per archive that has resources, in sorted archive order.
        for (Path res : resCopies.values()) {
            args.append("-S ").append(res).append('\n');
        }
        // Packages are joined with colons for --extra-packages. When none is used, the option is
        // left out, and the file may then be empty.
        if (!usedPackages.isEmpty()) {
            args.append("--extra-packages ").append(String.join(":", usedPackages)).append('\n');
        }
        write(resDir.resolve("aapt-args"), args.toString());
    }

    /**
     * Only ASCII letters and digits, underscore and slash count; the cutoff at 128 stops the walk
     * at high bytes that Character would also call letters.
     */
    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) && c < 128 || c == '_' || c == '/';
    }

    /**
     * Manifests and resource XML are decoded as UTF-8.
     */
    private static String read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Parent folders are created first, and an existing file is overwritten.
     */
    private static void write(Path target, String text) throws IOException {
        Files.createDirectories(target.getParent());
        Files.writeString(target, text);
    }

    /**
     * Returns the target, so main can record each copied jar in one expression; an existing file
     * at the target is replaced.
     */
    private static Path copy(ZipFile zip, ZipEntry entry, Path target) throws IOException {
        Files.createDirectories(target.getParent());
        try (InputStream in = zip.getInputStream(entry); OutputStream out = Files.newOutputStream(target)) {
            in.transferTo(out);
        }
        return target;
    }
}
