/*
 * A Jackson-mapped list of payments, read from the "payments" key. Jackson uses the private no-arg
 * constructor, while the public constructor builds a response directly.
 */
package com.dalvevex.mobile.isys.payments;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCPayment;

import java.util.List;

public class PaymentsApiResponse {
    @JsonProperty
    private List<UHCPayment> payments;

    @UnknownCaller
    private PaymentsApiResponse() {
    }

    public PaymentsApiResponse(List<UHCPayment> payments) {
        this.payments = payments;
    }

    public List<UHCPayment> getPayments() {
        return this.payments;
    }
}
