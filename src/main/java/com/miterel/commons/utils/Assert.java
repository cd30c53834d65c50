/*
 * Static guards that throw unchecked exceptions when a check fails: NullPointerException for null,
 * IllegalArgumentException for bad arguments, and AssertException for broken conditions.
 */
package com.miterel.commons.utils;

import java.util.Collection;

public class Assert {
    public static void isNotNull(Object object) {
        if (object == null)
            throw new NullPointerException();
    }

    public static void isNotNull(Object object, String message) {
        if (object == null)
            throw new NullPointerException(message);
    }

    public static void isLegal(boolean expression) {
        if (!expression)
            throw new IllegalArgumentException("Illegal argument");
    }

    public static void isLegal(boolean expression, String message) {
        if (!expression)
            throw new IllegalArgumentException("Illegal argument: " + message);
    }

    public static void isTrue(boolean expression) {
        if (!expression)
            throw new AssertException();
    }

    public static void isTrue(boolean expression, String message) {
        if (!expression)
            throw new AssertException(message);
    }

    /**
     * Uses the collection's own contains, so matching follows element equality. A null collection
     * throws NullPointerException.
     */
    public static void isNotInCollection(Collection col, Object item) {
        if (col.contains(item))
            throw new IllegalArgumentException("Element " + item //$NON-NLS-1$
                    + " is already in collection"); //$NON-NLS-1$
    }
}
