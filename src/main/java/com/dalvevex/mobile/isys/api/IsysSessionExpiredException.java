/*
 * Thrown by IsysUrlConnectionClient on a 302 reply; ApiErrorFactory maps it to
 * SessionExpirationApiError.
 */
package com.dalvevex.mobile.isys.api;

import java.io.IOException;

public class IsysSessionExpiredException extends IOException {
}
