/*
 * Fetches billing status and payment lists asynchronously for the current member. Each read method
 * takes a URL from the member, turns it into a path for the Retrofit interface, and returns an
 * ApiPromise at once. The callback resolves the promise with the parsed response, or rejects it
 * with an error converted by the injected factory.
 */
package com.dalvevex.mobile.isys.payments;

import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.retrofit.RetrofitUrlAdapter;
import com.dalvevex.mobile.isys.session.IsysApiService;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class PaymentService {
    private final ApiErrorFactory apiErrorFactory;
    private final RemotePaymentService remotePaymentService;

    private final IsysApiService isysApiService;

    @Inject
    public PaymentService(RestAdapter restAdapter, IsysApiService isysApiService, ApiErrorFactory apiErrorFactory) {
        this.apiErrorFactory = apiErrorFactory;
        // Retrofit builds the interface proxy once, here, and both read methods share it.
        this.remotePaymentService = restAdapter.create(RemotePaymentService.class);
        this.isysApiService = isysApiService;
    }

    public ApiPromise<BillingStatusApiResponse> readBillingStatus() {
        final ApiPromise<BillingStatusApiResponse> apiPromise = new ApiPromise<>();

        // pathFromUrl turns the member's billing-status URL into the value that is inserted into
        // the "/{url}" template.
        remotePaymentService.readBillingStatus(RetrofitUrlAdapter.pathFromUrl(this.isysApiService.getCurrentMember().getBillingStatusUrl()), new Callback<BillingStatusApiResponse>() {
            @Override
            public void success(BillingStatusApiResponse billingStatusApiResponse, Response response) {
                apiPromise.resolve(billingStatusApiResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit errors reach callers only after conversion by the factory.
                apiPromise.reject(apiErrorFactory.fromRetrofitError(error));
            }
        });

        return apiPromise;
    }

    public ApiPromise<PaymentsApiResponse> readPayments() {
        final ApiPromise<PaymentsApiResponse> apiPromise = new ApiPromise<>();

        // The same flow as readBillingStatus, but with the member's payments URL and the payments
        // response type.
        remotePaymentService.readPayments(RetrofitUrlAdapter.pathFromUrl(this.isysApiService.getCurrentMember().getPaymentsUrl()), new Callback<PaymentsApiResponse>() {
            @Override
            public void success(PaymentsApiResponse paymentsApiResponse, Response response) {
                apiPromise.resolve(paymentsApiResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                apiPromise.reject(apiErrorFactory.fromRetrofitError(error));
            }
        });

        return apiPromise;
    }

    /**
     * encode = false inserts the path as given, so its slashes are not escaped.
     */
    private interface RemotePaymentService {
        @GET("/{url}")
        void readBillingStatus(@Path(value = "url", encode = false) String url, Callback<BillingStatusApiResponse> callback);

        @GET("/{url}")
        void readPayments(@Path(value = "url", encode = false) String url, Callback<PaymentsApiResponse> callback);
    }
}
