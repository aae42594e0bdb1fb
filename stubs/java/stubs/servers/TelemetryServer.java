// Stand-in for the MobileProtect telemetry server: takes SDK event reports on 127.0.0.1 and answers by what it got.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * POST /ingest/v1/sdk_events_reports with "Authorization: Bearer KEY" and a report
 * {events: [...], vendor_id, ...}: 202 when both are there, 401 without a key, 400 for a body
 * that is no report, 405 for another method. Keeps every report it accepted.
 */
public final class TelemetryServer {
    private final HttpServer server;
    private final List<JSONObject> reports = new ArrayList<>();

    /** Binds 127.0.0.1 at the given port (0: any free port) and starts serving. */
    public TelemetryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ingest/v1/sdk_events_reports", this::handle);
        server.start();
    }

    /** The address to give the app as the system property "mobileprotect.telemetry". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ingest/v1/sdk_events_reports";
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(ex.getRequestMethod())) {
            code = 405;
        } else if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) {
            code = 401;
        } else {
            JSONObject body;
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                body = null;
            }
            if (body == null || body.optJSONArray("events") == null || body.optString("vendor_id").isEmpty()) {
                code = 400;
            } else {
                synchronized (this) {
                    reports.add(body);
                }
                code = 202;
            }
        }
        ex.sendResponseHeaders(code, -1);
        ex.close();
    }
}
