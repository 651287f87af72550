// Stand-in server: how a hotel, transfer or daily tour booking is paid. A reservation pays nothing yet, a card pays
// through the virtual POS (after the bank's 3D check when asked for), anything else comes off the agency account.
package stubserver;

import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HotelTransferTourPayment {

    /** Fills in the kept order's detail once it has its id, and makes the booking's answer. */
    public interface Completion {
        Object complete(Orders.Order order) throws StubServer.Failure;
    }

    private static class Pending {
        Orders.Order order;
        String cardNo;
        Completion completion;
    }

    private final StubServer server;
    private final Map<String, Pending> waitingFor3d = new ConcurrentHashMap<>();

    HotelTransferTourPayment(StubServer server) {
        this.server = server;
    }

    /**
     * Keeps the order and pays it as asked. With 3D the order waits for the bank's answer: the booking's answer is
     * then answerType holding the 3D page, and forward() finishes it.
     */
    public Object book(StubServer.Call call, Orders.Order order, boolean reserve, boolean payFromCC, CreditCardInfo card,
                       boolean use3d, Class<?> answerType, Completion completion) throws StubServer.Failure {
        double amount = order.price + order.agencyExtra;
        if (reserve) {
            order.status = Orders.RESERVED;
        } else if (payFromCC) {
            if (!userMay(call, "paymentByCC")) {
                throw new StubServer.Failure("SRV_PAYMENT", "Your user may not pay by credit card.");
            }
            checkCard(card);
            order.status = Orders.CONFIRMED;
            order.paidByCard = true;
            if (use3d) {
                Pending pending = new Pending();
                pending.order = order;
                pending.cardNo = card.getCardNo();
                pending.completion = completion;
                String guid = UUID.randomUUID().toString();
                waitingFor3d.put(guid, pending);
                return StubServer.make(answerType, "continueWith3d", true, "paymentGuid", guid, "page3d",
                        "<html><body><form id=\"frmForward\" method=\"post\" action=\"https://acs.bank.example/3d\">"
                                + "<input type=\"hidden\" name=\"guid\" value=\"" + guid + "\"/></form></body></html>");
            }
        } else {
            if (!userMay(call, "paymentByAccount")) {
                throw new StubServer.Failure("SRV_PAYMENT", "Your user may not pay from the agency account.");
            }
            if (server.core.balance(order.agencyId) < amount) {
                throw new StubServer.Failure("SRV_BALANCE", "The agency balance is not enough for this payment.");
            }
            order.status = Orders.CONFIRMED;
            order.paidByCard = false;
        }
        server.orders.add(order);
        if (order.paidByCard != null && order.paidByCard) {
            server.core.cardPayment(order.agencyId, amount, order.currency, card.getCardNo(), order.orderId, "Sale");
        } else if (order.paidByCard != null) {
            server.core.move(order.agencyId, -amount, order.product + " booking " + order.pnr, order.orderId);
        }
        return completion.complete(order);
    }

    /** The bank's 3D answer: mdStatus 1 means the card holder passed the check, and the card is charged. */
    public Object forward(StubServer.Call call) throws StubServer.Failure {
        ThreeDForwardRequestModel request = call.as(ThreeDForwardRequestModel.class);
        Pending pending = request.getPaymentGuid() == null ? null : waitingFor3d.remove(request.getPaymentGuid());
        if (pending == null || pending.order.agencyId != call.session.agencyId()) {
            throw new StubServer.Failure("SRV_3D", "The payment was not found. Please book again.");
        }
        String params = "&" + (request.getCallbackParams() == null ? "" : request.getCallbackParams());
        if (!params.contains("&mdStatus=1&") && !params.endsWith("&mdStatus=1")) {
            throw new StubServer.Failure("SRV_3D", "The bank did not approve the 3D Secure check. Your card was not charged.");
        }
        server.orders.add(pending.order);
        server.core.cardPayment(pending.order.agencyId, pending.order.price + pending.order.agencyExtra, pending.order.currency,
                pending.cardNo, pending.order.orderId, "Sale");
        return server.ok(pending.completion.complete(pending.order));
    }

    private static void checkCard(CreditCardInfo card) throws StubServer.Failure {
        String number = card == null || card.getCardNo() == null ? "" : card.getCardNo().replace(" ", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            throw new StubServer.Failure("SRV_CARD", "The card number is not valid.");
        }
        try {
            YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(card.getExpireYear()), Integer.parseInt(card.getExpireMonth()));
            if (expiry.isBefore(YearMonth.now())) {
                throw new StubServer.Failure("SRV_CARD", "The card has expired.");
            }
        } catch (RuntimeException e) {
            throw new StubServer.Failure("SRV_CARD", "The card expiry date is not valid.");
        }
        if (card.getCvc() == null || !card.getCvc().matches("\\d{3,4}")) {
            throw new StubServer.Failure("SRV_CARD", "The card security code is not valid.");
        }
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /** A payment setting of the logged-in user, as the login answer gave it. */
    private static boolean userMay(StubServer.Call call, String setting) {
        JsonObject user = call.session.user.getAsJsonObject("user");
        return user.has(setting) && user.get(setting).getAsBoolean();
    }
}
