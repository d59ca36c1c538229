/*
 * Checks the ObjectMapper built by AppEnvironmentModule. Its tolerant date reader turns unparsable
 * dates into null instead of failing the read. Its mixins map API field names, including names
 * nested under "links", onto differently named domain fields, and unknown fields are ignored. The
 * read helper lets the JSON be written with single quotes.
 */
package com.dalvevex.mobile.isys.jackson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvevex.mobile.isys.AppEnvironmentModule;
import com.dalvevex.mobile.isys.domain.UHCClaim;
import com.dalvevex.mobile.isys.domain.UHCMember;
import com.dalvevex.mobile.isys.domain.UHCPolicy;
import com.dalvevex.mobile.isys.main.ReadUrlMapApiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The app's ObjectMapper (AppEnvironmentModule) with its mixins and date reader. */
public class JacksonMappingTest {

    private final ObjectMapper mapper = new AppEnvironmentModule(null).objectMapper();

    private <T> T read(String json, Class<T> type) throws Exception {
        // Every apostrophe becomes a double quote, so test JSON cannot contain a literal
        // apostrophe in a value.
        return mapper.readValue(json.replace('\'', '"'), type);
    }

    @Test
    public void datesReadGoodValuesAndNullForBadOnes() throws Exception {
        // The start date is an ISO yyyy-MM-dd string and parses. The end date is day-first with
        // slashes, which the reader turns into null without an exception.
        UHCPolicy policy = read("{'name':'Plan F','status':'Active','effectiveStartDate':'2019-01-31',"
                + "'effectiveEndDate':'31/12/2018'}", UHCPolicy.class);
        assertEquals(new LocalDate(2019, 1, 31), policy.getStartDate());
        assertNull(policy.getEndDate());

        // February 30 does not exist and the empty string has no date, so both become null, as
        // does an explicit JSON null. The claim URL is null because there is no links object.
        UHCClaim claim = read("{'startDate':'2024-02-30','endDate':'','paidDate':null}", UHCClaim.class);
        assertNull(claim.getStartDate());
        assertNull(claim.getEndDate());
        assertNull(claim.getClaimUrl());
    }

    @Test
    public void mixinNamesFillTheDomainFields() throws Exception {
        // Each API name lands on a different domain field. totalClaimPaymentAmount becomes the
        // payment, totalAssignedAmount paid-to-provider, totalBenefitAdjustmentAmount paid-to-you,
        // and links.claimURL the claim URL. unknownField must not break the read.
        UHCClaim claim = read("{'title':'Office visit','totalClaimPaymentAmount':80.25,'totalAssignedAmount':5,"
                + "'totalBenefitAdjustmentAmount':7,'totalAdjustmentAmount':3,'links':{'claimURL':'https://h/c/1'},"
                + "'unknownField':true}", UHCClaim.class);
        assertEquals("Office visit", claim.getTitle());
        assertEquals(new BigDecimal("80.25"), claim.getPaymentAmount());
        // An integer 5 reads as BigDecimal("5"), with no decimal places added, so equals matches
        // on scale too.
        assertEquals(new BigDecimal("5"), claim.getPaidToProviderAmount());
        assertEquals(new BigDecimal("7"), claim.getPaidToYouAmount());
        assertEquals(new BigDecimal("3"), claim.getAdjustmentAmount());
        assertEquals("https://h/c/1", claim.getClaimUrl());

        UHCMember member = read("{'firstName':'Pat','lastName':'Example','memberNumber':'9','type':'COMBO',"
                + "'links':{'payments':'https://h/m/9/payments'}}", UHCMember.class);
        // The full name joins the first and last name with one space.
        assertEquals("Pat Example", member.getFullName());
        assertEquals("https://h/m/9/payments", member.getPaymentsUrl());

        // The root response maps links to the URL map and reads the suggested timeout as a whole
        // number of seconds.
        ReadUrlMapApiResponse root = read("{'links':{'sessionsURL':'https://h/sessions'},"
                + "'clientSuggestions':{'globalRequestTimeoutInSeconds':45}}", ReadUrlMapApiResponse.class);
        assertEquals("https://h/sessions", root.getUrlMap().getSessionsURL());
        assertEquals(45, root.getClientSuggestions().getGlobalRequestTimeoutInSeconds());
    }
}
