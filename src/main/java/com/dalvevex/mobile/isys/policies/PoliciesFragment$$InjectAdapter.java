/*
 * Supplies PoliciesFragment instances to the dependency graph and fills in their injected fields.
 * attach must run first: it looks up the bindings for the error-handler factory, the policy
 * service and the members of the IsysPagedFragment supertype, and those fields stay null until it
 * does. get builds a fragment with its no-argument constructor and then runs injectMembers. That
 * method sets the two fields declared on PoliciesFragment and then passes the object to the
 * supertype binding for the fields it inherits.
 */
package com.dalvevex.mobile.isys.policies;

import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PoliciesFragment$$InjectAdapter extends Binding<PoliciesFragment> implements Provider<PoliciesFragment>, MembersInjector<PoliciesFragment> {
  private Binding<ErrorHandlerFactory> errorHandlerFactory;
  private Binding<PolicyService> policyService;
  private Binding<IsysPagedFragment> supertype;

  public PoliciesFragment$$InjectAdapter() {
    // The first key serves requests for a PoliciesFragment itself, and the members/ key serves
    // field injection of an existing instance; false marks the binding as not a singleton.
    super("com.dalvevex.mobile.isys.policies.PoliciesFragment", "members/com.dalvevex.mobile.isys.policies.PoliciesFragment", false, PoliciesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    errorHandlerFactory = (Binding<ErrorHandlerFactory>) linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", PoliciesFragment.class, getClass().getClassLoader());
    policyService = (Binding<PolicyService>) linker.requestBinding("com.dalvevex.mobile.isys.policies.PolicyService", PoliciesFragment.class, getClass().getClassLoader());
    supertype = (Binding<IsysPagedFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysPagedFragment", PoliciesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies, because none of them is needed to construct the
    // fragment.
    injectMembersBindings.add(errorHandlerFactory);
    injectMembersBindings.add(policyService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PoliciesFragment get() {
    PoliciesFragment result = new PoliciesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PoliciesFragment object) {
    object.errorHandlerFactory = errorHandlerFactory.get();
    object.policyService = policyService.get();
    supertype.injectMembers(object);
  }

}
