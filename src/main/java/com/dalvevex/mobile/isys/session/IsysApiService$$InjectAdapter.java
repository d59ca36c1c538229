package com.dalvevex.mobile.isys.session;

import android.app.Application;

import com.dalvevex.mobile.isys.common.LocalStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field and method injections, and a
 * {@code javax.inject.Provider} for {@link com.dalvevex.mobile.isys.session.IsysApiService}.
 */
public final class IsysApiService$$InjectAdapter extends Binding<IsysApiService> implements Provider<IsysApiService> {
  private Binding<LocalStorage> localStorage;
  private Binding<Application> application;

  /**
   * Creates a new binding to {@code IsysApiService}.
   */
  public IsysApiService$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get() builds a new
    // IsysApiService.
    super("com.dalvevex.mobile.isys.session.IsysApiService", "members/com.dalvevex.mobile.isys.session.IsysApiService", false, com.dalvevex.mobile.isys.session.IsysApiService.class);
  }

  /**
   * Links {@code IsysApiService} to its dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match what the object graph provides.
    // IsysApiService is passed as the requiring class for error reporting.
    localStorage = (Binding<LocalStorage>) linker.requestBinding("com.dalvevex.mobile.isys.common.LocalStorage", com.dalvevex.mobile.isys.session.IsysApiService.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.dalvevex.mobile.isys.session.IsysApiService.class, getClass().getClassLoader());
  }

  /**
   * Adds the dependencies of {@code IsysApiService} to {@code getBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are constructor arguments, so they belong in getBindings rather than
    // injectMembersBindings.
    getBindings.add(localStorage);
    getBindings.add(application);
  }

  /**
   * Returns a fully-injected instance of {@code IsysApiService}.
   */
  @Override
  public IsysApiService get() {
    // attach must have run first, or the dependency bindings are still null.
    IsysApiService result = new IsysApiService(localStorage.get(), application.get());
    return result;
  }

}
