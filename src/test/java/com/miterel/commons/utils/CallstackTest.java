/*
 * Checks that Callstack, called from inside a helper, reports the helper's caller rather than the
 * helper itself.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CallstackTest {
    /**
     * The answers must name namesTheCaller, one frame above this method.
     */
    private static String[] whoCalledMe() {
        return new String[] {Callstack.getCallingClass(), Callstack.getCallingMethod(),
                Callstack.getCallingClassAndMethod(), Callstack.getCallerInfo(false, false)};
    }

    @Test
    public void namesTheCaller() {
        String[] info = whoCalledMe();
        assertEquals(CallstackTest.class.getName(), info[0]);
        assertEquals("namesTheCaller", info[1]);
        assertEquals(CallstackTest.class.getName() + ".namesTheCaller", info[2]);
        // getCallerInfo(false, false) gives null.
        assertNull(info[3]);
    }
}
