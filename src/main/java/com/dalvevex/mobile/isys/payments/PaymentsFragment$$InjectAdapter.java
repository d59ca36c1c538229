/*
 * Builds and fills a PaymentsFragment for the Dagger object graph. attach() looks up one binding
 * for each of the three injected fields and one for the members declared in IsysPagedFragment.
 * getDependencies() reports these bindings so the graph can link and check them. get() constructs
 * the fragment and then runs injectMembers(), which copies each binding's value into its field and
 * then hands the object to the superclass binding. attach() must run before get() or
 * injectMembers(), because the binding fields are null until then.
 */
package com.dalvevex.mobile.isys.payments;

import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link PaymentsFragment}'s members.
 */
public final class PaymentsFragment$$InjectAdapter
    extends Binding<PaymentsFragment>
    implements Provider<PaymentsFragment>, MembersInjector<PaymentsFragment> {
  private Binding<ErrorHandlerFactory> errorHandlerFactory;
  private Binding<PaymentService> paymentService;
  private Binding<PaymentPresenter> paymentPresenter;
  private Binding<IsysPagedFragment> supertype;

  public PaymentsFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members key, which carries the
    // "members/" prefix. The false flag marks the binding as not singleton, so each get() call
    // returns a new fragment.
    super("com.dalvevex.mobile.isys.payments.PaymentsFragment", "members/com.dalvevex.mobile.isys.payments.PaymentsFragment", false, PaymentsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    errorHandlerFactory = (Binding<ErrorHandlerFactory>) linker.requestBinding("com.dalvevex.mobile.isys.common.ErrorHandlerFactory", PaymentsFragment.class, getClass().getClassLoader());
    paymentService = (Binding<PaymentService>) linker.requestBinding("com.dalvevex.mobile.isys.payments.PaymentService", PaymentsFragment.class, getClass().getClassLoader());
    paymentPresenter = (Binding<PaymentPresenter>) linker.requestBinding("com.dalvevex.mobile.isys.payments.PaymentPresenter", PaymentsFragment.class, getClass().getClassLoader());
    // This request asks only for the injector of IsysPagedFragment's own fields, not a provider of
    // that type. The first flag means the superclass is not required to declare injections of its
    // own.
    supertype = (Binding<IsysPagedFragment>) linker.requestBinding("members/com.dalvevex.mobile.isys.common.IsysPagedFragment", PaymentsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather all dependencies of the given binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the members set and none into getBindings, because the fragment is
    // made with its no-arg constructor and only its fields are injected.
    injectMembersBindings.add(errorHandlerFactory);
    injectMembersBindings.add(paymentService);
    injectMembersBindings.add(paymentPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PaymentsFragment get() {
    PaymentsFragment result = new PaymentsFragment();
    // Fields are filled before the fragment is returned, so a caller never receives it with null
    // services.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaymentsFragment object) {
    object.errorHandlerFactory = errorHandlerFactory.get();
    object.paymentService = paymentService.get();
    object.paymentPresenter = paymentPresenter.get();
    // Fields declared in IsysPagedFragment are filled by its own binding; this adapter sets only
    // the three fields the subclass declares.
    supertype.injectMembers(object);
  }

}
