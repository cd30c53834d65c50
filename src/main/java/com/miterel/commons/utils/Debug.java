/*
 * DEBUG is true only when the WS_DEBUG system property equals "true", ignoring case. It is read
 * once, when the class loads.
 */
package com.miterel.commons.utils;

public class Debug {
    public static final boolean DEBUG = System.getProperty("WS_DEBUG") != null && System.getProperty("WS_DEBUG").equalsIgnoreCase("true");
}
