/*
 * Fills in and restyles the views of policy list rows, and has no fields of its own. Headers get a
 * title and a bar colour that depend on whether they head active or inactive plans. Item rows
 * always show the name. Active rows also show a start date and keep the detail indicator, while
 * inactive rows collapse that indicator to zero width and show a date range. recycleView undoes
 * the collapse and the last-row padding, so a reused view starts from the default look.
 */
package com.dalvevex.mobile.isys.policies;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCPolicy;
import com.dalvevex.mobile.isys.util.DateFormattingUtils;

public class PolicyPresenter {

    public void styleHeader(View view, boolean isActiveHeader) {
        TextView headerTextView = (TextView) view.findViewById(R.id.policy_header_text);
        Resources viewResources = view.getResources();
        if (isActiveHeader) {
            headerTextView.setText("My Active Plans");
            View policyHeaderBar = view.findViewById(R.id.policy_header_bar);
            policyHeaderBar.setBackground(new ColorDrawable(viewResources.getColor(R.color.action_blue)));
        } else {
            headerTextView.setText("My Inactive Plans");
            View policyHeaderBar = view.findViewById(R.id.policy_header_bar);
            policyHeaderBar.setBackground(new ColorDrawable(viewResources.getColor(R.color.secondary_gray)));
        }
    }

    public void styleItem(View view, UHCPolicy policy) {
        setDetailIndicatorText(view);
        stylePolicyName(view, policy);

        if (policy.isActive()) {
            stylePolicyStartDate(view, policy);
        } else {
            TextView startDateTextView = (TextView) view.findViewById(R.id.policy_date);
            LinearLayout detailButtonLayout = (LinearLayout) view.findViewById(R.id.detail_indicator);
            // A zero width hides the detail indicator on rows that cannot be opened; recycleView
            // restores it.
            detailButtonLayout.getLayoutParams().width = 0;
            startDateTextView.setText(DateFormattingUtils.formatDateRange(policy.getStartDate(), policy.getEndDate()));
        }
    }

    private void setDetailIndicatorText(View view) {
        TextView detailIndicatorTextView = (TextView) view.findViewById(R.id.detail_indicator_text);
        detailIndicatorTextView.setText(R.string.benefits_detail_indicator_text);
    }

    public void styleLastRow(View view) {
        // Only the bottom padding changes; the left, top and right padding are kept as they are.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                (int) view.getResources().getDimension(R.dimen.list_gutter));
    }

    public void recycleView(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        LinearLayout detailButtonLayout = (LinearLayout) view.findViewById(R.id.detail_indicator);
        // getDimension gives pixels as a float, truncated here to an int; this is the width that
        // styleItem sets to zero for inactive rows.
        detailButtonLayout.getLayoutParams().width = (int) view.getResources().getDimension(R.dimen.detail_indicator_width);
    }

    public void stylePolicy(View view, UHCPolicy policy) {
        stylePolicyName(view, policy);
        stylePolicyStartDate(view, policy);
    }

    private void stylePolicyName(View view, UHCPolicy policy) {
        TextView policyNameTextView = (TextView) view.findViewById(R.id.policy_name);
        policyNameTextView.setText(policy.getName());
    }

    private void stylePolicyStartDate(View view, UHCPolicy policy) {
        TextView startDateTextView = (TextView) view.findViewById(R.id.policy_date);
        startDateTextView.setText("Plan Start Date " + DateFormattingUtils.formatDate(policy.getStartDate()));
    }
}
