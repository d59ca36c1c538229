/*
 * Dagger binding for IsysPagedFragment. get constructs it with the no-argument constructor, and
 * injectMembers sets the reporter field, then hands the same object to the DaggerFragment members
 * binding for the inherited fields.
 */
package com.dalvevex.mobile.isys.common;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link IsysPagedFragment}.
 */
public final class IsysPagedFragment$$InjectAdapter extends Binding<IsysPagedFragment> implements Provider<IsysPagedFragment>, MembersInjector<IsysPagedFragment> {
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<DaggerFragment> supertype;

  public IsysPagedFragment$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.common.IsysPagedFragment", "members/com.dalvevex.mobile.isys.common.IsysPagedFragment", false, IsysPagedFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", IsysPagedFragment.class, getClass().getClassLoader());
    // A members-only key, since only DaggerFragment's fields are needed, not a new DaggerFragment.
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.dagger.DaggerFragment", IsysPagedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Neither dependency feeds a constructor, so both go into the members set.
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsysPagedFragment get() {
    IsysPagedFragment result = new IsysPagedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsysPagedFragment object) {
    // Sets the field declared in this class, then lets the supertype binding fill the fields
    // declared in DaggerFragment.
    object.reporter = reporter.get();
    supertype.injectMembers(object);
  }
}
