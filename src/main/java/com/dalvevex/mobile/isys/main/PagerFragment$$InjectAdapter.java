/*
 * A Dagger binding that creates and fills in PagerFragment instances. attach must run first,
 * because it looks up three bindings by key. getDependencies then reports all of them as
 * member-injection needs, since the fragment takes them through fields and not its constructor.
 * get builds the fragment with its no-arg constructor and passes it to injectMembers, which sets
 * the two fields and then hands the object to the DaggerFragment members binding.
 */
package com.dalvevex.mobile.isys.main;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PagerFragment$$InjectAdapter extends Binding<PagerFragment>
        implements Provider<PagerFragment>, MembersInjector<PagerFragment> {
    private Binding<MainPagerAdapterFactory> mainPagerAdapterFactory;
    private Binding<AdobeAnalyticsReporter> analyticsReporter;
    private Binding<DaggerFragment> supertype;

    public PagerFragment$$InjectAdapter() {
        // The third argument, false, marks the binding as not a singleton, so each get call
        // returns a new fragment.
        super("com.dalvevex.mobile.isys.main.PagerFragment", "members/com.dalvevex.mobile.isys.main.PagerFragment", false, PagerFragment.class);
    }

    @Override public void attach(Linker linker) {
        mainPagerAdapterFactory = (Binding<MainPagerAdapterFactory>) linker.requestBinding("com.dalvevex.mobile.isys.main.MainPagerAdapterFactory", PagerFragment.class, getClass().getClassLoader());
        analyticsReporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", PagerFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the DaggerFragment injector, not a provider; the two extra
        // flags let the supertype have no injections of its own.
        supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.dagger.DaggerFragment", PagerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mainPagerAdapterFactory);
        injectMembersBindings.add(analyticsReporter);
        injectMembersBindings.add(supertype);
    }

    @Override public PagerFragment get() {
        PagerFragment result = new PagerFragment();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(PagerFragment object) {
        object.mainPagerAdapterFactory = mainPagerAdapterFactory.get();
        object.analyticsReporter = analyticsReporter.get();
        // The superclass is injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
