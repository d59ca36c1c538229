/*
 * Fetches claims over Retrofit and turns each asynchronous Retrofit callback into an ApiPromise.
 * Claim lists are paged: the first page comes from the current member's claims URL and each later
 * page from the next-page URL in the previous response. Every request turns a full URL into a
 * path, sends it through RemoteClaimService, resolves the promise on success and rejects it with
 * an ApiErrorFactory error on failure.
 */
package com.dalvevex.mobile.isys.claims;

import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.domain.UHCClaim;
import com.dalvevex.mobile.isys.retrofit.RetrofitUrlAdapter;
import com.dalvevex.mobile.isys.session.IsysApiService;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class ClaimService {

  private final RemoteClaimService remoteClaimService;
  private final IsysApiService isysApiService;
  private final ApiErrorFactory apiErrorFactory;

  @Inject
  public ClaimService(RestAdapter restAdapter, IsysApiService isysApiService, ApiErrorFactory apiErrorFactory) {
    this.apiErrorFactory = apiErrorFactory;
    // Retrofit builds the RemoteClaimService implementation once, here, from the injected
    // RestAdapter.
    remoteClaimService = restAdapter.create(RemoteClaimService.class);
    this.isysApiService = isysApiService;
  }

  public ApiPromise<ListClaimsApiResponse> getFirstPageOfClaims() {
    return getPageOfClaims(isysApiService.getCurrentMember().getClaimsUrl());
  }

  public ApiPromise<ListClaimsApiResponse> getNextPageOfClaims(ListClaimsApiResponse apiResponse) {
    // Pass the previous page's response; its next-page URL selects the page to load.
    return getPageOfClaims(apiResponse.getNextClaimPageUrl());
  }

  private ApiPromise<ListClaimsApiResponse> getPageOfClaims(String url) {
    final ApiPromise<ListClaimsApiResponse>
        apiPromise = new ApiPromise<>();

    remoteClaimService.listClaims(
        RetrofitUrlAdapter.pathFromUrl(url),
        new Callback<ListClaimsApiResponse>() {
          @Override
          public void success(ListClaimsApiResponse listClaimsApiResponse, Response response) {
            apiPromise.resolve(listClaimsApiResponse);
          }

          @Override
          public void failure(RetrofitError error) {
            apiPromise.reject(apiErrorFactory.fromRetrofitError(error));
          }
        });

    // Returned at once, before the request finishes; callers register their handlers on the
    // promise.
    return apiPromise;
  }

  public ApiPromise<ClaimDetailsApiResponse> readClaimDetails(UHCClaim claim) {
    final ApiPromise<ClaimDetailsApiResponse>
      apiPromise = new ApiPromise<>();

    // The claim carries its own details URL, so no id is built here.
    remoteClaimService.readClaimDetails(
      RetrofitUrlAdapter.pathFromUrl(claim.getClaimUrl()),
      new Callback<ClaimDetailsApiResponse>() {
        @Override
        public void success(ClaimDetailsApiResponse claimDetailsApiResponse, Response response) {
          apiPromise.resolve(claimDetailsApiResponse);
        }

        @Override
        public void failure(RetrofitError error) {
          apiPromise.reject(apiErrorFactory.fromRetrofitError(error));
        }
      });

    return apiPromise;
  }

  private interface RemoteClaimService {

    /**
     * With encode false the slashes in the path are sent as written, so one "/{url}" pattern
     * serves any relative path.
     */
    @GET("/{url}")
    void listClaims(
      @Path(value = "url", encode = false) String claimsPath,
      Callback<ListClaimsApiResponse> callback);

    @GET("/{url}")
    void readClaimDetails(
      @Path(value = "url", encode = false) String claimsPath,
      Callback<ClaimDetailsApiResponse> callback);
  }
}
