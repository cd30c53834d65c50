/*
 * A ToStringBuilder whose static initializer installs the shared SimpleToStringStyler instance as
 * the global default style. Once this class loads, every ToStringBuilder created without an
 * explicit style uses it.
 */
package com.miterel.commons.utils;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ZiggyToStringBuilder extends ToStringBuilder {
    static {
        setDefaultStyle(SimpleToStringStyler.instance());
    }

    public ZiggyToStringBuilder(Object object, ToStringStyle style, StringBuffer buffer) {
        super(object, style, buffer);
    }

    public ZiggyToStringBuilder(Object object, ToStringStyle style) {
        super(object, style);
    }

    public ZiggyToStringBuilder(Object object) {
        super(object);
    }
}
