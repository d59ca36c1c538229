/*
 * Turns a failed Retrofit call into an ApiError. Connectivity failures and session expiry are
 * recognised by the type of the cause, other failures by parsing the response body, with a generic
 * fallback error.
 */
package com.dalvevex.mobile.isys.api;

import com.dalvevex.mobile.isys.domain.UHCError;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class ApiErrorFactory {

    @Inject
    public ApiErrorFactory() {
    }

    public ApiError fromRetrofitError(RetrofitError retrofitError) {
        ApiError e;

        if (retrofitError.getCause() instanceof IsysConnectivityException) {
            e = cannotConnectError();
        } else if (retrofitError.getCause() instanceof IsysSessionExpiredException) {
            // This subtype carries no UHCError, so callers tell it apart by its type.
            e = new SessionExpirationApiError();
        } else {
            // A body that is missing, lacks an error object or fails to parse with a
            // RuntimeException falls back to defaultError.
            try {
                e = (ApiError)retrofitError.getBodyAs(ApiError.class);
                if (e == null || e.getUhcError() == null) {
                    e = defaultError();
                }
            } catch (RuntimeException cce) {
                e = defaultError();
            }
        }

        return e;
    }

    /**
     * Each call builds a new instance.
     */
    public static ApiError defaultError() {
        return new ApiError(UHCError.newBuilder()
                .summary("Error")
                .message("The information you have requested is unavailable at this time. Please try again later.")
                .build());
    }

    public static ApiError cannotConnectError() {
        return new ApiError(UHCError.newBuilder()
                .summary("Cannot Connect")
                .message("Your phone does not have a mobile data connection. Please try again later.")
                .build());
    }
}
