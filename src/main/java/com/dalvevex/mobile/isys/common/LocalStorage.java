/*
 * Stores login and settings values in the app's default SharedPreferences, using one editor
 * created in the constructor and committed synchronously after each write.
 */
package com.dalvevex.mobile.isys.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import javax.inject.Inject;

/**
 * Helper class so various parts of application may save data to the phone's local storage.
 */
public class LocalStorage {
    public static final String API_URL_KEY = "api_url";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    @Inject
    public LocalStorage(Application application) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Every setter reuses this same editor, and each setter commits, so no edit stays pending.
        editor = sharedPreferences.edit();
    }

    public String getUsername() {
        return sharedPreferences.getString("username", null);
    }

    public void setUsername(String username) {
        editor.putString("username", username);
        editor.commit();
    }

    public void setRememberUsername(boolean rememberUsername) {
        editor.putBoolean("remember_username", rememberUsername);
        if (!rememberUsername) {
            // Turning remembering off also clears the stored username; a null putString removes
            // the key.
            editor.putString("username", null);
        }
        editor.commit();
    }

    public boolean getRememberUsername() {
        return sharedPreferences.getBoolean("remember_username", false);
    }

    public void setTermsAccepted() {
        editor.putBoolean("terms_accepted", true);
        editor.commit();
    }

    public boolean userHasAcceptedTerms() {
        return sharedPreferences.getBoolean("terms_accepted", false);
    }

    public String getApiUrl(String defaultApiUrl) {
        String apiUrl = sharedPreferences.getString(API_URL_KEY, defaultApiUrl);

        if (!TextUtils.isEmpty(apiUrl)) {
            if (!apiUrl.contains("://")) {
                apiUrl = "http://" + apiUrl;
            }

            return apiUrl;
        }

        // Reached when the stored value is empty; the default is returned without adding a scheme.
        return defaultApiUrl;
    }
}
