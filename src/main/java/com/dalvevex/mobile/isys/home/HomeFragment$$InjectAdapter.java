/*
 * Supplies HomeFragment instances to the dependency graph and fills their injected fields.
 * attach() must run first to resolve bindings for the API service, the analytics reporter and the
 * superclass's members. After that, get() creates a fragment, and injectMembers() assigns the two
 * fields and passes the object to the superclass injector. getDependencies() reports all three
 * bindings so the graph links them before use.
 */
package com.dalvevex.mobile.isys.home;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment> implements Provider<HomeFragment>, MembersInjector<HomeFragment> {
  private Binding<IsysApiService> isysApiService;
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<IsysPagedFragment> supertype;

  /**
   * Registers both the provide key and the members key for HomeFragment; false marks the binding
   * as not a singleton, so each get() builds a new fragment.
   */
  public HomeFragment$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.home.HomeFragment", "members/com.dalvevex.mobile.isys.home.HomeFragment", false, HomeFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", HomeFragment.class, getClass().getClassLoader());
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", HomeFragment.class, getClass().getClassLoader());
    // The "members/" prefix requests the superclass's field injector rather than a provider, so
    // fields declared in IsysPagedFragment get filled too.
    supertype = (Binding<IsysPagedFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysPagedFragment", HomeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(isysApiService);
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(supertype);
  }

  @Override public HomeFragment get() {
    HomeFragment result = new HomeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Sets this class's fields before the superclass's; the bindings are null until attach() has
   * run.
   */
  @Override public void injectMembers(HomeFragment object) {
    object.isysApiService = isysApiService.get();
    object.reporter = reporter.get();
    supertype.injectMembers(object);
  }

}
