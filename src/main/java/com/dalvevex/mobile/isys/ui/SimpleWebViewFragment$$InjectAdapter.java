package com.dalvevex.mobile.isys.ui;

import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field and method injections, and a
 * {@code javax.inject.Provider} for {@link com.dalvevex.mobile.isys.ui.SimpleWebViewFragment}.
 */
public final class SimpleWebViewFragment$$InjectAdapter extends Binding<SimpleWebViewFragment> implements Provider<SimpleWebViewFragment>, MembersInjector<SimpleWebViewFragment> {
  private Binding<ErrorHandlerFactory> errorHandlerFactory;
  private Binding<IsysDetailFragment> supertype;

  /**
   * Creates a new binding to {@code SimpleWebViewFragment}.
   */
  public SimpleWebViewFragment$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.ui.SimpleWebViewFragment", "members/com.dalvevex.mobile.isys.ui.SimpleWebViewFragment", false, com.dalvevex.mobile.isys.ui.SimpleWebViewFragment.class);
  }

  /**
   * Links {@code SimpleWebViewFragment} to its dependencies.
   */
  @Override
  public void attach(Linker linker) {
    errorHandlerFactory = (Binding<ErrorHandlerFactory>) linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", com.dalvevex.mobile.isys.ui.SimpleWebViewFragment.class, getClass().getClassLoader());
    // Requests only the field injections of IsysDetailFragment, so superclass members are filled
    // without building a second object.
    supertype = (Binding<IsysDetailFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysDetailFragment", com.dalvevex.mobile.isys.ui.SimpleWebViewFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of {@code SimpleWebViewFragment} to {@code getBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are member injections; the fragment has no constructor dependencies.
    injectMembersBindings.add(errorHandlerFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code SimpleWebViewFragment}.
   */
  @Override
  public SimpleWebViewFragment get() {
    // Uses the no-argument constructor, the same one Android uses when it recreates fragments.
    SimpleWebViewFragment result = new SimpleWebViewFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with {@code @Inject} or
   * {@code @com.google.inject.Inject}.
   */
  @Override
  public void injectMembers(SimpleWebViewFragment object) {
    object.errorHandlerFactory = errorHandlerFactory.get();
    // Superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
