// Stand-in for the agency REST backend (the maker's server can't be had here): a small working server on the
// JDK's HTTP server. It reads each request into the app's own request model, answers with the app's own response
// models through Gson, and keeps its state in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.drateno.BuildConfig;
import com.drateno.service.models.base.BaseRequestModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One request: its path, its JSON body and, for secure paths, the session of its auth code. */
    public class Call {
        public final String path;
        public final JsonObject body;
        public final Session session;

        Call(String path, JsonObject body, Session session) {
            this.path = path;
            this.body = body;
            this.session = session;
        }

        public <T> T as(Class<T> type) {
            return gson.fromJson(body, type);
        }
    }

    /** A logged-in user: the auth code that ends every secure path leads here. */
    public static class Session {
        public final String authCode;
        public final JsonObject user;

        Session(String authCode, JsonObject user) {
            this.authCode = authCode;
            this.user = user;
        }

        public int agencyId() {
            return user.getAsJsonObject("user").getAsJsonObject("applicationUser").get("agencyId").getAsInt();
        }

        public int userId() {
            return user.getAsJsonObject("user").getAsJsonObject("applicationUser").get("userId").getAsInt();
        }
    }

    /** Thrown by a route to answer with the error envelope the app shows. */
    public static class Failure extends Exception {
        final String code;
        final int status;

        public Failure(String code, String userMessage) {
            this(code, userMessage, 200);
        }

        /** An HTTP error status makes Volley hand the envelope to the app's error listener instead. */
        public Failure(String code, String userMessage, int status) {
            super(userMessage);
            this.code = code;
            this.status = status;
        }
    }

    public final Gson gson = com.drateno.service.communication.GsonRequest.createGson();
    public final JsonObject seed;
    final HttpServer http;
    private final Map<String, Route> openRoutes = new HashMap<>();
    private final Map<String, Route> secureRoutes = new HashMap<>();
    private final Set<String> hashes = ConcurrentHashMap.newKeySet();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public CoreApi core;
    public Orders orders;
    public Payment payment;

    public StubServer(int port, String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        openRoute("/rest/nonsecure/register", this::register);
        new CoreApi(this);
        orders = new Orders(this);
        payment = new Payment(this);
        new AgencyApi(this);
        new FlightApi(this);
        new HotelApi(this);
        new TransferApi(this);
        new TourApi(this);
        new OrderApi(this);
        new FinanceApi(this);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stub.server.port", "8080"));
        StubServer server = new StubServer(port, System.getProperty("stub.server.seed", "stubs/server/seed.json"));
        server.start();
        System.out.println("stand-in server on " + server.url());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void openRoute(String path, Route route) {
        openRoutes.put(path, route);
    }

    /** A path that ends in "/" + the auth code of a session. */
    public void route(String path, Route route) {
        secureRoutes.put(path, route);
    }

    /** The answer to a successful call: {"result": result}. */
    public JsonObject ok(Object result) {
        JsonObject answer = new JsonObject();
        answer.add("result", gson.toJsonTree(result));
        return answer;
    }

    /**
     * Makes one of the app's models with the given field values (name, value, name, value...). A field the model
     * does not declare is an error, so the JSON always matches the app's classes.
     */
    public static <T> T make(Class<T> type, Object... fieldsAndValues) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                set(model, (String) fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public static void set(Object model, String name, Object value) throws ReflectiveOperationException {
        for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(model, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(model.getClass().getName() + "." + name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement answer;
        int status = 200;
        try {
            JsonObject body = readBody(exchange.getRequestBody());
            Route route = openRoutes.get(path);
            Session session = null;
            if (route == null) {
                int slash = path.lastIndexOf('/');
                route = secureRoutes.get(path.substring(0, Math.max(slash, 0)));
                if (route == null) {
                    throw new Failure("SRV404", "Unknown service: " + path, 404);
                }
                session = sessions.get(path.substring(slash + 1));
                if (session == null) {
                    throw new Failure("SRV401", "Your session has ended. Please log in again.");
                }
            }
            // registration hands out the hash, and a GET (the published app version) carries no base request
            if (route != openRoutes.get("/rest/nonsecure/register") && !"GET".equals(exchange.getRequestMethod())) {
                checkHash(body);
            }
            Object result = route.handle(new Call(path, body, session));
            answer = result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
        } catch (Failure failure) {
            status = failure.status;
            answer = error(failure.code, failure.getMessage());
            if ("SRV_HASH".equals(failure.code)) {
                // checkMode 0 makes the app register again and rebuild its base request
                JsonObject secureCheck = new JsonObject();
                secureCheck.addProperty("checkMode", 0);
                answer.getAsJsonObject().add("secureCheck", secureCheck);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = error("SRV500", "Unexpected server error: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    public static JsonObject error(String code, String userMessage) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", userMessage);
        error.addProperty("userMessage", userMessage);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private BaseRequestModel baseRequest(JsonObject body) {
        return body.has("baseRequest") ? gson.fromJson(body.get("baseRequest"), BaseRequestModel.class) : null;
    }

    /** Every call after registration carries the hash that registration handed out, URL-encoded. */
    private void checkHash(JsonObject body) throws Exception {
        BaseRequestModel baseRequest = baseRequest(body);
        String hash = baseRequest == null || baseRequest.getHash() == null ? "" : URLDecoder.decode(baseRequest.getHash(), "UTF-8");
        if (!hashes.contains(hash)) {
            throw new Failure("SRV_HASH", "This application is not registered.");
        }
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(BuildConfig.REGISTER_PASSWORD.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    /** The app key is the device's current time, encrypted with the registration password; a day either side is let in. */
    private Object register(Call call) throws Exception {
        BaseRequestModel baseRequest = baseRequest(call.body);
        Date sent;
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(baseRequest.getAppKey()));
            sent = new SimpleDateFormat(BuildConfig.UNIQUE_DATE_FORMAT, Locale.US).parse(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Failure("SRV_REGISTER", "The application key is not valid.");
        }
        if (Math.abs(sent.getTime() - System.currentTimeMillis()) > 26L * 60 * 60 * 1000) {
            throw new Failure("SRV_REGISTER", "The application key has expired.");
        }
        String hash = UUID.randomUUID().toString();
        hashes.add(hash);
        JsonObject result = new JsonObject();
        result.addProperty("applicationHash", Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(hash.getBytes(StandardCharsets.UTF_8))));
        result.addProperty("checkMode", 1);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    public String newSession(JsonObject user) {
        String authCode = UUID.randomUUID().toString().replace("-", "");
        sessions.put(authCode, new Session(authCode, user));
        return authCode;
    }
}
