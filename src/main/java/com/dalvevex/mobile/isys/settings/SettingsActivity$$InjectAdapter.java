package com.dalvevex.mobile.isys.settings;

import com.dalvevex.mobile.isys.authentication.AuthenticationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field and method injections, and a
 * {@code javax.inject.Provider} for {@link com.dalvevex.mobile.isys.settings.SettingsActivity}.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> implements Provider<SettingsActivity>, MembersInjector<SettingsActivity> {
  private Binding<AuthenticationService> authenticationService;

  /**
   * Creates a new binding to {@code SettingsActivity}.
   */
  public SettingsActivity$$InjectAdapter() {
    // The activity has no injectable constructor, so this binding mainly exists to fill its
    // @Inject field.
    super("com.dalvevex.mobile.isys.settings.SettingsActivity", "members/com.dalvevex.mobile.isys.settings.SettingsActivity", false, com.dalvevex.mobile.isys.settings.SettingsActivity.class);
  }

  /**
   * Links {@code SettingsActivity} to its dependencies.
   */
  @Override
  public void attach(Linker linker) {
    authenticationService = (Binding<AuthenticationService>) linker.requestBinding("com.dalvevex.mobile.isys.authentication.AuthenticationService", com.dalvevex.mobile.isys.settings.SettingsActivity.class, getClass().getClassLoader());
  }

  /**
   * Adds the dependencies of {@code SettingsActivity} to {@code getBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The service is a field dependency, so it goes in injectMembersBindings, not getBindings.
    injectMembersBindings.add(authenticationService);
  }

  /**
   * Returns a fully-injected instance of {@code SettingsActivity}.
   */
  @Override
  public SettingsActivity get() {
    // Android normally creates the activity itself, which then reaches injectMembers through the
    // inject call in onCreate.
    SettingsActivity result = new SettingsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields annotated with {@code @Inject} or
   * {@code @com.google.inject.Inject}.
   */
  @Override
  public void injectMembers(SettingsActivity object) {
    // Writes the package-private field directly, so this adapter must stay in the activity's
    // package. Each call replaces the previous value.
    object.authenticationService = authenticationService.get();
  }

}
