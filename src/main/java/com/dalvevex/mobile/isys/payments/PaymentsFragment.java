/*
 * Shows the user's payments in a list whose header is styled from the billing status. Each load
 * starts two service reads. Their success callbacks store billingStatus and payments in fragment
 * fields and then report to a PaymentsSimplePromise, which settles only once both reads have
 * finished. The progress view is bound to that combined promise. When it resolves, the list
 * receives its header, footer padding and adapter, all built from the two stored fields. A load
 * starts when the view is created. Another starts when the view appears, but only if no load
 * exists yet or the last one was rejected.
 */
package com.dalvevex.mobile.isys.payments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.api.ApiError;
import com.dalvevex.mobile.isys.api.ApiPromise;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysPagedFragment;
import com.dalvevex.mobile.isys.domain.UHCBillingStatus;
import com.dalvevex.mobile.isys.domain.UHCPayment;
import com.dalvevex.mobile.isys.ui.IsysProgressView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PaymentsFragment extends IsysPagedFragment {

    /**
     * These fields are package-visible so the inject adapter in the same package can assign them.
     */
    @Inject ErrorHandlerFactory errorHandlerFactory;
    @Inject PaymentService paymentService;
    @Inject PaymentPresenter paymentPresenter;

    private UHCBillingStatus billingStatus;
    private List<UHCPayment> payments;

    /**
     * This is the combined promise of the latest load. onViewAppeared reads it to decide whether
     * to load again.
     */
    private PaymentsSimplePromise paymentsPromise;

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payments, container, false);
    }

    @Override public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        loadPaymentInfo(fragmentView);
    }

    @Override public void onViewAppeared() {
        super.onViewAppeared();
        // A pending or resolved load is left alone, so showing the page again does not repeat a
        // request that is still running or has already succeeded. Only a missing or rejected
        // promise triggers a retry.
        if (paymentsPromise == null || paymentsPromise.isRejected()) {
            loadPaymentInfo(getView());
        }
    }

    private void loadPaymentInfo(final View fragmentView) {
        final FragmentActivity activity = getActivity();
        // A fresh combined promise per load, so a retry never sees the finished flags of an
        // earlier attempt. The callbacks below settle this load's own promise, never a later one.
        final PaymentsSimplePromise paymentsPromise = this.paymentsPromise = new PaymentsSimplePromise();

        final ListView paymentsList = (ListView) fragmentView.findViewById(R.id.payments_list);
        ViewGroup rootLayoutView = (ViewGroup) ((ViewGroup) fragmentView).getChildAt(0); // ProgressView takes over this view when loading payments

        IsysProgressView.applyToView(rootLayoutView, paymentsPromise).then(new Callback<Integer>() {
            @Override public void execute(Integer result) {
                // Results can arrive after the fragment has been hidden or removed. Returning
                // early leaves the list untouched in that case.
                if (!PaymentsFragment.this.isVisible()) {
                    return;
                }
                View paymentsHeader = activity.getLayoutInflater().inflate(R.layout.payments_list_header, paymentsList, false);
                paymentPresenter.stylePaymentsHeader(paymentsHeader, billingStatus);
                // The header is added as not selectable, so taps on it are ignored as list clicks.
                paymentsList.addHeaderView(paymentsHeader, null, false);

                paymentsList.addFooterView(activity.getLayoutInflater().inflate(R.layout.list_padding, paymentsList, false));

                paymentsList.setAdapter(new PaymentsListAdapter(fragmentView.getContext(), payments, paymentPresenter));
                // Payments is non-null here. The combined promise resolves only when both reads
                // have finished without a stored error, and the payments callback replaces a null
                // list with an empty one.
                if (payments.isEmpty()) {
                    fragmentView.findViewById(R.id.empty_payments_item).setVisibility(View.VISIBLE);
                }
            }
        }, errorHandlerFactory.handle(this, false));

        paymentService.readBillingStatus().then(new Callback<BillingStatusApiResponse>() {
            @Override public void execute(BillingStatusApiResponse response) {
                // The field is written before the read is marked finished, so the render callback
                // always sees it already set.
                billingStatus = response.getBillingStatus();
                paymentsPromise.resolveReadBillingStatus();
            }
        }, new Callback<ApiError>() {
            @Override public void execute(ApiError error) {
                paymentsPromise.rejectReadBillingStatus(error);
            }
        });

        paymentService.readPayments().then(new Callback<PaymentsApiResponse>() {
            @Override public void execute(PaymentsApiResponse response) {
                // A response without a payments key leaves the list null: that is no payments.
                payments = response.getPayments() != null ? response.getPayments() : new ArrayList<UHCPayment>();
                paymentsPromise.resolveReadPayments();
            }
        }, new Callback<ApiError>() {
            @Override public void execute(ApiError error) {
                paymentsPromise.rejectReadPayments(error);
            }
        });
    }

    /**
     * Joins the two reads into one result. Each read sets its own flag and calls finish(), which
     * settles the promise only when both flags are true. It resolves when no error was stored and
     * rejects with the stored error otherwise. If both reads fail, the error reported last
     * overwrites the first. For example, billing resolves first, giving flags (true, false), and
     * nothing happens. Payments then rejects, giving (true, true) with an error set, so the
     * promise rejects. The Integer value passed on resolve is not read by the render callback.
     */
    public static class PaymentsSimplePromise extends ApiPromise<Integer> {
        private boolean readBillingStatusFinished = false;
        private boolean readPaymentsFinished = false;
        private ApiError apiError;

        public void resolveReadBillingStatus() {
            readBillingStatusFinished = true;
            finish();
        }

        public void resolveReadPayments() {
            readPaymentsFinished = true;
            finish();
        }

        public void rejectReadBillingStatus(ApiError apiError) {
            this.apiError = apiError;
            readBillingStatusFinished = true;
            finish();
        }

        public void rejectReadPayments(ApiError apiError) {
            this.apiError = apiError;
            readPaymentsFinished = true;
            finish();
        }

        private void finish() {
            if (readBillingStatusFinished && readPaymentsFinished) {
                if (apiError == null) {
                    resolve(0);
                } else {
                    reject(apiError);
                }
            }
        }
    }

}
