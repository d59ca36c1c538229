/*
 * Builds one Dagger object graph from AppEnvironmentModule when the process starts, and injects
 * any object passed to inject from it. inject works only after onCreate has run.
 */
package com.dalvevex.mobile.isys;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * The manifest's application class. It holds the Dagger object graph that every activity and
 * fragment is injected from.
 */
public class IsysApplication extends Application {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new AppEnvironmentModule(this));
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
