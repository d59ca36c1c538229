/*
 * Holds one page of claims as read by Jackson, plus a links map whose next-page entry signals that
 * more claims exist. The builder creates pages in code and hands its own list and map to the
 * result without copying. Changes made through the builder after build therefore show in the built
 * page.
 */
package com.dalvevex.mobile.isys.claims;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCClaim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListClaimsApiResponse {

    @JsonProperty
    List<UHCClaim> claims;

    @JsonProperty
    Map<String, String> links = new HashMap<String, String>();
    private static final String NEXT_CLAIM_PAGE = "nextClaimPage";

    /**
     * Used by Jackson, which can call private no-argument constructors.
     */
    @UnknownCaller
    private ListClaimsApiResponse() {
    }

    private ListClaimsApiResponse(Builder builder) {
        this.claims = builder.claims;
        this.links = builder.links;
    }

    /**
     * Leaves links empty, so a page built this way never reports more claims.
     */
    public ListClaimsApiResponse(List<UHCClaim> claims) {
        this.claims = claims;
    }

    public List<UHCClaim> getClaims() {
        return claims;
    }

    public String getNextClaimPageUrl() {
        return links.get(NEXT_CLAIM_PAGE);
    }

    public static ListClaimsApiResponse.Builder claimBuilder() {
        return new ListClaimsApiResponse.Builder();
    }

    public static final class Builder {
        private List<UHCClaim> claims = new ArrayList<UHCClaim>();
        private HashMap<String, String> links = new HashMap<String, String>();

        private Builder() {

        }

        public Builder claims(List<UHCClaim> claims) {
            // Replaces the default list, so later addClaim calls add to the caller's list.
            this.claims = claims;
            return this;
        }

        public Builder addClaim(UHCClaim claim) {
            this.claims.add(claim);
            return this;
        }

        public Builder addNextClaimPageUrl(String nextClaimPageUrl) {
            this.links.put(NEXT_CLAIM_PAGE, nextClaimPageUrl);
            return this;
        }

        public ListClaimsApiResponse build() {
            return new ListClaimsApiResponse(this);
        }
    }

    /**
     * True only when a next-page link is stored; the fragment's see-more button is shown or hidden
     * by this.
     */
    public boolean hasMoreClaims() {
        return getNextClaimPageUrl() != null;
    }
}
