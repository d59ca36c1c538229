/*
 * Serializable claim holding dates, a message, amounts, line items and a link map, built through
 * Builder. The claim URL lives in the link map under the key claimURL: Builder.claimUrl writes it
 * and getClaimUrl reads it. updateWithClaim refreshes a claim in place from another claim,
 * overwriting the payment details while keeping the title, dates and links. Lists and the link map
 * pass by reference between the builder, the claim and the updated claim, so a change to one shows
 * in the others.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Object representing a claim.
 */
public class UHCClaim implements Serializable {

    /**
     * Null for a claim made with the no-argument constructor. A built claim always has a map,
     * which stays empty unless claimUrl was called.
     */
    private Map<String, String> links;
    private String title;
    private LocalDate startDate;
    private LocalDate endDate;
    private String message;
    private LocalDate paidDate;
    private BigDecimal submittedAmount;
    private BigDecimal paymentAmount;
    private BigDecimal medicareApprovedAmount;
    private BigDecimal medicarePaidAmount;
    private BigDecimal deductibleAmount;
    private BigDecimal planCostShareAmount;
    private BigDecimal benefitAmount;
    private BigDecimal adjustmentAmount;
    private BigDecimal paidToYouAmount;
    private BigDecimal paidToProviderAmount;
    /**
     * Starts empty, so a claim made with the no-argument constructor returns an empty list. The
     * builder constructor replaces it with the builder's list.
     */
    private List<UHCClaimLineItem> lineItems = new ArrayList<>();

    @UnknownCaller
    public UHCClaim() {
    }

    private UHCClaim(Builder builder) {
        title = builder.title;
        startDate = builder.startDate;
        endDate = builder.endDate;
        message = builder.message;
        paidDate = builder.paidDate;
        submittedAmount = builder.submittedAmount;
        paymentAmount = builder.paymentAmount;
        medicareApprovedAmount = builder.medicareApprovedAmount;
        medicarePaidAmount = builder.medicarePaidAmount;
        deductibleAmount = builder.deductibleAmount;
        planCostShareAmount = builder.planCostShareAmount;
        benefitAmount = builder.benefitAmount;
        adjustmentAmount = builder.adjustmentAmount;
        paidToYouAmount = builder.paidToYouAmount;
        paidToProviderAmount = builder.paidToProviderAmount;
        // The builder's list and map are taken by reference, so changing them through the builder
        // after build() also changes this claim.
        lineItems = builder.lineItems;
        links = builder.links;
    }

    public static Builder claimBuilder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public LocalDate getPaidDate() {
        return paidDate;
    }

    /**
     * A claim built without claimUrl, or read without links, returns null here.
     */
    public String getClaimUrl() {
        // Returns null when links is null, when claimUrl was never called, or when claimUrl(null)
        // was called.
        return links == null ? null : links.get("claimURL");
    }

