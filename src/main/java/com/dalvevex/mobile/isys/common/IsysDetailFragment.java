/*
 * Base fragment for detail screens: it reports the screen to analytics when its view is created,
 * shows the up arrow with the custom title hidden, and pops the back stack when the up arrow is
 * pressed.
 */
package com.dalvevex.mobile.isys.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;

import javax.inject.Inject;

public class IsysDetailFragment extends DaggerFragment {

    @Inject
    AdobeAnalyticsReporter reporter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reporter.trackActivity(this.getClass());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabled on each resume so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDisplayActionBar(ActionBarDisplayAdapter actionBarAdapter) {
        actionBarAdapter.setDisplayHomeAsUpEnabled(true);
        actionBarAdapter.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The up arrow arrives as android.R.id.home; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getFragmentManager().popBackStack();

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
