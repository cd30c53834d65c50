/*
 * Holds a prefix string fixed at construction; QBrowser and QRenderer are shared instances with
 * the prefixes "browser" and "renderer".
 */
package com.miterel.commons.utils;

public class Qualifier {
    public static final Qualifier QBrowser = new Qualifier("browser");
    public static final Qualifier QRenderer = new Qualifier("renderer");

    private String prefix;

    public Qualifier(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
