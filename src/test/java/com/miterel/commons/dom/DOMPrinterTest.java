/*
 * Checks DOMPrinter's output for documents parsed from strings. An html tree is printed with
 * indentation. A document whose root is not html produces no output at all.
 */
package com.miterel.commons.dom;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class DOMPrinterTest {
    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void printsHtmlIndented() throws Exception {
        Document doc = parse("<html><body><p class='x'>Say \"hi\"</p><br/></body></html>");
        StringWriter out = new StringWriter();
        new DOMPrinter().print(doc, out);
        // The default indent is three spaces per level. Attribute values are written in double
        // quotes, double quotes in text become single quotes, and the empty br comes out as an
        // open and close pair.
        assertEquals("<html>\n"
                + "   <body>\n"
                + "      <p class=\"x\">Say 'hi'</p>\n"
                + "      <br></br>\n"
                + "   </body>\n"
                + "</html>\n", out.toString());
    }

    @Test
    public void printsNothingWithoutHtml() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Even with a tab indent given, nothing reaches the stream, because the root is not html.
        new DOMPrinter("\t").print(parse("<root><a/></root>"), out);
        assertEquals(0, out.size());
    }
}
