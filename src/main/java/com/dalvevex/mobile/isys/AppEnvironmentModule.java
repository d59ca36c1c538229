/*
 * Supplies the app's networking, session and analytics objects to Dagger and names the activities
 * and fragments that receive them by injection. The constructor stores the Application and
 * installs a process-wide cookie manager. The provider methods build a Jackson mapper, wrap it in
 * a Retrofit RestAdapter that uses the singleton connection client, and pass that adapter together
 * with the session service to the authentication service. Methods marked @Singleton yield one
 * instance per graph, while the others build a new object on each request.
 */
package com.dalvevex.mobile.isys;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.IsysConnectivityException;
import com.dalvevex.mobile.isys.api.IsysUrlConnectionClient;
import com.dalvevex.mobile.isys.authentication.AcceptDeclineWebViewFragment;
import com.dalvevex.mobile.isys.authentication.AuthenticationService;
import com.dalvevex.mobile.isys.authentication.LandingPageFragment;
import com.dalvevex.mobile.isys.authentication.SignInActivity;
import com.dalvevex.mobile.isys.authentication.SignInFragment;
import com.dalvevex.mobile.isys.claims.ClaimDetailFragment;
import com.dalvevex.mobile.isys.claims.ClaimLineItemFragment;
import com.dalvevex.mobile.isys.claims.ClaimsFragment;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.domain.UHCAction;
import com.dalvevex.mobile.isys.domain.UHCAddress;
import com.dalvevex.mobile.isys.domain.UHCBenefit;
import com.dalvevex.mobile.isys.domain.UHCBillingStatus;
import com.dalvevex.mobile.isys.domain.UHCClaim;
import com.dalvevex.mobile.isys.domain.UHCClaimLineItem;
import com.dalvevex.mobile.isys.domain.UHCClientSuggestions;
import com.dalvevex.mobile.isys.domain.UHCError;
import com.dalvevex.mobile.isys.domain.UHCMember;
import com.dalvevex.mobile.isys.domain.UHCPayment;
import com.dalvevex.mobile.isys.domain.UHCPolicy;
import com.dalvevex.mobile.isys.domain.UHCUrlMap;
import com.dalvevex.mobile.isys.home.HomeFragment;
import com.dalvevex.mobile.isys.jackson.JacksonMixins;
import com.dalvevex.mobile.isys.jackson.LocalTimeDeserializer;
import com.dalvevex.mobile.isys.main.MainFragmentActivity;
import com.dalvevex.mobile.isys.main.PagerFragment;
import com.dalvevex.mobile.isys.payments.PaymentsFragment;
import com.dalvevex.mobile.isys.policies.BenefitsFragment;
import com.dalvevex.mobile.isys.policies.PoliciesFragment;
import com.dalvevex.mobile.isys.retrofit.RetrofitUrlAdapter;
import com.dalvevex.mobile.isys.session.IsysApiService;
import com.dalvevex.mobile.isys.settings.SettingsActivity;
import com.dalvevex.mobile.isys.ui.SimpleWebViewFragment;
import com.dalvevex.mobile.isys.util.DurationTimer;

import dagger.Module;
import dagger.Provides;

import java.net.CookieHandler;
import java.net.CookieManager;

import javax.inject.Singleton;

import org.joda.time.LocalDate;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;

@Module(
        injects = {
                SignInActivity.class,
                MainFragmentActivity.class,
                SettingsActivity.class,
                IsysDetailFragment.class,
                PagerFragment.class,
                IsysPagedFragment.class,
                HomeFragment.class,
                PoliciesFragment.class,
                BenefitsFragment.class,
                ClaimsFragment.class,
                ClaimDetailFragment.class,
                ClaimLineItemFragment.class,
                PaymentsFragment.class,
                SimpleWebViewFragment.class,
                AcceptDeclineWebViewFragment.class,
                SignInFragment.class,
                LandingPageFragment.class,
                IsysApplication.class
        }
)
public class AppEnvironmentModule {

    // Read only by the timer returned from durationTimer, where the idle time must exceed this
    // value rather than merely reach it.
    private static final long AUTO_LOGOUT_DURATION_IN_MILLISECONDS = 10 * 60 * 1000; // 10 minutes in milliseconds
    private Application application;

    public AppEnvironmentModule(Application application) {
        this.application = application;
        // Installing it as the default handler makes java.net URL connections that consult the
        // default share this in-memory cookie store, so cookies set by one response go out on
        // later requests. Constructing a second module replaces the store and loses the earlier
        // cookies.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
    }

    @Provides
    public Application application() {
        // Returns the instance given to the constructor rather than creating a new one.
        return application;
    }

    @Provides
    @Singleton
    public IsysApiService sessionService(LocalStorage localStorage, Application application) {
        return new IsysApiService(localStorage, application);
    }

