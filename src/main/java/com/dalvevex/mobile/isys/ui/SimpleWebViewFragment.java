/*
 * Shows a page in a WebView and puts a title in the action bar; newInstance supplies both as
 * arguments. onViewCreated reads the arguments and creates a promise. While that promise is
 * unsettled, a progress spinner sits over the layout's first child, and rejections are routed to
 * the error handler. It then loads the URL. The WebViewClient resolves the promise when the page
 * finishes and rejects it on a load error. Every link tapped in the page is sent out through
 * ACTION_VIEW. Subclasses override wantsErrorDialog to choose which rejection is sent.
 */
package com.dalvevex.mobile.isys.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.api.ApiError;
import com.dalvevex.mobile.isys.api.ApiErrorFactory;
import com.dalvevex.mobile.isys.common.ActionBarDisplayAdapter;
import com.dalvevex.mobile.isys.common.ErrorHandlerFactory;
import com.dalvevex.mobile.isys.common.IsysDetailFragment;
import com.dalvevex.mobile.isys.common.Promise;

import javax.inject.Inject;

/**
 * Loads a url within a webview
 */
public class SimpleWebViewFragment extends IsysDetailFragment {

    public static SimpleWebViewFragment newInstance(String title, String url) {
        SimpleWebViewFragment fragment = new SimpleWebViewFragment();
        Bundle args = new Bundle();

        args.putSerializable("title", title);
        // The "title" and "url" keys must match those read in onViewCreated.
        args.putSerializable("url", url);

        fragment.setArguments(args);
        return fragment;
    }

    @Inject ErrorHandlerFactory errorHandlerFactory;
    private String title;

    /**
     * Created afresh in each onViewCreated; only the WebView callbacks settle it.
     */
    private Promise<Void, ApiError> progressSimplePromise;

    protected String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.simple_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = this.getArguments();
        // The title is read here, not in onCreate, so getTitle and onDisplayActionBar see null
        // until the view has been created.
        title = args.getString("title");
        final String url = args.getString("url");

        // Expects the inflated root to be a ViewGroup whose first child is also a ViewGroup; the
        // spinner is added to that child.
        final ViewGroup rootLayoutView = (ViewGroup)((ViewGroup) view).getChildAt(0);

        progressSimplePromise = new Promise<>();
        // Only a rejection handler is attached here; apart from the spinner's removal, nothing
        // reacts to success.
        IsysProgressView.applyToView(rootLayoutView, progressSimplePromise)
                .then(null, errorHandlerFactory.handle(this, true));

        final WebView webView = (WebView)view.findViewById(R.id.simple_web_view);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                // Only the main frame's page reports here, and every link in it opens elsewhere, so
                // this is the requested page, even where a redirect or normalising changed
                // finishedUrl.
                onWebViewPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The requested url is passed on instead of failingUrl.
                onWebViewReceivedError(view, errorCode, description, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts is handed to whichever app handles the link.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles this link's scheme, so the tap does nothing.
                }
                // Returning true stops the WebView from loading the link itself, whether or not an
                // app took it.
                return true;
            }
        });
        // Loading starts only after the client is installed, so the finish and error callbacks
        // reach this fragment.
        webView.loadUrl(url);
    }

    @Override
    public void onDisplayActionBar(ActionBarDisplayAdapter displayAdapter) {
        displayAdapter.setDisplayHomeAsUpEnabled(true);
        displayAdapter.setDisplayShowTitleEnabled(true);
        displayAdapter.setTitle(title);
    }

    public void onWebViewPageFinished(WebView view, String url) {
        progressSimplePromise.resolve(null);
    }

    public void onWebViewReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // With the default of true the rejection carries ApiErrorFactory.defaultError(); a
        // subclass returning false rejects with an ApiError built from null instead.
        if (wantsErrorDialog()) {
            progressSimplePromise.reject(ApiErrorFactory.defaultError());
        } else {
            progressSimplePromise.reject(new ApiError(null));
        }
    }

    protected boolean wantsErrorDialog() {
        return true;
    }

}
