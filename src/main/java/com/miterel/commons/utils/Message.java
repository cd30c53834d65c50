/*
 * Holds one logged message: its source, level, text and creation time. AbstractMessageLog fills
 * the time from System.currentTimeMillis.
 */
package com.miterel.commons.utils;

public class Message
{
    private Object source;
    private int level;
    private long date;
    private String messageText;

    /**
     * The date parameter comes last, after the text, unlike the field order.
     */
    public Message(Object source, int level, String messageText, long date)
    {
        this.source = source;
        this.level = level;
        this.date = date;
        this.messageText = messageText;
    }

    public Object getSource()
    {
        return source;
    }

    public int getLevel()
    {
        return level;
    }

    public long getDate()
    {
        return date;
    }

    public String getMessageText()
    {
        return messageText;
    }
}
