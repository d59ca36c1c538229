/*
 * Holds a member's name, member number, type and a map of link URLs, created only through the
 * nested Builder. Each Builder URL setter stores its value under a fixed key, and the matching
 * getter reads it back under the same key. Equality and hashing use only the name and number.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.util.HashMap;

public class UHCMember {

    private String firstName;
    private String lastName;
    private String memberNumber;
    /**
     * Key-to-URL map whose keys are "policies", "claims", "billingStatus" and "payments", written
     * by the Builder and read by the URL getters.
     */
    private HashMap<String, String> links = new HashMap<>();
    private UHCMemberType type;

    @UnknownCaller
    protected UHCMember() {}

    /**
     * Takes the builder's map itself, not a copy, so URL setters called on the same builder after
     * build() also change this member's links.
     */
    private UHCMember(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        memberNumber = builder.memberNumber;
        links = builder.memberLinks;
        type = builder.type;
    }

    public static Builder UHCMemberBuilder() {
        return new Builder();
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    /**
     * Uses string concatenation, so a missing part prints as "null": first name "A" with no last
     * name gives "A null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * Returns null when the builder never set this URL, as do the other link getters.
     */
    public String getPoliciesUrl() {
        return links.get("policies");
    }

    public String getClaimsUrl() {
        return links.get("claims");
    }

    public String getBillingStatusUrl() {
        return links.get("billingStatus");
    }

    @SuppressWarnings("unused")
    public String getPaymentsUrl() {
        return links.get("payments");
    }

    /**
     * Compares first name, last name and member number with null-safe checks; links and type are
     * left out, so members differing only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UHCMember uhcMember = (UHCMember) o;

        if (firstName != null ? !firstName.equals(uhcMember.firstName) : uhcMember.firstName != null)
            return false;
        if (lastName != null ? !lastName.equals(uhcMember.lastName) : uhcMember.lastName != null)
            return false;
        return !(memberNumber != null ? !memberNumber.equals(uhcMember.memberNumber) : uhcMember.memberNumber != null);

    }

    /**
     * Combines the same three fields as equals with a multiplier of 31, counting null as 0; with
     * all three null the hash is 0.
     */
    @Override
    public int hashCode() {
        int result;
        result = (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (memberNumber != null ? memberNumber.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UHCMember{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", memberNumber='" + memberNumber + '\'' +
                ", links=" + links +
                '}';
    }

    public UHCMemberType getType() {
        return type;
    }

    /**
     * Each setter returns this for chaining; build() accepts any subset, leaving the rest null and
     * their keys absent from the map.
     */
    public static final class Builder {
        private String firstName;
        private String lastName;
        private String memberNumber;
        private HashMap<String, String> memberLinks = new HashMap<>();
        private UHCMemberType type;

        private Builder() {}

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder memberNumber(String memberNumber) {
            this.memberNumber = memberNumber;
            return this;
        }

        public Builder policiesUrl(String policiesUrl) {
            this.memberLinks.put("policies", policiesUrl);
            return this;
        }

        public Builder claimsUrl(String claimsUrl) {
            this.memberLinks.put("claims", claimsUrl);
            return this;
        }

        public Builder billingStatusUrl(String billingStatusUrl) {
            this.memberLinks.put("billingStatus", billingStatusUrl);
            return this;
        }

        public Builder paymentsUrl(String paymentsUrl) {
            this.memberLinks.put("payments", paymentsUrl);
            return this;
        }

        public UHCMember build() {
            return new UHCMember(this);
        }

        public Builder type(UHCMemberType type) {
            this.type = type;
            return this;
        }
    }
}
