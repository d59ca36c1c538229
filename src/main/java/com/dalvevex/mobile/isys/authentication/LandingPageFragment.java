/*
 * First screen of the sign-in flow: it hides the action bar and offers a sign-in button and a
 * disclosure text. The host activity must be a FragmentStackActivity; onAttach checks this and
 * keeps the reference, so the button can push a SignInFragment onto the host's stack. Tapping the
 * shortened disclosure opens a dialog with the full text. The version label is set from a fixed
 * string.
 */
package com.dalvevex.mobile.isys.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;
import com.dalvevex.mobile.isys.main.FragmentStackActivity;

public class LandingPageFragment extends DaggerFragment {

    private FragmentStackActivity fragmentStackActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here fails fast when the fragment attaches, with a message naming the activity,
        // rather than later on a button tap.
        try {
            fragmentStackActivity = (FragmentStackActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentStackActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.landing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the host is also an ActionBarActivity, or this cast throws. The support bar may
        // be null, hence the check.
        ActionBar supportActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        view.findViewById(R.id.initial_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap pushes a new SignInFragment instance.
                fragmentStackActivity.pushFragment(new SignInFragment());
            }
        });

        TextView disclosureTextView = (TextView) view.findViewById(R.id.disclosure);
        disclosureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setMessage("Northwind Assurance Group pays royalty fees to Contoso League for the use of its intellectual property. These fees are used for the general purposes of Contoso League. Contoso League and its affiliates are not insurers. Insured by Northwind Assurance Group (Northwind Assurance Group East for New York residents).");
                alert.setPositiveButton("OK", null);
                alert.show();
            }
        });

        // Shows a shortened disclosure followed by an underlined, colored "...more" marker
        // rendered through Html.fromHtml. The full text appears only in the dialog above.
        disclosureTextView.setText(Html.fromHtml(String.format("%s<u><font color='#2f83b4'>...more</font></u>",
                                                               "Northwind Assurance Group pays royalty fees to Contoso League for the use of its intellectual property. These fees are used for the general purposes of Contoso League. Contoso League and its affiliates are not insurers")));

        ((TextView) view.findViewById(R.id.version)).setText("v1.0.0");
    }

    /**
     * The host calls this when the back stack changes, so the bar stays hidden whenever this
     * screen comes back on top.
     */
    @Override
    public void onDisplayActionBar(ActionBarDisplayAdapter actionBar) {
        actionBar.hide();
    }
}
