package com.dalvevex.mobile.isys.main;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.authentication.AuthenticationService;
import com.dalvevex.mobile.isys.dagger.DaggerFragmentActivity;
import com.dalvevex.mobile.isys.session.IsysApiService;
import com.dalvevex.mobile.isys.util.DurationTimer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MainFragmentActivity>} implementation which satisfies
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
public final class MainFragmentActivity$$InjectAdapter extends Binding<MainFragmentActivity>
    implements Provider<MainFragmentActivity>, MembersInjector<MainFragmentActivity> {
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<IsysApiService> isysApiService;
  private Binding<AuthenticationService> authenticationService;
  private Binding<DurationTimer> durationTimer;
  private Binding<DaggerFragmentActivity> supertype;

  public MainFragmentActivity$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.main.MainFragmentActivity", "members/com.dalvevex.mobile.isys.main.MainFragmentActivity", NOT_SINGLETON, MainFragmentActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", MainFragmentActivity.class, getClass().getClassLoader());
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", MainFragmentActivity.class, getClass().getClassLoader());
    authenticationService = (Binding<AuthenticationService>) linker.requestBinding("com.dalvevex.mobile.isys.authentication.AuthenticationService", MainFragmentActivity.class, getClass().getClassLoader());
    durationTimer = (Binding<DurationTimer>) linker.requestBinding("com.dalvevex.mobile.isys.util.DurationTimer", MainFragmentActivity.class, getClass().getClassLoader());
    supertype = (Binding<DaggerFragmentActivity>) linker.requestBinding("members/com.dalvevex.mobile.isys.dagger.DaggerFragmentActivity", MainFragmentActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(isysApiService);
    injectMembersBindings.add(authenticationService);
    injectMembersBindings.add(durationTimer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainFragmentActivity get() {
    MainFragmentActivity result = new MainFragmentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainFragmentActivity object) {
    object.reporter = reporter.get();
    object.isysApiService = isysApiService.get();
    object.authenticationService = authenticationService.get();
    object.durationTimer = durationTimer.get();
    supertype.injectMembers(object);
  }

}
