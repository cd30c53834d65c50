/*
 * Read access to logged messages, with change notification and a dispose step that releases its
 * subscriptions.
 */
package com.miterel.commons.utils;

import java.util.List;

public interface IMessageLog {
    void addMessageLogChangeListener(IMessageLogChangeListener listener);

    void removeMessageLogChangeListener(IMessageLogChangeListener listener);

    List<Message> getMessages();

    void dispose();
}
