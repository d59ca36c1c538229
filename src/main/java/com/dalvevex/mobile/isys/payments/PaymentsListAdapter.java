/*
 * Renders each payment as a non-clickable list row. getView inflates payments_list_item only when
 * no row is offered for reuse, then hands the row and its payment to PaymentPresenter, which fills
 * every field. ArrayAdapter keeps the list passed in, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.dalvevex.mobile.isys.payments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCPayment;

import java.util.List;

/**
 * One row per payment, in the order the server sent them.
 */
public class PaymentsListAdapter extends ArrayAdapter<UHCPayment> {

    /**
     * The same presenter styles every row for the adapter's whole lifetime.
     */
    private final PaymentPresenter paymentPresenter;

    public PaymentsListAdapter(Context context, List<UHCPayment> payments, PaymentPresenter paymentPresenter) {
        // Resource id 0 is never used, since getView inflates its own row layout.
        super(context, 0, payments);
        this.paymentPresenter = paymentPresenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.payments_list_item, parent, false);
        }

        // The presenter sets every field on each call, so a recycled row needs no reset first.
        paymentPresenter.stylePaymentItem(convertView, getItem(position));

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Payment rows open nothing, so they are not clickable.
        return false;
    }
}
