/*
 * Reaches the Eclipse platform location through reflection, so these classes load without that
 * library. getLocation wraps the result of Platform.getLocation in a MockPath, whose toOSString
 * invokes IPath.toOSString on it. Lookup and call failures propagate as the declared exceptions.
 */
package com.miterel.commons.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public class MockPlatform {
    public static class MockPath {
        /**
         * The raw location object, typed as Object so nothing links to IPath.
         */
        private Object ipath;

        public MockPath(Object ipath) {
            this.ipath = ipath;
        }

        public String toOSString() throws ClassNotFoundException, SecurityException, NoSuchMethodException,
                IllegalArgumentException, IllegalAccessException, InvocationTargetException {
            Class IPath = Class.forName("org.eclipse.core.runtime.IPath");
            Method method = IPath.getMethod("toOSString");
            return (String) method.invoke(ipath);
        }
    }

    public static MockPath getLocation() throws ClassNotFoundException, SecurityException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Class platform = Class.forName("org.eclipse.core.runtime.Platform");
        Method method = platform.getMethod("getLocation");
        return new MockPath(method.invoke(platform));
    }
}
