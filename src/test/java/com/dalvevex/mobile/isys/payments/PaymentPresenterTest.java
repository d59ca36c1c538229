/*
 * Checks how PaymentPresenter fills the payments header and the payment rows, on layouts inflated
 * without a parent. Each test restyles the same view with a second value. This shows that fields
 * the new value lacks are cleared to empty text rather than left over from the first call. Dates
 * are shown as M/d/yyyy without leading zeros, and amounts as dollars with two decimals.
 */
package com.dalvevex.mobile.isys.payments;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCBillingStatus;
import com.dalvevex.mobile.isys.domain.UHCPayment;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The billing status header and payment rows of the payments page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPresenterTest {

    private final PaymentPresenter presenter = new PaymentPresenter();

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void billingMethodLabelsAndEmptyHeaderFields() {
        View header = inflate(R.layout.payments_list_header);
        // An ordinary billing method is shown after "Payment Method: ". June 30, 2024 becomes
        // "Through 6/30/2024", and 12.5 becomes "$12.50".
        presenter.stylePaymentsHeader(header, UHCBillingStatus.newBuilder().billingMethod("Coupon Book")
                .paidThroughDate(new LocalDate(2024, 6, 30)).pastDuePremiumAmount(new BigDecimal("12.5")).build());
        assertEquals("Payment Method: Coupon Book", text(header, R.id.billing_method));
        assertEquals("Through 6/30/2024", text(header, R.id.paid_through));
        assertEquals("$12.50", text(header, R.id.past_due_amount));

        presenter.stylePaymentsHeader(header, UHCBillingStatus.newBuilder().billingMethod("EFT").build());
        // The exact value "EFT" gets a fixed label instead of the prefixed method name.
        assertEquals("Electronic Payment Scheduled", text(header, R.id.billing_method));
        // No paid-through date or past-due amount was set, and the earlier text on this reused
        // header is replaced with empty text.
        assertEquals("", text(header, R.id.paid_through));
        assertEquals("", text(header, R.id.past_due_amount));

        // Lower-case "eft" neither matches the EFT label nor gets the prefix; the method field is
        // left empty.
        presenter.stylePaymentsHeader(header, UHCBillingStatus.newBuilder().billingMethod("eft").build());
        assertEquals("", text(header, R.id.billing_method));
    }

    @Test
    public void paidAndUnpaidRowsOnAReusedView() {
        View row = inflate(R.layout.payments_list_item);
        // A paid payment shows only the paid status view. January 1, 2024 formats as "Due Date
        // 1/1/2024" and 150 as "$150.00".
        presenter.stylePaymentItem(row, UHCPayment.newBuilder().paid(true).dueDate(new LocalDate(2024, 1, 1))
                .premiumAmount(new BigDecimal("150")).build());
        assertEquals(View.VISIBLE, row.findViewById(R.id.paid_payment_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.unpaid_payment_status).getVisibility());
        assertEquals("Due Date 1/1/2024", text(row, R.id.payment_due_date));
        assertEquals("$150.00", text(row, R.id.payment_amount));

        // A payment built with nothing set counts as unpaid and clears both texts on the reused
        // row.
        presenter.stylePaymentItem(row, UHCPayment.newBuilder().build());
        assertEquals(View.GONE, row.findViewById(R.id.paid_payment_status).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unpaid_payment_status).getVisibility());
        assertEquals("", text(row, R.id.payment_due_date));
        assertEquals("", text(row, R.id.payment_amount));
    }
}
