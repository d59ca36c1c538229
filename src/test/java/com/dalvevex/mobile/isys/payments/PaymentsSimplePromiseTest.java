/*
 * Checks PaymentsFragment.PaymentsSimplePromise, which joins the billing-status and payments
 * requests into one promise. It stays PENDING until both requests have reported, in either order.
 * It then resolves if both succeeded and rejects if either failed, carrying the error it was
 * given.
 */
package com.dalvevex.mobile.isys.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalvevex.mobile.isys.api.ApiError;
import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.common.Promise;

import org.junit.Test;

/** The payments page settles only when both of its requests have reported. */
public class PaymentsSimplePromiseTest {

    @Test
    public void resolvesOnlyAfterBothReports() {
        // Billing status first, then payments: PENDING after one report, fulfilled after the
        // second.
        PaymentsFragment.PaymentsSimplePromise inOrder = new PaymentsFragment.PaymentsSimplePromise();
        inOrder.resolveReadBillingStatus();
        assertEquals(Promise.State.PENDING, inOrder.getState());
        inOrder.resolveReadPayments();
        assertTrue(inOrder.isFulfilled());

        PaymentsFragment.PaymentsSimplePromise reversed = new PaymentsFragment.PaymentsSimplePromise();
        // The reversed order gives the same result, so neither request has to finish first.
        reversed.resolveReadPayments();
        assertEquals(Promise.State.PENDING, reversed.getState());
        reversed.resolveReadBillingStatus();
        assertTrue(reversed.isFulfilled());
    }

    @Test
    public void eitherFailureRejectsOnceBothReported() {
        ApiError error = ApiErrorFactory.defaultError();

        PaymentsFragment.PaymentsSimplePromise billingFails = new PaymentsFragment.PaymentsSimplePromise();
        // A failure alone does not settle the promise; it waits for the payments report too.
        billingFails.rejectReadBillingStatus(error);
        assertEquals(Promise.State.PENDING, billingFails.getState());
        billingFails.resolveReadPayments();
        assertTrue(billingFails.isRejected());

        PaymentsFragment.PaymentsSimplePromise paymentsFail = new PaymentsFragment.PaymentsSimplePromise();
        paymentsFail.resolveReadBillingStatus();
        // A failing second report rejects it at once, since both have now reported.
        paymentsFail.rejectReadPayments(error);
        assertTrue(paymentsFail.isRejected());

        final ApiError[] seen = new ApiError[1];
        // The promise is already rejected, so only the failure callback can run, and it runs at
        // once. A null success callback is enough here.
        paymentsFail.then(null, new com.dalvevex.mobile.isys.common.Callback<ApiError>() {
            @Override
            public void execute(ApiError data) {
                seen[0] = data;
            }
        });
        // The very ApiError instance passed to rejectReadPayments reaches the callback, not a copy
        // or the default.
        assertSame(error, seen[0]);
    }
}
