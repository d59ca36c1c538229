/*
 * Builds and fills SignInFragment instances for the injector. attach looks up one binding for each
 * injected dependency, plus the members binding of DaggerFragment. getDependencies reports all of
 * them as member-injection dependencies, and get creates a fragment and passes it to
 * injectMembers. attach must run first, since injectMembers reads the binding fields that attach
 * sets.
 */
package com.dalvevex.mobile.isys.authentication;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.dagger.DaggerFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Factory used by Dagger to inject values into newly created SignInFragments.
 */

public final class SignInFragment$$InjectAdapter extends Binding<SignInFragment> implements Provider<SignInFragment>, MembersInjector<SignInFragment> {
  /**
   * Each field holds the resolved binding for one injected field of SignInFragment; all of them
   * stay null until attach runs.
   */
  private Binding<ErrorHandlerFactory> errorHandlerFactory;
  private Binding<AuthenticationService> authenticationService;
  private Binding<AdobeAnalyticsReporter> reporter;
  private Binding<LocalStorage> localStorage;
  private Binding<DaggerFragment> supertype;

  public SignInFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call yields a new fragment.
    super("com.dalvevex.mobile.isys.authentication.SignInFragment", "members/com.dalvevex.mobile.isys.authentication.SignInFragment", false, SignInFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    errorHandlerFactory = (Binding<ErrorHandlerFactory>) linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", SignInFragment.class, getClass().getClassLoader());
    authenticationService = (Binding<AuthenticationService>) linker.requestBinding("com.dalvevex.mobile.isys.authentication.AuthenticationService", SignInFragment.class, getClass().getClassLoader());
    reporter = (Binding<AdobeAnalyticsReporter>) linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", SignInFragment.class, getClass().getClassLoader());
    localStorage = (Binding<LocalStorage>) linker.requestBinding("com.dalvevex.mobile.isys.common.LocalStorage", SignInFragment.class, getClass().getClassLoader());
    // Requested under its members key, so this binding fills DaggerFragment's fields on the same
    // object rather than providing a separate instance.
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.dagger.DaggerFragment", SignInFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set, because the fragment
    // is built with its no-argument constructor and only its fields are injected.
    injectMembersBindings.add(errorHandlerFactory);
    injectMembersBindings.add(authenticationService);
    injectMembersBindings.add(reporter);
    injectMembersBindings.add(localStorage);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignInFragment get() {
    SignInFragment result = new SignInFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignInFragment object) {
    // Direct field assignment works because these SignInFragment fields have package access and
    // this class is in the same package.
    object.errorHandlerFactory = errorHandlerFactory.get();
    object.authenticationService = authenticationService.get();
    object.reporter = reporter.get();
    object.localStorage = localStorage.get();
    // Superclass fields are filled last, after the four subclass fields.
    supertype.injectMembers(object);
  }
}
