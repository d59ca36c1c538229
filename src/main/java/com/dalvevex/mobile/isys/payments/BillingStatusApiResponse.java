/*
 * A Jackson-mapped wrapper around one billing status. Jackson uses the public no-arg constructor;
 * the other constructor builds an instance directly.
 */
package com.dalvevex.mobile.isys.payments;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCBillingStatus;

public class BillingStatusApiResponse {

    /**
     * With no name given, the JSON key is the field name, "billingStatus".
     */
    @JsonProperty
    private UHCBillingStatus billingStatus;

    @UnknownCaller
    public BillingStatusApiResponse() {
    }

    public BillingStatusApiResponse(UHCBillingStatus billingStatus) {
        this.billingStatus = billingStatus;
    }

    public UHCBillingStatus getBillingStatus() {
        return this.billingStatus;
    }
}
