/*
 * A Retrofit HTTP client that applies one timeout to both connecting and reading, and treats a
 * temporary redirect as an expired session.
 */
package com.dalvevex.mobile.isys.api;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

public class IsysUrlConnectionClient extends UrlConnectionClient {

    /**
     * Given in milliseconds and used for both the connect and the read timeout, so 30000 is 30
     * seconds. A change applies only to connections opened afterwards.
     */
    private int timeout = 30000;

    @Override
    protected HttpURLConnection openConnection(Request request) {
        HttpURLConnection connection;

        try {
            connection = super.openConnection(request);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Redirects are not followed, so a 302 reaches execute instead of being chased.
            connection.setInstanceFollowRedirects(false);
        } catch (IOException e) {
            connection = null;
        }

        return connection;
    }

    @Override
    public Response execute(Request request) throws IOException {
        Response response = super.execute(request);
        // A redirect means the session has expired
        if (response.getStatus() == HttpURLConnection.HTTP_MOVED_TEMP) {
            throw new IsysSessionExpiredException();
        } else {
            return response;
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return this.timeout;
    }
}
