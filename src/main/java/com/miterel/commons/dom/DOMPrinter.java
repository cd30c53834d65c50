package com.miterel.commons.dom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Prints a DOM tree as indented markup.
 * <p>
 * For a document node only its <i>html</i> child element is printed. Text,
 * comment and document type nodes get their own output; every other node is
 * printed as an element with its specified attributes. Each node is printed at
 * most once.
 */
public class DOMPrinter {
    /**
     * Appended once per indent level. Any string is accepted, so a tab works as well as spaces.
     */
    private String margin;

    /**
     * Create new instance of DOMPrinter with margin equal to 3 whitespaces.
     */
    public DOMPrinter() {
        this("   ");
    }

    /**
     * Create new instance of DOMPrinter.
     * 
     * @param margin
     *            margin for one indent level.
     */
    public DOMPrinter(String margin) {
        this.margin = margin;
    }

    /**
     * Print document to OutputStream.
     * 
     * @param doc
     *            document to be printed.
     * @param os
     *            OutputStream to print to.
     */
    public void print(Node doc, OutputStream os) {
        // Closing the writer at the end also closes os. The Writer variant only flushes and leaves
        // w open.
        PrintWriter pw = new PrintWriter(os);
        print(doc, pw, true, true, 0, new HashSet<Node>());
        try {
            os.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        pw.close();
    }

    /**
     * Print document to Writer.
     * 
     * @param doc
     *            document to be printed.
     * @param w
     *            Writer to print to.
     */
    public void print(Node doc, Writer w) {
        PrintWriter pw = new PrintWriter(w);
        print(doc, pw, true, true, 0, new HashSet<Node>());
        pw.flush();
    }

    /**
     * first_on_line means this node starts a line and needs a margin. ensure_lf means text,
     * comment and doctype output ends with a line feed; element closing tags always end with one.
     * visited is shared by the whole call, so a node reached twice is printed once.
     */
    private void print(Node node, PrintWriter pw, boolean first_on_line, boolean ensure_lf, int level, Set<Node> visited) {
        if (visited.contains(node)) {
            return;
        }
        visited.add(node);
        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            NodeList nl = node.getChildNodes();
            for (int i = 0, n = nl.getLength(); i < n; i++) {
                Node child = nl.item(i);
                // Only the first child named html, in any case, is printed. A document without one
                // prints nothing.
                if (child.getNodeName().equalsIgnoreCase("html")) {
                    print(child, pw, first_on_line, ensure_lf, level, visited);
                    break;
                }
            }
            return;
        }
        if (first_on_line) {
            writeMargin(pw, level);
        }
        String value = node.getNodeValue();
        if (node.getNodeType() == Node.TEXT_NODE) {
            // Text that already starts with a markup comment is written unchanged. Other text has
            // its double quotes turned into single quotes.
            String text_value = value.trim().startsWith("<!--") ? value : getEscaped(value);
            pw.print(text_value + (ensure_lf ? "\n" : ""));
        } else if (node.getNodeType() == Node.COMMENT_NODE) {
            pw.print("<!--" + value + "-->" + (ensure_lf ? "\n" : ""));
        } else if (node.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
            DocumentType dt = (DocumentType) node;
            String pubid = (dt.getPublicId() == null) ? "" : " PUBLIC \"" + dt.getPublicId() + "\"";
            String sysid = (dt.getSystemId() == null) ? "" : (pubid.isEmpty() ? " SYSTEM" : "") + " \"" + dt.getSystemId() + "\"";
            pw.print("<!DOCTYPE " + dt.getName() + pubid + sysid + ">" + (ensure_lf ? "\n" : ""));
        } else {
            pw.print("<" + node.getNodeName());
            NamedNodeMap attrs = node.getAttributes();
            if (attrs != null) {
                for (int j = 0, m = attrs.getLength(); j < m; j++) {
                    Attr attr = (Attr) attrs.item(j);
                    if (attr.getSpecified()) {
                        pw.print(" " + attr.getName() + "=\"" + getNodeValue(attr) + "\"");
                    }
                }
            }
            NodeList nl = node.getChildNodes();
            // A childless element is still written as an open and close pair, e.g. <br></br>,
            // followed by a line feed.
            if (nl == null || (nl.getLength() == 0)) {
                pw.println("></" + node.getNodeName() + ">");
            } else {
                // A single text child is written inline with no margin or line feed, e.g.
                // <b>bold</b> on one line. Any other content starts a new line, indented one level
                // deeper.
                boolean starts_with_text = (nl.getLength() == 1) && (nl.item(0).getNodeType() == Node.TEXT_NODE);
                if (starts_with_text) {
                    pw.print(">");
                } else {
                    pw.println(">");
                }
                for (int i = 0, n = nl.getLength(); i < n; i++) {
                    Node child = nl.item(i);
                    // The last child, when it is text, gets no line feed of its own.
                    boolean last_on_line = (i == n - 1) && (child.getNodeType() == Node.TEXT_NODE);
                    print(child, pw, !starts_with_text, !starts_with_text && !last_on_line, level + 1, visited);
                }
                if (!starts_with_text) {
                    writeMargin(pw, level);
                }
                pw.println("</" + node.getNodeName() + ">");
            }
        }
    }

    private void writeMargin(PrintWriter pw, int level) {
        // Level 2 with the default margin writes six spaces. Level must not be negative.
        while (level-- != 0) {
            pw.print(margin);
        }
    }

    private static String getEscaped(final String value) {
        // Only double quotes are changed, into single quotes, so an attribute value stays within
        // its double quotes. <, > and & pass through.
        return value.replace("\"", "'");
    }

    private String getNodeValue(Attr attr) {
        if (attr.getValue() == null) {
            return "";
        }
        return getEscaped(attr.getValue());
    }
}
