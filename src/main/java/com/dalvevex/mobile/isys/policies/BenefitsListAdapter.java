/*
 * Flattens a list of benefits into list rows. Each benefit becomes a header row holding its type,
 * followed by one row for each detail string. Both kinds of row use the same layout, and
 * BenefitsPresenter hides the text view a kind does not use. Headers are the pinned view type for
 * PinnedSectionListView, and no row is clickable.
 */
package com.dalvevex.mobile.isys.policies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCBenefit;
import com.dalvevex.mobile.isys.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class BenefitsListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * These are view type indices, so they must stay within 0 to getViewTypeCount() - 1, as
     * ListView requires.
     */
    public static final int HEADER_TYPE_INDEX = 0;
    public static final int ROW_TYPE_INDEX = 1;
    private Context context;
    private List<BenefitRowInfo> benefitRows;
    private BenefitsPresenter benefitsPresenter;

    public BenefitsListAdapter(Context context, List<UHCBenefit> benefits, BenefitsPresenter benefitsPresenter) {
        this.context = context;
        this.benefitsPresenter = benefitsPresenter;
        buildBenefitRowInfo(benefits);
    }

    @Override
    public int getCount() {
        return benefitRows.size();
    }

    @Override
    public BenefitRowInfo getItem(int position) {
        return benefitRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Separate types make ListView recycle a header view only as a header and a row view only
        // as a row. This matters because styleHeader and styleRow each hide a text view that
        // neither one shows again.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return benefitRows.get(position).getItemViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both types inflate the same layout, and the presenter decides which text view is
        // visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.benefit_item, parent, false);
        }

        BenefitRowInfo item = getItem(position);
        if (item.getItemViewType() == HEADER_TYPE_INDEX) {
            benefitsPresenter.styleHeader(convertView, item.getTextValue());
        } else {
            benefitsPresenter.styleRow(convertView, item.getTextValue());
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * For example, benefit A with details [x, y] and benefit B with no details give the rows A
     * (header), x, y, B (header), so getCount() is 4.
     */
    private void buildBenefitRowInfo(List<UHCBenefit> benefits) {
        benefitRows = new ArrayList<>();
        for (UHCBenefit benefit : benefits) {
            benefitRows.add(new BenefitRowInfo(benefit));
            for (String benefitDetail : benefit.getDetails()) {
                benefitRows.add(new BenefitRowInfo(benefitDetail));
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Header rows stay pinned at the top while their section's detail rows scroll under them.
        return viewType == HEADER_TYPE_INDEX;
    }

    /**
     * Holds one row's text and its view type. A benefit gives a header row with its type as the
     * text, and a detail string gives a plain row.
     */
    private class BenefitRowInfo {
        private String textValue;
        private int itemViewType;

        public BenefitRowInfo(UHCBenefit benefit) {
            textValue = benefit.getType();
            itemViewType = HEADER_TYPE_INDEX;
        }

        public BenefitRowInfo(String benefitDetail) {
            textValue = benefitDetail;
            itemViewType = ROW_TYPE_INDEX;
        }

        public String getTextValue() {
            return textValue;
        }

        public int getItemViewType() {
            return itemViewType;
        }
    }
}
