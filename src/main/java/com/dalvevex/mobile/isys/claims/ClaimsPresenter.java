/*
 * Fills in claim and line-item views from domain objects for the claims list and the claim detail
 * screens. It keeps no state, so one instance can serve every row. Most detail values go through
 * row helpers that either write a formatted value into the row's amount child or hide the whole
 * row. Some helpers hide the row when the value is null, and others when it is null or not above
 * zero. Currency uses MessageFormat's currency style in the default locale, with null shown as
 * zero. The row helpers only ever hide rows, so a view styled twice keeps the rows hidden by the
 * first pass.
 */
package com.dalvevex.mobile.isys.claims;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCClaim;
import com.dalvevex.mobile.isys.domain.UHCClaimLineItem;
import com.dalvevex.mobile.isys.util.DateFormattingUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;

import javax.inject.Inject;

public class ClaimsPresenter {
    @Inject
    public ClaimsPresenter() {
    }

    /**
     * Unlike the detail footer, this does not hide null amounts; formatCurrency shows them as
     * zero.
     */
    public void styleClaim(View convertView, UHCClaim claim) {
        TextView claimTitle = (TextView) convertView.findViewById(R.id.claim_title);
        claimTitle.setText(claim.getTitle());

        TextView dateRange = (TextView) convertView.findViewById(R.id.claim_date_range);
        dateRange.setText(DateFormattingUtils.formatDateRange(claim.getStartDate(), claim.getEndDate()));

        TextView totalSubmittedAmount = (TextView) convertView.findViewById(R.id.total_submitted_amount);
        totalSubmittedAmount.setText(formatCurrency(claim.getSubmittedAmount()));

        TextView totalClaimPaymentAmount = (TextView) convertView.findViewById(R.id.total_claim_payment_amount);
        totalClaimPaymentAmount.setText(formatCurrency(claim.getPaymentAmount()));
    }

    /**
     * Only the bottom padding changes, set to the list_gutter dimension with the fraction dropped
     * by the int cast. recycleView resets it to 0, so a reused view that was once last loses the
     * extra gap.
     */
    public void styleLastClaim(View convertView) {
        int left = convertView.getPaddingLeft();
        int top = convertView.getPaddingTop();
        int right = convertView.getPaddingRight();
        float bottom = convertView.getResources().getDimension(R.dimen.list_gutter);
        convertView.setPadding(left, top, right, (int) bottom);
    }

    public void recycleView(View convertView) {
        int left = convertView.getPaddingLeft();
        int top = convertView.getPaddingTop();
        int right = convertView.getPaddingRight();
        convertView.setPadding(left, top, right, 0);
    }

