/*
 * Feeds a claim's line items to a ListView, inflating a row only when no recycled view is offered
 * and letting ClaimsPresenter style it.
 */
package com.dalvevex.mobile.isys.claims;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCClaimLineItem;

import java.util.List;

class ClaimLineItemListAdapter extends ArrayAdapter<UHCClaimLineItem> {

  private ClaimsPresenter claimsPresenter;

  public ClaimLineItemListAdapter(Activity context, List<UHCClaimLineItem> lineItems, ClaimsPresenter claimsPresenter) {
    // Resource id 0 is unused because getView inflates its own layout.
    super(context, 0, lineItems);
    this.claimsPresenter = claimsPresenter;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(
          R.layout.claim_line_item_list_item,
          parent,
          false);
    } else {
      // A recycled row is passed to recycleClaimLineItemListItem before it is restyled for the new
      // item.
      claimsPresenter.recycleClaimLineItemListItem(convertView);
    }

    // Only the first line item gets the extra first-item styling.
    if (position == 0) {
      claimsPresenter.styleFirstLineItemListItem(convertView);
    }

    claimsPresenter.styleLineItemListItem(convertView, getItem(position));

    return convertView;
  }
}
