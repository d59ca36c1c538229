/*
 * Turns each claim into a list row and leaves all styling to ClaimsPresenter. New rows are
 * inflated, while recycled rows are first reset by recycleView. Every row is then styled from its
 * claim, and the final row gets extra last-row styling. Because the adapter shares the caller's
 * list, the count and the last position move as pages are appended.
 */
package com.dalvevex.mobile.isys.claims;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCClaim;

import java.util.List;

/**
 * One row per claim. The claims list is kept by reference: ClaimsFragment appends each new page to
 * it and then calls notifyDataSetChanged.
 */
public class ClaimsListAdapter extends ArrayAdapter<UHCClaim> {

  private ClaimsPresenter claimsPresenter;

  public ClaimsListAdapter(Activity context, List<UHCClaim> claims, ClaimsPresenter claimsPresenter) {
    // Resource id 0 is never used, since getView inflates its own row layout.
    super(context, 0, claims);
    this.claimsPresenter = claimsPresenter;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(
          R.layout.claims_list_item,
          parent,
          false);
    } else {
      // A recycled row may have been the last one and still carry its bottom gutter.
      claimsPresenter.recycleView(convertView);
    }

    claimsPresenter.styleClaim(convertView, getItem(position));

    // Positions here count only claims; the list header and "See more" footer are not included.
    if (position == getCount() - 1) {
      // Example: with 10 claims only position 9 is styled as last. After 10 more are appended it
      // is position 19 instead.
      claimsPresenter.styleLastClaim(convertView);
    }

    return convertView;
  }
}
