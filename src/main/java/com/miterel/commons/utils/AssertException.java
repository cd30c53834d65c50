/*
 * Unchecked exception thrown by Assert.isTrue when a condition fails. Each constructor passes its
 * arguments on to RuntimeException.
 */
package com.miterel.commons.utils;

public class AssertException extends RuntimeException {

    public AssertException() {
        super();
    }

    public AssertException(String message, Throwable cause) {
        super(message, cause);
    }

    public AssertException(String message) {
        super(message);
    }

    public AssertException(Throwable cause) {
        super(cause);
    }

}
