/*
 * Tests DefaultMessageProvider and DefaultMessageLog together. Fired messages reach message
 * listeners and, once logging is enabled, a log that notifies its own change listeners. The
 * logging mode decides whether the provider's own messages are logged. A log can also be attached
 * to a provider from outside and detached with dispose. The log holds at most 101 messages,
 * keeping the newest.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MessageProviderTest {
    /**
     * Collects a log's message texts in order, so they can be compared as one list string.
     */
    private static List<String> texts(IMessageLog log) {
        List<String> ret = new ArrayList<String>();
        for (Message m : log.getMessages()) {
            ret.add(m.getMessageText());
        }
        return ret;
    }

    @Test
    public void firesAndLogsMessages() {
        DefaultMessageProvider provider = new DefaultMessageProvider();
        final List<String> heard = new ArrayList<String>();
        provider.addMessageListener(new IMessageListener() {
            @Override
            public void onMesssage(Object source, int kind, String message) {
                heard.add(kind + ":" + message);
            }
        });
        provider.enableLogging(IMessageProvider.M_SELF);
        IMessageLog log = provider.getMessageLog();
        final int[] changes = new int[1];
        log.addMessageLogChangeListener(new IMessageLogChangeListener() {
            @Override
            public void handleMessageLogChanged() {
                changes[0]++;
            }
        });
        long before = System.currentTimeMillis();
        provider.fireMessage(IMessageProvider.INFO, "one");
        provider.fireMessage(IMessageProvider.ERROR, "two");

        // Listeners receive the level as a number: INFO is 1 and ERROR is 4.
        assertEquals("[1:one, 4:two]", heard.toString());
        // Each logged message raises one change event.
        assertEquals(2, changes[0]);
        Message first = log.getMessages().get(0);
        assertSame(provider, first.getSource());
        assertEquals(IMessageProvider.INFO, first.getLevel());
        // The date is the firing time in milliseconds, between before and now.
        assertTrue(first.getDate() >= before && first.getDate() <= System.currentTimeMillis());
        assertEquals("[one, two]", texts(log).toString());

        provider.enableLogging(IMessageProvider.M_NONE);
        // M_NONE detaches the log from the provider. The old log object keeps its two messages but
        // gets no more.
        assertNull(provider.getMessageLog());
        provider.fireMessage(IMessageProvider.INFO, "three");
        assertEquals(2, log.getMessages().size());
    }

    @Test
    public void logsAnotherProvidersMessages() {
        DefaultMessageProvider provider = new DefaultMessageProvider();
        // A log built on a provider receives its messages without enableLogging. dispose ends
        // that, so x is not logged.
        DefaultMessageLog log = new DefaultMessageLog(provider);
        provider.fireMessage(IMessageProvider.WARNING, "w");
        assertEquals("[w]", texts(log).toString());
        log.dispose();
        provider.fireMessage(IMessageProvider.WARNING, "x");
        assertEquals("[w]", texts(log).toString());
    }

    @Test
    public void loggingFollowsModeSwitches() {
        DefaultMessageProvider provider = new DefaultMessageProvider();
        provider.enableLogging(IMessageProvider.M_SELF);
        IMessageLog log = provider.getMessageLog();
        provider.fireMessage(IMessageProvider.INFO, "a");
        // M_CHILDREN leaves out the provider's own messages, so b is missing. Switching modes
        // keeps the same log object, so a, c and d end up together.
        provider.enableLogging(IMessageProvider.M_CHILDREN);
        provider.fireMessage(IMessageProvider.INFO, "b");
        provider.enableLogging(IMessageProvider.M_SELF_AND_CHILDREN);
        provider.fireMessage(IMessageProvider.INFO, "c");
        provider.enableLogging(IMessageProvider.M_SELF);
        provider.fireMessage(IMessageProvider.INFO, "d");
        assertSame(log, provider.getMessageLog());
        assertEquals("[a, c, d]", texts(log).toString());
    }

    @Test
    public void logKeepsTheNewest101() {
        DefaultMessageProvider provider = new DefaultMessageProvider();
        provider.enableLogging(IMessageProvider.M_SELF);
        // 150 messages go into a log that holds 101. The oldest 49, m0 to m48, are dropped,
        // leaving m49 to m149.
        for (int i = 0; i < 150; i++) {
            provider.fireMessage(IMessageProvider.INFO, "m" + i);
        }
        List<String> texts = texts(provider.getMessageLog());
        assertEquals(101, texts.size());
        assertEquals("m49", texts.get(0));
        assertEquals("m149", texts.get(100));
    }
}
