/*
 * Fills a benefit_item view either as a section header, with the type shown and the detail hidden,
 * or as a detail row, with the detail shown and the type hidden. Neither method makes visible
 * again the view the other one hides. A view should therefore be reused only for the same kind,
 * which the adapter's separate view types ensure.
 */
package com.dalvevex.mobile.isys.policies;

import android.view.View;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;

public class BenefitsPresenter {

    public void styleHeader(View view, String text) {
        TextView benefitTypeTextView = (TextView) view.findViewById(R.id.benefit_type);
        benefitTypeTextView.setText(text);
        TextView benefitDetailTextView = (TextView) view.findViewById(R.id.benefit_detail_text);
        benefitDetailTextView.setVisibility(View.GONE);
    }

    public void styleRow(View view, String text) {
        TextView benefitDetailTextView = (TextView) view.findViewById(R.id.benefit_detail_text);
        benefitDetailTextView.setText(text);
        TextView benefitTypeTextView = (TextView) view.findViewById(R.id.benefit_type);
        benefitTypeTextView.setVisibility(View.GONE);
    }
}
