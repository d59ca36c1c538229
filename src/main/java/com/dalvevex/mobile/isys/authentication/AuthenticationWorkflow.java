/*
 * Callbacks that a terms screen sends to its host: accept, decline, or a failure to load.
 */
package com.dalvevex.mobile.isys.authentication;

public interface AuthenticationWorkflow {
    public void onAcceptClick();

    public void onDeclineClick();

    public void onLoadFailure();
}
