/*
 * Shows the app's preferences screen and tells AuthenticationService whenever the stored API URL
 * preference changes. onCreate injects the service and registers this activity as a listener on
 * the default SharedPreferences. onSharedPreferenceChanged then compares each changed key with
 * LocalStorage.API_URL_KEY. newIntent opens SettingsFragment directly with no header list, and
 * isValidFragment admits only that fragment.
 */
package com.dalvevex.mobile.isys.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.dalvevex.mobile.isys.IsysApplication;
import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.authentication.AuthenticationService;
import com.dalvevex.mobile.isys.common.LocalStorage;

import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject
    AuthenticationService authenticationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((IsysApplication)getApplication()).inject(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Any other fragment name is refused, including one arriving through an intent's
        // EXTRA_SHOW_FRAGMENT.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    public static Intent newIntent(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, SettingsActivity.class);
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.class.getName());
        // Hides the header list so the single fragment fills the screen.
        intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        return intent;
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the API URL key reaches the service; every other preference change is ignored.
        if (key.equals(LocalStorage.API_URL_KEY)) {
            authenticationService.onApiUrlChanged();
        }
    }
}
