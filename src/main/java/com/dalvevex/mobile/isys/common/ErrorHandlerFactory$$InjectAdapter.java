/*
 * Dagger binding that builds ErrorHandlerFactory through its constructor once the linker has
 * supplied the IsysApiService binding.
 */
package com.dalvevex.mobile.isys.common;

import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ErrorHandlerFactory}.
 */
public final class ErrorHandlerFactory$$InjectAdapter extends Binding<ErrorHandlerFactory> implements Provider<ErrorHandlerFactory> {
  private Binding<IsysApiService> isysApiService;

  public ErrorHandlerFactory$$InjectAdapter() {
    // Registers the provider key and the members key; false marks the binding as not a singleton.
    super("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", "members/com.dalvevex.mobile.isys.common.ErrorHandlerFactory", false, ErrorHandlerFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Must run before get, since the field stays null until the linker resolves it.
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", ErrorHandlerFactory.class, getClass().getClassLoader());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a get dependency because the value is passed to the constructor, not injected into
    // fields.
    getBindings.add(isysApiService);
  }

  @Override
  public ErrorHandlerFactory get() {
    ErrorHandlerFactory result = new ErrorHandlerFactory(isysApiService.get());
    return result;
  }
}
