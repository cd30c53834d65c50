/*
 * Static helpers for formatting durations and byte sizes, cleaning strings for file names, XML tag
 * names and relative paths, one-time log4j setup, detecting the edition from the install folder,
 * generating time-ordered IDs, and packing loaded classes' bytecode into in-memory ZIP or JAR
 * archives. The methods are independent, except that getValidXMLTagName builds on toCleanString
 * and equalsIgnoreCase builds on toLowerTrimmedString. getGUID keeps state in a static field and
 * initLog4J keeps it in a system property.
 */
package com.miterel.commons.utils;

import com.google.common.collect.ImmutableSet;
import com.lyubin.commons.security.system.UID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.PropertyConfigurator;

@SuppressWarnings("rawtypes")
public class MiscUtils {
    /**
     * Splits the seconds into days, hours, minutes and seconds, and lists only the nonzero units,
     * comma-separated. For example, 3725 gives "1 hour, 2 min, 5 sec" and 0 gives an empty string.
     */
    public static String getTimeString(final long secondsTime) {
        long seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;

        seconds = secondsTime % 60;
        long temp = secondsTime / 60;
        if (temp != 0) {
            minutes = temp % 60;
            temp = temp / 60;
            if (temp != 0) {
                hours = temp % 24;
                days = temp / 24;
            }
        }

        StringBuilder result = new StringBuilder();
        // Only days and hours switch between singular and plural, and the singular is used only
        // for exactly 1.
        if (days != 0) {
            result.append(days + " " + (days == 1 ? "day" : "days"));
        }
        if (hours != 0) {
            if (result.length() != 0) {
                result.append(", ");
            }
            result.append(hours + " " + (hours == 1 ? "hour" : "hours"));
        }
        if (minutes != 0) {
            if (result.length() != 0) {
                result.append(", ");
            }
            result.append(minutes + " min");
        }
        if (seconds != 0) {
            if (result.length() != 0) {
                result.append(", ");
            }
            result.append(seconds + " sec");
        }
        return result.toString();
    }

    public static String toLowerTrimmedString(String value) {
        return StringUtils.defaultString(value).trim().toLowerCase();
    }

    /**
     * The characters that getValidFileName replaces with an underscore; for example, a/b:c?.txt
     * becomes a_b_c_.txt.
     */
    private static final Set<Character> ILLEGAL_CHAR_SET = ImmutableSet.of('/', '\n', '\r', '\t', '\0', '\f', '`', '?',
            '*', '\\', '<', '>', '|', '\"', ':');

