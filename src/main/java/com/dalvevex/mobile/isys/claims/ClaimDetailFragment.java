/*
 * Shows one claim: the claim passed in through the arguments is refreshed from the server, then
 * rendered as a list of line items with a styled header, a contact footer and a message. onAttach
 * keeps the host as a FragmentStackActivity so that tapping a line item can push a
 * ClaimLineItemFragment. onCreateView hides the action bar's custom title view, and the list's
 * scroll listener fades it back in as the first row scrolls away. The list content is built only
 * in the success callback of readClaimDetails, and onDisplayActionBar reads the claim that
 * onViewCreated loads.
 */
package com.dalvevex.mobile.isys.claims;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysConstants;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;
import com.dalvevex.mobile.isys.domain.UHCClaim;
import com.dalvevex.mobile.isys.domain.UHCClaimLineItem;
import com.dalvevex.mobile.isys.main.FragmentStackActivity;
import com.dalvevex.mobile.isys.ui.ContactUsButton;
import com.dalvevex.mobile.isys.ui.IsysProgressView;

import javax.inject.Inject;

public class ClaimDetailFragment extends IsysDetailFragment {

  @Inject ClaimService claimService;
  @Inject ClaimsPresenter claimsPresenter;
  @Inject ErrorHandlerFactory errorHandlerFactory;
  @Inject AdobeAnalyticsReporter reporter;

  private FragmentStackActivity fragmentStackActivity;
  private UHCClaim claim;
  private View titleView;

  /**
   * Stores the claim under the "claim" argument key, which onViewCreated reads back.
   */
  public static ClaimDetailFragment newInstance(UHCClaim claim) {
    ClaimDetailFragment claimDetailFragment = new ClaimDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("claim", claim);
    claimDetailFragment.setArguments(args);
    return claimDetailFragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // A host that is not a FragmentStackActivity fails here with a message naming it, rather
      // than later at the first item tap.
      fragmentStackActivity = (FragmentStackActivity) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement FragmentStackActivity");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Requires the host to be an ActionBarActivity whose support action bar has a custom view;
    // that view starts fully transparent.
    ActionBarActivity actionBarActivity = (ActionBarActivity) getActivity();
    ActionBar actionBar = actionBarActivity.getSupportActionBar();
    titleView = actionBar.getCustomView();
    titleView.setAlpha(0f);
    return inflater.inflate(
      R.layout.claim_detail,
      container,
      false);
  }

  @Override
  public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    claim = (UHCClaim) getArguments().getSerializable("claim");
    final FragmentActivity activity = getActivity();

    final ListView
      lineItemsListView = (ListView) view.findViewById(R.id.claim_line_items);
    lineItemsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child indices are relative to the first visible item
        View v = view.getChildAt(0);
        if (v == null)
          return;
        float partialScroll;
        // While the first row is on screen and its top is above -70 px the title stays hidden;
        // from -70 down, each further 70 px adds 1 to the alpha, so a top of -105 gives (70 - 105)
        // / -70 = 0.5. Once the first row has scrolled off, the title is fully shown.
        if (firstVisibleItem == 0 && v.getTop() > -70) {
          partialScroll = 0;
        } else if (firstVisibleItem == 0 && v.getTop() <= -70) {
          partialScroll = (70 + v.getTop()) / -70f;
        } else {
          partialScroll = 1;
        }
        titleView.setAlpha(partialScroll);
      }
    });

    // The root's first child is handed to IsysProgressView together with the pending request; the
    // success callback and the error handler are registered on what applyToView returns.
    final ViewGroup rootLayoutView = (ViewGroup) ((ViewGroup) view).getChildAt(0);
    IsysProgressView.applyToView(
      rootLayoutView,
      claimService.readClaimDetails(claim))
      .then(new Callback<ClaimDetailsApiResponse>() {
        @Override
        public void execute(ClaimDetailsApiResponse apiResponse) {
          // The response can arrive after the fragment is no longer visible; then no view work is
          // done.
          if(!isVisible()) return;
          // The argument claim is updated in place with the fetched details, so the title, header,
          // footer and adapter below all use the merged data.
          claim.updateWithClaim(apiResponse.getClaim());

          ActionBarActivity actionBarActivity = (ActionBarActivity) getActivity();
          actionBarActivity.getSupportActionBar().setTitle(claim.getTitle());

          LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          View header = inflater.inflate(R.layout.claim_details_header, lineItemsListView, false);
          claimsPresenter.styleClaimDetailsListHeader(header, claim);
          // Header and footer are added before setAdapter, an order older ListView versions
          // require.
          lineItemsListView.addHeaderView(header);

          View footer = inflater.inflate(R.layout.claim_details_footer, lineItemsListView, false);
          ContactUsButton
              contactUsButton = (ContactUsButton) footer
              .findViewById(R.id.contact_us_button);
          contactUsButton.setPhoneNumberURI(IsysConstants.CONTACT_CLAIMS_URI);
          contactUsButton.beforePhoneCall(new Runnable() {
            @Override
            public void run() {
              reporter.trackAction(AdobeAnalyticsReporter.Action.CONTACT_US_FROM_CLAIM_DETAIL);
            }
          });
          claimsPresenter.styleClaimDetailsListFooter(footer, claim);
          lineItemsListView.addFooterView(footer);

          final ClaimLineItemListAdapter adapter = new ClaimLineItemListAdapter(activity, claim.getLineItems(), claimsPresenter);
          lineItemsListView.setAdapter(adapter);

          claimsPresenter.styleClaimDetailMessage(view, claim);

          lineItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Position offset by 1 for the header
              if (position >= 1 && position < adapter.getCount() + 1) {
                // Example with three line items: list positions 1 to 3 map to adapter items 0 to
                // 2, while 0 (header) and 4 (footer) are ignored.
                UHCClaimLineItem lineItem = adapter.getItem(position - 1);
                // Each tap pushes a new ClaimLineItemFragment for that item onto the host's
                // fragment stack.
                fragmentStackActivity.pushFragment(ClaimLineItemFragment.newInstance(lineItem));
              }
            }
          });
        }
      }, errorHandlerFactory.handle(ClaimDetailFragment.this, true));

  }

  @Override
  public void onDisplayActionBar(ActionBarDisplayAdapter displayAdapter) {
    super.onDisplayActionBar(displayAdapter);
    displayAdapter.setDisplayShowTitleEnabled(true);
    // Uses the claim read in onViewCreated, so this must run after that method.
    displayAdapter.setTitle(claim.getTitle());
  }
}
