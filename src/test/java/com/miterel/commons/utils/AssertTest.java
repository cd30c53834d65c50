/*
 * Pins down each Assert check. A passing check returns quietly. A failing one throws a fixed
 * exception type with a fixed message.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class AssertTest {
    @Test
    public void passesWhenTrue() {
        Assert.isNotNull("x");
        Assert.isLegal(true, "m");
        Assert.isTrue(true);
        Assert.isNotInCollection(Arrays.asList("a"), "b");
    }

    @Test
    public void eachFailureThrows() {
        assertEquals("gone", assertThrows(NullPointerException.class, () -> Assert.isNotNull(null, "gone")).getMessage());
        // isLegal always starts its message with Illegal argument and appends a colon and the text
        // only when a text is given.
        assertEquals("Illegal argument", assertThrows(IllegalArgumentException.class, () -> Assert.isLegal(false)).getMessage());
        assertEquals("Illegal argument: bad",
                assertThrows(IllegalArgumentException.class, () -> Assert.isLegal(false, "bad")).getMessage());
        // isTrue throws the library's AssertException, not IllegalArgumentException.
        assertEquals("no", assertThrows(AssertException.class, () -> Assert.isTrue(false, "no")).getMessage());
        // The message names the element that was already present.
        assertEquals("Element a is already in collection", assertThrows(IllegalArgumentException.class,
                () -> Assert.isNotInCollection(Arrays.asList("a"), "a")).getMessage());
    }
}
