// Stand-in for the TrustDefender fingerprint (profiling) server: takes profiles and package scans on 127.0.0.1 and answers a status computed from what it got.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * POST /profile {org_id, session_id, attributes, device} and POST /package-scan {org_id,
 * session_id, packages}: answers {"status":"ok"} when the fields are there, else
 * {"status":"error","reason":...}. Keeps every request it got.
 */
public final class FingerprintServer {
    private final HttpServer server;
    private final List<JSONObject> profiles = new ArrayList<>();
    private final List<JSONObject> scans = new ArrayList<>();

    /** Binds 127.0.0.1 at the given port (0: any free port) and starts serving. */
    public FingerprintServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/profile", ex -> handle(ex, profiles, "attributes"));
        server.createContext("/package-scan", ex -> handle(ex, scans, "packages"));
        server.start();
    }

    /** The address to hand the client as fpServer. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<JSONObject> profiles() {
        return new ArrayList<>(profiles);
    }

    public synchronized List<JSONObject> scans() {
        return new ArrayList<>(scans);
    }

    /** Waits until at least this many profiles and scans came in; false on time out. */
    public synchronized boolean await(int profileCount, int scanCount, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (profiles.size() < profileCount || scans.size() < scanCount) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex, List<JSONObject> kept, String listField) throws IOException {
        int code = 200;
        JSONObject answer = new JSONObject();
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                code = 405;
                answer.put("status", "error").put("reason", "POST only");
            } else {
                JSONObject body;
                try (InputStream in = ex.getRequestBody()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    in.transferTo(buf);
                    body = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    body = null;
                }
                String missing = body == null ? "body" : body.optString("org_id").isEmpty() ? "org_id"
                        : body.optString("session_id").isEmpty() ? "session_id"
                        : body.optJSONArray(listField) == null ? listField : null;
                if (body != null) {
                    synchronized (this) {
                        kept.add(body);
                        notifyAll();
                    }
                }
                if (missing == null) {
                    answer.put("status", "ok");
                } else {
                    code = body == null ? 400 : 200;
                    answer.put("status", "error").put("reason", "missing " + missing);
                }
            }
        } catch (JSONException e) {
            code = 500;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
