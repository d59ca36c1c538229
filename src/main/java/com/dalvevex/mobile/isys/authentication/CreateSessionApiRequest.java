/*
 * Request body for session creation, which Jackson serializes as a JSON object with username and
 * password fields.
 */
package com.dalvevex.mobile.isys.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;

public class CreateSessionApiRequest {

    @JsonProperty
    private String username;

    @JsonProperty
    private String password;

    /**
     * Gives Jackson a no-argument constructor to instantiate the class.
     */
    @UnknownCaller
    private CreateSessionApiRequest() {
    }

    public CreateSessionApiRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
