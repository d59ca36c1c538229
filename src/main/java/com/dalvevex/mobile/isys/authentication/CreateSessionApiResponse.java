/*
 * Response body of session creation; Jackson fills the member from the JSON, and getMember exposes
 * it read-only.
 */
package com.dalvevex.mobile.isys.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalvevex.mobile.isys.domain.UHCMember;

@SuppressWarnings("unused")
public class CreateSessionApiResponse {

    @JsonProperty
    private UHCMember member;

    public UHCMember getMember() {return member;}

}
