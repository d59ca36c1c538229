/*
 * Supplies AdobeAnalyticsReporter instances to Dagger: attach looks up the IsysApiService binding
 * through the linker, getDependencies reports it for graph checks, and get builds a reporter from
 * it, so attach must run before get.
 */
package com.dalvevex.mobile.isys.adobe;

import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding<AdobeAnalyticsReporter> implementation which satisfies
 * a Dagger dependency on AdobeAnalyticsReporter.  This class has the smarts to actually construct an
 * AdobeAnalyticsReporter while fulfilling all of AdobeAnalyticsReporter's dependencies.
 */
public final class AdobeAnalyticsReporter$$InjectAdapter
        extends Binding<AdobeAnalyticsReporter>
        implements Provider<AdobeAnalyticsReporter> {
    private Binding<IsysApiService> apiService;

    public AdobeAnalyticsReporter$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call builds a new
        // reporter.
        super("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter",
                "members/com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", false,
                AdobeAnalyticsReporter.class);
    }

    @Override
    public void attach(Linker linker) {
        apiService = (Binding<IsysApiService>)
                linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService",
                        AdobeAnalyticsReporter.class, getClass().getClassLoader());
    }


    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(apiService);
    }

    @Override
    public AdobeAnalyticsReporter get() {
        // Asks the IsysApiService binding for its instance on every call; the field stays null
        // until attach has run.
        AdobeAnalyticsReporter result = new AdobeAnalyticsReporter(
                apiService.get());
        return result;
    }

}
