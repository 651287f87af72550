// Stand-in server, payments of every product: installment options by card BIN (seed "installments"), card checks, the
// bank's 3-D Secure page and its postback, the agency account checks, how a hotel, transfer or daily tour booking is
// paid, and the agency account top-up by card from an office (seed "paymentOffices").
package stubserver;

import com.drateno.service.models.finance.AdvancedPaymentInfoResponseModel;
import com.drateno.service.models.finance.BalanceAccountListResponseModel;
import com.drateno.service.models.finance.BalanceSummaryResponse;
import com.drateno.service.models.finance.CheckOfficePaymentOptionRequestModel;
import com.drateno.service.models.finance.CheckOfficePaymentOptionResponse;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.freepayment.FreePaymentRequestModel;
import com.drateno.service.models.freepayment.FreePaymentResponseModel;
import com.drateno.service.models.freepayment.Payment3dForwardRequestModel;
import com.drateno.service.models.freepayment.Payment3dForwardResponseModel;
import com.drateno.service.models.installments.CcBinInfoModel;
import com.drateno.service.models.installments.CcBrandType;
import com.drateno.service.models.installments.InstallmentRequestModel;
import com.drateno.service.models.installments.PaymentInfoResponseModel;
import com.drateno.service.models.installments.PaymentOptionDetailModel;
import com.drateno.service.models.installments.PaymentOptionModel;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;
import com.drateno.util.general.VerificationUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.FlightApi.d;
import static stubserver.FlightApi.fail;
import static stubserver.FlightApi.round;
import static stubserver.FlightApi.s;

public class Payment {

    interface Completion {
        Object complete() throws StubServer.Failure;
    }

    /** A card that passed the checks, with the bank option it pays by. */
    class Card {
        final int agencyId;
        final String number, type;
        final JsonObject option;
        final double amount, rate;

        Card(int agencyId, String number, JsonObject option, double amount, boolean free) {
            this.agencyId = agencyId;
            this.number = number;
            this.option = option;
            this.amount = amount;
            this.type = free ? "Deposit" : "Sale";
            this.rate = d(option, "rate");
        }

        double charge() {
            return round(amount * (1 + rate / 100));
        }

        /** Records the payment on the virtual POS, and its installments on the order detail. */
        void record(int orderId, JsonObject detail) {
            server.core.cardPayment(agencyId, charge(), currency, number, orderId, type);
            if (detail != null) {
                detail.addProperty("installmentCount", Math.max(1, (int) (d(option, "count") + d(option, "extra"))));
                detail.addProperty("installmentRate", rate);
            }
        }
    }

    private static class Pending {
        final int agencyId;
        final String token;
        final Completion completion;
        final Runnable cancel;

        Pending(int agencyId, String token, Completion completion, Runnable cancel) {
            this.agencyId = agencyId;
            this.token = token;
            this.completion = completion;
            this.cancel = cancel;
        }
    }

    private final StubServer server;
    private final String currency;
    private final List<JsonObject> banks = new ArrayList<>(), offices = new ArrayList<>();
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    Payment(StubServer server) {
        this.server = server;
        currency = s(server.seed.getAsJsonObject("flightPricing"), "currency");
        for (JsonElement e : server.seed.getAsJsonArray("installments")) banks.add(e.getAsJsonObject());
        for (JsonElement e : server.seed.getAsJsonArray("paymentOffices")) offices.add(e.getAsJsonObject());
        server.route("/rest/common/installments", this::installments);
        server.route("/rest/common/checkPaymentOptions", this::checkOffice);
        server.route("/rest/finance/account/list", this::accounts);
        server.route("/rest/finance/account/freePayment", this::freePayment);
        server.route("/rest/finance/account/payment/thdCallback", this::freePayment3d);
    }

    /** The bank that issued a card, by its first six digits; cards of other banks pay through the default virtual POS. */
    private JsonObject bank(String bin) {
        JsonObject fallback = null;
        for (JsonObject bank : banks) {
            for (JsonElement b : bank.getAsJsonArray("bins")) {
                if (b.getAsString().equals(bin)) return bank;
            }
            if (bank.getAsJsonArray("bins").size() == 0) fallback = bank;
        }
        return fallback;
    }

