/*
 * Each method writes the qualifier's prefix and a colon to standard error, followed by the
 * message, the exception's stack trace, or both.
 */
package com.miterel.commons.utils;

/**
 * Simplified error logger writing to System.err.
 * 
 */
public class ErrorController {
    public static void error(Qualifier qualifier, String message) {
        System.err.println(qualifier.getPrefix() + ": " + message); //$NON-NLS-1$
    }

    public static void error(Qualifier qualifier, String message,
            Throwable exception) {
        // The extra newline leaves a blank line between the message and the stack trace.
        System.err.println(qualifier.getPrefix() + ": " + message
                + "\n"); //$NON-NLS-1$
        exception.printStackTrace(System.err);
    }

    public static void error(Qualifier qualifier, Throwable exception) {
        System.err.println(qualifier.getPrefix() + ": "); //$NON-NLS-1$
        exception.printStackTrace(System.err);
    }
}
