/*
 * Shared constants: logout reason strings, the expiration one passed to deleteSession by
 * ErrorHandlerFactory, and tel: URIs for phone contact.
 */
package com.dalvevex.mobile.isys.common;

import android.net.Uri;

/**
 * Constants that are used throughout the app.
 */
public class IsysConstants {

    public static final String SESSION_EXPIRATION_REASON = "session_expiration_logout";
    public static final String AUTOMATIC_LOGOUT_REASON = "automatic_logout";
    public static final Uri CONTACT_CUSTOMER_SERVICE_URI = Uri.parse("tel:1-800-555-0100");
    public static final Uri CONTACT_CLAIMS_URI = Uri.parse("tel:1-800-555-0101");
}
