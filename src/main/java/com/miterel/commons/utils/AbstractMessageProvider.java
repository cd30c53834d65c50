/*
 * Sends messages to registered listeners and, when asked, creates a DefaultMessageLog.
 * enableLogging chooses between no log, a log that subscribes to this provider, or a log that this
 * provider does not feed.
 */
package com.miterel.commons.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractMessageProvider implements IMessageProvider {

    protected Log log = LogFactory.getLog(this.getClass());
    private ListenerList<IMessageListener> listeners = new ListenerList<IMessageListener>(
            IMessageListener.class);
    protected DefaultMessageLog messageLog;
    private int mode = M_NONE;

    @Override
    public void addMessageListener(IMessageListener listener) {
        listeners.add(listener);

    }

    @Override
    public void removeMessageListener(IMessageListener listener) {
        listeners.remove(listener);

    }

    /**
     * Each listener gets this provider as the source. The loop walks the array snapshot, so
     * listeners added or removed during delivery do not change the current pass.
     */
    public void fireMessage(int kind, String message) {
        if (listeners != null) {
            for (IMessageListener listener : getListeners())
                listener.onMesssage(this, kind, message);
        }
    }

    protected IMessageListener[] getListeners() {
        return listeners.getListeners();
    }

    @Override
    public IMessageLog getMessageLog() {
        return messageLog;
    }

    @Override
    public void enableLogging(int logMode) {
        if (logMode == mode)
            return;
        // Turning logging off detaches the log from its providers and drops it, so turning it on
        // again later builds a new, empty log.
        if (logMode == M_NONE) {
            if (messageLog != null) {
                messageLog.dispose();
                messageLog = null;
            }
        } else {
            if (messageLog == null) {
                messageLog = new DefaultMessageLog();
            }
            // Removal depends on the old mode because ListenerList.remove throws
            // IllegalStateException for a provider that was never added. For example, going from
            // M_SELF to M_CHILDREN detaches this provider but keeps the log.
            if (mode == M_SELF || mode == M_SELF_AND_CHILDREN)
                messageLog.removeMessageProvider(this);
            if (logMode == M_SELF || logMode == M_SELF_AND_CHILDREN)
                messageLog.addMessageProvider(this);
        }
        mode = logMode;
    }

}
