/*
 * Stand-in for the Eclipse runtime, the host program the library runs in, which does not run
 * here. Only the member the library calls.
 */
package org.eclipse.core.runtime;

import java.io.File;

public class Platform {
    /**
     * The workspace directory: the osgi.instance.area property, else the working directory.
     */
    public static IPath getLocation() {
        final File dir = new File(System.getProperty("osgi.instance.area", System.getProperty("user.dir")));
        return new IPath() {
            @Override
            public String toOSString() {
                return dir.getAbsolutePath();
            }
        };
    }
}
