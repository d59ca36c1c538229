/*
 * Supplies AuthenticationService instances to the Dagger 1 object graph through constructor
 * injection. The linker first calls attach, which looks up a binding by key for each of the four
 * constructor arguments. getDependencies then reports those bindings so the graph can check and
 * link them. get builds a new service from their current values. Because get calls the constructor
 * on every call, any reuse of one instance is left to whatever binding wraps this one.
 */
package com.dalvevex.mobile.isys.authentication;

import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.IsysUrlConnectionClient;
import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class AuthenticationService$$InjectAdapter extends Binding<AuthenticationService> implements Provider<AuthenticationService> {
  private Binding<RestAdapter> restAdapter;
  private Binding<IsysApiService> isysApiService;
  private Binding<ApiErrorFactory> apiErrorFactory;
  private Binding<IsysUrlConnectionClient> connectionClient;

  public AuthenticationService$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.authentication.AuthenticationService", "members/com.dalvevex.mobile.isys.authentication.AuthenticationService", false, AuthenticationService.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get. Until then these fields are null, and get would throw a
    // NullPointerException.
    restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AuthenticationService.class, getClass().getClassLoader());
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", AuthenticationService.class, getClass().getClassLoader());
    apiErrorFactory = (Binding<ApiErrorFactory>) linker.requestBinding("com.dalvevex.mobile.isys.api.ApiErrorFactory", AuthenticationService.class, getClass().getClassLoader());
    connectionClient = (Binding<IsysUrlConnectionClient>) linker.requestBinding("com.dalvevex.mobile.isys.api.IsysUrlConnectionClient", AuthenticationService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into getBindings and none into injectMembersBindings, because they are needed to
    // construct the object rather than to fill its fields.
    getBindings.add(restAdapter);
    getBindings.add(isysApiService);
    getBindings.add(apiErrorFactory);
    getBindings.add(connectionClient);
  }

  @Override
  public AuthenticationService get() {
    // The argument order must match the @Inject constructor: rest adapter, API service, error
    // factory, then connection client.
    AuthenticationService result = new AuthenticationService(restAdapter.get(), isysApiService.get(), apiErrorFactory.get(), connectionClient.get());
    return result;
  }
}
