/*
 * Represents a policy with a name, a date range, a status string, a benefits URL and a list of
 * benefits, created through the nested Builder or the public no-argument constructor.
 * updateWithBenefits replaces the list contents in place and returns the same policy for chaining.
 * Equality and hashing cover every field, including the benefits list.
 */
package com.dalvevex.mobile.isys.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class UHCPolicy implements Serializable {
    private String name;
    private LocalDate startDate;
    private LocalDate endDate;
    private String status;
    private String benefitsURL;

    private List<UHCBenefit> benefits;

    /**
     * Starts with an empty mutable list so updateWithBenefits can clear and refill it; every other
     * field stays null.
     */
    public UHCPolicy() {
        benefits =  new ArrayList<>();
    }
    /**
     * Keeps the builder's list object, so updateWithBenefits changes that same list; if
     * Builder.benefits was given null, updateWithBenefits throws NullPointerException.
     */
    private UHCPolicy(Builder builder) {
        this.name = builder.name;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.status = builder.status;
        this.benefits = builder.benefits;
        this.benefitsURL = builder.benefitsURL;
    }

    public static Builder policyBuilder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public List<UHCBenefit> getBenefits() {
        return benefits;
    }

    /**
     * Matches without regard to case, so "ACTIVE" and "Active" both count; status must be set,
     * because a null status throws NullPointerException here.
     */
    public boolean isActive(){
        return status.equalsIgnoreCase("active");
    }

    public String getBenefitsURL() {
        return benefitsURL;
    }

    /**
     * Clears, then copies, so the policy's own list object stays the same and the caller's list is
     * not kept; a null argument throws only after the list has already been emptied.
     */
    public UHCPolicy updateWithBenefits(List<UHCBenefit> benefits) {
        this.benefits.clear();
        this.benefits.addAll(benefits);
        return this;
    }

    /**
     * Compares all six fields null-safely, the benefits list element by element, so the result can
     * change after updateWithBenefits.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UHCPolicy policy = (UHCPolicy) o;

        if (benefits != null ? !benefits.equals(policy.benefits) : policy.benefits != null)
            return false;
        if (benefitsURL != null ? !benefitsURL.equals(policy.benefitsURL) : policy.benefitsURL != null)
            return false;
        if (endDate != null ? !endDate.equals(policy.endDate) : policy.endDate != null)
            return false;
        if (startDate != null ? !startDate.equals(policy.startDate) : policy.startDate != null)
            return false;
        if (name != null ? !name.equals(policy.name) : policy.name != null) return false;
        return !(status != null ? !status.equals(policy.status) : policy.status != null);

    }

    /**
     * Uses the same six fields as equals, multiplying by 31 at each step and counting null as 0;
     * because benefits are included, the hash changes when the list does, so a policy must not be
     * updated while it is a key in a hash-based set or map.
     */
    @Override
    public int hashCode() {
        int result;
        result = (name != null ? name.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (benefits != null ? benefits.hashCode() : 0);
        result = 31 * result + (benefitsURL != null ? benefitsURL.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UHCPolicy{" +
                "name='" + name + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", status='" + status + '\'' +
                ", benefits=" + benefits +
                ", benefitsURL='" + benefitsURL + '\'' +
                '}';
    }

    public static final class Builder {
        private String name;
        private LocalDate startDate;
        private LocalDate endDate;
        private String status;
        /**
         * Defaults to an empty list so a policy built without calling benefits() still has a list
         * to update.
         */
        private List<UHCBenefit> benefits = new ArrayList<>();
        private String benefitsURL;

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder startDate(LocalDate effectiveStartDate) {
            this.startDate = effectiveStartDate;
            return this;
        }

        public Builder endDate(LocalDate effectiveEndDate) {
            this.endDate = effectiveEndDate;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder benefits(List<UHCBenefit> benefits) {
            this.benefits = benefits;
            return this;
        }

        public Builder benefitsUrl(String benefitsURL) {
            this.benefitsURL = benefitsURL;
            return this;
        }

        public UHCPolicy build() {
            return new UHCPolicy(this);
        }
    }
}
