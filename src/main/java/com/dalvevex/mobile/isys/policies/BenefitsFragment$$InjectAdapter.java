/*
 * Builds and fills a BenefitsFragment for the Dagger object graph. attach() resolves bindings for
 * the error handler factory, the policy service and the analytics reporter, plus the members
 * binding of IsysDetailFragment. getDependencies() lists those four for linking. get() creates a
 * fragment with its no-arg constructor and injects it. injectMembers() assigns the three fields
 * and then lets the superclass binding fill the fields it declares. The bindings are usable only
 * after attach() has run.
 */
package com.dalvevex.mobile.isys.policies;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link BenefitsFragment}'s members.
 */
public final class BenefitsFragment$$InjectAdapter
    extends Binding<BenefitsFragment>
    implements Provider<BenefitsFragment>, MembersInjector<BenefitsFragment> {
  private Binding<ErrorHandlerFactory> errorHandlerFactory;
  private Binding<PolicyService> policyService;
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<IsysDetailFragment> supertype;

  public BenefitsFragment$$InjectAdapter() {
    // The false flag makes this binding non-singleton, so every get() produces a separate
    // fragment. The plain class key is for providing the type and the "members/" key is for field
    // injection.
    super("com.dalvevex.mobile.isys.policies.BenefitsFragment", "members/com.dalvevex.mobile.isys.policies.BenefitsFragment", false, BenefitsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    errorHandlerFactory = (Binding<ErrorHandlerFactory>) linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", BenefitsFragment.class, getClass().getClassLoader());
    policyService = (Binding<PolicyService>) linker.requestBinding("com.dalvevex.mobile.isys.policies.PolicyService", BenefitsFragment.class, getClass().getClassLoader());
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", BenefitsFragment.class, getClass().getClassLoader());
    // This requests the field injector of IsysDetailFragment, which is allowed to have no injected
    // fields of its own.
    supertype = (Binding<IsysDetailFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysDetailFragment", BenefitsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather all dependencies of the given binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field injection is needed, so every dependency is recorded in the members set.
    injectMembersBindings.add(errorHandlerFactory);
    injectMembersBindings.add(policyService);
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BenefitsFragment get() {
    BenefitsFragment result = new BenefitsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BenefitsFragment object) {
    object.errorHandlerFactory = errorHandlerFactory.get();
    object.policyService = policyService.get();
    object.reporter = reporter.get();
    // The superclass binding runs after the subclass fields are set and fills only the fields
    // declared in IsysDetailFragment.
    supertype.injectMembers(object);
  }

}
