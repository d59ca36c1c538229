/*
 * Checks how ApiErrorFactory turns a failed Retrofit call into an ApiError. A known cause on the
 * error wins over any response body: a connectivity cause, an expired-session cause, or a plain
 * I/O failure. When there is an HTTP response, fromBody builds it with a JSON body. It is
 * converted with the app's own ObjectMapper, so the error parsing is the one the app uses. An
 * "error" object is shown as sent, and any other body falls back to the default error.
 */
package com.dalvevex.mobile.isys.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvevex.mobile.isys.AppEnvironmentModule;
import com.dalvevex.mobile.isys.domain.UHCError;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;

/** How a failed request becomes the error the user is shown. */
public class ApiErrorFactoryTest {

    private static final String URL = "https://localhost/sessions";
    private final ApiErrorFactory factory = new ApiErrorFactory();

    /**
     * Builds a real HTTP error with no headers, a JSON content type and a UTF-8 body. It passes
     * ApiError.class as the target type, so the factory has to parse the body itself through the
     * Jackson converter.
     */
    private ApiError fromBody(int status, String body) {
        Response response = new Response(URL, status, "Failed", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8)));
        return factory.fromRetrofitError(RetrofitError.httpError(URL, response,
                new JacksonConverter(new AppEnvironmentModule(null).objectMapper()), ApiError.class));
    }

    @Test
    public void causesComeBeforeTheBody() {
        // A connectivity exception wrapped in an unexpected error maps to the fixed "Cannot
        // Connect" summary rather than the default one.
        ApiError offline = factory.fromRetrofitError(
                RetrofitError.unexpectedError(URL, new IsysConnectivityException(new ConnectException())));
        assertEquals("Cannot Connect", offline.getUhcError().getSummary());

        // An expired session becomes its own subclass and carries no UHCError, so callers test the
        // type, not the error text.
        ApiError expired = factory.fromRetrofitError(RetrofitError.networkError(URL, new IsysSessionExpiredException()));
        assertTrue(expired instanceof SessionExpirationApiError);
        assertNull(expired.getUhcError());

        // An ordinary IOException has no special mapping, so it gets the same message as
        // defaultError().
        ApiError down = factory.fromRetrofitError(RetrofitError.networkError(URL, new IOException("refused")));
        assertEquals(ApiErrorFactory.defaultError().getUhcError().getMessage(), down.getUhcError().getMessage());
    }

    @Test
    public void anErrorBodyIsShownAsSent() {
        // The body carries summary, message, a links map and an actions list. All four are
        // asserted, so each nested part must map through the converter.
        UHCError error = fromBody(426, "{\"error\":{\"summary\":\"Update Required\",\"message\":\"A new version\","
                + "\"links\":{\"appStore\":\"market://details\"},\"actions\":[{\"title\":\"Go\",\"url\":\"u\"}]}}").getUhcError();

        assertEquals("Update Required", error.getSummary());
        assertEquals("A new version", error.getMessage());
        assertEquals("market://details", error.getLinks().get("appStore"));
        assertEquals("Go", error.getActions().get(0).getTitle());
    }

    @Test
    public void bodiesWithoutAnErrorOrUnreadableGiveTheDefault() {
        // One body is valid JSON but lacks an "error" field; the other is not JSON at all. Both
        // must end in the same default error rather than a parse failure.
        for (String body : new String[] {"{\"message\":\"no error field\"}", "<html>Bad Gateway</html>"}) {
            UHCError error = fromBody(502, body).getUhcError();
            // The body is the assertion message, so a failure names which of the two inputs broke.
            assertEquals(body, "Error", error.getSummary());
            assertEquals(ApiErrorFactory.defaultError().getUhcError().getMessage(), error.getMessage());
        }
    }
}
