/*
 * Checks ClazzUtils.getClasses, which lists the classes of a package found through the context
 * class loader. The recursive flag decides whether subpackages are included. An unknown package
 * throws. A class-path root whose path contains a space must still resolve.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.miterel.commons.Example;
import com.miterel.commons.dom.DOMPrinterTest;

public class ClazzUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsClassesOfPackage() throws Exception {
        List<Class<?>> flat = Arrays.asList(ClazzUtils.getClasses("com.miterel.commons", false));
        assertTrue(flat.contains(Example.class));
        // DOMPrinterTest sits in the dom subpackage, so it appears only when recursion is on.
        assertFalse(flat.contains(DOMPrinterTest.class));
        List<Class<?>> deep = Arrays.asList(ClazzUtils.getClasses("com.miterel.commons", true));
        assertTrue(deep.contains(Example.class));
        assertTrue(deep.contains(DOMPrinterTest.class));
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownPackageThrows() throws Exception {
        ClazzUtils.getClasses("com.miterel.nothing", true);
    }

    @Test
    public void findsPackageUnderPathWithSpace() throws Exception {
        File root = tmp.newFolder("with space");
        // This empty folder is the package. An empty result, rather than an exception, shows that
        // the path with a space was found.
        new File(root, "empty").mkdir();
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // The loader has no parent, so only the temporary folder is searched. The old loader is
        // put back in finally so that later tests see the usual one.
        thread.setContextClassLoader(new URLClassLoader(new URL[] {root.toURI().toURL()}, null));
        try {
            assertEquals(0, ClazzUtils.getClasses("empty", false).length);
        } finally {
            thread.setContextClassLoader(loader);
        }
    }
}
