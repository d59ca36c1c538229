/*
 * Registers the provider methods of AppEnvironmentModule with Dagger's runtime graph, using one
 * Binding subclass per provided type. getBindings puts each adapter into the map under its type's
 * key. The linker then calls attach on each adapter so it can request the bindings of the method's
 * parameters, and getDependencies reports those bindings for graph checks. get calls the module
 * method with the values those bindings produce. Every adapter is built around the one module
 * instance held by the base class, so all of them call into the same AppEnvironmentModule object.
 */
package com.dalvevex.mobile.isys;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.IsysUrlConnectionClient;
import com.dalvevex.mobile.isys.authentication.AuthenticationService;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.session.IsysApiService;
import com.dalvevex.mobile.isys.util.DurationTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link AppEnvironmentModule}.
 */
public final class AppEnvironmentModule$$ModuleAdapter extends ModuleAdapter<AppEnvironmentModule> {
  /**
   * Members-injection keys for the classes the module lists in its injects attribute, in the same
   * order; the "members/" prefix keeps them apart from the provide keys registered in getBindings.
   */
  private static final String[] INJECTS = new String[] {
    "members/com.dalvevex.mobile.isys.authentication.SignInActivity",
    "members/com.dalvevex.mobile.isys.main.MainFragmentActivity",
    "members/com.dalvevex.mobile.isys.settings.SettingsActivity",
    "members/com.dalvevex.mobile.isys.common.IsysDetailFragment",
    "members/com.dalvevex.mobile.isys.main.PagerFragment",
    "members/com.dalvevex.mobile.isys.common.IsysPagedFragment",
    "members/com.dalvevex.mobile.isys.home.HomeFragment",
    "members/com.dalvevex.mobile.isys.policies.PoliciesFragment",
    "members/com.dalvevex.mobile.isys.policies.BenefitsFragment",
    "members/com.dalvevex.mobile.isys.claims.ClaimsFragment",
    "members/com.dalvevex.mobile.isys.claims.ClaimDetailFragment",
    "members/com.dalvevex.mobile.isys.claims.ClaimLineItemFragment",
    "members/com.dalvevex.mobile.isys.payments.PaymentsFragment",
    "members/com.dalvevex.mobile.isys.ui.SimpleWebViewFragment",
    "members/com.dalvevex.mobile.isys.authentication.AcceptDeclineWebViewFragment",
    "members/com.dalvevex.mobile.isys.authentication.SignInFragment",
    "members/com.dalvevex.mobile.isys.authentication.LandingPageFragment",
    "members/com.dalvevex.mobile.isys.IsysApplication",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * Empty, so no other module's bindings are pulled in through this adapter.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public AppEnvironmentModule$$ModuleAdapter() {
    // Passes overrides false, complete true and library false. With complete set, dependencies
    // that getBindings does not register, such as ApiErrorFactory and LocalStorage, have to be
    // resolvable by the linker from outside this adapter.
    super(INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, true /* complete */, false /* library */);
  }

