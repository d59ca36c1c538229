/*
 * Marks an expired session; its getUhcError returns null.
 */
package com.dalvevex.mobile.isys.api;

public class SessionExpirationApiError extends ApiError {
}
