package com.miterel.commons.utils;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A thread-safe array-based list of registered listeners which is optimized for
 * iteration.
 * 
 * <p>
 * Adding and removing copy the inner array, so the array returned by
 * <code>getListeners()</code> and the iterator can be used safely by any
 * thread, also concurrently with <code>add</code> and <code>remove</code>.
 * </p>
 * 
 * <p>
 * Adding a listener that is already registered, or removing one that is not,
 * throws an <code>IllegalStateException</code>. Listeners are compared by
 * equality or identity, depending on the mode given on construction.
 * </p>
 * 
 */

public class ListenerList<T> implements Iterable<T> {

    /**
     * Mode specifier for equality based comparison of listeners.
     */
    public static final int EQUALITY = 0;

    /**
     * Mode specifier for identity based comparison of listeners.
     */
    public static final int IDENTITY = 1;

    /**
     * EQUALITY or IDENTITY, fixed for the life of the list.
     */
    private final int compareMode;

    /**
     * Internal storage for std cases.
     */
    private volatile Object[] listeners = null;

    /**
     * Element type of every internal array, so getListeners can return it as T[]. Must be T's
     * class or a supertype.
     */
    private Class<?> instClass;

    /**
     * 
     * Creates a listener list in the EQUALITY mode.
     */
    public ListenerList(Class<?> clazz) {
        this(EQUALITY, clazz);
    }

    /**
     * Creates a listener list in the given mode.
     * 
     * @param mode
     *            either EQUALITY or IDENTITY
     */
    public ListenerList(int mode, Class<?> clazz) {
        this.compareMode = mode;
        this.instClass = clazz;
        // Starts as an empty array rather than null, so readers never see null.
        listeners = (Object[]) Array.newInstance(instClass, 0);
    }

    /**
     * Adds a listener to this list.
     * 
     * @param listener
     *            the non-null listener to add
     * @exception IllegalArgumentException
     *                if the parameter is null
     * @exception IllegalStateException
     *                if the listener is already registered
     */
    public synchronized void add(T listener) {
        // This method is synchronized to protect against multiple threads
        // adding or removing listeners concurrently. This does not block
        // concurrent readers.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        // reject duplicates according to the compare mode
        int oldSize = listeners.length;
        // The duplicate scan is linear in the list size. In EQUALITY mode the new listener's
        // equals is called with each registered one.
        for (int i = 0; i < oldSize; ++i) {
            if (same(listener, listeners[i])) {
                throw new IllegalStateException(MessageFormat.format("Listener {0} already registered", listener));
            }
        }

        // A new array replaces the old one, which is never changed in place. Arrays already
        // returned by getListeners or iterator stay as they were.
        Object[] newListeners = (Object[]) Array.newInstance(instClass, oldSize + 1);
        System.arraycopy(listeners, 0, newListeners, 0, oldSize);
        newListeners[oldSize] = listener;
        // atomic statement:
        listeners = newListeners;
        // Debug counting is keyed by the calling class and by the caller's method name with a
        // leading "add" stripped, e.g. addFooListener counts under FooListener.
        if (Debug.DEBUG) {
            // To debug undisposed listeners
            String className = Callstack.getCallingClass();
            if (!usedMethods.containsKey(className)) {
                usedMethods.put(className, new HashMap<String, Integer>());
            }
            Map<String, Integer> map = usedMethods.get(className);
            String method = Callstack.getCallingMethod();
            if (method.startsWith("add")) {
                method = method.substring("add".length());
            }
            Integer count = 0;
            if (map.containsKey(method)) {
                count = map.get(method);
            }
            map.put(method, count + 1);

        }
    }

    /**
     * Returns the list of registered listeners. The returned array is intended
     * to be used for iteration. It is fixed to maintain a consistent iteration.
     * 
     * @return the list of registered listeners
     */
    public T[] getListeners() {
        // The array is shared by all callers and must not be modified.
        return (T[]) listeners;
    }

    public boolean isEmpty() {
        return listeners.length == 0;
    }

