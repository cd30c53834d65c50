/*
 * Item with a name and a description. The PROP_ constants hold the names of those two properties.
 */
package com.miterel.commons.utils;

public interface INamedItem {
    public static final String PROP_NAME = "name";
    public static final String PROP_DESCRIPTION = "description";

    public String getName();

    public String getDescription();
}
