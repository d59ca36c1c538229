/*
 * Shows the home screen for the current member. It inflates the layout and fills in the member's
 * name and ID from the API service. It wires a contact button that records an analytics action.
 * For COMBO members only, it also reveals a prompt and a button that open a confirmation dialog
 * before leaving the app for a web portal. Both injected fields must be set before onViewCreated
 * runs.
 */
package com.dalvevex.mobile.isys.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.IsysConstants;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.domain.UHCMember;
import com.dalvevex.mobile.isys.domain.UHCMemberType;
import com.dalvevex.mobile.isys.session.IsysApiService;
import com.dalvevex.mobile.isys.ui.ContactUsButton;

import javax.inject.Inject;

public class HomeFragment extends IsysPagedFragment {

    @Inject
    IsysApiService isysApiService;
    @Inject
    AdobeAnalyticsReporter reporter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the service already holds a current member; a null result throws at the first
        // getter below.
        UHCMember member = isysApiService.getCurrentMember();

        TextView memberNameTextView = (TextView) view.findViewById(R.id.member_name_text_view);
        memberNameTextView.setText(member.getFullName());

        TextView memberNumberTextView = (TextView) view.findViewById(R.id.member_number_text_view);
        // Adds a fixed prefix, so member number 12345 is shown as "Member ID #12345".
        memberNumberTextView.setText("Member ID #" + member.getMemberNumber());

        ContactUsButton contactUsButton = (ContactUsButton) view.findViewById(R.id.contact_us_button);
        contactUsButton.setPhoneNumberURI(IsysConstants.CONTACT_CUSTOMER_SERVICE_URI);
        // Gives the button a runnable that records the contact-us-from-home action through the
        // reporter.
        contactUsButton.beforePhoneCall(new Runnable() {
            @Override
            public void run() {
                reporter.trackAction(AdobeAnalyticsReporter.Action.CONTACT_US_FROM_HOME);
            }
        });

        // Only COMBO members get the prompt and button; for SHIP or a null type, both stay as the
        // layout declares them.
        if (member.getType() == UHCMemberType.COMBO) {
            view.findViewById(R.id.combo_member_text).setVisibility(View.VISIBLE);
            View button = view.findViewById(R.id.combo_member_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(visitPageClickListener());
        }
    }

    private View.OnClickListener visitPageClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time with the fragment's current activity; Cancel has no
                // listener, so it only closes the dialog.
                new AlertDialog.Builder(getActivity())
                    .setTitle("Visit member-portal.example")
                    .setMessage("By selecting Continue, you will leave this app and be redirected to member-portal.example.")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Records the action before launching, so it is tracked even if
                            // starting the view intent then fails.
                            reporter.trackAction(AdobeAnalyticsReporter.Action.VISIT_PAGE_FROM_HOME);
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.member-portal.example"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
            }
        };
    }
}
