/*
 * Fills payment views from domain objects: a header from a billing status, and one row per
 * payment. Each text field is set to either a formatted value or an empty string, so a view never
 * keeps text from an earlier bind. Money goes through one currency formatter, which is created in
 * the constructor.
 */
package com.dalvevex.mobile.isys.payments;

import android.view.View;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCBillingStatus;
import com.dalvevex.mobile.isys.domain.UHCPayment;
import com.dalvevex.mobile.isys.util.DateFormattingUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class PaymentPresenter {

    private NumberFormat currencyFormatter;

    @Inject
    public PaymentPresenter() {
        // Uses the device's default locale when the presenter is constructed; in a US locale, 12.5
        // formats as "$12.50".
        this.currencyFormatter = NumberFormat.getCurrencyInstance();

    }

    public void stylePaymentsHeader(View headerView, UHCBillingStatus billingStatus) {
        TextView paidThroughDateTextView = (TextView) headerView.findViewById(R.id.paid_through);
        // A null date gives empty text; otherwise the text reads "Through " followed by the
        // formatted date.
        LocalDate paidThroughDate = billingStatus.getPaidThroughDate();
        if (paidThroughDate != null) {
            String paidThrough = DateFormattingUtils.formatDate(paidThroughDate);
            paidThroughDateTextView.setText("Through " + paidThrough);
        } else {
            paidThroughDateTextView.setText("");
        }

        BigDecimal pastDuePremiumAmount = billingStatus.getPastDuePremiumAmount();
        TextView pastDueTextView = (TextView) headerView.findViewById(R.id.past_due_amount);
        if (pastDuePremiumAmount != null) {
            pastDueTextView.setText(currencyFormatter.format(pastDuePremiumAmount));
        } else {
            pastDueTextView.setText("");
        }

        //
        // Billing Method
        //
        TextView billingMethodTextView = (TextView) headerView.findViewById(R.id.billing_method);


        String billingMethod = billingStatus.getBillingMethod();

        // Matching is exact and case-sensitive. Any other value, including null, gives empty text.
        if ( billingMethod!= null && billingMethod.equals("Coupon Book")) {
            billingMethodTextView.setText("Payment Method: Coupon Book");
        } else if (billingMethod!= null && billingMethod.equals("EFT")) {
            billingMethodTextView.setText("Electronic Payment Scheduled");
        } else {
            billingMethodTextView.setText("");
        }
    }

    public void stylePaymentItem(View view, UHCPayment paymentItem) {
        //
        // Paid/Unpaid
        //
        if (paymentItem.isPaid()) {
            view.findViewById(R.id.paid_payment_status).setVisibility(View.VISIBLE);
            view.findViewById(R.id.unpaid_payment_status).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.paid_payment_status).setVisibility(View.GONE);
            view.findViewById(R.id.unpaid_payment_status).setVisibility(View.VISIBLE);
        }

        //
        // Due Date
        //
        LocalDate dueDate = paymentItem.getDueDate();
        TextView dueDateTextView = (TextView) view.findViewById(R.id.payment_due_date);
        if (dueDate != null) {
            // A null due date gives an empty label instead of "Due Date " with nothing after it.
            dueDateTextView.setText("Due Date " + DateFormattingUtils.formatDate(dueDate));
        } else {
            dueDateTextView.setText("");
        }

        //
        // Payment Amount
        //
        BigDecimal premiumAmount = paymentItem.getPremiumAmount();
        TextView paymentAmountTextView = (TextView) view.findViewById(R.id.payment_amount);
        if(premiumAmount != null) {
            String formattedAmount = currencyFormatter.format(premiumAmount);
            paymentAmountTextView.setText(formattedAmount);
        } else {
            paymentAmountTextView.setText("");
        }
    }
}
