/*
 * Wraps the UHCError parsed from an error response body; Jackson fills the error field from the
 * JSON key "error" through the no-argument constructor.
 */
package com.dalvevex.mobile.isys.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCError;

public class ApiError {

    @JsonProperty
    private UHCError error;

    @UnknownCaller
    public ApiError() {
    }

    public ApiError(UHCError error) {
        this.error = error;
    }

    public UHCError getUhcError() {
        return error;
    }
}
