/*
 * Supplies ClaimDetailFragment instances to the Dagger object graph and fills their @Inject
 * fields. attach must run first: it asks the Linker for one binding per dependency, four keyed by
 * type name and one keyed "members/" for IsysDetailFragment, which injects the superclass's own
 * fields. getDependencies reports all five as members-injection dependencies for graph checks. get
 * builds a fresh fragment with the no-argument constructor and passes it to injectMembers, which
 * reads each binding and assigns the fields.
 */
package com.dalvevex.mobile.isys.claims;

import com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code
 * com.dalvevex.mobile.isys.claims.ClaimDetailFragment}
 */
public final class ClaimDetailFragment$$InjectAdapter extends Binding<ClaimDetailFragment> implements Provider<ClaimDetailFragment>, MembersInjector<ClaimDetailFragment> {
	/**
	 * Each field holds the binding resolved in attach and stays null until attach has run, so get
	 * and injectMembers depend on that order.
	 */
	private Binding<ErrorHandlerFactory> errorHandlerFactory;
	private Binding<ClaimsPresenter> claimsPresenter;
	private Binding<ClaimService> claimService;
	private Binding<AdobeAnalyticsReporter> reporter;
	private Binding<IsysDetailFragment> supertype;

	/**
	 * Creates a binding for {@code
	 * com.dalvevex.mobile.isys.claims.ClaimDetailFragment}
	 */
	public ClaimDetailFragment$$InjectAdapter() {
		// The two keys name the type for provision and, with the "members/" prefix, for field
		// injection only.
		super("com.dalvevex.mobile.isys.claims.ClaimDetailFragment", "members/com.dalvevex.mobile.isys.claims.ClaimDetailFragment", false, com.dalvevex.mobile.isys.claims.ClaimDetailFragment.class); }

	/**
	 * Used internally to link bindings/providers together at run time according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		errorHandlerFactory = (Binding<ErrorHandlerFactory>)linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", ClaimDetailFragment.class, getClass().getClassLoader());
		claimsPresenter = (Binding<ClaimsPresenter>)linker.requestBinding("com.dalvevex.mobile.isys.claims.ClaimsPresenter", ClaimDetailFragment.class, getClass().getClassLoader());
		claimService = (Binding<ClaimService>)linker.requestBinding("com.dalvevex.mobile.isys.claims.ClaimService", ClaimDetailFragment.class, getClass().getClassLoader());
		reporter = (Binding<AdobeAnalyticsReporter>)linker.requestBinding("com.dalvevex.mobile.isys.adobe.AdobeAnalyticsReporter", ClaimDetailFragment.class, getClass().getClassLoader());
		// The "members/" key asks for the superclass's field injector rather than a provider, so
		// no IsysDetailFragment is built.
		supertype = (Binding<IsysDetailFragment>)linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysDetailFragment", ClaimDetailFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All five go into the members-injection set and none into getBindings, since the
		// constructor takes no injected arguments.
		injectMembersBindings.add(errorHandlerFactory);
		injectMembersBindings.add(claimsPresenter);
		injectMembersBindings.add(claimService);
		injectMembersBindings.add(reporter);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully provisioned instance satisfying the contract for {@code Provider<com.dalvevex.mobile.isys.claims.ClaimDetailFragment>}.
	 */
	@Override
	public ClaimDetailFragment get() {
		ClaimDetailFragment result = new ClaimDetailFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract for {@code MembersInjector<com.dalvevex.mobile.isys.claims.ClaimDetailFragment>}.
	 */
	@Override
	public void injectMembers(ClaimDetailFragment object) {
		object.errorHandlerFactory = errorHandlerFactory.get();
		object.claimsPresenter = claimsPresenter.get();
		object.claimService = claimService.get();
		object.reporter = reporter.get();
		// Runs last, so fields declared on IsysDetailFragment are filled after this class's four
		// fields.
		supertype.injectMembers(object);
	}

}
