/*
 * Name-based lookup, duplicate detection and unique-name generation over arrays and collections of
 * INamedItem. Most collection overloads pass their input through ArrayHelper.toArray and delegate
 * to the array form. The boolean flag selects case-sensitive comparison; the overloads without it
 * compare case-insensitively. indexOf, isUniq, findDuplicate and generateUniqName trim names
 * before comparing, while find compares names exactly as returned.
 */
package com.miterel.commons.utils;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class NamedItemUtils {
    public static String[] getNames(INamedItem[] items) {
        String[] ret = new String[items.length];
        for (int i = 0; i < items.length; ++i) {
            ret[i] = items[i].getName();
        }
        return ret;
    }

    /**
     * Checks each pair (i, j>i) in order and returns j for the first match, or -1 if there is
     * none. The same reference, including two nulls, or the same name object, including two null
     * names, matches at once. Otherwise, pairs with a null item or null name are skipped and
     * trimmed names are compared, so names A, b, " a" compared case-insensitively give 2.
     */
    public static int findDuplicate(INamedItem[] items, boolean sensitive) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.length; ++i) {
            for (int j = i + 1; j < items.length; ++j) {
                if (items[i] == items[j] || items[i] != null && items[j] != null && items[i].getName() == items[j].getName()) {
                    return j;
                }
                if (items[i] == null || items[j] == null || items[i].getName() == null || items[j].getName() == null) {
                    continue;
                }
                if (sensitive) {
                    if (items[i].getName().trim().equals(items[j].getName().trim())) {
                        return j;
                    }
                } else {
                    if (items[i].getName().trim().equalsIgnoreCase(items[j].getName().trim())) {
                        return j;
                    }
                }
            }
        }
        return -1;
    }

    public static int findDuplicate(Collection<? extends INamedItem> items, boolean sensitive) {
        return findDuplicate(ArrayHelper.toArray(items, INamedItem.class), sensitive);
    }

    public static int findDuplicate(INamedItem[] items) {
        return findDuplicate(items, false);
    }

    public static int findDuplicate(Collection<? extends INamedItem> items) {
        return findDuplicate(items, false);
    }

    /**
     * Returns the first index whose trimmed name matches the trimmed name argument. Items with a
     * null name are skipped, but null elements are not allowed.
     */
    public static int indexOf(INamedItem[] items, String name, boolean sensitive) {
        if (items == null || name == null) {
            return -1;
        }
        name = name.trim();
        for (int i = 0; i < items.length; ++i) {
            final String current_name = items[i].getName();
            if (current_name == null) {
                continue;
            }
            if (sensitive) {
                if (current_name.trim().equals(name)) {
                    return i;
                }
            } else {
                if (current_name.trim().equalsIgnoreCase(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(INamedItem[] items, String name) {
        return indexOf(items, name, false);
    }

    public static int indexOf(Collection<? extends INamedItem> items, String name) {
        return indexOf(ArrayHelper.toArray(items, INamedItem.class), name, false);
    }

    public static int indexOf(Collection<? extends INamedItem> items, String name, boolean sensitive) {
        return indexOf(ArrayHelper.toArray(items, INamedItem.class), name, sensitive);
    }

    /**
     * Tries base followed by counter against every item, and moves to the next counter whenever
     * some item matches; in case-sensitive mode the first try, counter 0, is base itself. For
     * example, base Item with names Item1 and item2, compared case-insensitively, tries Item1,
     * Item2 and Item3, and returns Item3. When items is null no search runs.
     */
    public static String generateUniqName(INamedItem[] items, String base, boolean sensitive) {
        // in case-insensitive mode the generated name always gets a numeric suffix, starting at 1
        int counter = sensitive ? 0 : 1;
        if (items != null) {
            boolean wasWrong = true;
            while (wasWrong) {
                wasWrong = false;
                for (INamedItem item : items) {
                    final String name_to_check = counter == 0 ? base : base + counter;
                    if (item.getName() != null && (sensitive ? item.getName().trim().equals(name_to_check) : item.getName().trim().equalsIgnoreCase(name_to_check))) {
                        wasWrong = true;
                        break;
                    }
                }
                counter++;
            }
            // The loop increments once more after the round that passed, so this steps back to the
            // counter that passed.
            counter--;
        }
        return counter == 0 ? base : base + counter;
    }

    public static String generateUniqName(INamedItem[] items, String base) {
        return generateUniqName(items, base, false);
    }

    public static String generateUniqName(Collection<? extends INamedItem> items, String base) {
        return generateUniqName(ArrayHelper.toArray(items, INamedItem.class), base);
    }

    public static String generateUniqName(Collection<? extends INamedItem> items, String base, boolean sensitive) {
        return generateUniqName(ArrayHelper.toArray(items, INamedItem.class), base, sensitive);
    }

    /**
     * Null or empty items count as unique; otherwise the name is unique when indexOf, with its
     * trimming, finds no match.
     */
    public static boolean isUniq(INamedItem[] items, String name, boolean sensitive) {
        if (items == null || items.length == 0) {
            return true;
        }
        return indexOf(items, name, sensitive) == -1;
    }

    public static boolean isUniq(INamedItem[] items, String name) {
        return isUniq(items, name, false);
    }

    public static boolean isUniq(Collection<? extends INamedItem> items, String name, boolean sensitive) {
        if (items == null || items.isEmpty()) {
            return true;
        }
        return indexOf(items, name, sensitive) == -1;
    }

    public static boolean isUniq(Collection<? extends INamedItem> items, String name) {
        return isUniq(items, name, false);
    }

    public static String getName(INamedItem item) {
        return item != null ? item.getName() : null;
    }

    public static String getDescription(INamedItem item) {
        return item != null ? item.getDescription() : null;
    }

    /**
     * Returns the first item whose untrimmed name equals name. A null name matches items whose
     * name is null, and null elements behave as if they had a null name. items must not be null.
     */
    public static INamedItem find(INamedItem[] items, String name, boolean sensitive) {
        for (INamedItem parameter : items) {
            if (sensitive) {
                if (StringUtils.equals(getName(parameter), name)) {
                    return parameter;
                }
            } else {
                if (StringUtils.equalsIgnoreCase(getName(parameter), name)) {
                    return parameter;
                }
            }
        }
        return null;
    }

    public static INamedItem find(INamedItem[] items, String name) {
        return find(items, name, false);
    }

    /**
     * Uses the same matching rule as the array form, but iterates the collection directly without
     * converting it.
     */
    public static <T extends INamedItem> T find(Collection<T> items, String name, boolean sensitive) {
        for (INamedItem parameter : items) {
            if (sensitive) {
                if (StringUtils.equals(getName(parameter), name)) {
                    return (T) parameter;
                }
            } else {
                if (StringUtils.equalsIgnoreCase(getName(parameter), name)) {
                    return (T) parameter;
                }
            }
        }
        return null;
    }

    public static <T extends INamedItem> T find(Collection<T> items, String name) {
        return find(items, name, false);
    }
}
