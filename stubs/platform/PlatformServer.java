/* Stand-in for the freight platform's HTTP server, which can't be had here: a small in-memory
 * server (JDK HttpServer + fastjson) for the SDK's Api classes. Its sign-in part is a plain
 * stand-in: any non-empty credentials get a token. Every reply is computed from what was sent.
 * Start: mvn -q compile exec:java [-Dexec.args=PORT], port 8090 by default. */
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class PlatformServer {
    static final long TOKEN_LIFE = 2 * 60 * 60 * 1000;
    static final List<String> ACTIONS = Arrays.asList("pickup", "unload", "sign", "pod");

    private final HttpServer http;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final JSONObject settings = new JSONObject().fluentPut("reportInterval", 60);
    private final Map<String, JSONObject> shipments = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final List<JSONObject> invoices = new ArrayList<>();

    public PlatformServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new PlatformServer(port);
        System.out.println("platform server stand-in on port " + port);
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        byte[] reply;
        if (path.startsWith("files/")) {
            reply = images.get(URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8));
        } else {
            JSONObject in = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (in == null) {
                in = new JSONObject();
            }
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            String enterprise = header == null ? null : tokens.get(header.replaceFirst("^Bearer ", ""));
            String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            JSONObject out = path.startsWith("oauth/") ? signIn(path, in)
                    : enterprise == null ? error("401", "a token issued by this server is required")
                    : call(path, enterprise, in, files);
            reply = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        if (reply != null) {
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    private JSONObject signIn(String path, JSONObject in) {
        switch (path) {
            case "oauth/token":
                return token(in.getJSONObject("identity"));
            case "oauth/tokens":
                JSONArray items = new JSONArray();
                boolean failed = false;
                for (JSONObject identity : in.getJSONArray("identities").toJavaList(JSONObject.class)) {
                    JSONObject token = token(identity);
                    failed |= token.containsKey("error");
                    items.add(new JSONObject().fluentPut("enterpriseCode", identity.getString("enterpriseCode"))
                            .fluentPut("token", token));
                }
                return items.isEmpty() ? new JSONObject().fluentPut("code", "400").fluentPut("message", "no identities")
                        : new JSONObject().fluentPut("code", failed ? "1" : "0")
                        .fluentPut("message", failed ? "some identities were refused" : null).fluentPut("tokenItems", items);
            case "oauth/refresh":
                String enterprise = refreshTokens.remove(in.getString("refreshToken"));
                return enterprise == null ? tokenError("invalid_grant", "unknown refresh token") : issue(enterprise);
            default:
                return tokenError("invalid_request", "unknown path " + path);
        }
    }

    private JSONObject token(JSONObject identity) {
        if (identity == null || empty(identity.getString("enterpriseCode")) || empty(identity.getString("appIdentity"))
                || empty(identity.getString("appKey"))) {
            return tokenError("invalid_client", "enterpriseCode, appIdentity and appKey are required");
        }
        return issue(identity.getString("enterpriseCode"));
    }

    private JSONObject issue(String enterprise) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, enterprise);
        refreshTokens.put(refreshToken, enterprise);
        return new JSONObject().fluentPut("accessToken", token).fluentPut("refreshToken", refreshToken)
                .fluentPut("expiredTime", System.currentTimeMillis() + TOKEN_LIFE);
    }

    private JSONObject call(String path, String enterprise, JSONObject in, String files) {
        String shipmentNo = in.getString("shipmentNo");
        JSONObject shipment = shipments.get(shipmentNo);
        String imageKey = shipmentNo + "/" + in.getString("imageType") + "/";
        switch (path) {
            case "config":
                return new JSONObject().fluentPut("settings", settings);
            case "shipment/operate":
                return operate(enterprise, in, shipment);
            case "shipment/status":
                return new JSONObject().fluentPut("statusCode", shipment == null ? null : shipment.getString("status"));
            case "shipment/running":
                JSONArray running = new JSONArray();
                for (JSONObject each : shipments.values()) {
                    if (enterprise.equals(each.getString("enterprise")) && "pickup".equals(each.getString("status"))) {
                        running.add(each);
                    }
                }
                return new JSONObject().fluentPut("shipments", running);
            case "image/upload":
                JSONObject image = in.getJSONObject("image");
                if (shipment == null || image == null || empty(image.getString("name"))) {
                    return error("404", "an image needs a name and a known shipment");
                }
                images.put(imageKey + image.getString("name"), Base64.getDecoder().decode(image.getString("data")));
                return new JSONObject();
            case "image/names":
                List<String> names = new ArrayList<>();
                for (String key : images.keySet()) {
                    if (key.startsWith(imageKey)) {
                        names.add(key.substring(imageKey.length()));
                    }
                }
                return new JSONObject().fluentPut("imageNames", names);
            case "image/download":
            case "image/delete":
                String key = imageKey + in.getString("imageName");
                if (!images.containsKey(key)) {
                    return error("404", "no image " + in.getString("imageName"));
                }
                if (path.equals("image/delete")) {
                    images.remove(key);
                    return new JSONObject();
                }
                return new JSONObject().fluentPut("imageUrl", files + URLEncoder.encode(key, StandardCharsets.UTF_8));
            case "invoice/list":
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject invoice : invoices) {
                    if (enterprise.equals(invoice.getString("enterprise")) && in.getIntValue("status") == invoice.getIntValue("status")) {
                        found.add(invoice);
                    }
                }
                int from = Math.min(found.size(), (in.getIntValue("pageIndex") - 1) * in.getIntValue("pageSize"));
                return new JSONObject().fluentPut("total", found.size())
                        .fluentPut("invoices", found.subList(Math.max(from, 0), Math.min(found.size(), from + in.getIntValue("pageSize"))));
            case "invoice/confirm":
                for (JSONObject invoice : invoices) {
                    if (enterprise.equals(invoice.getString("enterprise")) && invoice.getString("invoiceNo").equals(in.getString("invoiceNo"))) {
                        if (invoice.getIntValue("status") == 1) {
                            return error("409", invoice.getString("invoiceNo") + " is confirmed already");
                        }
                        invoice.put("status", 1);
                        return new JSONObject();
                    }
                }
                return error("404", "no invoice " + in.getString("invoiceNo"));
            default:
                return error("404", "unknown path " + path);
        }
    }

    /**
     * Actions come in the order pickup, unload, sign, pod; pickup makes the shipment, pod its invoice.
     */
    private JSONObject operate(String enterprise, JSONObject in, JSONObject shipment) {
        String action = in.getString("action");
        int step = ACTIONS.indexOf(action);
        String before = step > 0 ? ACTIONS.get(step - 1) : null;
        String status = shipment == null ? null : shipment.getString("status");
        if (step < 0 || !Objects.equals(before, status) || shipment != null && !enterprise.equals(shipment.getString("enterprise"))) {
            return error("409", action + " can't follow " + (status == null ? "an unknown shipment" : status));
        }
        if (shipment == null) {
            shipment = new JSONObject().fluentPut("enterprise", enterprise).fluentPut("shipmentNo", in.getString("shipmentNo"))
                    .fluentPut("operatorId", in.getString("operatorId")).fluentPut("reportInterval", settings.get("reportInterval"));
            shipments.put(in.getString("shipmentNo"), shipment);
        }
        shipment.put("status", action);
        if (action.equals("pod")) {
            invoices.add(new JSONObject().fluentPut("enterprise", enterprise).fluentPut("invoiceNo", "INV" + (invoices.size() + 1))
                    .fluentPut("shipmentNo", shipment.getString("shipmentNo")).fluentPut("status", 0));
        }
        return new JSONObject().fluentPut("shipmentDetail", shipment);
    }

    private static JSONObject error(String code, String message) {
        return new JSONObject().fluentPut("errorCode", code).fluentPut("errorMessage", message);
    }

    private static JSONObject tokenError(String error, String description) {
        return new JSONObject().fluentPut("error", error).fluentPut("errorDescription", description);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
