/*
 * Jackson mix-ins for the UHC domain types. Once an ObjectMapper registers one against its target
 * type, each @JsonProperty field here marks the target's field of the same name for JSON binding,
 * private fields included, and the domain classes carry no annotations themselves. A bare
 * @JsonProperty keeps the field name as the JSON key, while an explicit value maps a differently
 * named key onto the field. Mix-ins only lend annotations, so each field must keep exactly the
 * name of its counterpart in the target.
 */
package com.dalvevex.mobile.isys.jackson;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.domain.UHCAction;
import com.dalvevex.mobile.isys.domain.UHCAddress;
import com.dalvevex.mobile.isys.domain.UHCBenefit;
import com.dalvevex.mobile.isys.domain.UHCClaimLineItem;
import com.dalvevex.mobile.isys.domain.UHCMemberType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class JacksonMixins {
    public class UHCClientSuggestionsMixin {
        @JsonProperty
        private int globalRequestTimeoutInSeconds;
    }

    public class UHCPaymentMixin {
        @JsonProperty
        private LocalDate dueDate;
        @JsonProperty
        private boolean paid;
        @JsonProperty
        private BigDecimal premiumAmount;
    }

    public class UHCBillingStatusMixin {
        @JsonProperty
        private String billingMethod;
        @JsonProperty
        private LocalDate paidThroughDate;
        @JsonProperty
        private BigDecimal pastDuePremiumAmount;
    }

    /**
     * These fields are package-private rather than private; the annotation applies either way,
     * because mix-in fields are matched to the target by name.
     */
    public static class UHCActionMixin {
        @JsonProperty
        String title;
        @JsonProperty
        String url;
    }

    /**
     * links maps string keys to string values, and each element of actions is a UHCAction, whose
     * title and url are bound through UHCActionMixin.
     */
    public static class UHCErrorMixin {
        @JsonProperty
        String acknowledgmentText;
        @JsonProperty
        List<UHCAction> actions;
        @JsonProperty
        Map<String, String> links;
        @JsonProperty
        String message;
        @JsonProperty
        String summary;
    }

    public static class UHCUrlMapMixin {
        @JsonProperty
        String aboutURL;
        @JsonProperty
        String licenseURL;
        @JsonProperty
        String passwordAssistanceURL;
        @JsonProperty
        String privacyPolicyURL;
        @JsonProperty
        String sessionsURL;
    }

    public static class UHCAddressMixin {
        @JsonProperty
        private String formatted;
    }

    /**
     * address is bound through UHCAddressMixin, which exposes only its formatted string; amounts
     * use BigDecimal, so decimal values keep their exact digits.
     */
    public static class UHCClaimLineItemMixin {
        @JsonProperty
        private UHCAddress address;
        @JsonProperty
        private BigDecimal benefitAmount;
        @JsonProperty
        private BigDecimal dailyBenefitAmount;
        @JsonProperty
        private BigDecimal daysOfService;
        @JsonProperty
        private BigDecimal deductibleAmount;
        @JsonProperty
        private LocalDate endDate;
        @JsonProperty
        private BigDecimal medicareApprovedAmount;
        @JsonProperty
        private BigDecimal medicarePaidAmount;
        @JsonProperty
        private String message;
        @JsonProperty
        private BigDecimal partBDeductibleAmount;
        @JsonProperty
        private BigDecimal planCostShareAmount;
        @JsonProperty
        private String pointOfSalePrescriptionName;
        @JsonProperty
        private String providerShortName;
        @JsonProperty
        private LocalDate startDate;
        @JsonProperty
        private BigDecimal submittedAmount;
        @JsonProperty
        private String typeOfService;
    }

    /**
     * Most amounts read a JSON key with a total prefix. For example, a totalSubmittedAmount key
     * fills submittedAmount, and a plain submittedAmount key in the JSON is not read into it.
     */
    public static class UHCClaimMixin {
        @JsonProperty("totalAdjustmentAmount")
        private BigDecimal adjustmentAmount;
        @JsonProperty("totalBenefitAmount")
        private BigDecimal benefitAmount;
        @JsonProperty("totalDeductibleAmount")
        private BigDecimal deductibleAmount;
        @JsonProperty
        private LocalDate endDate;
        /**
         * Each element is bound as a UHCClaimLineItem, through UHCClaimLineItemMixin.
         */
        @JsonProperty
        private List<UHCClaimLineItem> lineItems;
        @JsonProperty
        private HashMap<String, String> links;
        @JsonProperty("totalMedicareApprovedAmount")
        private BigDecimal medicareApprovedAmount;
        @JsonProperty("totalMedicarePaidAmount")
        private BigDecimal medicarePaidAmount;
        @JsonProperty
        private String message;
        @JsonProperty
        private LocalDate paidDate;
        /**
         * Here the key and field share no stem: totalAssignedAmount fills paidToProviderAmount,
         * and totalBenefitAdjustmentAmount below fills paidToYouAmount.
         */
        @JsonProperty("totalAssignedAmount")
        private BigDecimal paidToProviderAmount;
        @JsonProperty("totalBenefitAdjustmentAmount")
        private BigDecimal paidToYouAmount;
        @JsonProperty("totalClaimPaymentAmount")
        private BigDecimal paymentAmount;
        @JsonProperty("totalPlanCostShareAmount")
        private BigDecimal planCostShareAmount;
        @JsonProperty
        private LocalDate startDate;
        @JsonProperty("totalSubmittedAmount")
        private BigDecimal submittedAmount;
        @JsonProperty
        private String title;
    }

    public static class UHCPolicyMixin {
        @JsonProperty
        private List<UHCBenefit> benefits;
        @JsonProperty
        private String benefitsURL;
        /**
         * The JSON keys are effectiveEndDate and effectiveStartDate; the fields drop the effective
         * prefix.
         */
        @JsonProperty("effectiveEndDate")
        private LocalDate endDate;
        @JsonProperty
        private String name;
        @JsonProperty("effectiveStartDate")
        private LocalDate startDate;
        @JsonProperty
        private String status;
    }

    public static class UHCBenefitsMixin {
        @JsonProperty
        private List<String> details;
        @JsonProperty
        private String type;
    }

    public static class UHCMemberMixin {
        @JsonProperty
        private String firstName;
        @JsonProperty
        private String lastName;
        @JsonProperty
        private HashMap<String, String> links;
        @JsonProperty
        private String memberNumber;
        @JsonProperty
        private UHCMemberType type;
    }
}
