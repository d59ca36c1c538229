/*
 * Checks which amount rows ClaimsPresenter shows in a claim's detail footer and how it formats
 * them. The footer layout is inflated without a parent and styled by both presenter methods. Each
 * row is then read as its amount text or as "hidden". One claim has null, zero and negative
 * amounts; the other has an adjustment, a paid-to breakdown and a message.
 */
package com.dalvevex.mobile.isys.claims;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCClaim;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which amount rows of a claim's detail footer show, as ClaimDetailFragment styles them. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsPresenterTest {

    private final ClaimsPresenter presenter = new ClaimsPresenter();

    /**
     * Both style calls act on the same footer; styleClaimDetailMessage fills the message row that
     * the list footer method leaves alone.
     */
    private View footer(UHCClaim claim) {
        View footer = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.claim_details_footer, null);
        presenter.styleClaimDetailsListFooter(footer, claim);
        presenter.styleClaimDetailMessage(footer, claim);
        return footer;
    }

    /** The row's amount, or "hidden". */
    private static String row(View footer, int id) {
        // Anything other than VISIBLE, whether GONE or INVISIBLE, counts as hidden.
        View row = footer.findViewById(id);
        if (row.getVisibility() != View.VISIBLE) {
            return "hidden";
        }
        TextView amount = row.findViewById(R.id.amount);
        // Amount rows hold a child with id amount; title and message rows are TextViews
        // themselves, so the row's own text is read.
        return (amount != null ? amount : (TextView) row).getText().toString();
    }

    private static BigDecimal money(String value) {
        return new BigDecimal(value);
    }

    @Test
    public void nullZeroAndNegativeAmountsWithoutBreakdowns() {
        // Zero is not always hidden. A zero Medicare paid amount shows "$0.00", while a "0.00"
        // deductible and a -5.00 cost share are hidden. The Medicare approved amount is never set,
        // so that null row is hidden too. A payment of "40" is formatted with two decimals as
        // "$40.00".
        View footer = footer(UHCClaim.claimBuilder().submittedAmount(money("120.00")).medicarePaidAmount(money("0"))
                .deductibleAmount(money("0.00")).planCostShareAmount(money("-5.00")).paymentAmount(money("40"))
                .adjustmentAmount(money("0")).paidToYouAmount(money("0")).build());

        assertEquals("$120.00", row(footer, R.id.charged));
        assertEquals("hidden", row(footer, R.id.medicare_approved_amount));
        assertEquals("$0.00", row(footer, R.id.medicare_paid));
        assertEquals("hidden", row(footer, R.id.plan_deductible));
        assertEquals("$40.00", row(footer, R.id.plan_paid));
        assertEquals("hidden", row(footer, R.id.plan_cost_share));
        // The adjustment and paid-to-you amounts are both zero and no message is given, so every
        // breakdown row and the message row stay hidden.
        for (int id : new int[] {R.id.plan_paid_breakdown, R.id.benefit_amount, R.id.payment_adjustment,
                R.id.breakdown_plan_paid, R.id.your_plan_paid, R.id.paid_to_you, R.id.paid_to_provider, R.id.claim_message}) {
            // The id's resource name is the assertion message, so a failure names the row.
            assertEquals(footer.getResources().getResourceEntryName(id), "hidden", row(footer, id));
        }
    }

    @Test
    public void adjustmentAndPaidToBreakdownsWithTheMessage() {
        // A non-zero adjustment of 10 brings up the breakdown. Benefit 100, adjustment 10 and plan
        // paid 90 are shown, and 90 also appears inside the "Of the $90.00 Your Plan Paid" text.
        // Paid to you is never set, so its row hides, while paid to provider shows 90.
        View footer = footer(UHCClaim.claimBuilder().deductibleAmount(money("10")).planCostShareAmount(money("2.5"))
                .paymentAmount(money("90")).benefitAmount(money("100")).adjustmentAmount(money("10"))
                .paidToProviderAmount(money("90")).message("Paid in full.").build());

        assertEquals("$10.00", row(footer, R.id.plan_deductible));
        // The cost share "2.5" is padded to two decimals: "$2.50".
        assertEquals("$2.50", row(footer, R.id.plan_cost_share));
        assertEquals("Plan Paid Breakdown", row(footer, R.id.plan_paid_breakdown));
        assertEquals("$100.00", row(footer, R.id.benefit_amount));
        assertEquals("$10.00", row(footer, R.id.payment_adjustment));
        assertEquals("$90.00", row(footer, R.id.breakdown_plan_paid));
        assertEquals("Of the $90.00 Your Plan Paid", row(footer, R.id.your_plan_paid));
        assertEquals("hidden", row(footer, R.id.paid_to_you));
        assertEquals("$90.00", row(footer, R.id.paid_to_provider));
        // The claim's message is shown after a fixed "About Your Claim: " prefix.
        assertEquals("About Your Claim: Paid in full.", row(footer, R.id.claim_message));
    }
}