    /**
     * Fills the detail header's title and date range the same way a list row does.
     */
    public void styleClaimDetailsListHeader(final View claimDetailsHeaderContentView, UHCClaim claim) {
        ((TextView) claimDetailsHeaderContentView.findViewById(R.id.claim_title)).setText(claim.getTitle());

        final TextView dateView = (TextView) claimDetailsHeaderContentView.findViewById(R.id.claim_date);
        dateView.setText(DateFormattingUtils.formatDateRange(claim.getStartDate(), claim.getEndDate()));

        // Assumes getLineItems is non-null. The label is only ever made visible here and never
        // hidden.
        if (claim.getLineItems().size() > 0) {
            claimDetailsHeaderContentView.findViewById(R.id.claim_details_header_label).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out the claim totals, the optional adjustment breakdown and the paid-to breakdown; each
     * value row is shown or hidden on its own.
     */
    public void styleClaimDetailsListFooter(View claimDetailsFooterView, UHCClaim claim) {
        final LinearLayout claimDetailsFooterContentLayout = (LinearLayout) claimDetailsFooterView.findViewById(R.id.claim_details_footer_content);

        final TextView processedDateTextView = (TextView) claimDetailsFooterContentLayout.findViewById(R.id.claim_processed_date);
        // With no paid date, the text view keeps whatever text the layout gave it.
        if (claim.getPaidDate() != null) {
            // Set Processed Date.
            processedDateTextView.setText("Processed Date: " + DateFormattingUtils.formatDate(claim.getPaidDate()));
        }

        // Set claim amounts.
        setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.charged, claim.getSubmittedAmount());
        setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.medicare_approved_amount, claim.getMedicareApprovedAmount());
        setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.medicare_paid, claim.getMedicarePaidAmount());
        // The deductible and cost-share rows are hidden for null, zero or negative amounts, while
        // the other rows are hidden only for null.
        setCurrencyValueUnlessZero(claimDetailsFooterView, R.id.plan_deductible, claim.getDeductibleAmount());
        setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.plan_paid, claim.getPaymentAmount());
        setCurrencyValueUnlessZero(claimDetailsFooterView, R.id.plan_cost_share, claim.getPlanCostShareAmount());

        // If there is a non-zero adjustment amount, show benefit/paid rows of the breakdown.
        if (claim.getAdjustmentAmount() != null && claim.getAdjustmentAmount().floatValue() > 0) {
            setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.benefit_amount, claim.getBenefitAmount());
            setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.payment_adjustment, claim.getAdjustmentAmount());
            setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.breakdown_plan_paid, claim.getPaymentAmount());
        } else {
            claimDetailsFooterView.findViewById(R.id.plan_paid_breakdown).setVisibility(View.GONE);
            claimDetailsFooterView.findViewById(R.id.benefit_amount).setVisibility(View.GONE);
            claimDetailsFooterView.findViewById(R.id.payment_adjustment).setVisibility(View.GONE);
            claimDetailsFooterView.findViewById(R.id.breakdown_plan_paid).setVisibility(View.GONE);
        }

        // Display "Your Plan Paid" breakdown if either to you or to provider amount is greater than $0.
        if((claim.getPaidToYouAmount() != null && claim.getPaidToYouAmount().floatValue() > 0) || (claim.getPaidToProviderAmount() != null && claim.getPaidToProviderAmount().floatValue() > 0)) {
            ((TextView) claimDetailsFooterView.findViewById(R.id.your_plan_paid)).setText(
                    MessageFormat.format("Of the {0} Your Plan Paid",
                                         formatCurrency(claim.getPaymentAmount())));
            // The section opens once either amount is above zero, and each row then hides only for
            // null. So paid to you 0.00 with paid to provider 40.00 shows both rows, the first
            // reading zero.
            setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.paid_to_you, claim.getPaidToYouAmount());
            setCurrencyValueUnlessNull(claimDetailsFooterView, R.id.paid_to_provider, claim.getPaidToProviderAmount());
        } else {
            claimDetailsFooterView.findViewById(R.id.your_plan_paid).setVisibility(View.GONE);
            claimDetailsFooterView.findViewById(R.id.paid_to_you).setVisibility(View.GONE);
            claimDetailsFooterView.findViewById(R.id.paid_to_provider).setVisibility(View.GONE);
        }
    }

    public void styleClaimDetailMessage(View claimDetailsFooterView, UHCClaim claim) {
        final TextView claimMessageTextView = (TextView) claimDetailsFooterView.findViewById(R.id.claim_message);
        // An empty message is still shown, as the bold prefix alone; only null hides the view. The
        // message text is parsed as HTML together with the prefix.
        if (claim.getMessage() != null) {
            // Use HTML formatting so we can bold the first part of the message.
            claimMessageTextView.setText(Html.fromHtml("<b>About Your Claim:</b> "+claim.getMessage()));
        } else {
            claimMessageTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Paired with recycleClaimLineItemListItem, which hides the border again on reused rows.
     */
    public void styleFirstLineItemListItem(View convertView) {
        final View topBorder = convertView.findViewById(R.id.line_item_list_top_border);
        topBorder.setVisibility(View.VISIBLE);
    }

    public void recycleClaimLineItemListItem(View convertView) {
        // getView may take recycled rows, so make sure to clear out the border for the rest of the list just in case.
        final View topBorder = convertView.findViewById(R.id.line_item_list_top_border);
        topBorder.setVisibility(View.GONE);
    }

    public void styleLineItemListItem(View convertView, UHCClaimLineItem lineItem) {
        final TextView lineItemProviderName = (TextView) convertView.findViewById(R.id.provider_name);
        lineItemProviderName.setText(lineItem.getProviderShortName());

        final TextView typeOfService = (TextView) convertView.findViewById(R.id.type_of_service);
        typeOfService.setText(lineItem.getTypeOfService());

        final String lineItemDateRange = DateFormattingUtils.formatDateRange(lineItem.getStartDate(), lineItem.getEndDate());
        ((TextView) convertView.findViewById(R.id.line_item_date)).setText(lineItemDateRange);
    }

    public void styleLineItemHeader(View view, UHCClaimLineItem lineItem) {
        ((TextView) view.findViewById(R.id.provider_name)).setText(lineItem.getProviderShortName());
        ((TextView) view.findViewById(R.id.address)).setText(lineItem.getFormattedAddress());
        // Null and empty messages both leave the message view as the layout set it.
        if (!TextUtils.isEmpty(lineItem.getMessage())) {
            TextView lineItemMessageTextView = (TextView) view.findViewById(R.id.line_item_message);
            lineItemMessageTextView.setText(Html.fromHtml("<b>More Info:</b> " + lineItem.getMessage()));
            lineItemMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Line-item totals follow the same hide-on-null and hide-unless-positive rules as the claim
     * footer, with the plan-paid row taking the line's benefit amount.
     */
    public void styleLineItem(View lineItemView, UHCClaimLineItem lineItem) {
        ((TextView) lineItemView.findViewById(R.id.type_of_service)).setText(lineItem.getTypeOfService());

        ((TextView) lineItemView.findViewById(R.id.line_item_date)).setText(
                DateFormattingUtils.formatDateRange(lineItem.getStartDate(), lineItem.getEndDate()));
        // Days of service are shown as a plain number, not as currency.
        setDecimalValueUnlessNull(lineItemView, R.id.days_used, lineItem.getDaysOfService());
        setCurrencyValueUnlessNull(lineItemView, R.id.daily_amount, lineItem.getDailyBenefitAmount());
        setStringValueUnlessNull(lineItemView, R.id.prescription_name, lineItem.getPointOfSalePrescriptionName());
        setCurrencyValueUnlessNull(lineItemView, R.id.charged, lineItem.getSubmittedAmount());
        setCurrencyValueUnlessNull(lineItemView, R.id.medicare_approved_amount, lineItem.getMedicareApprovedAmount());
        setCurrencyValueUnlessZero(lineItemView, R.id.medicare_deductible, lineItem.getPartBDeductibleAmount());
        setCurrencyValueUnlessNull(lineItemView, R.id.medicare_paid, lineItem.getMedicarePaidAmount());
        setCurrencyValueUnlessZero(lineItemView, R.id.plan_cost_share, lineItem.getPlanCostShareAmount());
        setCurrencyValueUnlessZero(lineItemView, R.id.plan_deductible, lineItem.getDeductibleAmount());
        setCurrencyValueUnlessNull(lineItemView, R.id.plan_paid, lineItem.getBenefitAmount());
    }

    /**
     * The id names a row container whose child with id amount receives the text.
     */
    private void setCurrencyValueUnlessNull(View view, int id, BigDecimal value) {
        final View rowView = view.findViewById(id);
        if (value != null) {
            ((TextView) rowView.findViewById(R.id.amount)).setText(formatCurrency(value));
        } else {
            rowView.setVisibility(View.GONE);
        }
    }

    private void setCurrencyValueUnlessZero(View view, int id, BigDecimal value) {
        final View rowView = view.findViewById(id);
        // The check goes through floatValue, so 0.00 and -5.00 hide the row and 0.01 shows it.
        if (value != null && value.floatValue() > 0.0f) {
            ((TextView) rowView.findViewById(R.id.amount)).setText(formatCurrency(value));
        } else {
            rowView.setVisibility(View.GONE);
        }
    }

    private void setDecimalValueUnlessNull(View lineItemView, int id, BigDecimal value) {
        final View rowView = lineItemView.findViewById(id);
        if (value != null) {
            ((TextView) rowView.findViewById(R.id.amount)).setText(formatDecimal(value));
        } else {
            rowView.setVisibility(View.GONE);
        }
    }

    private void setStringValueUnlessNull(View lineItemView, int id, String value) {
        final View rowView = lineItemView.findViewById(id);
        if (value != null) {
            ((TextView) rowView.findViewById(R.id.amount)).setText(value);
        } else {
            rowView.setVisibility(View.GONE);
        }
    }

    private String formatCurrency(BigDecimal amount) {
        // Null is shown as zero rather than failing, which styleClaim relies on for missing
        // amounts.
        if (amount == null) {
            amount = new BigDecimal("0.00");
        }
        // Formats with the default locale's currency style; for example, 12.5 becomes "$12.50" in
        // a US locale.
        return MessageFormat.format("{0,number,currency}", amount);
    }

    private String formatDecimal(BigDecimal decimalValue) {
        if (decimalValue == null) {
            decimalValue = BigDecimal.ZERO;
        }
        // A Number in a plain {0} uses the default locale's number format. So 3 prints "3", 1234.5
        // prints "1,234.5" in a US locale, and fractions are rounded to three digits.
        return MessageFormat.format("{0}", decimalValue);
    }
}
