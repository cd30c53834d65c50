/*
 * Drives DevJavaLangContext through an IDevSupport, the way a code generator would. The generator
 * registers a package, makes an identifier, binds an object to that variable name and builds one
 * Java statement. A variable lookup for an object never bound must fail.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

public class DevJavaLangContextTest {
    @Test
    public void generatesJavaThroughContext() {
        final Object item = new Object();
        IDevSupport support = new IDevSupport() {
            @Override
            public String generate(IDevSupportContext ctx) {
                DevJavaLangContext java = (DevJavaLangContext) ctx;
                java.addPackage(String.class.getPackage());
                // My Item.x becomes my_Item_x: the first letter is lowered, and the space and the
                // dot become underscores.
                String name = java.uniqIdent("My Item.x");
                java.setVar(item, name);
                // The statement starts with an indent of two spaces. clazz gives List without its
                // package, escapeJava backslashes the quotes, and getVar(null) gives the word
                // null.
                return java.indent() + java.clazz(List.class) + " " + java.getVar(item) + " = use(\""
                        + java.escapeJava("say \"hi\"") + "\", " + java.getVar(null) + ");";
            }
        };
        DevJavaLangContext ctx = new DevJavaLangContext();
        assertEquals(IDevSupport.Lang.lJava, ctx.getLang());
        assertEquals("  List my_Item_x = use(\"say \\\"hi\\\"\", null);", support.generate(ctx));
    }

    @Test
    public void unknownVariableThrows() {
        // Asking for an object that was never bound throws a RuntimeException that names it.
        assertEquals("Variable not found for: never set",
                assertThrows(RuntimeException.class, () -> new DevJavaLangContext().getVar("never set")).getMessage());
    }
}
