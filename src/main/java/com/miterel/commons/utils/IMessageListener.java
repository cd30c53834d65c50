/*
 * Callback that receives each message with its source object, kind and text.
 */
package com.miterel.commons.utils;

public interface IMessageListener {
    void onMesssage(Object source, int kind, String message);

}
