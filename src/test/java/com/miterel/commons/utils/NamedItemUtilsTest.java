/*
 * Tests NamedItemUtils over INamedItem arrays and lists: getting names, finding duplicates,
 * indexOf, find, isUniq and unique-name generation. Matching ignores case unless the boolean flag
 * is true. findDuplicate, indexOf and isUniq trim names, while find does not. Null items and null
 * names are skipped. Item is a minimal named item, and items builds arrays of them for this and
 * other tests in the package.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class NamedItemUtilsTest {
    /**
     * A minimal INamedItem whose name may be null and whose description is always null.
     */
    static class Item implements INamedItem {
        private final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return null;
        }
    }

    /**
     * Builds one Item per name, in order. It is package-private so that ArrayHelperTest can use it
     * too.
     */
    static Item[] items(String... names) {
        Item[] ret = new Item[names.length];
        for (int i = 0; i < names.length; i++) {
            ret[i] = new Item(names[i]);
        }
        return ret;
    }

    @Test
    public void worksWithNames() {
        Item[] items = items("page", "Page1", "other");
        assertArrayEquals(new String[] {"page", "Page1", "other"}, NamedItemUtils.getNames(items));
        // There are no duplicates, because page and Page1 differ.
        assertEquals(-1, NamedItemUtils.findDuplicate(items));
        assertEquals(1, NamedItemUtils.indexOf(Arrays.asList(items), "page1"));
        // The default form always adds a number. page1 is taken when case is ignored, so the
        // result is page2.
        assertEquals("page2", NamedItemUtils.generateUniqName(items, "page"));
        // Default uniqueness ignores case, so OTHER clashes with other.
        assertFalse(NamedItemUtils.isUniq(items, "OTHER"));
        assertTrue(NamedItemUtils.isUniq(items, "new"));
        assertSame(items[2], NamedItemUtils.find(items, "Other"));
        assertNull(NamedItemUtils.find(items, "none"));
    }

    @Test
    public void caseAndTrimmedNames() {
        Item[] items = items("a", " A ", "b");
        // With false, case is ignored and names are trimmed, so " A " at index 1 duplicates a.
        // With true the compare is case-sensitive and nothing clashes.
        assertEquals(1, NamedItemUtils.findDuplicate(items, false));
        assertEquals(-1, NamedItemUtils.findDuplicate(Arrays.asList(items), true));
        // indexOf trims " A " to match A even case-sensitively, while B does not match b.
        assertEquals(1, NamedItemUtils.indexOf(items, "A", true));
        assertEquals(-1, NamedItemUtils.indexOf(items, "B", true));
        assertFalse(NamedItemUtils.isUniq(Arrays.asList(items), " b "));
        assertTrue(NamedItemUtils.isUniq(items, "B", true));
        // find does not trim
        assertNull(NamedItemUtils.find(Arrays.asList(items), "A", true));
        assertSame(items[0], NamedItemUtils.find(items, "A"));
    }

    @Test
    public void uniqNameSuffixDependsOnSensitivity() {
        Item[] items = items("x");
        // With the flag set, a free base name comes back unchanged. x is taken, so the result is
        // x1.
        assertEquals("page", NamedItemUtils.generateUniqName(items, "page", true));
        // Without the flag, a number is added even though page is free.
        assertEquals("page1", NamedItemUtils.generateUniqName(Arrays.asList(items), "page"));
        assertEquals("x1", NamedItemUtils.generateUniqName(items, "x", true));
    }

    @Test
    public void nullNamesAndItems() {
        Item[] items = items(null, "a", "b", "a");
        // The null name at index 0 is skipped, so the second a at index 3 is the duplicate. A null
        // item is skipped as well, giving index 2.
        assertEquals(3, NamedItemUtils.findDuplicate(items));
        assertEquals(2, NamedItemUtils.findDuplicate(new Item[] {null, new Item("c"), new Item("c")}));
        assertSame(items[1], NamedItemUtils.find(items, "a", true));
        assertSame(items[2], NamedItemUtils.find(Arrays.asList(items), "B"));
    }
}
