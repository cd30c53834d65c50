/*
 * Replacement for the UID class of the maker's other library, which is outside code that no
 * registry serves. It gives this machine's identifier, a name-based UUID of its host name.
 */
package com.lyubin.commons.security.system;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UID {
    private static String id;

    /**
     * The same value on every call on one machine, computed on the first call.
     */
    public static synchronized String get() {
        if (id == null) {
            try {
                String host = InetAddress.getLocalHost().getHostName();
                id = UUID.nameUUIDFromBytes(host.getBytes(StandardCharsets.UTF_8)).toString();
            } catch (UnknownHostException e) {
                throw new IllegalStateException("Can't get the host name", e);
            }
        }
        return id;
    }
}