    private Object installments(StubServer.Call call) throws StubServer.Failure {
        InstallmentRequestModel request = call.as(InstallmentRequestModel.class);
        if (request.getCcBinNumber() == null || !request.getCcBinNumber().matches("\\d{6}")) throw fail("The card number is not valid.");
        JsonObject bank = bank(request.getCcBinNumber());
        String cur = request.getCurrency() == null ? currency : request.getCurrency();
        List<PaymentOptionDetailModel> details = new ArrayList<>();
        for (JsonElement o : bank.getAsJsonArray("options")) {
            details.add(StubServer.make(PaymentOptionDetailModel.class, "installmentId", o.getAsJsonObject().get("installmentId").getAsInt(),
                    "installmentKey", key(bank, o), "installmentCount", (int) d(o, "count"), "extraInstallmentCount", (int) d(o, "extra"),
                    "rate", BigDecimal.valueOf(d(o, "rate")), "advancedPaymentRate", BigDecimal.valueOf(d(o, "advancedPaymentRate")),
                    "bankId", bank.get("bankId").getAsInt(), "bankName", s(bank, "bankName"), "currency", cur, "need3d", bank.get("need3d").getAsBoolean(),
                    "payForFlight", true, "payForHotel", true, "payForTransfer", true, "payForTour", true, "payForAgencyFreePayment", true));
        }
        PaymentOptionDetailModel single = details.get(0);
        PaymentOptionModel option = StubServer.make(PaymentOptionModel.class, "bankId", bank.get("bankId").getAsInt(), "bankName", s(bank, "bankName"),
                "bankCodeName", s(bank, "bankCodeName"), "currency", cur, "details", details, "paymentType", request.getPaymentType(), "useVpos", true,
                "useVpos3d", bank.get("need3d").getAsBoolean(), "defaultVpos", bank.getAsJsonArray("bins").size() == 0);
        AdvancedPaymentInfoResponseModel defaultRate = StubServer.make(AdvancedPaymentInfoResponseModel.class, "installmentId", single.getInstallmentId(),
                "installmentKey", single.getInstallmentKey(), "advancedPaymentRate", single.getAdvancedPaymentRate(), "bankId", single.getBankId(),
                "bankName", single.getBankName(), "currency", cur, "need3d", single.isNeed3d());
        CcBinInfoModel binInfo = StubServer.make(CcBinInfoModel.class, "bankCode", s(bank, "bankCodeName"),
                "brandType", request.getCcBinNumber().startsWith("4") ? CcBrandType.VISA : request.getCcBinNumber().startsWith("3") ? CcBrandType.AMERICAN_EXPRESS : CcBrandType.MASTER);
        List<PaymentOptionModel> options = new ArrayList<>();
        options.add(option);
        return server.ok(StubServer.make(PaymentInfoResponseModel.class, "paymentOptions", options, "defaultRate", defaultRate, "ccBinInfo", binInfo));
    }

    private static String key(JsonObject bank, JsonElement option) {
        return s(bank, "bankCodeName") + ":" + (int) d(option, "count") + ":" + option.getAsJsonObject().get("installmentId").getAsInt();
    }

    void checkAccount(StubServer.Call call, double amount) throws StubServer.Failure {
        if (!call.session.user.getAsJsonObject("user").get("paymentByAccount").getAsBoolean()) throw fail("Payment from the agency account is not allowed for this user.");
        if (server.core.balance(call.session.agencyId()) < amount) throw fail("The agency balance is not enough for this payment.");
    }

