package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
        try {
            Assert.isNotNull(null, "gone");
            fail();
        } catch (NullPointerException e) {
            assertEquals("gone", e.getMessage());
        }
        try {
            Assert.isLegal(false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Illegal argument", e.getMessage());
        }
        try {
            Assert.isLegal(false, "bad");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Illegal argument: bad", e.getMessage());
        }
        try {
            Assert.isTrue(false, "no");
            fail();
        } catch (AssertException e) {
            assertEquals("no", e.getMessage());
        }
        try {
            Assert.isNotInCollection(Arrays.asList("a"), "a");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Element a is already in collection", e.getMessage());
        }
    }
}