    /**
     * Removes a listener from this list.
     * 
     * @param listener
     *            the listener
     * @exception IllegalArgumentException
     *                if the parameter is null
     * @exception IllegalStateException
     *                if the listener is not registered
     */
    public synchronized void remove(Object listener) {
        // This method is synchronized to protect against multiple threads
        // adding or removing listeners concurrently. This does not block
        // concurrent readers.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        int oldSize = listeners.length;
        // Decrements the count under the caller's name with "remove" stripped, so
        // removeFooListener balances addFooListener. Calls from methods not starting with remove
        // are not counted.
        if (Debug.DEBUG) {
            // To debug undisposed listeners
            String className = Callstack.getCallingClass();
            String method = Callstack.getCallingMethod();
            if (method.startsWith("remove")) {
                Map<String, Integer> map = usedMethods.get(className);
                if (map != null) {
                    method = method.substring("remove".length());
                    Integer count = map.get(method);
                    map.put(method, (count == null ? 0 : count) - 1);
                }
            }
        }
        for (int i = 0; i < oldSize; ++i) {
            if (same(listener, listeners[i])) {
                // found it

                if (oldSize == 1) {
                    // Removing the last listener leaves a fresh empty array.
                    listeners = (Object[]) Array.newInstance(instClass, 0);
                    return;
                }

                Object[] newListeners = (Object[]) Array.newInstance(instClass, oldSize - 1);
                // For size 4 and i of 1, element 0 is copied, then elements 2 and 3 move to
                // positions 1 and 2.
                System.arraycopy(listeners, 0, newListeners, 0, i);
                System.arraycopy(listeners, i + 1, newListeners, i, oldSize - i - 1);
                // atomic statement:
                listeners = newListeners;
                return;
            }
        }
        throw new IllegalStateException(MessageFormat.format("Listener {0} is not registered", listener));
    }

    /**
     * Compares two listeners.
     * 
     * @param a
     * @param b
     * @return a == b if in IDENTITY mode, a.equals(b) otherwise
     */
    private boolean same(final Object a, final Object b) {
        // In EQUALITY mode a is the argument, so its equals decides the match.
        return compareMode == IDENTITY ? a == b : a.equals(b);
    }

    /**
     * Returns the number of listeners in this list.
     * 
     * @return the number of listeners
     */
    public int size() {
        return listeners.length;
    }

    /**
     * Per calling class, the count of add calls minus remove calls for each method name. Filled
     * only in debug mode.
     */
    private static HashMap<String, Map<String, Integer>> usedMethods = new HashMap<>();

    public static void dump(OutputStream stream) {
        PrintWriter w = new PrintWriter(stream);
        // Prints only classes with a non-zero count, with one line per unbalanced method. When
        // debug is off it writes nothing but a flush.
        if (Debug.DEBUG) {
            w.println("Dumping listener lists");
            for (int i = 0; i < 4; i++) {
                System.gc();
            }
            for (Map.Entry<String, Map<String, Integer>> mapEntry : usedMethods.entrySet()) {
                int undisposedCount = 0;
                for (Map.Entry<String, Integer> set : mapEntry.getValue().entrySet()) {
                    if (set.getValue() != 0) {
                        if (undisposedCount == 0) {
                            w.println("--" + mapEntry.getKey() + "--");
                        }
                        undisposedCount++;
                        w.println("\tadd" + set.getKey() + "()  " + set.getValue() + " calls");
                    }
                }
            }
        }
        // Flushes without closing, so the stream stays open.
        w.flush();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ListenerList[" + size() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public Iterator<T> iterator() {
        // Iterates over a snapshot. The iterator's remove throws UnsupportedOperationException, as
        // for any Arrays.asList list.
        List<Object> asList = Arrays.asList(listeners);
        return (Iterator<T>) asList.iterator();
    }

    public static <T> ListenerList<T> newList(Class<T> targetClass) {
        // Creates a list in EQUALITY mode.
        return new ListenerList(targetClass);
    }

}