    public BigDecimal getPlanCostShareAmount() {
        return planCostShareAmount;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public BigDecimal getMedicarePaidAmount() {
        return medicarePaidAmount;
    }

    public BigDecimal getMedicareApprovedAmount() {
        return medicareApprovedAmount;
    }

    public BigDecimal getDeductibleAmount() {
        return deductibleAmount;
    }

    public BigDecimal getSubmittedAmount() {
        return submittedAmount;
    }

    public BigDecimal getBenefitAmount() {
        return benefitAmount;
    }

    public BigDecimal getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public BigDecimal getPaidToYouAmount() {
        return paidToYouAmount;
    }

    public BigDecimal getPaidToProviderAmount() {
        return paidToProviderAmount;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Copies paidDate, message, every amount and the line items from claim, but keeps title,
     * startDate, endDate and links. For example, updating a claim titled A with one titled B
     * leaves the title as A. A null claim throws NullPointerException, and a null field in claim
     * overwrites the current value with null.
     */
    public void updateWithClaim(UHCClaim claim) {
        this.paidDate = claim.getPaidDate();
        this.message = claim.getMessage();
        this.planCostShareAmount = claim.getPlanCostShareAmount();
        this.paymentAmount = claim.getPaymentAmount();
        this.medicarePaidAmount = claim.getMedicarePaidAmount();
        this.medicareApprovedAmount = claim.getMedicareApprovedAmount();
        this.deductibleAmount = claim.getDeductibleAmount();
        this.submittedAmount = claim.getSubmittedAmount();
        this.benefitAmount = claim.getBenefitAmount();
        this.adjustmentAmount = claim.getAdjustmentAmount();
        this.paidToYouAmount = claim.getPaidToYouAmount();
        this.paidToProviderAmount = claim.getPaidToProviderAmount();
        // The other claim's list object itself is shared, not copied.
        this.lineItems = claim.getLineItems();
    }

    public List<UHCClaimLineItem> getLineItems() {
        return lineItems;
    }

    public static final class Builder {
        private String title;
        private LocalDate startDate;
        private LocalDate endDate;
        private LocalDate paidDate;
        private BigDecimal submittedAmount;
        /**
         * Created here so claimUrl can put into it without a null check; the map is never
         * replaced.
         */
        private Map<String, String> links = new HashMap<>();
        private BigDecimal paymentAmount;
        private BigDecimal medicareApprovedAmount;
        private BigDecimal medicarePaidAmount;
        private BigDecimal deductibleAmount;
        private BigDecimal planCostShareAmount;
        private BigDecimal benefitAmount;
        private BigDecimal adjustmentAmount;
        private BigDecimal paidToYouAmount;
        private BigDecimal paidToProviderAmount;
        private String message;
        /**
         * Defaults to an empty list. Calling lineItems(null) replaces it, and the built claim then
         * returns null from getLineItems.
         */
        private List<UHCClaimLineItem> lineItems = new ArrayList<>();

        private Builder() {
        }

        /**
         * No setter checks its value. Every unset field stays null in the built claim, except the
         * link map and the line-item list.
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder startDate(LocalDate startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder endDate(LocalDate endDate) {
            this.endDate = endDate;
            return this;
        }

        /**
         * Stores the total as submittedAmount. Nothing ties it to the amounts of the line items.
         */
        public Builder submittedAmount(BigDecimal totalSubmittedAmount) {
            this.submittedAmount = totalSubmittedAmount;
            return this;
        }

        public Builder claimUrl(String claimUrl) {
            // A second call overwrites the first URL, because the key is fixed.
            this.links.put("claimURL", claimUrl);
            return this;
        }

        /**
         * Each build() makes a new claim, but every claim from one builder shares its link map. A
         * later claimUrl call therefore changes the URL of all of them.
         */
        public UHCClaim build() {
            return new UHCClaim(this);
        }

        public Builder paidDate(LocalDate paidDate) {
            this.paidDate = paidDate;
            return this;
        }

        public Builder medicareApprovedAmount(BigDecimal medicareApprovedAmount) {
            this.medicareApprovedAmount = medicareApprovedAmount;
            return this;
        }

        public Builder medicarePaidAmount(BigDecimal medicarePaidAmount) {
            this.medicarePaidAmount = medicarePaidAmount;
            return this;
        }

        public Builder deductibleAmount(BigDecimal deductibleAmount) {
            this.deductibleAmount = deductibleAmount;
            return this;
        }

        public Builder paymentAmount(BigDecimal paymentAmount) {
            this.paymentAmount = paymentAmount;
            return this;
        }

        public Builder planCostShareAmount(BigDecimal planCostShareAmount) {
            this.planCostShareAmount = planCostShareAmount;
            return this;
        }

        public Builder benefitAmount(BigDecimal benefitAmount) {
            this.benefitAmount = benefitAmount;
            return this;
        }

        /**
         * The parameter name differs, but the value goes to adjustmentAmount, which
         * getAdjustmentAmount reads.
         */
        public Builder adjustmentAmount(BigDecimal paymentAdjustAmount) {
            this.adjustmentAmount = paymentAdjustAmount;
            return this;
        }

        public Builder paidToYouAmount(BigDecimal paidToYouAmount) {
            this.paidToYouAmount = paidToYouAmount;
            return this;
        }

        public Builder paidToProviderAmount(BigDecimal paidToProviderAmount) {
            this.paidToProviderAmount = paidToProviderAmount;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * The list is stored as given, with no copy and no null check.
         */
        public Builder lineItems(List<UHCClaimLineItem> lineItems) {
            this.lineItems = lineItems;
            return this;
        }
    }
}
