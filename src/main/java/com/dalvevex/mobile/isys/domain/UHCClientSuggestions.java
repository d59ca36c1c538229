package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

/**
 * The API contract for receiving suggestions from the API as to how to behave.
 */
public class UHCClientSuggestions {

    /**
     * No setter exists. The value is 0 unless some other code fills the field.
     */
    @UnknownCaller
    private int globalRequestTimeoutInSeconds;

    public int getGlobalRequestTimeoutInSeconds() {
        return globalRequestTimeoutInSeconds;
    }
}
