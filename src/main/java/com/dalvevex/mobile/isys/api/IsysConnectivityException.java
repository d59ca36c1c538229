/*
 * Wraps a cause, reusing its text as the message, or no message for a null cause.
 */
package com.dalvevex.mobile.isys.api;

import java.io.IOException;

public class IsysConnectivityException extends IOException {

    public IsysConnectivityException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }

}
