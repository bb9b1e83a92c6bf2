package webapi;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own web API (the server behind its Retrofit calls), which can't be had
 * here: the cloud's other face, beside the engine stand-in, whose signed-in session it reads. It
 * listens on the domain that src/main/assets/url_model.json names and answers each POSTed JSON
 * body with JSON computed from it and from what it keeps in memory. It starts with the engine
 * stand-in (ShadowNativeClient.start), once; a server already listening there is used as it is.
 * Routes: ROUTES maps a path to its answer; each group of routes is one method, called below.
 * Billing is not rebuilt: the check of a paid order answers unpaid.
 */
public final class WebApiServer {
    /** The answer to a request's JSON body, which Gson writes as the response. */
    public interface Route {
        Object answer(JsonObject request);
    }

    public static final Map<String, Route> ROUTES = new HashMap<>();
    /** Accounts linked with Alexa: user id to the auth code of the link. */
    static final Map<String, String> alexaLinks = new HashMap<>();
    /** The ad configuration's placements by position code, each a JSON object of a placement's fields. */
    public static final Map<String, JsonObject> adPlacements = new ConcurrentHashMap<>();
    /** The newest release of each app, by its package name: a version notice's version, flag (1: forced) and brief. */
    public static final Map<String, Map<String, Object>> releases = new HashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer server;

    /** Each user's points, by user id; none until some are given. */
    public static final Map<String, Integer> points = new HashMap<>();

    static {
        alexaRoutes();
        adRoutes();
        pointsRoutes();
        appRoutes();
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (Reader reader = new FileReader("src/main/assets/url_model.json")) {
            URI domain = URI.create(JsonParser.parseReader(reader).getAsJsonObject().get("foreignDomain").getAsString());
            server = HttpServer.create(new InetSocketAddress(domain.getHost(), domain.getPort()), 0);
        } catch (BindException e) {
            System.out.println("Web API stand-in: the address is taken, its server answers");
            return;
        } catch (IOException e) {
            throw new IllegalStateException("Web API stand-in can't start", e);
        }
        server.createContext("/", WebApiServer::serve);
        server.start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Route route = ROUTES.get(exchange.getRequestURI().getPath());
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        byte[] answer = gson.toJson(route == null ? answer("404", null)
                : route.answer(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The web API's answer: a code ("0" when done) and, when there is one, a body. */
    public static Map<String, Object> answer(String code, Object body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("body", body);
        return answer;
    }

    /** The signed-in user whose session token is in the request's BODY, or null. */
    public static String user(JsonObject request) {
        JsonElement token = request.has("BODY") ? request.getAsJsonObject("BODY").get("userToken") : null;
        return token != null && token.getAsString().equals(NativeEngine.userToken) ? NativeEngine.userId : null;
    }

    /** Alexa account linking: bind with an auth code, unbind, and the link's status ("1": linked). */
    private static void alexaRoutes() {
        ROUTES.put("/alexa/bind", request -> {
            String user = user(request);
            JsonElement code = request.getAsJsonObject("BODY").get("code");
            if (user == null || code == null || code.getAsString().isEmpty()) {
                return answer("1", null);
            }
            alexaLinks.put(user, code.getAsString());
            return answer("0", null);
        });
        ROUTES.put("/alexa/unbind", request -> {
            String user = user(request);
            return user == null ? answer("1", null) : answer(alexaLinks.remove(user) != null ? "0" : "2", null);
        });
        ROUTES.put("/alexa/status", request -> {
            String user = user(request);
            return user == null ? answer("1", null) : answer("0", Map.of("linkStatus", alexaLinks.containsKey(user) ? "1" : "0"));
        });
    }

    /** The ad configuration: the placements kept for the position codes asked for (adCode, comma-separated). */
    private static void adRoutes() {
        ROUTES.put("/ad/config", request -> {
            JsonArray list = new JsonArray();
            for (String code : request.get("adCode").getAsString().split(",")) {
                if (adPlacements.containsKey(code)) {
                    list.add(adPlacements.get(code));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 1000);
            answer.put("desc", "Success");
            answer.put("data", Map.of("list", list));
            return answer;
        });
    }

    /** The points query: the points of the signed-in user it names. */
    private static void pointsRoutes() {
        ROUTES.put("/userpointsmall/UsePoints/PointsQuery", request -> {
            JsonElement uid = request.has("BODY") ? request.getAsJsonObject("BODY").get("uid") : null;
            if (uid == null || !uid.getAsString().equals(NativeEngine.userId)) {
                return answer("1", null);
            }
            return Map.of("BODY", Map.of("points", points.getOrDefault(NativeEngine.userId, 0)));
        });
    }

    /** The notice of an app's newest release ({} when none is known); a paid order's check, never paid here. */
    private static void appRoutes() {
        ROUTES.put("/app/versionnotice", request -> {
            JsonElement app = request.get("packageName");
            return app == null ? Map.of() : releases.getOrDefault(app.getAsString(), Map.of());
        });
        ROUTES.put("/order/paidorder", request -> answer("1001", null));
    }
}
