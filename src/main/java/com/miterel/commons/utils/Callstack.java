/*
 * Reads the current thread's stack trace to name the code that called into a method using these
 * helpers. The result is the class, the method, or both joined as "class.method".
 */
package com.miterel.commons.utils;

/**
 * 
 * Helpers to examine the current Java callstack.
 * 
 */
public class Callstack {
    private Callstack() {
    }

    public static String getCallingClass() {
        return getCallerInfo(true, false);
    }

    public static String getCallingMethod() {
        return getCallerInfo(false, true);
    }

    public static String getCallingClassAndMethod() {
        return getCallerInfo(true, true);
    }

    /**
     * Returns null when both flags are false or when the chosen index falls past the end of the
     * trace.
     */
    public static String getCallerInfo(boolean withClass, boolean withMethod) {
        StringBuffer callerInfo = null;
        if (withClass || withMethod) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            // Walk up the stack trace to the first element not one of ours
            int stindex = findFirstNotOneOfUs(stackTrace) + 1;
            if ((-1 != stindex) && (stindex < stackTrace.length)) {
                // Get the information from the first element that not one of
                // us (the caller)
                StackTraceElement info = stackTrace[stindex];
                if (withClass) {
                    callerInfo = new StringBuffer(info.getClassName());
                }
                if (withMethod) {
                    if (null == callerInfo) {
                        callerInfo = new StringBuffer();
                    } else {
                        callerInfo.append(".");
                    }
                    callerInfo.append(info.getMethodName());
                }
            }
        }

        return (null == callerInfo) ? null : callerInfo.toString();
    }

    /**
     * Returns the index of the first frame whose class is not Callstack, or -1 when every frame
     * is.
     */
    private static int findFirstNotOneOfUs(StackTraceElement[] stackTrace) {
        int retval = -1;
        for (int index = 0; index < stackTrace.length; index++) {
            if (!stackTrace[index].getClassName().equals(
                    Callstack.class.getName())) {
                retval = index;
                break;
            }
        }
        return retval;
    }
}
