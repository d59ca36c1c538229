/*
 * A Jackson-mapped response: the JSON "links" object fills urlMap, and "clientSuggestions" fills
 * the suggestions. Jackson sets both through the private no-arg constructor, and callers can only
 * read them.
 */
package com.dalvevex.mobile.isys.main;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCClientSuggestions;
import com.dalvevex.mobile.isys.domain.UHCUrlMap;

public class ReadUrlMapApiResponse {
    @JsonProperty("links")
    private UHCUrlMap urlMap;

    @JsonProperty("clientSuggestions")
    private UHCClientSuggestions clientSuggestions;

    @UnknownCaller
    private ReadUrlMapApiResponse() {
    }

    public UHCUrlMap getUrlMap() {
        return urlMap;
    }

    public UHCClientSuggestions getClientSuggestions() { return clientSuggestions; }
}
