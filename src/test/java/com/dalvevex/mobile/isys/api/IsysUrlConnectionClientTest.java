/*
 * Checks IsysUrlConnectionClient against a local MemberApiServer stub that one class-wide setup
 * starts and stops. The client must turn the stub's redirect into IsysSessionExpiredException
 * instead of returning a response. It must also apply a timeout given through setTimeout to
 * connections opened after the call.
 */
package com.dalvevex.mobile.isys.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.net.HttpURLConnection;
import java.util.Collections;

import memberapi.MemberApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit.client.Header;
import retrofit.client.Request;

/** The client that turns the API's redirect into an expired session. */
public class IsysUrlConnectionClientTest {

    /**
     * Shared by every test in the class; the start and stop methods below own its lifetime.
     */
    private static MemberApiServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = MemberApiServer.start(0);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    private static Request get(String path) {
        return new Request("GET", stub.baseUrl() + path, Collections.<Header>emptyList(), null);
    }

    @Test
    public void aRedirectIsAnExpiredSession() throws Exception {
        IsysUrlConnectionClient client = new IsysUrlConnectionClient();
        // The root answers 200 first, so the exception below comes from the redirect and not from
        // an unreachable stub.
        assertEquals(200, client.execute(get("/")).getStatus());
        try {
            client.execute(get("/members/900100200/policies"));
            fail("a 302 must not pass as a response");
        } catch (IsysSessionExpiredException expected) {
            // the session expired
        }
    }

    @Test
    public void theSuggestedTimeoutReachesNewConnections() throws Exception {
        IsysUrlConnectionClient client = new IsysUrlConnectionClient();
        // Opened before setTimeout, this connection shows the default read timeout of 30000 ms.
        HttpURLConnection before = client.openConnection(get("/"));
        client.setTimeout(12000);
        HttpURLConnection after = client.openConnection(get("/"));

        assertEquals(30000, before.getReadTimeout());
        // Both connect and read timeouts take the 12000 ms set above.
        assertEquals(12000, after.getConnectTimeout());
        assertEquals(12000, after.getReadTimeout());
        // Redirects are not followed automatically, which is what lets the client see the 302 and
        // raise the expired-session exception.
        assertFalse(after.getInstanceFollowRedirects());
    }
}
