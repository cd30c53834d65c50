/*
 * Collects messages from any number of providers by attaching one shared listener to each. That
 * listener passes every message into logMessage.
 */
package com.miterel.commons.utils;

public class DefaultMessageLog extends AbstractMessageLog {
    private ListenerList<IMessageProvider> messageProviders = new ListenerList<IMessageProvider>(IMessageProvider.class);

    public DefaultMessageLog() {
    }

    public DefaultMessageLog(IMessageProvider messageProvider) {
        this();
        messageProviders.add(messageProvider);
        messageProvider.addMessageListener(messageListener);
    }

    /**
     * One instance serves all providers, so removeMessageListener can find the same object again
     * on each of them.
     */
    private IMessageListener messageListener = new IMessageListener() {
        @Override
        public void onMesssage(Object source, int kind, String message) {
            logMessage(source, kind, message);
        }
    };

    /**
     * Adding a provider that is already listed throws IllegalStateException from ListenerList
     * before it is subscribed a second time.
     */
    public void addMessageProvider(IMessageProvider messageProvider) {
        messageProviders.add(messageProvider);
        messageProvider.addMessageListener(messageListener);
    }

    public void removeMessageProvider(IMessageProvider messageProvider) {
        messageProviders.remove(messageProvider);
        messageProvider.removeMessageListener(messageListener);
    }

    /**
     * Detaches the shared listener from every listed provider and leaves the provider list itself
     * unchanged.
     */
    @Override
    public void dispose() {
        for (IMessageProvider messageProvider : messageProviders) {
            messageProvider.removeMessageListener(messageListener);
        }
    }

}
