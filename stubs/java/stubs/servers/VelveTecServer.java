// Stand-in for the VelveTec geolocation server: reads the client's requests on 127.0.0.1 and answers in the format VelveTecClient parses; it holds no license key, so it refuses every license (607).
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
 * POST /geolocation {license, user_id, reason, custom_fields, device, locations, ...} and POST
 * /myip {license, user_id, device}. A request with a missing field gets the client's error code
 * for it (no body 650, blank license 606, no user_id or, for /geolocation, no reason 635,
 * custom_fields not an object 609, no device 650); a complete one gets
 * {"code":607,"message":"Unauthorized client license"}, since no license key is held here.
 * Keeps every request it got.
 */
public final class VelveTecServer {
    private final HttpServer server;
    private final List<JSONObject> requests = new ArrayList<>();

    /** Binds 127.0.0.1 at the given port (0: any free port) and starts serving. */
    public VelveTecServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/geolocation", ex -> handle(ex, true));
        server.createContext("/myip", ex -> handle(ex, false));
        server.start();
    }

    /** The address to give the client as the system property "velvetec.server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex, boolean geolocation) throws IOException {
        int status;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = null;
            if ("POST".equals(ex.getRequestMethod())) {
                try (InputStream in = ex.getRequestBody()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    in.transferTo(buf);
                    body = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    body = null;
                }
            }
            if (body != null) {
                synchronized (this) {
                    requests.add(body);
                }
            }
            if (body == null) {
                status = 400;
                answer.put("code", 650).put("message", "XML request is omitted.");
            } else if (body.optString("license").trim().isEmpty()) {
                status = 400;
                answer.put("code", 606).put("message", "Invalid license format");
            } else if (body.optString("user_id").trim().isEmpty()
                    || (geolocation && body.optString("reason").trim().isEmpty())) {
                status = 400;
                answer.put("code", 635).put("message", "Invalid user input.");
            } else if (geolocation && body.has("custom_fields") && body.optJSONObject("custom_fields") == null) {
                status = 400;
                answer.put("code", 609).put("message", "Invalid custom fields");
            } else if (body.optJSONObject("device") == null) {
                status = 400;
                answer.put("code", 650).put("message", "XML request is omitted.");
            } else {
                status = 401;
                answer.put("code", 607).put("message", "Unauthorized client license");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
