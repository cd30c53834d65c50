/*
 * Contract for message sources. Modes are bit flags: M_SELF_AND_CHILDREN is 3, made from M_SELF
 * (1) and M_CHILDREN (2). Kinds use separate bits: 1, 2, 4.
 */
package com.miterel.commons.utils;

public interface IMessageProvider {

    public static final int INFO = 0x01;
    public static final int WARNING = 0x02;
    public static final int ERROR = 0x04;

    public static final int M_NONE = 0;
    public static final int M_SELF = 0x01;
    public static final int M_CHILDREN = 0x02;
    public static final int M_SELF_AND_CHILDREN = M_SELF | M_CHILDREN;

    void addMessageListener(IMessageListener listener);

    void removeMessageListener(IMessageListener listener);

    void enableLogging(int mode);

    IMessageLog getMessageLog();
}
