package com.dalvevex.mobile.isys.main;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<MainPagerAdapterFactory>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields
 * <li>Linking its injected fields to other's (members') bindings.
 * <li>Being a jsr 330 {@link Provider} via {@code Binding}.
 * <li>Being assembled in a tree of instances via dependencies and delegates.
 * </ul>
 *
 * Note: Non-instantiable classes are not included in generated code.
 *
 * @generated
 */
public final class MainPagerAdapterFactory$$InjectAdapter extends Binding<MainPagerAdapterFactory> implements Provider<MainPagerAdapterFactory> {

  public MainPagerAdapterFactory$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.main.MainPagerAdapterFactory", "members/com.dalvevex.mobile.isys.main.MainPagerAdapterFactory", NOT_SINGLETON, MainPagerAdapterFactory.class);
  }

  @Override
  public MainPagerAdapterFactory get() {
    MainPagerAdapterFactory result = new MainPagerAdapterFactory();
    return result;
  }

}
