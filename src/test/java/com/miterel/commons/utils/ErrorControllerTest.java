/*
 * Captures System.err to check the text that ErrorController.error writes. That text is the
 * qualifier's name, a colon and the message, followed by the exception's stack trace when one is
 * given.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ErrorControllerTest {
    @Test
    public void writesToSystemErr() {
        PrintStream saved = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The autoflush flag makes each line land in buf before buf is read. The real stream is
        // restored in finally.
        System.setErr(new PrintStream(buf, true));
        try {
            ErrorController.error(Qualifier.QBrowser, "page lost");
            assertEquals("browser: page lost\n", buf.toString());
            buf.reset();
            ErrorController.error(Qualifier.QRenderer, "draw", new IllegalStateException("boom"));
            // With both a message and an exception, an empty line separates them.
            assertTrue(buf.toString(), buf.toString().startsWith("renderer: draw\n\njava.lang.IllegalStateException: boom\n"));
            buf.reset();
            ErrorController.error(new Qualifier("mine"), new IllegalStateException("bang"));
            // With no message, the colon and space still appear, followed directly by the trace.
            assertTrue(buf.toString(), buf.toString().startsWith("mine: \njava.lang.IllegalStateException: bang\n"));
        } finally {
            System.setErr(saved);
        }
    }
}
