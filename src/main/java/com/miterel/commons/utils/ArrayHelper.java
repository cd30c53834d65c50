/*
 * Static helpers that convert between collections, boxed arrays and primitive int arrays, and that
 * search or grow arrays. Typed arrays are built by reflection from an element class the caller
 * passes, and it must fit T.
 */
package com.miterel.commons.utils;

import com.google.common.base.Predicate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class ArrayHelper {

    public static <T> T[] toArray(Collection<T> collection,
            Class elementType) {
        // A null collection gives an empty array of elementType, not null. Otherwise the array is
        // sized exactly, so toArray fills it in place.
        T[] array = (T[]) Array.newInstance(elementType, collection == null ? 0
                : collection.size());
        return collection == null ? array : collection.toArray(array);
    }

    public static <T> T[] add(T[] array, T item) {
        return (T[]) ArrayUtils.add(array, item);
    }

    /**
     * Unboxing throws NullPointerException on any null element, and so does the array overload
     * below.
     */
    public static int[] toNative(List<Integer> source) {
        int result[] = new int[source.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = source.get(i).intValue();
        return result;
    }

    public static int[] toNative(Integer source[]) {
        int result[] = new int[source.length];
        for (int i = 0; i < result.length; i++)
            result[i] = source[i].intValue();
        return result;
    }

    public static Integer[] toClass(int source[]) {
        Integer result[] = new Integer[source.length];
        for (int i = 0; i < result.length; i++)
            result[i] = source[i];
        return result;
    }

    public static List<Integer> toList(int source[]) {
        List<Integer> result = new ArrayList<Integer>();
        for (int item : source)
            result.add(item);
        return result;
    }

    public static Integer[] toObjectArray(int source[]) {
        List<Integer> list = new ArrayList<Integer>();
        for (int item : source)
            list.add(item);
        return toArray(list, Integer.class);
    }

    /**
     * Returns the first item the predicate accepts, or null when none does, so a null result
     * cannot tell a matching null item apart from no match.
     */
    public static <T> T find(T[] items, Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.apply(item))
                return item;
        }
        return null;
    }

    /**
     * Names are compared ignoring case. StringUtils counts two nulls as equal, so a null name
     * finds the first item whose name is null.
     */
    public static <T extends INamedItem> T find(T[] items, String name) {
        for (T item : items) {
            if (StringUtils.equalsIgnoreCase(item.getName(), name))
                return item;
        }
        return null;
    }

    public static <T> T[] addCollection(T[] left,
            Collection<? extends T> right, Class elementType) {
        // A null collection returns left itself. Otherwise left's items come first, then right's
        // in iteration order: [a,b] plus [c] gives [a,b,c].
        if (right == null)
            return left;
        T[] target = (T[]) Array.newInstance(elementType, left.length + right.size());

        for (int i = 0; i < left.length; i++)
            target[i] = left[i];
        Object[] arr = right.toArray();
        for (int i = 0; i < arr.length; i++)
            target[i + left.length] = (T) arr[i];
        return target;
    }

}
