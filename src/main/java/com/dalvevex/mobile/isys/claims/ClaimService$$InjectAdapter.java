package com.dalvevex.mobile.isys.claims;

import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.session.IsysApiService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A binding for {@code
 * com.dalvevex.mobile.isys.claims.ClaimService}
 */
public final class ClaimService$$InjectAdapter extends Binding<ClaimService> implements Provider<ClaimService> {
	/**
	 * One binding per constructor argument.
	 */
	private Binding<RestAdapter> restAdapter;
	private Binding<IsysApiService> isysApiService;
	private Binding<ApiErrorFactory> apiErrorFactory;

	/**
	 * Creates a binding for {@code
	 * com.dalvevex.mobile.isys.claims.ClaimService}
	 */
	public ClaimService$$InjectAdapter() {
		// false marks it as not a singleton, so each get builds a new ClaimService.
		super("com.dalvevex.mobile.isys.claims.ClaimService", "members/com.dalvevex.mobile.isys.claims.ClaimService", false, com.dalvevex.mobile.isys.claims.ClaimService.class); }

	/**
	 * Used internally to link bindings/providers together at run time according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		restAdapter = (Binding<RestAdapter>)linker.requestBinding("retrofit.RestAdapter", ClaimService.class, getClass().getClassLoader());
		isysApiService = (Binding<IsysApiService>)linker.requestBinding("com.dalvevex.mobile.isys.session.IsysApiService", ClaimService.class, getClass().getClassLoader());
		apiErrorFactory = (Binding<ApiErrorFactory>)linker.requestBinding("com.dalvevex.mobile.isys.api.ApiErrorFactory", ClaimService.class, getClass().getClassLoader());
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// These go in the get set because they are constructor arguments, not injected fields.
		getBindings.add(restAdapter);
		getBindings.add(isysApiService);
		getBindings.add(apiErrorFactory);
	}

	/**
	 * Returns the fully provisioned instance satisfying the contract for {@code Provider<com.dalvevex.mobile.isys.claims.ClaimService>}.
	 */
	@Override
	public ClaimService get() {
		// Arguments are passed in constructor order. There are no fields to inject afterwards.
		ClaimService result = new ClaimService(restAdapter.get(), isysApiService.get(), apiErrorFactory.get());
		return result;
	}

}
