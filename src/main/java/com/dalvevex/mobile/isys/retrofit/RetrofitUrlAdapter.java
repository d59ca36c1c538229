package com.dalvevex.mobile.isys.retrofit;

/**
 * This class provides an adapter to Isys for Retrofit's URL handling. It assumes that the URL has either
 * 'http://' or 'https://' in it.
 */
public class RetrofitUrlAdapter {
    /**
     * Endpoint placeholder; the remainder of the URL is supplied as the request path.
     */
    public static String endpointHack() {
        return "https:/";
    }

    /**
     * This method is naive and assumes that the endpoint contains a single `:/` only.
     */
    public static String pathFromUrl(String url) {
        return url.split(":/")[1];
    }
}
