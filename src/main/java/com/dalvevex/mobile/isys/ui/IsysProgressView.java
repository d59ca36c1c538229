package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.common.Callback;
import com.dalvevex.mobile.isys.common.Promise;
import com.dalvevex.mobile.isys.common.UnknownCaller;

/**
 * IsysProgressView handles injecting a progress bar into your specified location.
 */
public  class IsysProgressView extends ProgressBar {

    @UnknownCaller
    public IsysProgressView(Context context) {
        super(context);
    }

    @UnknownCaller
    public IsysProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IsysProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Given a target view and a promise, this method will create a progress view, add it to that view and remove it
     * from the view once the promise settles.
     */
    public static <T extends Promise<V,E>, V, E >  T applyToView(final ViewGroup view, final T promise){

        // Built with null attributes and the large spinner style as the default style attribute.
        final IsysProgressView progressView = new IsysProgressView(view.getContext(),null,android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centering takes effect only when the target is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        progressView.setLayoutParams(layoutParams);
        view.addView(progressView);

        // The spinner is removed whether the promise resolves or rejects.
        promise.always(new Callback<V>() {
            @Override
            public void execute(V value) {
                view.removeView(progressView);
            }
        });

        // Returns the same promise so the caller can keep chaining on it.
        return promise;
    }

    /**
     * Disables the button and shows its loading spinner until the promise settles.
     */
    public static <T extends Promise<V,E>, V, E >  T manageButton(final View view, final T promise){
        // Precondition: view must contain a descendant with id loading_spinner, otherwise
        // setVisibility below throws NullPointerException.
        view.setEnabled(false);
        final View progressView = view.findViewById(R.id.loading_spinner);
        progressView.setVisibility(View.VISIBLE);
        promise.always(new Callback<V>() {
            @Override
            public void execute(V value) {
                // The button is re-enabled and the spinner hidden on either outcome.
                view.setEnabled(true);
                progressView.setVisibility(View.GONE);
            }
        });

        return promise;
    }

}
