/*
 * Carries the list of policies that Jackson reads into the @JsonProperty field, using the private
 * no-arg constructor. The public constructor builds a response directly. getPolicies() returns the
 * list as stored, which is null if the JSON had no policies key.
 */
package com.dalvevex.mobile.isys.policies;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCPolicy;

import java.util.List;

public class ListPoliciesApiResponse {

    @JsonProperty List<UHCPolicy> policies;

    @UnknownCaller
    private ListPoliciesApiResponse() {}

    public ListPoliciesApiResponse(List<UHCPolicy> policies) {
        this.policies = policies;
    }

    public List<UHCPolicy> getPolicies() {
        return policies;
    }
}
