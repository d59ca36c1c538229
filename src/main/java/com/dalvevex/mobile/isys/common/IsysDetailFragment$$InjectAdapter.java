/*
 * Dagger binding that creates IsysDetailFragment with its no-argument constructor and fills its
 * injected fields. It sets the analytics reporter here, then fills the inherited DaggerFragment
 * fields through a members binding for the supertype.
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
 * A binding for {@link IsysDetailFragment}.
 */
public final class IsysDetailFragment$$InjectAdapter extends Binding<IsysDetailFragment> implements Provider<IsysDetailFragment>, MembersInjector<IsysDetailFragment> {
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<DaggerFragment> supertype;

  public IsysDetailFragment$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.common.IsysDetailFragment", "members/com.dalvevex.mobile.isys.common.IsysDetailFragment", false, IsysDetailFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", IsysDetailFragment.class, getClass().getClassLoader());
    // Requests the members-only key of DaggerFragment so the superclass's own fields are injected
    // into this same object.
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.dagger.DaggerFragment", IsysDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because neither is a constructor argument.
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IsysDetailFragment get() {
    IsysDetailFragment result = new IsysDetailFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IsysDetailFragment object) {
    // The subclass field is set first, then injection is handed to the supertype binding for the
    // fields declared there.
    object.reporter = reporter.get();
    supertype.injectMembers(object);
  }
}
