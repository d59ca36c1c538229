/*
 * Signs a user in against a server whose endpoints are discovered at run time. getRootUrlMap
 * fetches the root URL map from the API service's root URL and caches the promise, so later
 * callers share the pending or finished request. A rejected promise, or a call to onApiUrlChanged,
 * makes the next call fetch again. authenticate waits on that map, posts the credentials to the
 * sessions URL it names, hands the returned member to the API service, and settles its own
 * promise. Both Retrofit endpoints come from the injected RestAdapter, so every request goes to
 * that adapter's base URL with a path taken from the map.
 */
package com.dalvevex.mobile.isys.authentication;

import com.dalvevex.mobile.isys.api.ApiError;
import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.api.IsysUrlConnectionClient;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.domain.UHCUrlMap;
import com.dalvevex.mobile.isys.main.ReadUrlMapApiResponse;
import com.dalvevex.mobile.isys.retrofit.RetrofitUrlAdapter;
import com.dalvevex.mobile.isys.session.IsysApiService;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public class AuthenticationService {

    private final IsysApiService isysApiService;
    private final ApiErrorFactory apiErrorFactory;
    private final IsysUrlConnectionClient connectionClient;
    private final CreateSessionService createSessionService;
    private final ReadRootUrlMapService readRootUrlMapService;

    /**
     * Cache of the root map request. It is null before the first call and after onApiUrlChanged;
     * otherwise it is pending, resolved or rejected.
     */
    private ApiPromise<UHCUrlMap> rootUrlMapPromise;

    @Inject
    public AuthenticationService(RestAdapter restAdapter, IsysApiService isysApiService, ApiErrorFactory apiErrorFactory,
                                 IsysUrlConnectionClient connectionClient) {
        this.isysApiService = isysApiService;
        this.apiErrorFactory = apiErrorFactory;
        this.connectionClient = connectionClient;
        // Retrofit builds an implementation of each private interface here. Both interfaces use a
        // single "/{url}" template, so the concrete path is supplied on each call.
        createSessionService = restAdapter.create(CreateSessionService.class);
        readRootUrlMapService = restAdapter.create(ReadRootUrlMapService.class);
    }

    /**
     * Returns at once with a pending promise that is settled later, when the map and then the
     * session post finish. A map failure passes its ApiError through unchanged. A session failure
     * is first converted by the error factory.
     */
    public ApiPromise<CreateSessionApiResponse> authenticate(final String username, final String password) {
        final ApiPromise<CreateSessionApiResponse> apiPromise = new ApiPromise<>();
        getRootUrlMap().then(new Callback<UHCUrlMap>() {
            @Override
            public void execute(UHCUrlMap urlMap) {
                    // The absolute sessions URL is turned into a path relative to the adapter's
                    // base. The unencoded {url} slot takes that path verbatim, so its slashes are
                    // not escaped.
                    createSessionService.createSession(RetrofitUrlAdapter.pathFromUrl(urlMap.getSessionsURL()),
                                                       new CreateSessionApiRequest(username, password),
                                                       new retrofit.Callback<CreateSessionApiResponse>() {
                                                           @Override
                                                           public void success(CreateSessionApiResponse apiResponse,
                                                                               Response response) {
                                                               // The member is stored before resolving, so
                                                               // callbacks on the returned promise already see the
                                                               // updated session.
                                                               isysApiService.updateSession(apiResponse.getMember());
                                                               apiPromise.resolve(apiResponse);
                                                           }

                                                           @Override
                                                           public void failure(RetrofitError error) {
                                                               apiPromise.reject(apiErrorFactory.fromRetrofitError(error));
                                                           }
                                                       });
            }
        }, new Callback<ApiError>() {
            @Override
            public void execute(ApiError apiError) {
                apiPromise.reject(apiError);
            }
        });

        return apiPromise;
    }

    public ApiPromise<UHCUrlMap> getRootUrlMap() {
        // A pending or resolved promise is reused, so concurrent callers share one request; only a
        // missing or rejected one starts a new fetch. For example, if the first fetch fails, the
        // next call retries instead of handing back the old error.
        if (rootUrlMapPromise == null || rootUrlMapPromise.isRejected()) {
            // The callbacks settle this request's own promise, even after onApiUrlChanged has
            // dropped it or a newer request has replaced it.
            final ApiPromise<UHCUrlMap> promise = rootUrlMapPromise = new ApiPromise<>();

            // A trailing slash is appended to the root URL before it becomes a path.
            readRootUrlMapService.readRootUrlMap(RetrofitUrlAdapter.pathFromUrl(isysApiService.getRootUrl() + "/"),
                                                 new retrofit.Callback<ReadUrlMapApiResponse>() {
                                                     @Override
                                                     public void success(ReadUrlMapApiResponse readUrlMapApiResponse,
                                                                         Response response) {
                                                         // server suggests seconds, the client takes milliseconds
                                                         connectionClient
                                                                 .setTimeout(readUrlMapApiResponse.getClientSuggestions().getGlobalRequestTimeoutInSeconds() *
                                                                             1000);
                                                         promise.resolve(readUrlMapApiResponse.getUrlMap());
                                                     }

                                                     @Override
                                                     public void failure(RetrofitError error) {
                                                         promise.reject(apiErrorFactory.fromRetrofitError(error));
                                                     }
                                                 });
        }

        return rootUrlMapPromise;
    }

    public void onApiUrlChanged() {
        // Only drops the cache. A request still in flight settles its own promise, and the next
        // getRootUrlMap call fetches from the current root URL.
        rootUrlMapPromise = null;
    }

    private interface CreateSessionService {
        @POST("/{url}")
        void createSession(@Path(value = "url", encode = false) String urlPath,
                           @Body CreateSessionApiRequest creds,
                           retrofit.Callback<CreateSessionApiResponse> callback);
    }

    private interface ReadRootUrlMapService {
        @GET("/{url}")
        void readRootUrlMap(@Path(value = "url", encode = false) String urlPath,
                            retrofit.Callback<ReadUrlMapApiResponse> callback);
    }
}
