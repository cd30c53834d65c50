/*
 * Tests MiscUtils helpers: time and size formatting, name cleaning, relative paths, log4j setup,
 * GUIDs, zipping class files and probing the Eclipse environment. System properties are global to
 * the JVM, so each test that changes them saves the old values through setProperty and restores
 * them in finally. TemporaryFolder gives each test fresh files that are deleted afterwards.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lyubin.commons.security.system.UID;
import com.miterel.commons.dom.DOMPrinter;

public class MiscUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sets a system property, or clears it for null, and returns the value it had.
     */
    private static String setProperty(String key, String value) {
        // Both System calls return the previous value, so the restore in finally can pass it
        // straight back, with null meaning clear.
        return value == null ? System.clearProperty(key) : System.setProperty(key, value);
    }

    @Test
    public void formatsAndCleansText() {
        // 3661 = 3600 + 60 + 1. Units that come to zero are left out, so the seconds vanish in the
        // next case and 0 gives an empty string.
        assertEquals("1 hour, 1 min, 1 sec", MiscUtils.getTimeString(3661));
        assertEquals("2 days, 2 hours, 2 min", MiscUtils.getTimeString(2 * 86400 + 2 * 3600 + 120));
        assertEquals("", MiscUtils.getTimeString(0));
        assertEquals("512 bytes", MiscUtils.bytesToString(512));
        // 1536 / 1024 = 1.5 is written with a comma, while whole values such as 5 Mb carry no
        // decimals.
        assertEquals("1,5 Kb", MiscUtils.bytesToString(1536));
        assertEquals("5 Mb", MiscUtils.bytesToString(5L * 1024 * 1024));
        assertEquals("2 Gb", MiscUtils.bytesToString(2L * 1024 * 1024 * 1024));
        assertEquals("abc", MiscUtils.toLowerTrimmedString(" AbC "));
        // Each of / : ? becomes an underscore.
        assertEquals("a_b_c_.txt", MiscUtils.getValidFileName("a/b:c?.txt"));
        // Runs of spaces become one underscore and the outer spaces go. The result would start
        // with the digit 1, which an XML name may not, hence the leading underscore. An all-blank
        // name gives null.
        assertEquals("_1_my_tag", MiscUtils.getValidXMLTagName(" 1 my  tag "));
        assertNull(MiscUtils.getValidXMLTagName("  "));
        assertEquals("a b", MiscUtils.toCleanString("  a \t b "));
        // abcdef is longer than 4, so 3 characters are kept and ... is appended. abc fits and
        // comes back unchanged.
        assertEquals("abc...", MiscUtils.trimToLen("abcdef", 4));
        assertEquals("abc", MiscUtils.trimToLen("abc", 4));
        // null counts as equal to a blank string, and both sides are trimmed before the case-blind
        // compare.
        assertTrue(MiscUtils.equalsIgnoreCase(null, " "));
        assertTrue(MiscUtils.equalsIgnoreCase(" A", "a"));
        // Only the last b is replaced. With no match the string comes back unchanged.
        assertEquals("a.b.c", MiscUtils.replaceOnceLast("a.b.b", "b", "c"));
        assertEquals("a.b.b", MiscUtils.replaceOnceLast("a.b.b", "x", "c"));
        assertEquals(StandardCharsets.UTF_16, MiscUtils.getEncodingOrDefault("utf-16"));
        // An unknown charset name falls back to the JVM default instead of throwing.
        assertEquals(Charset.defaultCharset(), MiscUtils.getEncodingOrDefault("no-such-charset"));
    }

    @Test
    public void relativePaths() {
        // From directory /a/b/c to /a/d/e.txt: go up two levels to /a, then down to d/e.txt.
        assertEquals("../../d/e.txt", MiscUtils.convertToRelativePath("/a/b/c", "/a/d/e.txt"));
        assertEquals("c/e.txt", MiscUtils.convertToRelativePath("/a/b/", "/a/b/c/e.txt"));
        // A .. inside the target gives null instead of being resolved. So do two relative paths.
        assertNull(MiscUtils.convertToRelativePath("/a/b", "/a/x/../b"));
        assertNull(MiscUtils.convertToRelativePath("a/b", "c/d"));
        // The target /a/b is one level above the base, giving ../ with a trailing slash.
        assertEquals("../", MiscUtils.convertToRelativePath("/a/b/c", "/a/b"));
    }

    @Test
    public void initLog4JFindsConfiguration() throws IOException {
        File conf = tmp.newFile("conf.properties");
        FileUtils.writeStringToFile(conf, "log4j.rootLogger=INFO, mine\n"
                + "log4j.appender.mine=org.apache.log4j.varia.NullAppender\n", StandardCharsets.UTF_8);
        // Both properties are cleared first, so initLog4J starts with no configuration and with
        // the initialized marker unset.
        String initialized = setProperty("log4j.configuration.initialized", null);
        String configuration = setProperty("log4j.configuration", null);
        try {
            MiscUtils.initLog4J();
            // With no configuration, a console appender named console is put on the root logger.
            assertTrue(Logger.getRootLogger().getAppender("console") instanceof ConsoleAppender);

            System.setProperty("log4j.configuration", conf.getPath());
            MiscUtils.initLog4J();
            // The initialized marker left by the first call makes this call do nothing, so the
            // mine appender from conf is not loaded.
            assertNull(Logger.getRootLogger().getAppender("mine"));

            System.clearProperty("log4j.configuration.initialized");
            // Even with a class and a resource name given, the log4j.configuration property leads
            // to conf being loaded. The console appender from the first call is no longer on the
            // root logger.
            MiscUtils.initLog4J(MiscUtilsTest.class, "missing.txt");
            assertTrue(Logger.getRootLogger().getAppender("mine") != null);
            assertNull(Logger.getRootLogger().getAppender("console"));
        } finally {
            setProperty("log4j.configuration.initialized", initialized);
            setProperty("log4j.configuration", configuration);
        }
    }

    @Test
    public void guidIsMachineIdAndRisingTime() {
        // Every GUID starts with the machine identifier from UID and a colon; the rest parses as a
        // long.
        String prefix = UID.get() + ":";
        assertTrue(prefix.length() > 1);
        long last = 0;
        // Enough calls for several to fall within one millisecond.
        for (int i = 0; i < 100; i++) {
            String guid = MiscUtils.getGUID();
            assertTrue(guid, guid.startsWith(prefix));
            long time = Long.parseLong(guid.substring(prefix.length()));
            // The number must be strictly greater, so two GUIDs made within one millisecond still
            // differ.
            assertTrue(time > last);
            last = time;
        }
    }

    @Test
    public void zipsClassesUnderPackagePath() throws IOException {
        // Entries are named by each class's package path, with nested classes joined by $, and
        // appear in the order given.
        Class<?>[] classes = {DOMPrinter.class, MiscUtils.class, MockPlatform.MockPath.class};
        // The first entry's bytes must equal DOMPrinter's class file as read from the class path.
        byte[] printer = IOUtils.toByteArray(DOMPrinter.class.getResourceAsStream("DOMPrinter.class"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(MiscUtils.makeZIP(classes)));
        ZipEntry entry = zip.getNextEntry();
        assertEquals("com/miterel/commons/dom/DOMPrinter.class", entry.getName());
        assertArrayEquals(printer, IOUtils.toByteArray(zip));
        assertEquals("com/miterel/commons/utils/MiscUtils.class", zip.getNextEntry().getName());
        assertEquals("com/miterel/commons/utils/MockPlatform$MockPath.class", zip.getNextEntry().getName());
        assertNull(zip.getNextEntry());

        // makeZIP2 must give the same names, order and bytes when read as a jar stream.
        JarInputStream jar = new JarInputStream(new ByteArrayInputStream(MiscUtils.makeZIP2(classes)));
        assertEquals("com/miterel/commons/dom/DOMPrinter.class", jar.getNextJarEntry().getName());
        assertArrayEquals(printer, IOUtils.toByteArray(jar));
        assertEquals("com/miterel/commons/utils/MiscUtils.class", jar.getNextJarEntry().getName());
        assertEquals("com/miterel/commons/utils/MockPlatform$MockPath.class", jar.getNextJarEntry().getName());
        assertNull(jar.getNextJarEntry());
    }

    @Test
    public void probesEclipseEnvironment() throws Exception {
        File home = tmp.getRoot();
        // eclipse.home.location is cleared, DEBUG is set to true and osgi.instance.area points at
        // the temporary folder. All three are restored in finally.
        String location = setProperty("eclipse.home.location", null);
        String debug = setProperty("DEBUG", "true");
        String area = setProperty("osgi.instance.area", home.getPath());
        try {
            // With no Eclipse home set, the edition is ws4ent.
            assertEquals("ws4ent", MiscUtils.getMiteRelEdition());
            System.setProperty("eclipse.home.location", home.getPath());
            // With a home set, the edition comes from the launcher found there. None gives null,
            // ws4ent.exe gives ws4ent, and once ws4pro.exe is also present ws4pro wins.
            assertNull(MiscUtils.getMiteRelEdition());
            new File(home, "ws4ent.exe").createNewFile();
            assertEquals("ws4ent", MiscUtils.getMiteRelEdition());
            new File(home, "ws4pro.exe").createNewFile();
            assertEquals("ws4pro", MiscUtils.getMiteRelEdition());

            assertFalse(MiscUtils.isTesting());
            // MockPlatform.getLocation follows osgi.instance.area, here the temporary folder.
            assertEquals(home.getAbsolutePath(), MockPlatform.getLocation().toOSString());
        } finally {
            setProperty("eclipse.home.location", location);
            setProperty("DEBUG", debug);
            setProperty("osgi.instance.area", area);
        }
    }
}
