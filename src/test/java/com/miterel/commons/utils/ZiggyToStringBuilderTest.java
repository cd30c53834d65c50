/*
 * Checks that ZiggyToStringBuilder prints the simple class name followed by name=value pairs in
 * brackets, separated by commas.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZiggyToStringBuilderTest {
    @Test
    public void describesWithShortName() {
        assertEquals("Object[a=1,b=x]", new ZiggyToStringBuilder(new Object()).append("a", 1).append("b", "x").toString());
    }
}
