/*
 * Builds PolicyService for the dependency graph by passing the RestAdapter and IsysApiService
 * bindings to its constructor. attach looks those bindings up and must run before get, which
 * creates a new service on every call; this binding offers no member injection.
 */
package com.dalvevex.mobile.isys.policies;

import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class PolicyService$$InjectAdapter extends Binding<PolicyService> implements Provider<PolicyService> {
  private Binding<RestAdapter> restAdapter;
  private Binding<IsysApiService> isysApiService;

  public PolicyService$$InjectAdapter() {
    // false marks this binding as not a singleton.
    super("com.dalvevex.mobile.isys.policies.PolicyService", "members/com.dalvevex.mobile.isys.policies.PolicyService", false, PolicyService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", PolicyService.class, getClass().getClassLoader());
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", PolicyService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into getBindings because get needs them as constructor arguments; they are not
    // injected fields.
    getBindings.add(restAdapter);
    getBindings.add(isysApiService);
  }

  @Override
  public PolicyService get() {
    PolicyService result = new PolicyService(restAdapter.get(), isysApiService.get());
    return result;
  }

}