    /** Checks a card and the installment option chosen for it (by key or id; none means a single payment). */
    Card card(StubServer.Call call, CreditCardInfo info, String installmentKey, int installmentId, double amount, boolean free) throws StubServer.Failure {
        if (!call.session.user.getAsJsonObject("user").get("paymentByCC").getAsBoolean()) throw fail("Card payment is not allowed for this user.");
        String number = info == null || info.getCardNo() == null ? "" : info.getCardNo().replaceAll("\\s", "");
        if (!number.matches("\\d{13,19}") || !VerificationUtils.isValidCreditCard(number)) throw fail("The card number is not valid.");
        String holder = (info.getName() == null ? "" : info.getName().trim()) + (info.getSurname() == null ? "" : " " + info.getSurname().trim());
        if (holder.trim().split("\\s+").length < 2) throw fail("Please enter the card holder's name and surname.");
        if (info.getCvc() == null || !info.getCvc().matches("\\d{3,4}")) throw fail("The security code of the card is not valid.");
        try {
            YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(info.getExpireYear()), Integer.parseInt(info.getExpireMonth()));
            if (expiry.isBefore(YearMonth.now())) throw fail("The card has expired.");
        } catch (RuntimeException e) {
            throw fail("The expiry date of the card is not valid.");
        }
        JsonObject bank = bank(number.substring(0, 6));
        JsonObject option = null;
        for (JsonElement o : bank.getAsJsonArray("options")) {
            boolean single = installmentKey == null && installmentId == 0 && d(o, "count") == 0;
            if (single || key(bank, o).equals(installmentKey) || o.getAsJsonObject().get("installmentId").getAsInt() == installmentId) option = o.getAsJsonObject();
        }
        if (option == null) throw fail("The installment option does not belong to this card.");
        if (amount <= 0) throw fail("Please enter the amount.");
        return new Card(call.session.agencyId(), number, option, amount, free);
    }

    /**
     * Pays by card now, or answers with answerType holding the bank's 3-D Secure page (continueWith3d, paymentGuid,
     * page3d) and pays when its postback comes back; cancel undoes what the booking held when the payment fails.
     */
    Object byCard(StubServer.Call call, boolean use3d, Class<?> answerType, Completion completion, Runnable cancel) throws StubServer.Failure {
        if (!use3d) return completion.complete();
        String guid = start3d(call, completion, cancel);
        return server.ok(StubServer.make(answerType, "continueWith3d", true, "page3d", page(guid), "paymentGuid", guid));
    }

    /**
     * Keeps a hotel, transfer or daily tour order and pays it as asked: a reservation pays nothing yet, a card pays
     * through the virtual POS (after the 3-D Secure page when asked for), anything else comes off the agency account.
     * The completion fills in the kept order's detail once it has its id, and makes the booking's answer.
     */
    Object book(StubServer.Call call, Orders.Order order, boolean reserve, boolean payFromCC, CreditCardInfo info, int installmentId,
                boolean use3d, Class<?> answerType, Completion completion) throws StubServer.Failure {
        double amount = order.price + order.agencyExtra;
        if (reserve) {
            order.status = Orders.RESERVED;
            server.orders.add(order);
            return completion.complete();
        }
        order.status = Orders.CONFIRMED;
        order.paidByCard = payFromCC;
        if (payFromCC) {
            Card card = card(call, info, null, installmentId, amount, false);
            return byCard(call, use3d, answerType, () -> {
                server.orders.add(order);
                card.record(order.orderId, null);
                return completion.complete();
            }, () -> { });
        }
        checkAccount(call, amount);
        server.orders.add(order);
        server.core.move(order.agencyId, -amount, order.product + " booking " + order.pnr, order.orderId);
        return completion.complete();
    }

    /** Keeps a payment waiting for the bank's 3-D Secure answer; the returned id names it. */
    private String start3d(StubServer.Call call, Completion completion, Runnable cancel) {
        String guid = UUID.randomUUID().toString();
        pending.put(guid, new Pending(call.session.agencyId(), UUID.randomUUID().toString().replace("-", ""), completion, cancel));
        return guid;
    }

    /**
     * The bank's page: the app submits form frmForward when it has loaded, and the page posts its fields back to the
     * app's "Android" interface as the postback JSON {guid, parameters, headers}.
     */
    private String page(String guid) {
        Pending p = pending.get(guid);
        // Unlike a real 3-D Secure flow, where the issuer's access control server authenticates
        // the card holder before posting back, this page never asks the holder for anything and
        // always posts an mdStatus of 1 with the token it stored as PaRes.
        return "<html><body><p>3-D Secure verification</p><form id=\"frmForward\" method=\"post\" action=\"" + server.url() + "/3d/acs\">"
                + "<input type=\"hidden\" name=\"MD\" value=\"" + guid + "\"/><input type=\"hidden\" name=\"PaRes\" value=\"" + p.token + "\"/>"
                + "<input type=\"hidden\" name=\"mdStatus\" value=\"1\"/></form><script>var f=document.getElementById('frmForward');"
                + "f.submit=function(){var m={};for(var i=0;i<f.elements.length;i++){m[f.elements[i].name]=f.elements[i].value;}"
                + "Android.postback(JSON.stringify({guid:'" + guid + "',parameters:m,headers:{}}));};</script></body></html>";
    }

    /** The postback of a 3-D Secure page: the payment it names goes on when the bank authenticated the card holder. */
    private Object finish3d(StubServer.Call call, String paymentGuid, String callbackParams) throws StubServer.Failure {
        Map<String, String> params = new HashMap<>();
        for (String pair : callbackParams == null ? new String[0] : callbackParams.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String guid = params.get("guid");
        Pending p = guid == null || (paymentGuid != null && !paymentGuid.equals(guid)) ? null : pending.remove(guid);
        if (p == null || p.agencyId != call.session.agencyId()) throw fail("The payment was not found. Please try again.");
        if (!p.token.equals(params.get("PaRes")) || !"1".equals(params.get("mdStatus"))) {
            p.cancel.run();
            throw fail("The bank did not approve the 3-D Secure verification.");
        }
        try {
            return p.completion.complete();
        } catch (StubServer.Failure failure) {
            p.cancel.run();
            throw failure;
        }
    }

    Object forward3d(StubServer.Call call) throws StubServer.Failure {
        ThreeDForwardRequestModel request = call.as(ThreeDForwardRequestModel.class);
        return finish3d(call, request.getPaymentGuid(), request.getCallbackParams());
    }

    private JsonObject office(StubServer.Call call, int officeId) throws StubServer.Failure {
        for (JsonObject office : offices) {
            if (office.get("officeId").getAsInt() == officeId && office.get("agencyId").getAsInt() == call.session.agencyId()) return office;
        }
        throw fail("Please choose one of your offices.");
    }

    private Object checkOffice(StubServer.Call call) throws StubServer.Failure {
        JsonObject office = office(call, call.as(CheckOfficePaymentOptionRequestModel.class).getRequestedOfficeId());
        return server.ok(StubServer.make(CheckOfficePaymentOptionResponse.class, "ccPaymentAvailable", office.get("ccPayment").getAsBoolean(),
                "currency", s(office, "currency")));
    }

    /** Each office's account: what was paid out of it and into it (the opening balance counts as paid in). */
    private Object accounts(StubServer.Call call) {
        int agencyId = call.session.agencyId();
        double paidIn = 0, paidOut = 0, balance = server.core.balance(agencyId);
        synchronized (server.core) {
            for (JsonObject movement : server.core.movements) {
                double amount = movement.get("agencyId").getAsInt() == agencyId ? d(movement, "amount") : 0;
                paidIn += Math.max(amount, 0);
                paidOut -= Math.min(amount, 0);
            }
        }
        double credit = round(balance + paidOut), debit = round(paidOut);
        List<BalanceSummaryResponse> list = new ArrayList<>();
        for (JsonObject office : offices) {
            if (office.get("agencyId").getAsInt() != agencyId) continue;
            list.add(StubServer.make(BalanceSummaryResponse.class, "agencyId", agencyId, "officeId", office.get("officeId").getAsInt(),
                    "office", s(office, "office"), "accountId", office.get("accountId").getAsInt(), "account", s(office, "account"),
                    "currency", s(office, "currency"), "debit", debit, "credit", credit, "net", round(balance), "usable", round(balance),
                    "remainingBalance", round(balance), "decimalPoint", 2));
        }
        return server.ok(StubServer.make(BalanceAccountListResponseModel.class, "balanceSummaryList", list));
    }

    /** Tops the agency account up by card: the card pays the amount plus the installment's rate. */
    private Object freePayment(StubServer.Call call) throws StubServer.Failure {
        FreePaymentRequestModel request = call.as(FreePaymentRequestModel.class);
        JsonObject office = office(call, request.getRequestedOfficeId());
        if (!office.get("ccPayment").getAsBoolean()) throw fail("Card payment is not available for this office.");
        double amount = round(request.getAmount() + request.getAmountFract() / 100);
        Card card = card(call, request.getCreditCardInfo(), null, request.getInstallmentId(), amount, true);
        String notes = request.getNotes() == null || request.getNotes().trim().isEmpty() ? "" : ": " + request.getNotes().trim();
        Completion pay = () -> {
            card.record(0, null);
            server.core.move(card.agencyId, amount, "Card payment to the account" + notes, 0);
            return server.ok(StubServer.make(Payment3dForwardResponseModel.class, "amount", BigDecimal.valueOf(amount), "currency", s(office, "currency"),
                    "authCode", String.valueOf(100000 + (int) (Math.random() * 900000))));
        };
        if (!bank(card.number.substring(0, 6)).get("need3d").getAsBoolean()) {
            JsonObject done = (JsonObject) pay.complete();
            return server.ok(server.gson.fromJson(done.get("result"), FreePaymentResponseModel.class));
        }
        String guid = start3d(call, pay, () -> { });
        return server.ok(StubServer.make(FreePaymentResponseModel.class, "continueWith3d", true, "page3d", page(guid),
                "amount", BigDecimal.valueOf(amount), "currency", s(office, "currency")));
    }

    private Object freePayment3d(StubServer.Call call) throws StubServer.Failure {
        Payment3dForwardRequestModel request = call.as(Payment3dForwardRequestModel.class);
        office(call, request.getRequestedOfficeId());
        return finish3d(call, null, request.getCallbackParams());
    }
}
