/*
 * Exercises ArrayHelper's conversions between collections, boxed arrays and primitive arrays, its
 * array growth, and its lookups by predicate and by name. The name lookup borrows
 * NamedItemUtilsTest's package-private Item helper, so both classes must share a package.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

import com.google.common.base.Predicate;

public class ArrayHelperTest {
    @Test
    public void convertsAndFinds() {
        String[] ab = ArrayHelper.toArray(Arrays.asList("a", "b"), String.class);
        assertArrayEquals(new String[] {"a", "b"}, ab);
        // A null collection gives an empty array, not null.
        assertEquals(0, ArrayHelper.toArray(null, String.class).length);
        // add returns a new array with the item at the end. ab stays {a, b}, which the
        // addCollection check below relies on.
        assertArrayEquals(new String[] {"a", "b", "c"}, ArrayHelper.add(ab, "c"));
        assertArrayEquals(new int[] {1, 2}, ArrayHelper.toNative(Arrays.asList(1, 2)));
        assertArrayEquals(new int[] {3, 4}, ArrayHelper.toNative(new Integer[] {3, 4}));
        // toClass and toObjectArray both box an int array into an Integer array.
        assertArrayEquals(new Integer[] {5, 6}, ArrayHelper.toClass(new int[] {5, 6}));
        assertEquals(Arrays.asList(7, 8), ArrayHelper.toList(new int[] {7, 8}));
        assertArrayEquals(new Integer[] {9}, ArrayHelper.toObjectArray(new int[] {9}));
        assertArrayEquals(new String[] {"a", "b", "x", "y"},
                ArrayHelper.addCollection(ab, Arrays.asList("x", "y"), String.class));
        // A null collection returns the very same array, not a copy.
        assertSame(ab, ArrayHelper.addCollection(ab, null, String.class));

        Predicate<String> isB = new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                return "b".equals(input);
            }
        };
        // With two matches the first one is returned; with no match the result is null.
        assertEquals("b", ArrayHelper.find(new String[] {"a", "b", "b"}, isB));
        assertNull(ArrayHelper.find(new String[] {"a"}, isB));

        NamedItemUtilsTest.Item[] items = NamedItemUtilsTest.items("One", "Two");
        // Lookup by name ignores case, so two finds the item named Two.
        assertSame(items[1], ArrayHelper.find(items, "two"));
        assertNull(ArrayHelper.find(items, "three"));
    }
}
