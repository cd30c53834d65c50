/*
 * Keeps a bounded in-memory list of Message records and tells registered change listeners after
 * each new entry is stored. Subclasses add entries through logMessage.
 */
package com.miterel.commons.utils;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractMessageLog implements IMessageLog {
    private static final int MAX_LOG_SIZE = 100;
    private List<Message> log = new LinkedList<Message>();
    protected ListenerList<IMessageLogChangeListener> listeners = new ListenerList<IMessageLogChangeListener>(
            IMessageLogChangeListener.class);

    @Override
    public void addMessageLogChangeListener(IMessageLogChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeMessageLogChangeListener(
            IMessageLogChangeListener listener) {
        listeners.remove(listener);

    }

    /**
     * Returns the live list, not a copy, so callers see later entries as they arrive.
     */
    @Override
    public List<Message> getMessages() {
        return log;
    }

    protected void logMessage(Object source, int level, String message) {
        Message msg = new Message(source, level, message, System
                .currentTimeMillis());
        // The size check runs before the add, so the list levels off at 101 entries: at 101 the
        // oldest is dropped and then the new one is appended.
        if (log.size() > MAX_LOG_SIZE) {
            log.remove(0);
        }
        log.add(msg);

        // Listeners run after the entry is stored, so getMessages already contains it when they
        // are called.
        for (IMessageLogChangeListener listener : listeners.getListeners())
            listener.handleMessageLogChanged();
    }

}
