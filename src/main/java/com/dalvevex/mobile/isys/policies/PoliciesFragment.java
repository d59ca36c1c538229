/*
 * Shows the current user's policies in a list and opens a benefits screen when an active policy is
 * tapped. The fragment owns the uhcPolicies list and hands the same list object to
 * PoliciesListAdapter. A successful response is appended to that list, and notifyDataSetChanged
 * makes the adapter regroup its rows. Loading starts when the view is created and again each time
 * onViewAppeared runs. getPoliciesPromise gates it, so a request is sent only when none has been
 * made yet or the last one was rejected.
 */
package com.dalvevex.mobile.isys.policies;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.domain.UHCPolicy;
import com.dalvevex.mobile.isys.main.FragmentStackActivity;
import com.dalvevex.mobile.isys.ui.IsysProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PoliciesFragment extends IsysPagedFragment {

    @Inject ErrorHandlerFactory errorHandlerFactory;
    @Inject PolicyService policyService;

    private FragmentStackActivity fragmentStackActivity;
    private List<UHCPolicy> uhcPolicies = new ArrayList<>();
    private PoliciesListAdapter adapter;
    private ApiPromise<ListPoliciesApiResponse> getPoliciesPromise;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing at attach time means the pushFragment call on a tap can rely on the host
        // activity having the right type.
        try {
            fragmentStackActivity = (FragmentStackActivity) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException(activity.toString() + " must implement FragmentStackActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.policies, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ListView policiesListView = (ListView) view.findViewById(R.id.policies_list_view);
        // The adapter keeps a reference to uhcPolicies, which is still empty the first time this
        // runs; rows appear once loadPolicies adds to it.
        adapter = new PoliciesListAdapter(getActivity(), uhcPolicies, new PolicyPresenter());

        policiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UHCPolicy policy = adapter.getItem(position).getPolicy();
                // Header rows carry no policy, so the null check skips them, and inactive policies
                // are ignored too, matching the rows the adapter disables.
                if (policy != null && policy.isActive()) {
                    BenefitsFragment fragment =
                            BenefitsFragment.newInstance(policy);
                    fragmentStackActivity.pushFragment(fragment);
                }
            }
        });

        policiesListView.setAdapter(adapter);
        loadPolicies();
    }

    @Override
    public void onViewAppeared() {
        super.onViewAppeared();
        // Calling loadPolicies here lets a screen whose request failed retry when it is shown
        // again; otherwise the guard inside makes this call do nothing.
        loadPolicies();
    }

    private void loadPolicies() {
        // getView is null before the view exists, and then nothing is requested. The root view
        // must be a ViewGroup whose first child is also a ViewGroup, or the casts below throw.
        if (getView() != null && needsToGetPolicies()) {
            ViewGroup rootLayoutView = (ViewGroup) ((ViewGroup) getView()).getChildAt(0);
            getPoliciesPromise = policyService.getPoliciesForCurrentUser();
            IsysProgressView.applyToView(rootLayoutView, getPoliciesPromise)
                            .then(new Callback<ListPoliciesApiResponse>() {
                                @Override
                                public void execute(ListPoliciesApiResponse apiResponse) {
                                    // Appends rather than replaces. A new request is made only
                                    // after a rejection, so a successful result is added once.
                                    // A response without a policies key adds none.
                                    if (apiResponse.getPolicies() != null) {
                                        uhcPolicies.addAll(apiResponse.getPolicies());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }, errorHandlerFactory.handle(this, false));
        }
    }

    /**
     * True while no request has been made or the last one was rejected; a pending or resolved
     * promise blocks a new request.
     */
    private boolean needsToGetPolicies() {
        return getPoliciesPromise == null || getPoliciesPromise.isRejected();
    }
}
