package com.dalvevex.mobile.isys.claims;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} that provides {@link ClaimsFragment} instances and injects their members,
 * delegating the {@link IsysPagedFragment} members to the supertype binding.
 */
public final class ClaimsFragment$$InjectAdapter extends Binding<ClaimsFragment> implements Provider<ClaimsFragment>, MembersInjector<ClaimsFragment> {
  /**
   * Each binding is resolved in attach() and read on every injectMembers call.
   */
  private Binding<ErrorHandlerFactory> errorHandlerFactory;

  private Binding<ClaimService> claimService;

  private Binding<AdobeAnalyticsReporter> reporter;

  private Binding<IsysPagedFragment> supertype;

  public ClaimsFragment$$InjectAdapter() {
    // The provider key and the members key are the class's full name. The false flag marks it
    // non-singleton, so every get() builds a new fragment.
    super("com.dalvevex.mobile.isys.claims.ClaimsFragment", "members/com.dalvevex.mobile.isys.claims.ClaimsFragment", false,
        ClaimsFragment.class);
  }

  /**
   * Requests a {@link Binding} for each injected field of this class and for the members of
   * {@link IsysPagedFragment}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names, so renaming or moving an injected type must keep these
    // strings in step.
    errorHandlerFactory = (Binding<ErrorHandlerFactory>) linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", ClaimsFragment.class, getClass().getClassLoader());
    claimService = (Binding<ClaimService>) linker.requestBinding("com.dalvevex.mobile.isys.claims.ClaimService", ClaimsFragment.class, getClass().getClassLoader());
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", ClaimsFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for IsysPagedFragment's field injection, not for a provider of
    // it.
    supertype = (Binding<IsysPagedFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysPagedFragment", ClaimsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds to {@code injectMembersBindings} each binding that is required to inject the members of
   * this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(errorHandlerFactory);
    injectMembersBindings.add(claimService);
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new {@code ClaimsFragment} with its fields injected, including member fields from
   * this class and from its superclass.
   */
  @Override
  public ClaimsFragment get() {
    ClaimsFragment result = new ClaimsFragment();
    // Fields are filled before returning, so callers never receive an uninjected fragment.
    injectMembers(result);
    return result;
  }

  /**
   * Injects member fields for a given {@code ClaimsFragment} and {@code IsysPagedFragment}.
   */
  @Override
  public void injectMembers(ClaimsFragment object) {
    object.errorHandlerFactory = errorHandlerFactory.get();
    object.claimService = claimService.get();
    object.reporter = reporter.get();
    // The superclass fields are injected after this class's own, through the binding attached
    // above.
    supertype.injectMembers(object);
  }

}