    @Provides
    @Singleton
    public AuthenticationService authenticationService(final RestAdapter restAdapter, IsysApiService isysApiService, ApiErrorFactory apiErrorFactory, IsysUrlConnectionClient connectionClient) {
        return new AuthenticationService(restAdapter, isysApiService, apiErrorFactory, connectionClient);
    }

    @Provides
    @Singleton
    public IsysUrlConnectionClient connectionClient() {
        // Singleton, so the same client is passed to restAdapter and to authenticationService.
        return new IsysUrlConnectionClient();
    }

    @Provides
    public ObjectMapper objectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are skipped instead of raising an error, so extra fields in a server
        // response do not break parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Turns off auto-detection of fields, getters, setters and creators, so only explicitly
        // annotated members are read or written. A domain class with neither its own annotations
        // nor a mix-in maps no properties.
        objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        // Each mix-in lends its Jackson annotations to the matching domain class without changing
        // that class.
        objectMapper.addMixInAnnotations(UHCMember.class, JacksonMixins.UHCMemberMixin.class);
        objectMapper.addMixInAnnotations(UHCBenefit.class, JacksonMixins.UHCBenefitsMixin.class);
        objectMapper.addMixInAnnotations(UHCPolicy.class, JacksonMixins.UHCPolicyMixin.class);
        objectMapper.addMixInAnnotations(UHCClaim.class, JacksonMixins.UHCClaimMixin.class);
        objectMapper.addMixInAnnotations(UHCClaimLineItem.class, JacksonMixins.UHCClaimLineItemMixin.class);
        objectMapper.addMixInAnnotations(UHCAddress.class, JacksonMixins.UHCAddressMixin.class);
        objectMapper.addMixInAnnotations(UHCUrlMap.class, JacksonMixins.UHCUrlMapMixin.class);
        objectMapper.addMixInAnnotations(UHCClientSuggestions.class, JacksonMixins.UHCClientSuggestionsMixin.class);
        objectMapper.addMixInAnnotations(UHCError.class, JacksonMixins.UHCErrorMixin.class);
        objectMapper.addMixInAnnotations(UHCAction.class, JacksonMixins.UHCActionMixin.class);
        objectMapper.addMixInAnnotations(UHCBillingStatus.class, JacksonMixins.UHCBillingStatusMixin.class);
        objectMapper.addMixInAnnotations(UHCPayment.class, JacksonMixins.UHCPaymentMixin.class);


        SimpleModule module = new SimpleModule();
        // Values bound for joda LocalDate properties are parsed by LocalTimeDeserializer.
        module.addDeserializer(LocalDate.class, new LocalTimeDeserializer());
        objectMapper.registerModule(module);

        return objectMapper;
    }

    @Provides
    public RestAdapter restAdapter(final ObjectMapper objectMapper, final Application context, final IsysUrlConnectionClient connectionClient) {
        RestAdapter.Builder adapterBuilder = new RestAdapter.Builder();

        // The converter uses the mapper passed in, so request and response bodies follow the
        // visibility and mix-in rules set in objectMapper.
        adapterBuilder.setEndpoint(RetrofitUrlAdapter.endpointHack()).setConverter(new JacksonConverter(objectMapper)).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Runs for every request this adapter builds, so each call carries the same fixed
                // User-Agent value.
                request.addHeader("User-Agent", "isys-android/1.0.0");
            }
        }).setErrorHandler(new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError cause) {
                // Runs only when a call fails. If there is no active network (getActiveNetworkInfo
                // returns null), or the network is neither connected nor connecting, the failure
                // is wrapped in IsysConnectivityException; otherwise the original RetrofitError is
                // returned unchanged. For example, a timeout while the device is offline becomes a
                // connectivity exception, while an HTTP 500 on a live connection stays a
                // RetrofitError.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (!isConnected) {
                    return new IsysConnectivityException(cause);
                }
                return cause;
            }
        }).setClient(connectionClient);
        return adapterBuilder.build();
    }

    @Provides
    public AdobeAnalyticsReporter adobeAnalyticsReporter(IsysApiService apiService) {
        return new AdobeAnalyticsReporter(apiService);
    }

    @Provides
    public DurationTimer durationTimer() {
        // Each call returns a separate timer with its own lastActivity, since this provider is not
        // @Singleton.
        return new DurationTimer() {
            // Zero means resetTimer has never been called, and isPastThreshold treats that as not
            // expired.
            public long lastActivity = 0;
            @Override
            public void resetTimer() {
                lastActivity = System.currentTimeMillis();
            }

            @Override
            public boolean isPastThreshold() {
                // Example: after resetTimer at time T, a check at T+600000 ms returns false and
                // one at T+600001 ms returns true; before any reset it returns false however long
                // the app runs.
                return lastActivity != 0 && System.currentTimeMillis() - lastActivity > AUTO_LOGOUT_DURATION_IN_MILLISECONDS;
            }
        };
    }
}
