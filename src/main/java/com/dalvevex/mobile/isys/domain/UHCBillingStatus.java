/*
 * Billing status with a paid-through date, a past-due premium amount and a billing method. It is
 * made by a public no-argument constructor, a date-only constructor, or Builder. Nothing is
 * validated, and unset fields stay null.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * Object representing a billing status.
 */
public class UHCBillingStatus {

    private BigDecimal pastDuePremiumAmount;
    private String billingMethod;
    private LocalDate paidThroughDate;

    @UnknownCaller
    public UHCBillingStatus() {
    }

    public UHCBillingStatus(LocalDate paidThroughDate) {
        // Only the date is set here; the amount and the billing method stay null.
        this.paidThroughDate = paidThroughDate;
    }

    /**
     * Copies each builder field. A builder can be reused, and each build() gives a separate object
     * holding the builder's current values.
     */
    private UHCBillingStatus(Builder builder) {
        paidThroughDate = builder.paidThroughDate;
        pastDuePremiumAmount = builder.pastDuePremiumAmount;
        billingMethod = builder.billingMethod;
    }

    public LocalDate getPaidThroughDate() {
        return paidThroughDate;
    }

    public String getBillingMethod() {
        return billingMethod;
    }

    public BigDecimal getPastDuePremiumAmount() {
        return pastDuePremiumAmount;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private LocalDate paidThroughDate;
        private BigDecimal pastDuePremiumAmount;
        private String billingMethod;

        private Builder() {
        }

        public Builder paidThroughDate(LocalDate paidThroughDate) {
            this.paidThroughDate = paidThroughDate;
            return this;
        }

        /**
         * The value is stored as given, with no sign or scale check, so a negative amount is
         * accepted.
         */
        public Builder pastDuePremiumAmount(BigDecimal pastDuePremiumAmount) {
            this.pastDuePremiumAmount = pastDuePremiumAmount;
            return this;
        }

        public Builder billingMethod(String billingMethod) {
            this.billingMethod = billingMethod;
            return this;
        }

        public UHCBillingStatus build() {
            return new UHCBillingStatus(this);
        }
    }

}