    /**
     * fileName must not be null. Each input character yields exactly one output character, so the
     * length is preserved.
     */
    public static String getValidFileName(String fileName) {
        StringBuilder sb = new StringBuilder(fileName.length());
        for (int i = 0, n = fileName.length(); i < n; i++) {
            char ch = fileName.charAt(i);
            if (ILLEGAL_CHAR_SET.contains(ch)) {
                sb.append("_");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Sizes of 1024 and above are scaled to tenths of a unit by integer division, so they truncate
     * rather than round, and formatDecimal prints them. For example, 1536 gives 15360/1024 = 15
     * tenths, shown as 1,5 Kb. The last threshold is 1000 Mb, not 1024 Mb.
     */
    public static String bytesToString(long value) {
        if (value < 1024) {
            return Long.toString(value) + " bytes";
        } else if (value < 1024 * 1024) {
            return formatDecimal(value * 10 / 1024) + " Kb";
        } else if (value < 1024 * 1024 * 1000) {
            return formatDecimal(value * 10 / (1024 * 1024)) + " Mb";
        }
        // The divisor 1024*1024*100 gives tenths of 1000 Mb; for example, 2097152000 bytes give 20
        // tenths, shown as 2 Gb.
        return formatDecimal(value / (1024 * 1024 * 100)) + " Gb";
    }

    /**
     * The value is in tenths. The whole part is printed, followed by a comma and one digit only
     * when that digit is nonzero, so 15 gives 1,5 and 20 gives 2.
     */
    private static String formatDecimal(long value) {
        long v = value / 10;
        long d = value % 10;
        if (d != 0) {
            return v + "," + d;
        }
        return Long.toString(v);
    }

    /**
     * After normalising, backslashes become slashes and both paths are split on slashes. basePath
     * is treated as a directory. Returns null when the normalised paths are equal or when even
     * their first segments differ.
     */
    public static String convertToRelativePath(final String basePath, final String actualPath) {
        StringBuilder buf = null;
        String normbase = FilenameUtils.normalize(basePath);
        String normactual = FilenameUtils.normalize(actualPath);
        normbase = normbase.replaceAll("\\\\", "/");
        normactual = normactual.replaceAll("\\\\", "/");
        if (!normbase.equals(normactual)) {
            String[] baseParts = normbase.split("/");
            String[] actualParts = normactual.split("/");
            // commonParts holds the index of the last equal leading segment, or -1 if there is
            // none. Example: /a/b/c and /a/d/e.txt split into ["", a, b, c] and ["", a, d, e.txt],
            // so commonParts ends at 1; two ../ are added, then d/ and e.txt, giving
            // ../../d/e.txt.
            int commonParts = -1;
            int minlength = baseParts.length < actualParts.length ? baseParts.length : actualParts.length;
            for (int i = 0; i < minlength; ++i) {
                if (baseParts[i].equals(actualParts[i])) {
                    commonParts = i;
                } else {
                    break;
                }
            }
            if (commonParts != -1) {
                buf = new StringBuilder();
                for (int i = commonParts + 1; i < baseParts.length; ++i) {
                    // Empty segments, such as those from a trailing slash, add no ../ step.
                    if (baseParts[i].length() > 0) {
                        buf.append("../");
                    }
                }

                for (int i = commonParts + 1; i < actualParts.length - 1; ++i) {
                    buf.append(actualParts[i] + "/");
                }
                // This is false when actualPath ends exactly at the common prefix, so base /a/b/c
                // with actual /a/b yields just ../.
                if (commonParts < actualParts.length - 1) {
                    buf.append(actualParts[actualParts.length - 1]);
                }
            }
        }
        return buf == null ? null : buf.toString();
    }

    /**
     * Null or blank input gives null. Otherwise toCleanString collapses the whitespace, a leading
     * digit gets an underscore prefix, and the remaining spaces become underscores, so " 1 my
     * tag" gives _1_my_tag.
     */
    public static String getValidXMLTagName(final String tagName) {
        if (tagName == null) {
            return null;
        }
        if (tagName.trim().length() == 0) {
            return null;
        }
        String ret = toCleanString(tagName);
        if (Character.isDigit(ret.charAt(0))) {
            ret = "_" + ret;
        }
        return StringUtils.replaceChars(ret, ' ', '_');
    }

    /**
     * Lookup order is the file named by the log4j.configuration property, then resourceName next
     * to resourceClass, then log4j.txt next to this class, then an empty configuration.
     */
    public static void initLog4J(Class<?> resourceClass, String resourceName) {
        URL configurationURL = null;
        // Once a call completes, this property makes every later call return here, unless
        // something clears the property.
        if (StringUtils.equalsIgnoreCase(System.getProperty("log4j.configuration.initialized"), "true")) {
            return;
        }
        String fileName = System.getProperty("log4j.configuration");
        if (fileName != null) {
            File logFile = new File(fileName);
            // A missing file only prints a notice, and the lookup falls through to the class
            // resources.
            if (!logFile.exists()) {
                System.out.println("Logging configuration file does not exists: " + fileName);
                configurationURL = null;
            } else {
                try {
                    configurationURL = logFile.toURI().toURL();
                } catch (MalformedURLException e) {
                    configurationURL = null;
                }
            }
        }
        if (configurationURL == null && resourceClass != null) {
            // Class.getResource resolves a relative name against resourceClass's package.
            configurationURL = resourceClass.getResource(resourceName);
        }
        if (configurationURL == null) {
            configurationURL = MiscUtils.class.getResource("log4j.txt");
        }
        if (configurationURL != null) {
            PropertyConfigurator.configure(configurationURL);
        } else {
            PropertyConfigurator.configure(new Properties());
        }

        // The flag is set only after configuration, so a call that throws earlier leaves later
        // calls free to retry.
        System.setProperty("log4j.configuration.initialized", "true");
    }

    public static void initLog4J() {
        initLog4J(null, null);
    }

    /**
     * Picks the edition from which executable exists in the folder named by eclipse.home.location.
     * The ws4pro check comes first, so it wins if both files exist. When the property is absent,
     * the result is ws4ent if DEBUG is true and null otherwise.
     */
    public static String getMiteRelEdition() {
        String location = System.getProperty("eclipse.home.location");
        if (location == null && StringUtils.equalsIgnoreCase(System.getProperty("DEBUG"), "true")) {
            return "ws4ent";
        }
        if (location == null) {
            return null;
        }
        // The property may hold a file URL, so the file:/ prefix is stripped to get a file system
        // path.
        if (location.startsWith("file:/")) {
            location = StringUtils.substringAfter(location, "file:/");
        }
        if (new File(location + "/" + "ws4pro.exe").exists()) {
            return "ws4pro";
        }
        if (new File(location + "/" + "ws4ent.exe").exists()) {
            return "ws4ent";
        }
        return null;
    }

    /**
     * The last suffix handed out by getGUID; it is read and written only while holding getGUID's
     * class lock.
     */
    private static long lastTime = 0;

    /**
     * Suffixes strictly increase, even for calls in the same millisecond or after the clock moves
     * back. For example, calls at times 1000, 1000 and 1001 get 1000, 1001 and 1002.
     */
    public static synchronized String getGUID() {
        long currentTime = System.currentTimeMillis();
        if (currentTime <= lastTime) {
            lastTime = lastTime + 1;
        } else {
            lastTime = currentTime;
        }
        return UID.get() + ":" + lastTime;
    }

    /**
     * Drops leading and trailing whitespace and collapses each inner run of whitespace into one
     * space; null gives an empty string. For example, "  a \t b  " gives "a b".
     */
    public static String toCleanString(final String source) {
        if (source == null) {
            return "";
        }
        boolean space = false;
        boolean start = true;
        StringBuilder ret = new StringBuilder();
        for (int i = 0, n = source.length(); i < n; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c)) {
                // A space is written only just before the next non-whitespace character, so
                // trailing whitespace never appears.
                if (space && !start) {
                    ret.append(' ');
                }
                ret.append(c);
                start = false;
                space = false;
            } else {
                space = true;
            }
        }
        return ret.toString();
    }

    /**
     * Longer input is cut to len-1 characters plus "...", so the result has len+2 characters; for
     * example, trimToLen("abcdef", 4) gives "abc...". When the input is longer than len, len must
     * be at least 1, or substring throws.
     */
    public static String trimToLen(final String input, final int len) {
        if (input == null) {
            return null;
        }
        if (input.length() > len) {
            return input.substring(0, len - 1) + "...";
        }
        return input;
    }

    /**
     * Both strings are trimmed and null counts as empty, so null, "" and "  " all compare equal,
     * and so do " Foo" and "foo".
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        return StringUtils.equalsIgnoreCase(MiscUtils.toLowerTrimmedString(str1), MiscUtils.toLowerTrimmedString(str2));
    }

    /**
     * Each class file is read through its own class by its binary name without the package, e.g.
     * Outer$Inner.class, and is stored under its package path.
     */
    public static byte[] makeZIP(Class<?>[] classList) throws IOException {
        // The archive bytes are complete only after zipOut.close() writes the end of the archive;
        // an empty classList yields an archive with no entries.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        ZipOutputStream zipOut = new ZipOutputStream(result);
        ZipEntry entry = null;
        for (Class cls : classList) {
            String resourceName = cls.getName().substring(cls.getName().lastIndexOf('.') + 1) + ".class";
            InputStream elementIn = cls.getResourceAsStream(resourceName);
            byte[] classData = IOUtils.toByteArray(elementIn);
            elementIn.close();
            String entryName = cls.getPackage().getName().replace('.', '/') + '/' + resourceName;
            entry = new ZipEntry(entryName);
            // The size comes from the bytes already read and is set before putNextEntry writes the
            // entry header.
            entry.setSize(classData.length);
            zipOut.putNextEntry(entry);
            zipOut.write(classData);
            zipOut.closeEntry();
        }
        zipOut.close();
        return result.toByteArray();
    }

    /**
     * Packs the classes the same way as makeZIP, but through JarOutputStream and JarEntry. No
     * manifest is passed to the stream.
     */
    public static byte[] makeZIP2(Class<?>[] classList) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        JarOutputStream zipOut = new JarOutputStream(result);
        JarEntry entry = null;
        for (Class cls : classList) {
            String resourceName = cls.getName().substring(cls.getName().lastIndexOf('.') + 1) + ".class";
            InputStream elementIn = cls.getResourceAsStream(resourceName);
            byte[] classData = IOUtils.toByteArray(elementIn);
            elementIn.close();
            String entryName = cls.getPackage().getName().replace('.', '/') + '/' + resourceName;
            entry = new JarEntry(entryName);
            entry.setSize(classData.length);
            zipOut.putNextEntry(entry);
            zipOut.write(classData);
            zipOut.closeEntry();
        }
        zipOut.close();
        return result.toByteArray();
    }

    /**
     * Replaces only the last occurrence of org in to; for example, ("a.b.b", "b", "c") gives
     * "a.b.c". A null to or no match returns to unchanged, and an empty org appends target at the
     * end.
     */
    public static String replaceOnceLast(String to, String org, String target) {
        if (org == null || target == null) {
            return to;
        }
        int pos = StringUtils.lastIndexOf(to, org);
        if (pos != -1) {
            return to.substring(0, pos) + target + to.substring(pos + org.length());
        }
        return to;
    }

    /**
     * Calls Platform.getLocation by reflection, so this class needs no compile-time dependency on
     * it. Any Throwable, from a missing class to a failing call, counts as running outside the
     * platform and returns true.
     */
    public static boolean isTesting() {
        try {
            Class platform = Class.forName("org.eclipse.core.runtime.Platform");
            Method method = platform.getMethod("getLocation");
            method.invoke(platform);
            return false;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Charset.forName throws for a null, illegal or unsupported name; in that case the stack trace
     * is printed and the JVM default charset is returned.
     */
    public static Charset getEncodingOrDefault(String encoding) {
        Charset cs = null;
        try {
            cs = Charset.forName(encoding);
            if (cs != null) {
                return cs;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Charset.defaultCharset();
    }

}
