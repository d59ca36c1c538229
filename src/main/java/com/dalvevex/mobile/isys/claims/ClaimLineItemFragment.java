/*
 * Shows one claim line item, received through the "lineItem" argument that newInstance stores.
 * onCreateView hides the action bar's custom title view; onViewCreated reads the item, has
 * ClaimsPresenter style the header and body, and fades the title in as the scroll view moves.
 * onDisplayActionBar titles the bar with the item's provider short name, so it needs the item that
 * onViewCreated loads.
 */
package com.dalvevex.mobile.isys.claims;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;
import com.dalvevex.mobile.isys.domain.UHCClaimLineItem;
import com.dalvevex.mobile.isys.ui.ObservableScrollView;
import com.dalvevex.mobile.isys.ui.ScrollViewListener;

import javax.inject.Inject;

public class ClaimLineItemFragment extends IsysDetailFragment {

  @Inject ClaimsPresenter claimsPresenter;

  private UHCClaimLineItem lineItem;
  private View titleView;

  public static ClaimLineItemFragment newInstance(UHCClaimLineItem lineItem) {
    ClaimLineItemFragment lineItemFragment = new ClaimLineItemFragment();
    Bundle args = new Bundle();
    args.putSerializable("lineItem", lineItem);
    lineItemFragment.setArguments(args);
    return lineItemFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Requires the host to be an ActionBarActivity whose support action bar has a custom view; it
    // stays transparent until the user scrolls.
    ActionBarActivity actionBarActivity = (ActionBarActivity) getActivity();
    ActionBar actionBar = actionBarActivity.getSupportActionBar();
    titleView = actionBar.getCustomView();
    titleView.setAlpha(0f);
    return inflater.inflate(
      R.layout.claim_line_item,
      container,
      false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    lineItem = (UHCClaimLineItem) getArguments().getSerializable("lineItem");

    claimsPresenter.styleLineItemHeader(view, lineItem);
    claimsPresenter.styleLineItem(view, lineItem);

    // The layout must contain an ObservableScrollView with id scroller; only the vertical offset y
    // drives the fade.
    ObservableScrollView scroller = (ObservableScrollView) view.findViewById(R.id.scroller);
    scroller.setScrollViewListener(new ScrollViewListener() {
      @Override
      public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        float partialScroll;
        // The title stays hidden for the first 70 px, then alpha rises linearly. y = 105 gives 0.5
        // and y = 140 gives 1, where it stays.
        if (y < 70) {
          partialScroll = 0;
        } else if (y < 140) {
          partialScroll = (y - 70) / 70f;
        } else {
          partialScroll = 1;
        }

        // The title view captured in onCreateView belongs to the action bar, so this alpha shows
        // on the bar itself.
        titleView.setAlpha(partialScroll);
      }
    });
  }

  @Override
  public void onDisplayActionBar(ActionBarDisplayAdapter displayAdapter) {
    super.onDisplayActionBar(displayAdapter);
    displayAdapter.setTitle(lineItem.getProviderShortName());
    displayAdapter.setDisplayShowTitleEnabled(true);
  }
}
