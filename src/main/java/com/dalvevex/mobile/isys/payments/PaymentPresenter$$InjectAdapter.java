/*
 * A Dagger binding with no dependencies and no attach step. The false flag makes it non-singleton,
 * so every get returns a new PaymentPresenter.
 */
package com.dalvevex.mobile.isys.payments;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class PaymentPresenter$$InjectAdapter extends Binding<PaymentPresenter>
        implements Provider<PaymentPresenter> {
    public PaymentPresenter$$InjectAdapter() {
        super("com.dalvevex.mobile.isys.payments.PaymentPresenter", "members/com.dalvevex.mobile.isys.payments.PaymentPresenter", false, PaymentPresenter.class);
    }

    @Override public PaymentPresenter get() {
        PaymentPresenter result = new PaymentPresenter();
        return result;
    }

}
