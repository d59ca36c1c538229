/*
 * Receives IsysApiService session changes; the reason may be null.
 */
package com.dalvevex.mobile.isys.session;

public interface SessionObserver {
    void onSessionChanged( String reason );
}