  /**
   * Each key is the fully qualified name of the provided type, and the attach methods request
   * bindings with the same strings, so renaming a provided type means changing both the key here
   * and every matching requestBinding string.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    map.put("android.app.Application", new ApplicationProvidesAdapter(module));
    map.put("com.dalvevex.mobile.isys.session.IsysApiService", new SessionServiceProvidesAdapter(module));
    map.put("com.dalvevex.mobile.isys.authentication.AuthenticationService", new AuthenticationServiceProvidesAdapter(module));
    map.put("com.dalvevex.mobile.isys.api.IsysUrlConnectionClient", new ConnectionClientProvidesAdapter(module));
    map.put("com.fasterxml.jackson.databind.ObjectMapper", new ObjectMapperProvidesAdapter(module));
    map.put("retrofit.RestAdapter", new RestAdapterProvidesAdapter(module));
    map.put("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", new AdobeAnalyticsReporterProvidesAdapter(module));
    map.put("com.dalvevex.mobile.isys.util.DurationTimer", new DurationTimerProvidesAdapter(module));
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.durationTimer()}.
   */
  public static final class DurationTimerProvidesAdapter extends Binding<DurationTimer>
      implements Provider<DurationTimer> {
    /**
     * Module whose durationTimer method get delegates to; this binding has no parameters, so it
     * overrides neither attach nor getDependencies.
     */
    private final AppEnvironmentModule module;

    public DurationTimerProvidesAdapter(AppEnvironmentModule module) {
      // The false third argument leaves the binding unscoped, so every get runs durationTimer
      // again and returns a new timer.
      super("com.dalvevex.mobile.isys.util.DurationTimer", null, false, "com.dalvevex.mobile.isys.AppEnvironmentModule.durationTimer()");
      this.module = module;
      setLibrary(false);
    }

    @Override public DurationTimer get() {
      return module.durationTimer();
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.adobeAnalyticsReporter()}.
   */
  public static final class AdobeAnalyticsReporterProvidesAdapter extends Binding<AdobeAnalyticsReporter>
      implements Provider<AdobeAnalyticsReporter> {
    private final AppEnvironmentModule module;
    /**
     * Null until attach runs; get dereferences it, so get must not be called before the linker has
     * attached this binding.
     */
    private Binding<IsysApiService> apiService;

    public AdobeAnalyticsReporterProvidesAdapter(AppEnvironmentModule module) {
      super("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", null, false, "com.dalvevex.mobile.isys.AppEnvironmentModule.adobeAnalyticsReporter()");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The IsysApiService key maps to SessionServiceProvidesAdapter, which is a singleton
      // binding, so every reporter built here receives the same service.
      apiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", AppEnvironmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets graph validation confirm that the service key is bound
      // before any reporter is created.
      getBindings.add(apiService);
    }

    @Override public AdobeAnalyticsReporter get() {
      // Unscoped, so each call builds a new reporter around the shared service.
      return module.adobeAnalyticsReporter(apiService.get());
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.restAdapter()}.
   */
  public static final class RestAdapterProvidesAdapter extends Binding<RestAdapter>
      implements Provider<RestAdapter> {
    private final AppEnvironmentModule module;
    private Binding<ObjectMapper> objectMapper;
    private Binding<Application> context;
    private Binding<IsysUrlConnectionClient> connectionClient;

    public RestAdapterProvidesAdapter(AppEnvironmentModule module) {
      super("retrofit.RestAdapter", null, false, "com.dalvevex.mobile.isys.AppEnvironmentModule.restAdapter()");
      this.module = module;
      setLibrary(false);
    }

    /**
     * Resolves the mapper, application and connection client bindings. The connection client key
     * resolves to a singleton, so every RestAdapter built here uses the same client that the
     * authentication service receives.
     */
    @Override public void attach(Linker linker) {
      objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", AppEnvironmentModule.class, getClass().getClassLoader());
      context = (Binding<Application>) linker.requestBinding("android.app.Application", AppEnvironmentModule.class, getClass().getClassLoader());
      connectionClient = (Binding<IsysUrlConnectionClient>) linker.requestBinding("com.dalvevex.mobile.isys.api.IsysUrlConnectionClient", AppEnvironmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(objectMapper);
      getBindings.add(context);
      getBindings.add(connectionClient);
    }

    @Override public RestAdapter get() {
      // Unscoped, so each call builds a new RestAdapter; because the mapper binding is also
      // unscoped, each call gets a freshly built ObjectMapper as well.
      return module.restAdapter(objectMapper.get(), context.get(), connectionClient.get());
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.objectMapper()}.
   */
  public static final class ObjectMapperProvidesAdapter extends Binding<ObjectMapper>
      implements Provider<ObjectMapper> {
    private final AppEnvironmentModule module;

    public ObjectMapperProvidesAdapter(AppEnvironmentModule module) {
      // Unscoped, so each consumer receives its own freshly configured mapper rather than a shared
      // one.
      super("com.fasterxml.jackson.databind.ObjectMapper", null, false, "com.dalvevex.mobile.isys.AppEnvironmentModule.objectMapper()");
      this.module = module;
      setLibrary(false);
    }

    @Override public ObjectMapper get() {
      return module.objectMapper();
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.connectionClient()}.
   */
  public static final class ConnectionClientProvidesAdapter extends Binding<IsysUrlConnectionClient>
      implements Provider<IsysUrlConnectionClient> {
    private final AppEnvironmentModule module;

    public ConnectionClientProvidesAdapter(AppEnvironmentModule module) {
      // The true third argument marks the binding as singleton, matching @Singleton on
      // connectionClient, so one client instance is shared by every consumer of this key in the
      // graph.
      super("com.dalvevex.mobile.isys.api.IsysUrlConnectionClient", null, true, "com.dalvevex.mobile.isys.AppEnvironmentModule.connectionClient()");
      this.module = module;
      setLibrary(false);
    }

    @Override public IsysUrlConnectionClient get() {
      return module.connectionClient();
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.authenticationService()}.
   */
  public static final class AuthenticationServiceProvidesAdapter extends Binding<AuthenticationService>
      implements Provider<AuthenticationService> {
    private final AppEnvironmentModule module;
    private Binding<RestAdapter> restAdapter;
    private Binding<IsysApiService> isysApiService;
    private Binding<ApiErrorFactory> apiErrorFactory;
    private Binding<IsysUrlConnectionClient> connectionClient;

    public AuthenticationServiceProvidesAdapter(AppEnvironmentModule module) {
      // Singleton binding, so the graph keeps the first service built, and the RestAdapter it
      // pulls in is built only for that one instance.
      super("com.dalvevex.mobile.isys.authentication.AuthenticationService", null, true, "com.dalvevex.mobile.isys.AppEnvironmentModule.authenticationService()");
      this.module = module;
      setLibrary(false);
    }

    /**
     * RestAdapter itself depends on the connection client, and connectionClient is also requested
     * directly here; because that binding is singleton, both paths yield the same client instance.
     */
    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", AppEnvironmentModule.class, getClass().getClassLoader());
      isysApiService = (Binding<IsysApiService>) linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", AppEnvironmentModule.class, getClass().getClassLoader());
      apiErrorFactory = (Binding<ApiErrorFactory>) linker.requestBinding("com.dalvevex.mobile.isys.api.ApiErrorFactory", AppEnvironmentModule.class, getClass().getClassLoader());
      connectionClient = (Binding<IsysUrlConnectionClient>) linker.requestBinding("com.dalvevex.mobile.isys.api.IsysUrlConnectionClient", AppEnvironmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
      getBindings.add(isysApiService);
      getBindings.add(apiErrorFactory);
      getBindings.add(connectionClient);
    }

    @Override public AuthenticationService get() {
      // Resolving restAdapter here runs RestAdapterProvidesAdapter, which in turn pulls the
      // mapper, the application and the shared connection client.
      return module.authenticationService(restAdapter.get(), isysApiService.get(), apiErrorFactory.get(), connectionClient.get());
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.sessionService()}.
   */
  public static final class SessionServiceProvidesAdapter extends Binding<IsysApiService>
      implements Provider<IsysApiService> {
    private final AppEnvironmentModule module;
    private Binding<LocalStorage> localStorage;
    private Binding<Application> application;

    public SessionServiceProvidesAdapter(AppEnvironmentModule module) {
      // Singleton, so the AdobeAnalyticsReporter and AuthenticationService adapters both receive
      // the same IsysApiService.
      super("com.dalvevex.mobile.isys.session.IsysApiService", null, true, "com.dalvevex.mobile.isys.AppEnvironmentModule.sessionService()");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // LocalStorage is requested here but not registered in getBindings, so its binding has to
      // come from elsewhere in the graph.
      localStorage = (Binding<LocalStorage>) linker.requestBinding("com.dalvevex.mobile.isys.common.LocalStorage", AppEnvironmentModule.class, getClass().getClassLoader());
      application = (Binding<Application>) linker.requestBinding("android.app.Application", AppEnvironmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(localStorage);
      getBindings.add(application);
    }

    @Override public IsysApiService get() {
      return module.sessionService(localStorage.get(), application.get());
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that allows creation of objects
   * via the {@code AppEnvironmentModule.application()}.
   */
  public static final class ApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    private final AppEnvironmentModule module;

    public ApplicationProvidesAdapter(AppEnvironmentModule module) {
      // Unscoped, but module.application returns the field set in the module constructor, so every
      // get yields the same Application.
      super("android.app.Application", null, false, "com.dalvevex.mobile.isys.AppEnvironmentModule.application()");
      this.module = module;
      setLibrary(false);
    }

    @Override public Application get() {
      return module.application();
    }
  }
}
