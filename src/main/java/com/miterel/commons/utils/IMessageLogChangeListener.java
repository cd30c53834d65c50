/*
 * Called after a message log gains an entry. It gets no details, so it has to read getMessages
 * again.
 */
package com.miterel.commons.utils;

public interface IMessageLogChangeListener {
    void handleMessageLogChanged();
}
