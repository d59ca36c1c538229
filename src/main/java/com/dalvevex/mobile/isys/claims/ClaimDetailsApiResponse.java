/*
 * Holds the one claim returned by the claim-details request; Jackson fills the annotated field
 * through the no-argument constructor.
 */
package com.dalvevex.mobile.isys.claims;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.common.UnknownCaller;
import com.dalvevex.mobile.isys.domain.UHCClaim;

public class ClaimDetailsApiResponse {

  @JsonProperty private UHCClaim claim;

  @UnknownCaller
  public ClaimDetailsApiResponse() {
    //jackson
  }

  public ClaimDetailsApiResponse(UHCClaim claim) {
    this.claim = claim;
  }

  public UHCClaim getClaim() {
    return claim;
  }
}
