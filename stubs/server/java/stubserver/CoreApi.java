// Stand-in server, start-up part: log in, agency balance and account movements, countries, push-token registration.
package stubserver;

import com.drateno.service.models.autenticate.AuthenticationRequestModel;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.gcmregister.NotificationRegisterRequestModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CoreApi {

    private final StubServer server;
    private final Map<Integer, JsonObject> agencies = new HashMap<>();
    /** Every move of an agency's balance, newest last: agencyId, date, amount, balance, description, orderId. */
    public final List<JsonObject> movements = new ArrayList<>();
    /** Card payments through the virtual POS: agencyId, date, amount, currency, maskedPan, orderId, type. */
    public final List<JsonObject> cardPayments = new ArrayList<>();
    public final Map<String, String> deviceTokens = new HashMap<>();

    CoreApi(StubServer server) {
        this.server = server;
        server.core = this;
        for (JsonElement agency : server.seed.getAsJsonArray("agencies")) {
            agencies.put(agency.getAsJsonObject().get("agencyId").getAsInt(), agency.getAsJsonObject());
        }
        server.openRoute("/rest/authenticate", this::authenticate);
        server.route("/rest/balance", this::balance);
        server.route("/rest/common/getCountries", call -> server.ok(countries()));
        server.route("/rest/gcm/register", this::gcmRegister);
        server.openRoute("/rest/common/appVersion", call -> appVersion());
    }

    private Object authenticate(StubServer.Call call) throws Exception {
        AuthenticationRequestModel request = call.as(AuthenticationRequestModel.class);
        BaseRequestModel baseRequest = request.getBaseRequest();
        if (baseRequest != null && compareVersions(baseRequest.getAppVersion(), server.seed.get("minAppVersion").getAsString()) < 0) {
            throw new StubServer.Failure("SRV058", "A new version of the application is available. Please update to continue.", 400);
        }
        for (JsonElement element : server.seed.getAsJsonArray("users")) {
            JsonObject account = element.getAsJsonObject();
            JsonObject user = account.getAsJsonObject("user");
            if (!user.get("email").getAsString().equalsIgnoreCase(request.getEmail())) {
                continue;
            }
            if (!account.get("password").getAsString().equals(request.getPassword()) || !account.get("active").getAsBoolean()) {
                break;
            }
            JsonObject result = new JsonObject();
            if (account.has("token")) {
                if (request.getToken() == null) {
                    result.addProperty("requiredToken", true);
                    return server.ok(result);
                }
                if (!account.get("token").getAsString().equals(request.getToken())) {
                    throw new StubServer.Failure("SRV_TOKEN", "The verification code is not correct.");
                }
            }
            JsonObject agency = agencies.get(user.getAsJsonObject("applicationUser").get("agencyId").getAsInt());
            result.addProperty("authCode", server.newSession(account));
            result.addProperty("callCenterPhone", server.seed.get("callCenterPhone").getAsString());
            result.addProperty("callCenterEmail", server.seed.get("callCenterEmail").getAsString());
            JsonObject agencyUser = user.deepCopy();
            agencyUser.addProperty("agencyName", agency.get("name").getAsString());
            agencyUser.addProperty("agencyCurrency", agency.get("currency").getAsString());
            agencyUser.addProperty("defaultSrvUrl", "");
            result.add("user", agencyUser);
            return server.ok(result);
        }
        throw new StubServer.Failure("SRV_LOGIN", "The e-mail address or the password is not correct.");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public JsonObject agency(int agencyId) {
        return agencies.get(agencyId);
    }

    public double balance(int agencyId) {
        return agencies.get(agencyId).get("balance").getAsDouble();
    }

    /**
     * Moves an agency's balance: a booking paid from the account is a negative amount, a card top-up or a refund a
     * positive one. A payment the balance does not cover is refused.
     */
    public synchronized void move(int agencyId, double amount, String description, int orderId) throws StubServer.Failure {
        JsonObject agency = agencies.get(agencyId);
        double balance = agency.get("balance").getAsDouble() + amount;
        if (balance < 0) {
            throw new StubServer.Failure("SRV_BALANCE", "The agency balance is not enough for this payment.");
        }
        agency.addProperty("balance", balance);
        JsonObject movement = new JsonObject();
        movement.addProperty("agencyId", agencyId);
        movement.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        movement.addProperty("amount", amount);
        movement.addProperty("balance", balance);
        movement.addProperty("description", description);
        movement.addProperty("orderId", orderId);
        movements.add(movement);
    }

    public synchronized void cardPayment(int agencyId, double amount, String currency, String cardNo, int orderId, String type) {
        JsonObject payment = new JsonObject();
        payment.addProperty("agencyId", agencyId);
        payment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        payment.addProperty("amount", amount);
        payment.addProperty("currency", currency);
        payment.addProperty("maskedPan", cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4));
        payment.addProperty("orderId", orderId);
        payment.addProperty("type", type);
        cardPayments.add(payment);
    }

    private Object balance(StubServer.Call call) {
        JsonObject agency = agencies.get(call.session.agencyId());
        JsonObject result = new JsonObject();
        result.addProperty("balance", agency.get("balance").getAsDouble());
        result.addProperty("currency", agency.get("currency").getAsString());
        return server.ok(result);
    }

    private JsonObject countries() {
        JsonObject result = new JsonObject();
        result.add("countries", server.seed.getAsJsonArray("countries"));
        return result;
    }

    /** The version of the app the store publishes now, asked for by the menu (a GET without a body). */
    private JsonObject appVersion() {
        String version = server.seed.get("publishedAppVersion").getAsString();
        JsonObject dialog = new JsonObject();
        dialog.addProperty("wbody", "Version " + version + " of the application is in the store.");
        JsonObject answer = new JsonObject();
        answer.addProperty("version", version);
        answer.add("dialog", dialog);
        return answer;
    }

    private Object gcmRegister(StubServer.Call call) {
        NotificationRegisterRequestModel request = call.as(NotificationRegisterRequestModel.class);
        if (request.isRegister()) {
            deviceTokens.put(call.session.authCode, request.getStoreId());
        } else {
            deviceTokens.remove(call.session.authCode);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return server.ok(result);
    }
}
