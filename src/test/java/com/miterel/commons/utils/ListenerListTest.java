/*
 * Tests ListenerList. It keeps listeners in the order they were added. It rejects null, duplicate
 * and unknown entries with fixed exceptions. It matches entries with equals unless built in
 * IDENTITY mode. With Debug.DEBUG on, it records which method of which owner class added listeners
 * that were never removed, so that dump can report them.
 */
package com.miterel.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListenerListTest {
    @Test
    public void keepsListeners() {
        ListenerList<String> list = ListenerList.newList(String.class);
        assertTrue(list.isEmpty());
        list.add("a");
        list.add("b");
        list.add("c");
        list.add("d");
        list.remove("b");
        // Removing b closes the gap and keeps the order of addition.
        assertArrayEquals(new String[] {"a", "c", "d"}, list.getListeners());
        List<String> seen = new ArrayList<String>();
        for (String s : list) {
            seen.add(s);
        }
        assertEquals("[a, c, d]", seen.toString());
        assertEquals(3, list.size());
        assertFalse(list.isEmpty());
    }

    @Test
    public void rejectsDuplicateUnknownAndNull() {
        ListenerList<String> list = new ListenerList<String>(String.class);
        list.add("a");
        assertEquals("Listener a already registered",
                assertThrows(IllegalStateException.class, () -> list.add(new String("a"))).getMessage());
        assertEquals("Listener z is not registered",
                assertThrows(IllegalStateException.class, () -> list.remove("z")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> list.add(null));
        assertThrows(IllegalArgumentException.class, () -> list.remove(null));
        // Removal also matches by equals, so a distinct copy removes a.
        list.remove(new String("a"));
        assertTrue(list.isEmpty());
    }

    @Test
    public void identityModeComparesReferences() {
        ListenerList<String> list = new ListenerList<String>(ListenerList.IDENTITY, String.class);
        String a = "a";
        list.add(a);
        // In IDENTITY mode an equal but distinct string counts as a second listener. Removing by a
        // third copy then fails.
        list.add(new String("a"));
        assertThrows(IllegalStateException.class, () -> list.remove(new String("a")));
        list.remove(a);
        // Only the copy added second is left.
        assertEquals(1, list.size());
    }

    /**
     * A caller that registers listeners through add/remove methods of its own.
     */
    private static class Owner {
        private ListenerList<String> list = ListenerList.newList(String.class);

        void addFooListener(String l) {
            list.add(l);
        }

        void removeFooListener(String l) {
            list.remove(l);
        }

        void addBarListener(String l) {
            list.add(l);
        }

        void removeBarListener(String l) {
            list.remove(l);
        }
    }

    @Test
    public void dumpShowsUndisposedListeners() {
        // The test needs Debug.DEBUG on, which its message ties to running with WS_DEBUG=true.
        assertTrue("run with WS_DEBUG=true", Debug.DEBUG);
        Owner owner = new Owner();
        owner.addFooListener("a");
        owner.addFooListener("b");
        owner.removeFooListener("a");
        owner.addBarListener("c");
        owner.removeBarListener("c");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ListenerList.dump(out);
        String dump = out.toString();
        assertTrue(dump, dump.startsWith("Dumping listener lists\n"));
        // addFooListener added two listeners and one was removed, so one undisposed call is
        // reported under the owner class and the adding method. The Bar add and remove balance out
        // and leave no entry.
        assertTrue(dump, dump.contains("--" + Owner.class.getName() + "--\n\taddFooListener()  1 calls\n"));
        assertFalse(dump, dump.contains("BarListener"));
    }
}
