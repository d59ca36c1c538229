/*
 * Shows the member's claims as a paged list. The view gets a header, a "see more" footer and an
 * adapter over the claims field, and then the first page is requested through the claim service.
 * Each fulfilled page, first or later, goes through ClaimsCallback, which stores the response,
 * appends its claims and refreshes the adapter and footer. The see-more button asks for the page
 * after the stored response. setupListView must run before loadClaims, because the callback calls
 * notifyDataSetChanged on the adapter that setupListView creates.
 */
package com.dalvevex.mobile.isys.claims;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.domain.UHCClaim;
import com.dalvevex.mobile.isys.main.FragmentStackActivity;
import com.dalvevex.mobile.isys.ui.IsysProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClaimsFragment extends IsysPagedFragment {
    @Inject ErrorHandlerFactory errorHandlerFactory;
    @Inject ClaimService claimService;
    @Inject AdobeAnalyticsReporter reporter;

    /**
     * Backs every adapter that setupListView builds. Pages are appended and never cleared, so a
     * recreated view still shows what was already loaded.
     */
    private final List<UHCClaim> claims = new ArrayList<UHCClaim>();
    /**
     * The most recent page received, which drives the next see-more request and whether the button
     * shows.
     */
    private ListClaimsApiResponse lastClaimsApiResponse;

    private ClaimsListAdapter claimsListAdapter;
    private FragmentStackActivity fragmentStackActivity;

    /**
     * Kept across view recreation; loadClaims only starts a new request when this is null or
     * rejected.
     */
    private ApiPromise<ListClaimsApiResponse> firstPageOfClaimsPromise;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The cast activity is used to push the detail fragment when a claim is tapped; any
            // other activity fails here with a message naming it.
            this.fragmentStackActivity = (FragmentStackActivity) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentStackActivity");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.claims, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        final ListView listView = (ListView) view.findViewById(R.id.claims_list_view);
        this.setupListView(listView);
        loadClaims(view);
        // When the first page arrived before this view existed, loadClaims starts nothing and no
        // callback will lay out the new view, so the post-load setup is applied directly.
        if (firstPageOfClaimsPromise != null && firstPageOfClaimsPromise.isFulfilled()) {
            setupListViewPostLoad(view, listView);
        }
    }

    @Override
    public void onViewAppeared() {
        super.onViewAppeared();
        // Retries the first page after a failed attempt; a pending or fulfilled request is left
        // alone.
        loadClaims(getView());
    }

    private void setupListView(final ListView claimsListView) {
        claimsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Position 0 is the list header.
                if (position != 0) {
                    // The header takes position 0, so position 3 opens the adapter's item 2.
                    ClaimsFragment.this.fragmentStackActivity.pushFragment(
                            ClaimDetailFragment.newInstance(ClaimsFragment.this.claimsListAdapter.getItem(position - 1)));
                }
            }
        });

        final LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final LinearLayout seeMoreClaimsLayout = (LinearLayout) inflater.inflate(R.layout.see_more_claims, claimsListView, false);
        claimsListView.addHeaderView(inflater.inflate(R.layout.claims_list_header, claimsListView, false));
        final View seeMoreButton = seeMoreClaimsLayout.findViewById(R.id.see_more_claims_button);
        claimsListView.addFooterView(seeMoreClaimsLayout);

        seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                reporter.trackAction(AdobeAnalyticsReporter.Action.SEE_MORE_CLAIMS);
                final View moreClaimsButton = v.findViewById(R.id.see_more_claims_button);

                // Passed the last page response, so repeated taps walk forward one page at a time.
                ApiPromise<ListClaimsApiResponse> nextPageOfClaimsPromise =
                    ClaimsFragment.this.claimService.getNextPageOfClaims(ClaimsFragment.this.lastClaimsApiResponse);

                IsysProgressView.manageButton(moreClaimsButton, nextPageOfClaimsPromise).then(
                    new ClaimsCallback(),
                    ClaimsFragment.this.errorHandlerFactory.handle(ClaimsFragment.this, false));
            }
        });

        this.claimsListAdapter = new ClaimsListAdapter(this.getActivity(), this.claims, new ClaimsPresenter());
        claimsListView.setAdapter(this.claimsListAdapter);
    }

    private void loadClaims(View view) {
        if (firstPageOfClaimsPromise == null || firstPageOfClaimsPromise.isRejected()) {
            // Progress is shown over the first child of the fragment's root, so the layout must be
            // a ViewGroup with at least one child.
            final ViewGroup rootLayoutView = (ViewGroup) ((ViewGroup) view).getChildAt(0);
            firstPageOfClaimsPromise = claimService.getFirstPageOfClaims();
            IsysProgressView.applyToView(rootLayoutView, firstPageOfClaimsPromise)
                .then(new ClaimsCallback(), errorHandlerFactory.handle(this, false));
        }
    }

    private class ClaimsCallback extends Callback<ListClaimsApiResponse> {
        @Override
        public void execute(ListClaimsApiResponse apiResponse) {
            lastClaimsApiResponse = apiResponse;
            // A page without a claims key adds none.
            if (lastClaimsApiResponse.getClaims() != null) {
                // Appending means a first page of 10 claims followed by a page of 5 shows 15 rows.
                claims.addAll(lastClaimsApiResponse.getClaims());
            }
            claimsListAdapter.notifyDataSetChanged();

            // When the fragment is hidden or has no view, the layout is left for onViewCreated,
            // which checks the fulfilled promise.
            if (isVisible() && getView() != null) {
                setupListViewPostLoad(getView(), (ListView) getView().findViewById(R.id.claims_list_view));
            }
        }
    }

    private void setupListViewPostLoad(View rootView, ListView listView) {
        // Before any page arrives, or when the last page has no next link, the see-more button is
        // hidden.
        final boolean hasMoreClaims = (lastClaimsApiResponse != null) &&
                lastClaimsApiResponse.hasMoreClaims();

        // We are loaded. Now we can see our claims list title and see more button properly.
        int seeMoreButtonVisibility = View.VISIBLE;
        // The ListView shows this view instead of the list while the adapter has no claims.
        listView.setEmptyView(rootView.findViewById(R.id.empty_claims_item));
        listView.findViewById(R.id.claims_title).setVisibility(View.VISIBLE);
        if (!hasMoreClaims) {
            seeMoreButtonVisibility = View.GONE;
        }
        listView.findViewById(R.id.see_more_claims_button).setVisibility(seeMoreButtonVisibility);
    }
}
