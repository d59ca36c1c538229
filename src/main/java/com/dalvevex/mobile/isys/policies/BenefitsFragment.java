/*
 * Shows the benefits of one policy that is passed in through the fragment arguments. onViewCreated
 * reads the policy and asks PolicyService for its details, with a progress view over the layout.
 * On success it builds a styled header, a contact-us footer and the benefits adapter on the UI
 * thread. A scroll listener fades the action bar's custom title in as the header scrolls out of
 * view. The title starts fully transparent in onCreateView, so it becomes visible only through
 * scrolling.
 */
package com.dalvevex.mobile.isys.policies;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysConstants;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;
import com.dalvevex.mobile.isys.domain.UHCPolicy;
import com.dalvevex.mobile.isys.ui.ContactUsButton;
import com.dalvevex.mobile.isys.ui.IsysProgressView;

import javax.inject.Inject;

public class BenefitsFragment extends IsysDetailFragment {

    @Inject ErrorHandlerFactory errorHandlerFactory;
    @Inject PolicyService policyService;
    @Inject AdobeAnalyticsReporter reporter;
    private PolicyPresenter policyPresenter = new PolicyPresenter();
    private UHCPolicy policy;
    private View titleView;

    /**
     * The policy is kept in the arguments bundle so a fragment recreated by the system still has
     * it. onViewCreated reads the same "policy" key back.
     */
    public static BenefitsFragment newInstance(UHCPolicy policy) {
        BenefitsFragment benefitsFragment = new BenefitsFragment();
        Bundle args = new Bundle();
        args.putSerializable("policy", policy);
        benefitsFragment.setArguments(args);
        return benefitsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActionBarActivity activity = (ActionBarActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // This cast and lookup require the host to be an ActionBarActivity whose action bar has a
        // custom view set. That view is the title the scroll listener fades.
        titleView = actionBar.getCustomView();
        titleView.setAlpha(0f);
        return inflater.inflate(R.layout.benefits, container, false);
    }

    @Override public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        policy = (UHCPolicy) getArguments().getSerializable("policy");
        final ListView benefitsListView = (ListView) view.findViewById(R.id.benefits_list_view);
        ViewGroup rootLayoutView = (ViewGroup) ((ViewGroup) view).getChildAt(0); // Progress view takes over this view when benefits load
        IsysProgressView.applyToView(rootLayoutView, policyService.readPolicy(policy)).then(new Callback<ReadPolicyApiResponse>() {
            @Override public void execute(final ReadPolicyApiResponse response) {
                // A response that arrives after the fragment is hidden or detached is dropped, so
                // no views are built for it.
                if (!BenefitsFragment.this.isVisible()) {
                    return;
                }

                // The list is changed on the UI thread. runOnUiThread runs the work at once if the
                // callback is already on that thread.
                BenefitsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View header = inflater.inflate(R.layout.benefits_list_header, benefitsListView, false);
                        policyPresenter.stylePolicy(header, policy);

                        // The header and footer are added before setAdapter. Older Android
                        // versions reject addHeaderView once an adapter is set.
                        benefitsListView.addHeaderView(header);
                        final ContactUsButton contactUsButton = appendContactUsButton(benefitsListView);
                        // Tapping the benefit message in the header acts like the contact button,
                        // so it also fires the analytics action and the call.
                        header.findViewById(R.id.benefit_message).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                contactUsButton.callOnClick();
                            }
                        });

                        // The response's benefits are merged into the policy, and the adapter then
                        // reads them back through getBenefits().
                        policy.updateWithBenefits(response.getBenefits());
                        BenefitsListAdapter adapter = new BenefitsListAdapter(getActivity(), policy.getBenefits(), new BenefitsPresenter());
                        benefitsListView.setAdapter(adapter);
                    }
                });
            }
        }, errorHandlerFactory.handle(this, true));

        benefitsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView scrolledView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Child indices are relative to the visible items, so the first visible item is child 0
                View firstChild = scrolledView.getChildAt(0);
                if (firstChild != null) {
                    float partialScroll = 0f;
                    // The value 70 is compared with getTop(), which is in pixels, so the fade
                    // distance is a fixed pixel count.
                    int headerHeight = 70;
                    // The header fades the title in over the second 70 px of scrolling. For
                    // example, top = -35 gives alpha 0, top = -105 gives (-105 + 70) / -70 = 0.5,
                    // and top = -140 gives 1. Once the header is no longer the first visible item,
                    // alpha is 1.
                    if (firstVisibleItem == 0 && firstChild.getTop() > -headerHeight) {
                        partialScroll = 0f;
                    } else if (firstVisibleItem == 0 && firstChild.getTop() <= -headerHeight) {
                        partialScroll = (firstChild.getTop() + headerHeight) / -((float)headerHeight);
                    } else {
                        partialScroll = 1f;
                    }
                    titleView.setAlpha(partialScroll);
                }
            }
        });
    }

    /**
     * The title comes from the policy read in onViewCreated.
     */
    @Override public void onDisplayActionBar(ActionBarDisplayAdapter displayAdapter) {
        super.onDisplayActionBar(displayAdapter);
        displayAdapter.setTitle(policy.getName());
        displayAdapter.setDisplayShowTitleEnabled(true);
    }

    /**
     * Inflates the contact-us layout as a list footer on a gray background. It points the button
     * at customer service and records an analytics action before the call starts. The button is
     * returned so the header can forward its clicks to it.
     */
    private ContactUsButton appendContactUsButton(ListView benefitsListView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactUsLayout = inflater.inflate(R.layout.contact_us, benefitsListView, false);
        contactUsLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
        ContactUsButton contactUsButton = (ContactUsButton) contactUsLayout.findViewById(R.id.contact_us_button);
        contactUsButton.setPhoneNumberURI(IsysConstants.CONTACT_CUSTOMER_SERVICE_URI);
        contactUsButton.beforePhoneCall(new Runnable() {
            @Override
            public void run() {
                reporter.trackAction(AdobeAnalyticsReporter.Action.CONTACT_US_FROM_BENEFITS);
            }
        });
        benefitsListView.addFooterView(contactUsLayout);
        return contactUsButton;
    }
}
