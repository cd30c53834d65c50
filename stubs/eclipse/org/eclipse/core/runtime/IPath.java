/*
 * Stand-in for the Eclipse runtime, the host program the library runs in, which does not run
 * here. Only the member the library calls.
 */
package org.eclipse.core.runtime;

/**
 * Eclipse's IPath has many more members; this one has only toOSString.
 */
public interface IPath {
    String toOSString();
}
