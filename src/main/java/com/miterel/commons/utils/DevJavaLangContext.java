/*
 * Supplies Java helpers for code generation. It turns names into identifiers, maps objects to the
 * variable names chosen for them, shortens class names while recording their packages, and escapes
 * double quotes.
 */
package com.miterel.commons.utils;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;

public class DevJavaLangContext implements IDevSupportContext {

    @Override
    public IDevSupport.Lang getLang() {
        return IDevSupport.Lang.lJava;
    }

    private BiMap<Object, String> obj2var = HashBiMap.create();
    private Set<String> packages = new HashSet<String>();

    /**
     * Lowercases the first letter, then replaces each of space, slash, backslash, #, both
     * parentheses, the degree sign and dot with an underscore. For example, "My Var.x" becomes
     * "my_Var_x".
     */
    public String uniqIdent(String ident) {
        return StringUtils.replaceChars(StringUtils.uncapitalize(ident), //
                " /\\#()\u00b0.", //$NON-NLS-1$
                "________"); //$NON-NLS-1$
    }

    @Override
    public String indent() {
        return "  "; //$NON-NLS-1$
    }

    /**
     * A null object maps to the literal "null". An object never passed to setVar throws
     * RuntimeException.
     */
    public String getVar(Object object) {
        if (object == null)
            return "null"; //$NON-NLS-1$

        if (!obj2var.containsKey(object)) {
            throw new RuntimeException("Variable not found for: " + object); //$NON-NLS-1$
        }
        return obj2var.get(object);
    }

    /**
     * The map is a BiMap, so binding a name that another object already holds throws
     * IllegalArgumentException.
     */
    public void setVar(Object var, String name) {
        obj2var.put(var, name);
    }

    /**
     * For example, java.util.List returns "List" and records "java.util".
     */
    public String clazz(Class<?> clazz) {
        packages.add(ClassUtils.getPackageName(clazz));
        return ClassUtils.getShortClassName(clazz);
    }

    public void addPackage(Package pkg) {
        packages.add(pkg.getName());
    }

    /** Java escape - replaces double quotes in a Java string with escaped ones */
    public String escapeJava(String s) {
        // Only double quotes are escaped, so say "hi" becomes say \"hi\".
        return StringUtils.replaceEach(s, //
                new String[] {"\""}, //$NON-NLS-1$
                new String[] {"\\\""}//$NON-NLS-1$ 
        );
    }

}
