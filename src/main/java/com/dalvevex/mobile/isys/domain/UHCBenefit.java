/*
 * Serializable benefit with a type and a list of detail strings, built through Builder.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UHCBenefit implements Serializable {

    private List<String> details;
    private String type;

    @UnknownCaller
    private UHCBenefit() {
    }

    private UHCBenefit(Builder builder) {
        this.type = builder.type;
        // The builder's list is handed over, not copied, so details added after build() also show
        // up in this benefit.
        this.details = builder.details;
    }

    public static Builder benefitBuilder() {
        return new Builder();
    }

    public List<String> getDetails() {
        return details;
    }

    public String getType() {
        return type;
    }

    public static final class Builder {
        private String type;
        private List<String> details;

        private Builder() {}

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder addDetail(String val) {
            // The list is made on the first addDetail call, so a benefit built without details
            // returns null from getDetails, not an empty list.
            if (details == null) {
                details = new ArrayList<String>();
            }
            details.add(val);
            return this;
        }

        public UHCBenefit build() {
            return new UHCBenefit(this);
        }
    }
}
