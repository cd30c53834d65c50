/*
 * Exercises the library the way a caller would, printing each result to standard output. A
 * DefaultMessageProvider fires two messages into its own log, which is then read back. An XHTML
 * string is parsed and printed through DOMPrinter. MiscUtils then formats a GUID, a byte count and
 * a duration.
 */
package com.miterel.commons;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.miterel.commons.dom.DOMPrinter;
import com.miterel.commons.utils.DefaultMessageProvider;
import com.miterel.commons.utils.IMessageProvider;
import com.miterel.commons.utils.Message;
import com.miterel.commons.utils.MiscUtils;

/**
 * Uses the library as a caller would: a message log, a printed document and a few values.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        DefaultMessageProvider provider = new DefaultMessageProvider();
        // The message tests show getMessageLog giving null under M_NONE, so logging is switched on
        // before the messages are fired and the log is read.
        provider.enableLogging(IMessageProvider.M_SELF);
        provider.fireMessage(IMessageProvider.INFO, "started");
        provider.fireMessage(IMessageProvider.WARNING, "disk almost full");
        for (Message m : provider.getMessageLog().getMessages()) {
            System.out.println("log: level " + m.getLevel() + ": " + m.getMessageText());
        }

        // The root must be html, since DOMPrinter prints nothing for any other root (see
        // DOMPrinterTest).
        String xhtml = "<html><body><h1 title='x'>Hello</h1><ul><li>one</li><li>two</li></ul></body></html>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xhtml.getBytes(StandardCharsets.UTF_8)));
        new DOMPrinter().print(doc, new PrintWriter(System.out));

        // Per MiscUtilsTest, this is the machine identifier, a colon and a number that rises with
        // each call.
        System.out.println("GUID: " + MiscUtils.getGUID());
        // 1536 / 1024 = 1.5, which prints as 1,5 Kb.
        System.out.println("1536 bytes: " + MiscUtils.bytesToString(1536));
        // 3661 = 3600 + 60 + 1, giving 1 hour, 1 min, 1 sec.
        System.out.println("3661 seconds: " + MiscUtils.getTimeString(3661));
    }
}
