/*
 * A Dagger binding for PaymentService, which takes all of its dependencies through its
 * constructor. attach resolves the three bindings, and getDependencies reports them as get-time
 * needs rather than member injections. Each get then calls the constructor with their current
 * values.
 */
package com.dalvevex.mobile.isys.payments;

import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class PaymentService$$InjectAdapter extends Binding<PaymentService> implements Provider<PaymentService> {
  private Binding<RestAdapter> restAdapter;
  private Binding<IsysApiService> isysApiService;
  private Binding<ApiErrorFactory> apiErrorFactory;

  public PaymentService$$InjectAdapter() {
    // Not a singleton, so each get builds a new service and a new Retrofit proxy.
    super("com.dalvevex.mobile.isys.payments.PaymentService", "members/com.dalvevex.mobile.isys.payments.PaymentService", false, PaymentService.class);
  }

  @Override public void attach(Linker linker) {
    restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", PaymentService.class, getClass().getClassLoader());
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", PaymentService.class, getClass().getClassLoader());
    apiErrorFactory = (Binding<ApiErrorFactory>) linker.requestBinding("com.dalvevex.mobile.isys.api.ApiErrorFactory", PaymentService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restAdapter);
    getBindings.add(isysApiService);
    getBindings.add(apiErrorFactory);
  }

  @Override public PaymentService get() {
    // The argument order must match the constructor's parameter order: adapter, API service, error
    // factory.
    return new PaymentService(restAdapter.get(), isysApiService.get(), apiErrorFactory.get());
  }

}
