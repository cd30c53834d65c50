package com.miterel.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.miterel.commons.Example;
import com.miterel.commons.dom.DOMPrinterTest;

public class ClazzUtilsTest {
    @Test
    public void listsClassesOfPackage() throws Exception {
        List<Class<?>> flat = Arrays.asList(ClazzUtils.getClasses("com.miterel.commons", false));
        assertTrue(flat.contains(Example.class));
        assertFalse(flat.contains(DOMPrinterTest.class));
        List<Class<?>> deep = Arrays.asList(ClazzUtils.getClasses("com.miterel.commons", true));
        assertTrue(deep.contains(Example.class));
        assertTrue(deep.contains(DOMPrinterTest.class));
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownPackageThrows() throws Exception {
        ClazzUtils.getClasses("com.miterel.nothing", true);
    }
}
