package com.dalvevex.mobile.isys.dagger;

import android.app.Activity;
import android.os.Bundle;

import com.dalvevex.mobile.isys.IsysApplication;

/**
 * Base dagger dependency injection activity.  Any Activity that extends this activity will benefit
 * from having dependencies injected.
 *
 * <pre>
 *     [Inject] InjectedService mService;
 * </pre>
 */
public class DaggerActivity extends Activity {

    /**
     * Injection runs after super.onCreate, so injected fields are ready only once that call
     * returns. The application must be an IsysApplication or the cast fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((IsysApplication) getApplication()).inject(this);
    }
}
