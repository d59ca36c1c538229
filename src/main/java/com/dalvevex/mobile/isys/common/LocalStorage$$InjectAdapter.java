/*
 * Dagger binding that builds LocalStorage by passing the Application from the graph to its
 * constructor.
 */
package com.dalvevex.mobile.isys.common;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LocalStorage}.
 */
public final class LocalStorage$$InjectAdapter extends Binding<LocalStorage> implements Provider<LocalStorage> {
  private Binding<Application> application;

  public LocalStorage$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.common.LocalStorage", "members/com.dalvevex.mobile.isys.common.LocalStorage", false, LocalStorage.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolved when the linker attaches this binding; get reads it, so linking has to happen
    // first.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", LocalStorage.class, getClass().getClassLoader());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // A get dependency, because the Application is a constructor argument rather than an injected
    // field.
    getBindings.add(application);
  }

  @Override
  public LocalStorage get() {
    LocalStorage result = new LocalStorage(application.get());
    return result;
  }
}
