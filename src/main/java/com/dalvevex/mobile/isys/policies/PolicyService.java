/*
 * Wraps the policy REST endpoints in ApiPromise results. The constructor creates one Retrofit
 * implementation of RemotePolicyService. Each public method turns an absolute URL from a domain
 * object into a path, starts an asynchronous GET and returns a pending promise at once. The
 * Retrofit callback later resolves that promise with the parsed body, or rejects it with an error
 * built by ApiErrorFactory.
 */
package com.dalvevex.mobile.isys.policies;

import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.domain.UHCMember;
import com.dalvevex.mobile.isys.domain.UHCPolicy;
import com.dalvevex.mobile.isys.retrofit.RetrofitUrlAdapter;
import com.dalvevex.mobile.isys.session.IsysApiService;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class PolicyService {
    private final RemotePolicyService remotePolicyService;
    private final IsysApiService isysApiService;

    @Inject
    public PolicyService(RestAdapter restAdapter, IsysApiService isysApiService) {
        this.isysApiService = isysApiService;
        this.remotePolicyService = restAdapter.create(RemotePolicyService.class);
    }

    public ApiPromise<ListPoliciesApiResponse> getPoliciesForCurrentUser() {
        // A current member must be set, because its policies URL is read straight away.
        UHCMember currentMember = this.isysApiService.getCurrentMember();
        final ApiPromise<ListPoliciesApiResponse> promise = new ApiPromise<>();

        String path = RetrofitUrlAdapter.pathFromUrl(currentMember.getPoliciesUrl());

        Callback<ListPoliciesApiResponse> callback = new Callback<ListPoliciesApiResponse>() {
            @Override
            public void success(ListPoliciesApiResponse listPoliciesResponse, Response response) {
                promise.resolve(listPoliciesResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                promise.reject(new ApiErrorFactory().fromRetrofitError(error));
            }
        };

        // The call returns without waiting; callers attach handlers to the promise, which settles
        // when the callback runs.
        remotePolicyService.listPolicies(path, callback);
        return promise;
    }

    public ApiPromise<ReadPolicyApiResponse> readPolicy(UHCPolicy policy) {
        final ApiPromise<ReadPolicyApiResponse> apiPromise = new ApiPromise<>();

        // Here the path comes from the policy's benefits URL rather than from the current member.
        String path = RetrofitUrlAdapter.pathFromUrl(policy.getBenefitsURL());

        Callback<ReadPolicyApiResponse> callback = new Callback<ReadPolicyApiResponse>() {
            @Override
            public void success(ReadPolicyApiResponse readPolicyApiResponse, Response response) {
                apiPromise.resolve(readPolicyApiResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                apiPromise.reject(new ApiErrorFactory().fromRetrofitError(error));
            }
        };

        remotePolicyService.readPolicy(path, callback);
        return apiPromise;
    }

    private interface RemotePolicyService {
        /**
         * Both calls put the whole path into one placeholder; encode = false keeps its slashes
         * unescaped, so a path with several segments is sent as is.
         */
        @GET("/{url}")
        void listPolicies(@Path(value = "url", encode = false) String path,
                          Callback<ListPoliciesApiResponse> callback);

        @GET("/{url}")
        void readPolicy(@Path(value = "url", encode = false) String path,
                        Callback<ReadPolicyApiResponse> callback);
    }
}
