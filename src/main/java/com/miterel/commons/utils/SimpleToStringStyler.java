package com.miterel.commons.utils;

import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class is intended to produce more nice toString() for POJO objects.
 *
 */
public class SimpleToStringStyler extends ToStringStyle {
    private static final long serialVersionUID = -1368317739504579580L;
    /**
     * Singleton style that uses the short class name and no identity hash, giving output like
     * "Name[a=1,b=2]".
     */
    private static SimpleToStringStyler instance = new SimpleToStringStyler();

    private SimpleToStringStyler() {
        setUseShortClassName(true);
        setUseIdentityHashCode(false);
    }

    public static ToStringStyle instance() {
        return instance;
    }
}
