/*
 * Checks the rows of PoliciesListAdapter and BenefitsListAdapter by rendering every position into
 * a ListView parent. Each row is read as its view type, whether it is enabled, and the text of its
 * visible fields, in a fixed id order. Plans are grouped under an active and an inactive header,
 * with disabled headers and inactive plans. Benefits give one pinned header per type followed by
 * one disabled row per detail, across two view types.
 */
package com.dalvevex.mobile.isys.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCBenefit;
import com.dalvevex.mobile.isys.domain.UHCPolicy;

import java.util.Arrays;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of the plans list (PoliciesListAdapter) and of a plan's benefits (BenefitsListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class PlanListAdaptersTest {

    private static final UHCPolicy ACTIVE_F = plan("Plan F", "Active");
    /**
     * The status "ACTIVE" in capitals is still grouped as active, next to "Active".
     */
    private static final UHCPolicy ACTIVE_H = plan("Hospital", "ACTIVE");
    private static final UHCPolicy INACTIVE_C = plan("Plan C", "Inactive");

    private static UHCPolicy plan(String name, String status) {
        // Every plan has the same dates, so differences between rows come only from name and
        // status.
        return UHCPolicy.policyBuilder().name(name).status(status).startDate(new LocalDate(2014, 1, 1))
                .endDate(new LocalDate(2018, 12, 31)).build();
    }

    /** Each row as "type:enabled:visible text", the way the list shows it. */
    private static String rows(ListAdapter adapter) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            // View type 0 is a header and type 1 a plan or detail row; enabled marks the rows a
            // tap can act on.
            rows.append(adapter.getItemViewType(i)).append(adapter.isEnabled(i) ? ":on:" : ":off:");
            // The ids cover both adapters' layouts; ids a row lacks return null, and hidden views
            // are skipped.
            for (int id : new int[] {R.id.policy_header_text, R.id.policy_name, R.id.policy_date,
                    R.id.benefit_type, R.id.benefit_detail_text}) {
                TextView text = row.findViewById(id);
                if (text != null && text.getVisibility() == View.VISIBLE) {
                    rows.append(text.getText()).append('|');
                }
            }
            rows.append('\n');
        }
        return rows.toString();
    }

    private static PoliciesListAdapter plans(UHCPolicy... policies) {
        return new PoliciesListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(policies), new PolicyPresenter());
    }

    @Test
    public void activePlansUnderOneHeaderInactiveUnderAnother() {
        // Input order is F, C, H. Both active plans come under the first header, in input order,
        // ahead of the inactive one. Active rows are enabled and show "Plan Start Date". The
        // inactive row is disabled and shows the start–end range.
        assertEquals("0:off:My Active Plans|\n"
                + "1:on:Plan F|Plan Start Date 1/1/2014|\n"
                + "1:on:Hospital|Plan Start Date 1/1/2014|\n"
                + "0:off:My Inactive Plans|\n"
                + "1:off:Plan C|1/1/2014 - 12/31/2018|\n", rows(plans(ACTIVE_F, INACTIVE_C, ACTIVE_H)));

        // With no inactive plan, the inactive header is left out.
        assertEquals("0:off:My Active Plans|\n1:on:Plan F|Plan Start Date 1/1/2014|\n", rows(plans(ACTIVE_F)));

        // With only inactive plans there is no active header, and a duplicated plan is listed
        // twice.
        assertEquals("0:off:My Inactive Plans|\n1:off:Plan C|1/1/2014 - 12/31/2018|\n"
                + "1:off:Plan C|1/1/2014 - 12/31/2018|\n", rows(plans(INACTIVE_C, INACTIVE_C)));
    }

    @Test
    public void benefitsAreAPinnedHeaderAndTheirDetailRows() {
        BenefitsListAdapter benefits = new BenefitsListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                UHCBenefit.benefitBuilder().type("Hospital Stay").addDetail("Days 1-60").addDetail("Days 61-90").build(),
                UHCBenefit.benefitBuilder().type("Doctor Visits").addDetail("Covered").build()), new BenefitsPresenter());

        // Each benefit type is a type-0 header followed by one type-1 row per detail, and none of
        // them is enabled.
        assertEquals("0:off:Hospital Stay|\n1:off:Days 1-60|\n1:off:Days 61-90|\n0:off:Doctor Visits|\n1:off:Covered|\n",
                rows(benefits));
        // Position 3 is the "Doctor Visits" header, whose type is pinned; position 4 is its detail
        // row, whose type is not.
        assertTrue(benefits.isItemViewTypePinned(benefits.getItemViewType(3)));
        assertFalse(benefits.isItemViewTypePinned(benefits.getItemViewType(4)));
        // Only the header and detail layouts exist, so the adapter reports two view types.
        assertEquals(2, benefits.getViewTypeCount());
    }
}
