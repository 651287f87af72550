// Stand-in server: the orders it keeps, seeded ones and those the app books. Bookings add to them; the order, finance
// and report services read and change them.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Orders {

    /** Status ids as the app knows them. */
    public static final int INSERTED = 2, RESERVED = 3, CONFIRMED = 4, CANCELLED = 5, VOIDED = 6, OPTION_EXPIRED = 11;

    public static class Order {
        public int orderId;
        /** "flight", "hotel", "transfer" or "tour". */
        public String product;
        public int agencyId;
        public int userId;
        public int status;
        public String pnr;
        public Date created;
        public double price;
        public double agencyExtra;
        public String currency;
        /** True when a card paid it, false when the agency account did, null for a reservation not paid yet. */
        public Boolean paidByCard;
        /** The product's own order-detail result, in the app's model JSON, as the booking made it. */
        public JsonObject detail;
    }

    private final StubServer server;
    private final List<Order> orders = new ArrayList<>();
    /** The order details the app had sent, kept here instead: "orderId e-mail address" or "orderId SMS number". */
    public final List<String> outbox = new ArrayList<>();
    private int nextId = 1000;

    Orders(StubServer server) {
        this.server = server;
        if (server.seed.has("orders")) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(server.seed.get("ordersSeededOn").getAsString()), LocalDate.now());
            for (JsonElement element : server.seed.getAsJsonArray("orders")) {
                shift(element, days);
                add(server.gson.fromJson(element, Order.class));
            }
        }
    }

    /**
     * Moves the dates of a seeded order ("yyyy-MM-dd..." and "dd/MM/yyyy" texts, birth dates aside) by the days since
     * the seed was written, in place, so that the seeded orders stay as recent as they were then.
     */
    private static void shift(JsonElement element, long days) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                shift(item, days);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (!value.isJsonPrimitive()) {
                    shift(value, days);
                } else if (value.getAsJsonPrimitive().isString() && !entry.getKey().toLowerCase().contains("birth")) {
                    String text = value.getAsString();
                    if (text.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                        entry.setValue(new JsonPrimitive(LocalDate.parse(text.substring(0, 10)).plusDays(days) + text.substring(10)));
                    } else if (text.matches("\\d{2}/\\d{2}/\\d{4}")) {
                        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy");
                        entry.setValue(new JsonPrimitive(LocalDate.parse(text, format).plusDays(days).format(format)));
                    }
                }
            }
        }
    }

    public synchronized Order add(Order order) {
        if (order.orderId == 0) {
            order.orderId = ++nextId;
        }
        nextId = Math.max(nextId, order.orderId);
        if (order.created == null) {
            order.created = new Date();
        }
        orders.add(order);
        return order;
    }

    public synchronized Order get(int agencyId, int orderId) throws StubServer.Failure {
        for (Order order : orders) {
            if (order.orderId == orderId && order.agencyId == agencyId) {
                return order;
            }
        }
        throw new StubServer.Failure("SRV_ORDER", "The order was not found.");
    }

    /** The agency's orders of one product, newest first. */
    public synchronized List<Order> list(int agencyId, String product) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.agencyId == agencyId && order.product.equals(product)) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** A booking reference like the providers give: six letters and digits. */
    public static String newPnr() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder pnr = new StringBuilder();
        java.util.Random random = new java.util.Random();
        for (int i = 0; i < 6; i++) {
            pnr.append(letters.charAt(random.nextInt(letters.length())));
        }
        return pnr.toString();
    }
}
