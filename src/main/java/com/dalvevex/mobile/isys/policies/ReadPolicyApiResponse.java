/*
 * Holds the benefits returned when a policy is read; Jackson fills the benefits field through the
 * private no-argument constructor, and the public constructor builds an instance directly.
 */
package com.dalvevex.mobile.isys.policies;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCBenefit;

import java.util.List;

public class ReadPolicyApiResponse {

    @JsonProperty private List<UHCBenefit> benefits;

    @UnknownCaller
    private ReadPolicyApiResponse() {
    }

    public ReadPolicyApiResponse(List<UHCBenefit> benefits) {
        this.benefits = benefits;
    }

    public List<UHCBenefit> getBenefits() {
        return benefits;
    }
}
