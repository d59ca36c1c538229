/*
 * Creates SignInActivity instances and fills their @Inject fields for Dagger 1. attach looks up
 * four field bindings plus the members binding of DaggerFragmentActivity. getDependencies lists
 * all five as members-injection dependencies, since none of them is a constructor argument.
 * injectMembers sets this class's fields and then delegates to the supertype binding, so fields
 * declared in the parent class are filled as well. get uses the no-argument constructor and then
 * injects the new instance.
 */
package com.dalvevex.mobile.isys.authentication;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.dagger.DaggerFragmentActivity;
import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SignInActivity$$InjectAdapter extends Binding<SignInActivity> implements Provider<SignInActivity>, MembersInjector<SignInActivity> {
  private Binding<AuthenticationService> authenticationService;
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<LocalStorage> localStorage;
  private Binding<IsysApiService> isysApiService;
  private Binding<DaggerFragmentActivity> supertype;

  public SignInActivity$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.authentication.SignInActivity", "members/com.dalvevex.mobile.isys.authentication.SignInActivity", false, SignInActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationService = (Binding<AuthenticationService>) linker.requestBinding("com.dalvevex.mobile.isys.authentication.AuthenticationService", SignInActivity.class, getClass().getClassLoader());
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", SignInActivity.class, getClass().getClassLoader());
    localStorage = (Binding<LocalStorage>) linker.requestBinding("com.dalvevex.mobile.isys.common.LocalStorage", SignInActivity.class, getClass().getClassLoader());
    isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", SignInActivity.class, getClass().getClassLoader());
    // The parent class is requested by its members key only, because only its field injection is
    // needed, not a way to construct it.
    supertype = (Binding<DaggerFragmentActivity>) linker.requestBinding("members/com.dalvevex.mobile.isys.dagger.DaggerFragmentActivity", SignInActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as members-injection dependencies because injectMembers, not a constructor,
    // consumes them.
    injectMembersBindings.add(authenticationService);
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(localStorage);
    injectMembersBindings.add(isysApiService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignInActivity get() {
    SignInActivity result = new SignInActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignInActivity object) {
    // The target fields are package-private, which lets this adapter in the same package assign
    // them directly. This class's own fields are set first, then the supertype's fields.
    object.authenticationService = authenticationService.get();
    object.reporter = reporter.get();
    object.localStorage = localStorage.get();
    object.isysApiService = isysApiService.get();
    supertype.injectMembers(object);
  }
}
