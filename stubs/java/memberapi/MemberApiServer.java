package memberapi;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in for the member API that the app reads everything from, for the tests and the README
 * start. It serves HTTPS on the loopback address with the self-signed certificate in
 * stubs/localhost.p12 (password "changeit") and computes every answer from stubs/member-api.json
 * and the request:
 *
 * <pre>
 * GET  /                                        URL map: links (sessionsURL, licenseURL, privacyPolicyURL,
 *                                               aboutURL, passwordAssistanceURL) and clientSuggestions
 * POST /sessions  {"username","password"}       {"member": {..., "links"}} and a session cookie; an "error"
 *                                               body for a wrong password (403) or an old app (426)
 * GET  /pages/{license|privacyPolicy|about|passwordAssistance}   text/html
 * GET  /members/{memberNumber}/policies                          {"policies": [...]}
 * GET  /members/{memberNumber}/policies/{id}/benefits            {"benefits": [...]}
 * GET  /members/{memberNumber}/claims/pages/{n}                  {"claims": [...], "links": {"nextClaimPage"}}
 * GET  /members/{memberNumber}/claims/{claimNumber}              {"claim": {..., "lineItems"}}
 * GET  /members/{memberNumber}/billing-status                    {"billingStatus": {...}}
 * GET  /members/{memberNumber}/payments                          {"payments": [...]}
 * </pre>
 *
 * A list that a member's data leaves out is left out of the answer too, as the response classes allow.
 * The /members URLs need the cookie of a live session, else they answer 302 (the app's "session
 * expired"). Anything else gets a 404 with an "error" body. Every URL it hands out is absolute,
 * https, and built on the Host header the request came in on.
 *
 * <p>Run: {@code mvn -B -q test-compile exec:java@stub} from the project root (default port 8443,
 * another with -Dexec.args=PORT; -Dstubs.dir=... if run from elsewhere). Clients trust it with
 * -Djavax.net.ssl.trustStore=stubs/localhost.p12 -Djavax.net.ssl.trustStorePassword=changeit; the
 * app's root URL is the base URL without a trailing "/" (the app adds one). Tests in the same JVM
 * use {@link #start(int)} with port 0, {@link #baseUrl()}, {@link #forgetSessions()},
 * {@link #setMinimumClientVersion(String)} and {@link #stop()}.
 */
public class MemberApiServer {
    private static final String STUBS_DIR = System.getProperty("stubs.dir", "stubs");
    private static final String KEYSTORE_PASSWORD = "changeit";
    private static final String SESSION_COOKIE = "MEMBER_SESSION";
    private static final Pattern CLIENT_VERSION = Pattern.compile("isys-android/(\\d+(?:\\.\\d+)*)");
    private static final Pattern MEMBER_PATH = Pattern.compile("/members/([^/]+)(/.*)");
    private static final Pattern BENEFITS_PATH = Pattern.compile("/policies/([^/]+)/benefits");
    private static final Pattern CLAIMS_PAGE_PATH = Pattern.compile("/claims/pages/(\\d{1,6})");
    private static final Pattern CLAIM_PATH = Pattern.compile("/claims/([^/]+)");

    private final ObjectMapper mapper = new ObjectMapper() // amounts stay as written: 215.40, not 215.4
            .configure(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, true)
            .setNodeFactory(JsonNodeFactory.withExactBigDecimals(true));
    private final JsonNode data;
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // cookie value -> memberNumber
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private volatile String minimumClientVersion;
    private boolean logRequests;

    private MemberApiServer(int port) throws IOException {
        data = mapper.readTree(new File(STUBS_DIR, "member-api.json"));
        minimumClientVersion = data.path("minimumClientVersion").asText("0");
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        MemberApiServer stub = new MemberApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        stub.logRequests = true;
        stub.server.start();
        System.out.println("Member API stub listening on " + stub.baseUrl());
    }

    /** Starts the stub on the port (0 picks a free one), serving until {@link #stop()}. */
    public static MemberApiServer start(int port) throws IOException {
        MemberApiServer stub = new MemberApiServer(port);
        stub.server.start();
        return stub;
    }

    /** For example https://localhost:8443, without a trailing slash. */
    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Ends every session, so the next member request gets the 302. */
    public void forgetSessions() {
        sessions.clear();
    }

    /** Session creation refuses apps older than this, for example "2.0.0". */
    public void setMinimumClientVersion(String version) {
        minimumClientVersion = version;
    }

    private static SSLContext serverSslContext() throws IOException {
        try (InputStream in = new FileInputStream(new File(STUBS_DIR, "localhost.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load the stub's certificate", e);
        }
    }

    // ---- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            // The app appends "/" to the root URL, so a root ending in "/" arrives as "//".
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            String base = "https://" + host(exchange);
            Matcher member = MEMBER_PATH.matcher(path);
            if (method.equals("GET") && path.equals("/")) {
                sendJson(exchange, 200, urlMap(base));
            } else if (method.equals("POST") && path.equals("/sessions")) {
                createSession(exchange, base);
            } else if (method.equals("GET") && path.startsWith("/pages/") && data.path("pages").has(path.substring(7))) {
                send(exchange, 200, "text/html; charset=utf-8",
                     data.path("pages").path(path.substring(7)).asText().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && member.matches()) {
                String memberNumber = sessions.get(sessionCookie(exchange));
                if (memberNumber == null) {
                    exchange.getResponseHeaders().set("Location", base + "/");
                    send(exchange, 302, null, null);
                } else if (!memberNumber.equals(member.group(1))) {
                    sendNotFound(exchange);
                } else {
                    memberResource(exchange, base + "/members/" + memberNumber, memberByNumber(memberNumber),
                                   member.group(2));
                }
            } else {
                sendNotFound(exchange);
            }
            if (logRequests) {
                System.out.println(method + " " + exchange.getRequestURI() + " -> " + exchange.getResponseCode());
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            exchange.close();
        }
    }

    private ObjectNode urlMap(String base) {
        ObjectNode body = mapper.createObjectNode();
        ObjectNode links = body.putObject("links");
        links.put("sessionsURL", base + "/sessions");
        // The data file's pages are named after the URL map keys: "license" is served as licenseURL.
        for (Iterator<String> names = data.path("pages").fieldNames(); names.hasNext(); ) {
            String name = names.next();
            links.put(name + "URL", base + "/pages/" + name);
        }
        body.putObject("clientSuggestions")
            .put("globalRequestTimeoutInSeconds", data.path("globalRequestTimeoutInSeconds").asInt());
        return body;
    }

    private void createSession(HttpExchange exchange, String base) throws IOException {
        JsonNode credentials;
        try (InputStream in = exchange.getRequestBody()) {
            credentials = mapper.readTree(in);
        } catch (IOException e) {
            credentials = null;
        }
        if (credentials == null || !credentials.isObject()) {
            sendError(exchange, 400, "Sign In Failed", "The sign-in request could not be read.", null);
            return;
        }
        Matcher version = CLIENT_VERSION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
        if (version.find() && compareVersions(version.group(1), minimumClientVersion) < 0) {
            ObjectNode links = mapper.createObjectNode().put("appStore", data.path("appStoreURL").asText());
            sendError(exchange, 426, "Update Required",
                      "A new version of this app is available. Please update to version " + minimumClientVersion
                      + " or later to sign in.", links);
            return;
        }
        JsonNode member = null;
        for (JsonNode candidate : data.path("members")) {
            if (candidate.path("username").asText().equalsIgnoreCase(credentials.path("username").asText())) {
                member = candidate;
            }
        }
        // Not 401: Java's HttpURLConnection turns a 401 to a streamed POST into an HttpRetryException
        // and the app would never see this body.
        if (member == null || !member.path("password").asText().equals(credentials.path("password").asText(null))) {
            sendError(exchange, 403, "Sign In Failed",
                      "The username or password you entered is incorrect. Please try again, or call Customer Service at "
                      + data.path("customerServicePhone").asText() + ".", null);
            return;
        }
        String memberNumber = member.path("memberNumber").asText();
        String session = UUID.randomUUID().toString();
        sessions.put(session, memberNumber);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; Secure; HttpOnly");

        String memberUrl = base + "/members/" + memberNumber;
        ObjectNode body = mapper.createObjectNode();
        ObjectNode out = body.putObject("member");
        for (String field : new String[] {"firstName", "lastName", "memberNumber", "type"}) {
            out.set(field, member.path(field));
        }
        out.putObject("links")
           .put("policies", memberUrl + "/policies")
           .put("claims", memberUrl + "/claims/pages/1")
           .put("billingStatus", memberUrl + "/billing-status")
           .put("payments", memberUrl + "/payments");
        sendJson(exchange, 200, body);
    }

    /** The resources under /members/{memberNumber}; the session has already been checked. */
    private void memberResource(HttpExchange exchange, String memberUrl, JsonNode member, String rest)
            throws IOException {
        ObjectNode body = mapper.createObjectNode();
        Matcher benefits = BENEFITS_PATH.matcher(rest);
        Matcher claimsPage = CLAIMS_PAGE_PATH.matcher(rest);
        Matcher claim = CLAIM_PATH.matcher(rest);
        if (rest.equals("/policies")) {
            ArrayNode policies = member.has("policies") ? body.putArray("policies") : mapper.createArrayNode();
            for (JsonNode policy : member.path("policies")) {
                ObjectNode out = ((ObjectNode) policy.deepCopy());
                out.remove("benefits");
                out.put("benefitsURL", memberUrl + "/policies/" + policy.path("id").asText() + "/benefits");
                policies.add(out);
            }
        } else if (benefits.matches() && find(member.path("policies"), "id", benefits.group(1)) != null) {
            body.set("benefits", find(member.path("policies"), "id", benefits.group(1)).path("benefits"));
        } else if (claimsPage.matches()) {
            JsonNode claims = member.path("claims");
            int pageSize = Math.max(1, data.path("claimsPageSize").asInt(10));
            int page = Integer.parseInt(claimsPage.group(1));
            int from = (page - 1) * pageSize;
            if (page < 1 || (from >= claims.size() && page > 1)) {
                sendNotFound(exchange);
                return;
            }
            ArrayNode out = member.has("claims") ? body.putArray("claims") : mapper.createArrayNode();
            for (int i = from; i < Math.min(from + pageSize, claims.size()); i++) {
                ObjectNode summary = claimWithLink(claims.get(i), memberUrl);
                summary.remove("lineItems"); // the list carries no line items; the claim's details do
                out.add(summary);
            }
            ObjectNode links = body.putObject("links");
            if (from + pageSize < claims.size()) {
                links.put("nextClaimPage", memberUrl + "/claims/pages/" + (page + 1));
            }
        } else if (claim.matches() && find(member.path("claims"), "claimNumber", claim.group(1)) != null) {
            body.set("claim", claimWithLink(find(member.path("claims"), "claimNumber", claim.group(1)), memberUrl));
        } else if (rest.equals("/billing-status")) {
            body.set("billingStatus", member.path("billingStatus"));
        } else if (rest.equals("/payments")) {
            if (member.has("payments")) {
                body.set("payments", member.get("payments"));
            }
        } else {
            sendNotFound(exchange);
            return;
        }
        sendJson(exchange, 200, body);
    }

    // ---- helpers

    private ObjectNode claimWithLink(JsonNode claim, String memberUrl) {
        ObjectNode out = claim.deepCopy();
        if (!out.has("lineItems")) {
            out.putArray("lineItems"); // the app copies lineItems from the details and needs a list
        }
        out.putObject("links").put("claimURL", memberUrl + "/claims/" + claim.path("claimNumber").asText());
        return out;
    }

    private JsonNode memberByNumber(String memberNumber) {
        return find(data.path("members"), "memberNumber", memberNumber);
    }

    private static JsonNode find(JsonNode array, String field, String value) {
        for (JsonNode node : array) {
            if (node.path(field).asText().equals(value)) {
                return node;
            }
        }
        return null;
    }

    /** Compares dotted versions numerically: "1.10" is newer than "1.9", "1.0" equals "1.0.0". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? host : "localhost:" + server.getAddress().getPort();
    }

    private static String sessionCookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private void sendNotFound(HttpExchange exchange) throws IOException {
        sendError(exchange, 404, "Not Found",
                  "There is nothing at " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + ".",
                  null);
    }

    private void sendError(HttpExchange exchange, int status, String summary, String message, ObjectNode links)
            throws IOException {
        ObjectNode body = mapper.createObjectNode();
        ObjectNode error = body.putObject("error").put("summary", summary).put("message", message);
        if (links != null) {
            error.set("links", links);
        }
        sendJson(exchange, status, body);
    }

    private void sendJson(HttpExchange exchange, int status, JsonNode body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", mapper.writeValueAsBytes(body));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
