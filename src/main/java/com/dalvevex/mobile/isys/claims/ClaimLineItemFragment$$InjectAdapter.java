package com.dalvevex.mobile.isys.claims;

import com.dalvevex.mobile.isys.common.IsysDetailFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code
 * com.dalvevex.mobile.isys.claims.ClaimLineItemFragment}
 */
public final class ClaimLineItemFragment$$InjectAdapter extends Binding<ClaimLineItemFragment> implements Provider<ClaimLineItemFragment>, MembersInjector<ClaimLineItemFragment> {
	/**
	 * Bindings for the one injected field and for the superclass's members.
	 */
	private Binding<ClaimsPresenter> claimsPresenter;
	private Binding<IsysDetailFragment> supertype;

	/**
	 * Creates a binding for {@code
	 * com.dalvevex.mobile.isys.claims.ClaimLineItemFragment}
	 */
	public ClaimLineItemFragment$$InjectAdapter() {
		// false marks it as not a singleton, so each get builds a new instance.
		super("com.dalvevex.mobile.isys.claims.ClaimLineItemFragment", "members/com.dalvevex.mobile.isys.claims.ClaimLineItemFragment", false, com.dalvevex.mobile.isys.claims.ClaimLineItemFragment.class); }

	/**
	 * Used internally to link bindings/providers together at run time according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		claimsPresenter = (Binding<ClaimsPresenter>)linker.requestBinding("com.dalvevex.mobile.isys.claims.ClaimsPresenter", ClaimLineItemFragment.class, getClass().getClassLoader());
		// The members-only key injects IsysDetailFragment's fields. The flags allow it to have
		// none and mark it as library.
		supertype = (Binding<IsysDetailFragment>)linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysDetailFragment", ClaimLineItemFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both go in the members set because injection is by field.
		injectMembersBindings.add(claimsPresenter);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully provisioned instance satisfying the contract for {@code Provider<com.dalvevex.mobile.isys.claims.ClaimLineItemFragment>}.
	 */
	@Override
	public ClaimLineItemFragment get() {
		// Built with the no-arg constructor, then field-injected.
		ClaimLineItemFragment result = new ClaimLineItemFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance, satisfying the contract for {@code MembersInjector<com.dalvevex.mobile.isys.claims.ClaimLineItemFragment>}.
	 */
	@Override
	public void injectMembers(ClaimLineItemFragment object) {
		// The own field is set first, then the superclass's fields.
		object.claimsPresenter = claimsPresenter.get();
		supertype.injectMembers(object);
	}

}
