/*
 * Serializable line item of a claim. It holds service dates, provider and service names, an
 * address, a message, a days count, a prescription name and a set of amounts, built through
 * Builder. Every field is copied once from the builder and after that is only read. Nothing is
 * validated, so unset fields read as null, and values such as an end date before the start date
 * pass through as given. The address is kept as an object and is exposed only as its formatted
 * string.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * Object representing detailed claim line item data.
 */
public class UHCClaimLineItem implements Serializable {

    /**
     * Both dates are Joda LocalDate values, with no time of day or time zone.
     */
    private LocalDate startDate;
    private LocalDate endDate;
    private String providerShortName;
    private String typeOfService;
    /**
     * Kept as the whole address object; getFormattedAddress unwraps it.
     */
    private UHCAddress address;
    private String message;
    /**
     * Held as a BigDecimal, so a fractional count such as 2.5 is kept exactly as given.
     */
    private BigDecimal daysOfService;
    private BigDecimal dailyBenefitAmount;
    /**
     * Set only through pointOfSalePrescriptionName, and null for items where that setter is not
     * called.
     */
    private String pointOfSalePrescriptionName;
    private BigDecimal submittedAmount;
    private BigDecimal medicareApprovedAmount;
    private BigDecimal partBDeductibleAmount;
    private BigDecimal medicarePaidAmount;
    private BigDecimal planCostShareAmount;
    private BigDecimal deductibleAmount;
    private BigDecimal benefitAmount;

    /**
     * Leaves every field null, so each getter, getFormattedAddress included, returns null.
     */
    @UnknownCaller
    public UHCClaimLineItem() {
    }

    /**
     * Each build() makes a new item from the builder's current values. The address object is
     * shared with the builder, not copied.
     */
    private UHCClaimLineItem(Builder builder) {
        providerShortName = builder.providerShortName;
        typeOfService = builder.typeOfService;
        address = builder.address;
        message = builder.message;
        startDate = builder.startDate;
        endDate = builder.endDate;
        daysOfService = builder.daysOfService;
        dailyBenefitAmount = builder.dailyBenefitAmount;
        pointOfSalePrescriptionName = builder.pointOfSalePrescriptionName;
        submittedAmount = builder.submittedAmount;
        medicareApprovedAmount = builder.medicareApprovedAmount;
        partBDeductibleAmount = builder.partBDeductibleAmount;
        medicarePaidAmount = builder.medicarePaidAmount;
        planCostShareAmount = builder.planCostShareAmount;
        deductibleAmount = builder.deductibleAmount;
        benefitAmount = builder.benefitAmount;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public String getProviderShortName() {
        return providerShortName;
    }

    public String getTypeOfService() {
        return typeOfService;
    }

    public String getFormattedAddress() {
        // Returns null when no address was set, and also when the address holds a null string, as
        // with new UHCAddress(null).
        return address != null ? address.getFormattedAddress() : null;
    }

    public String getMessage() {
        return message;
    }

    public BigDecimal getDaysOfService() {
        return daysOfService;
    }

    public BigDecimal getDailyBenefitAmount() {
        return dailyBenefitAmount;
    }

    public String getPointOfSalePrescriptionName() {
        return pointOfSalePrescriptionName;
    }

    public BigDecimal getSubmittedAmount() {
        return submittedAmount;
    }

    public BigDecimal getMedicareApprovedAmount() {
        return medicareApprovedAmount;
    }

    public BigDecimal getPartBDeductibleAmount() {
        return partBDeductibleAmount;
    }

    public BigDecimal getMedicarePaidAmount() {
        return medicarePaidAmount;
    }

    public BigDecimal getPlanCostShareAmount() {
        return planCostShareAmount;
    }

    public BigDecimal getBenefitAmount() {
        return benefitAmount;
    }

    public BigDecimal getDeductibleAmount() {
        return deductibleAmount;
    }

    public static final class Builder {
        private LocalDate startDate;
        private String providerShortName;
        private String typeOfService;
        private UHCAddress address;
        private String message;
        private LocalDate endDate;
        private BigDecimal daysOfService;
        private BigDecimal dailyBenefitAmount;
        private String pointOfSalePrescriptionName;
        private BigDecimal submittedAmount;
        private BigDecimal medicareApprovedAmount;
        private BigDecimal partBDeductibleAmount;
        private BigDecimal medicarePaidAmount;
        private BigDecimal planCostShareAmount;
        private BigDecimal deductibleAmount;
        private BigDecimal benefitAmount;

        private Builder() {
        }

        /**
         * Each setter only stores the value and returns this, so calls chain in any order and a
         * later call on the same field wins.
         */
        public Builder providerShortName(String providerShortName) {
            this.providerShortName = providerShortName;
            return this;
        }

        public Builder typeOfService(String typeOfService) {
            this.typeOfService = typeOfService;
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
         * Takes the whole address object, and the string is read from it later by
         * getFormattedAddress. Passing null here gives a null address.
         */
        public Builder formattedAddress(UHCAddress address) {
            this.address = address;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Nothing checks that the count matches the span from startDate to endDate. For example, 1
         * Jan to 3 Jan with a count of 5 is accepted.
         */
        public Builder daysOfService(BigDecimal daysOfService) {
            this.daysOfService = daysOfService;
            return this;
        }

        /**
         * Stored apart from benefitAmount; nothing here multiplies it by daysOfService.
         */
        public Builder dailyBenefitAmount(BigDecimal dailyBenefitAmount) {
            this.dailyBenefitAmount = dailyBenefitAmount;
            return this;
        }

        public Builder pointOfSalePrescriptionName(String pointOfSalePrescriptionName) {
            this.pointOfSalePrescriptionName = pointOfSalePrescriptionName;
            return this;
        }

        public Builder submittedAmount(BigDecimal submittedAmount) {
            this.submittedAmount = submittedAmount;
            return this;
        }

        public Builder medicareApprovedAmount(BigDecimal medicareApprovedAmount) {
            this.medicareApprovedAmount = medicareApprovedAmount;
            return this;
        }

        /**
         * Separate from deductibleAmount. Each has its own getter, and neither feeds the other.
         */
        public Builder partBDeductibleAmount(BigDecimal partBDeductibleAmount) {
            this.partBDeductibleAmount = partBDeductibleAmount;
            return this;
        }

        public Builder medicarePaidAmount(BigDecimal medicarePaidAmount) {
            this.medicarePaidAmount = medicarePaidAmount;
            return this;
        }

        public Builder planCostShareAmount(BigDecimal planCostShareAmount) {
            this.planCostShareAmount = planCostShareAmount;
            return this;
        }

        public Builder deductibleAmount (BigDecimal deductibleAmount) {
            this.deductibleAmount = deductibleAmount;
            return this;
        }

        public Builder benefitAmount(BigDecimal benefitAmount) {
            this.benefitAmount = benefitAmount;
            return this;
        }

        /**
         * Can be called again after more setter calls. Items built earlier keep their values,
         * because setters replace builder fields rather than change the objects those fields point
         * to.
         */
        public UHCClaimLineItem build() {
            return new UHCClaimLineItem(this);
        }
    }
}
