// Stand-in server: finance and reports.
package stubserver;

import com.drateno.service.models.finance.BalanceDetailRequestModel;
import com.drateno.service.models.finance.BalanceDetailResponseModel;
import com.drateno.service.models.finance.BalanceSummaryResponse;
import com.drateno.service.models.finance.TransactionModel;
import com.drateno.service.models.finance.VPOSTransactionModel;
import com.drateno.service.models.finance.VposTransactionsRequestModel;
import com.drateno.service.models.finance.VposTransactionsResponseModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.service.models.reports.AgencyOrderPeopleModel;
import com.drateno.service.models.reports.BaseReportModel;
import com.drateno.service.models.reports.CommissionModel;
import com.drateno.service.models.reports.CommissionReportResponseModel;
import com.drateno.service.models.reports.ProviderModel;
import com.drateno.service.models.reports.RevenueModel;
import com.drateno.service.models.reports.RevenueReportResponseModel;
import com.drateno.service.models.reports.SaleReportRequestModel;
import com.drateno.service.models.reports.SaleReportResponseModel;
import com.drateno.service.models.reports.UserAgencyModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FinanceApi {

    /** What an account movement of each product says: the sale, and its refund. */
    private static final Map<String, String[]> MOVEMENTS = Map.of(
            "flight", new String[]{"Flight ticket", "Voided ticket"},
            "hotel", new String[]{"Hotel booking", "Cancelled hotel booking"},
            "transfer", new String[]{"Transfer booking", "Cancelled transfer"},
            "tour", new String[]{"Daily tour booking", "Cancelled tour reservation"});
    private static final int SALES = 1, COMMISSION = 2, REVENUE = 3;

    private final StubServer server;

    FinanceApi(StubServer server) {
        this.server = server;
        seedHistory();
        server.route("/rest/finance/account/balanceSummary", call -> server.ok(summary(office(call))));
        server.route("/rest/finance/account/balanceDetail", this::statement);
        server.route("/rest/finance/vpostransactions", this::vposTransactions);
        server.route("/rest/reports/salereport", call -> report(call, SALES));
        server.route("/rest/reports/commission", call -> report(call, COMMISSION));
        server.route("/rest/reports/revenue", call -> report(call, REVENUE));
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * The account movements and card payments of the seeded orders, as their bookings and cancellations made them
     * (a cancellation three hours after the sale), after a balance carried forward that leads to each agency's
     * seeded balance.
     */
    private void seedHistory() {
        List<JsonObject> movements = new ArrayList<>();
        List<JsonObject> payments = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("orders")) {
            Orders.Order order = server.gson.fromJson(element, Orders.Order.class);
            if (order.paidByCard == null) {
                continue;
            }
            String[] words = MOVEMENTS.get(order.product);
            String cancelled = order.status == Orders.CANCELLED || order.status == Orders.VOIDED
                    ? OrderApi.format(new Date(order.created.getTime() + 3 * 60 * 60 * 1000L)) : null;
            if (order.paidByCard) {
                String card = element.getAsJsonObject().get("maskedPan").getAsString();
                double total = round(order.price + order.agencyExtra);
                payments.add(record(order.agencyId, OrderApi.format(order.created), total, order.orderId, "Sale", card, order.currency));
                if (cancelled != null) {
                    payments.add(record(order.agencyId, cancelled, -total, order.orderId, "Refund", card, order.currency));
                }
            } else {
                movements.add(record(order.agencyId, OrderApi.format(order.created), -order.price, order.orderId, words[0] + " " + order.pnr, null, null));
                if (cancelled != null) {
                    movements.add(record(order.agencyId, cancelled, order.price, order.orderId, words[1] + " " + order.pnr, null, null));
                }
            }
        }
        movements.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        Map<Integer, Double> balances = new HashMap<>();
        for (JsonObject movement : movements) {
            balances.merge(movement.get("agencyId").getAsInt(), movement.get("amount").getAsDouble(), Double::sum);
        }
        for (Map.Entry<Integer, Double> agency : balances.entrySet()) {
            String first = null;
            for (JsonObject movement : movements) {
                first = first == null && movement.get("agencyId").getAsInt() == agency.getKey() ? movement.get("date").getAsString() : first;
            }
            String day = OrderApi.format(new Date(date(first.substring(0, 10) + "T00:00:00").getTime() - 24 * 60 * 60 * 1000L));
            movements.add(0, record(agency.getKey(), day, round(server.core.balance(agency.getKey()) - agency.getValue()), 0, "Balance carried forward", null, null));
        }
        Map<Integer, Double> running = new HashMap<>();
        for (JsonObject movement : movements) {
            double balance = running.merge(movement.get("agencyId").getAsInt(), movement.get("amount").getAsDouble(), Double::sum);
            movement.addProperty("balance", round(balance));
        }
        server.core.movements.addAll(0, movements);
        server.core.cardPayments.addAll(0, payments);
    }

    /** One account movement (card null) or card payment, with the fields CoreApi records. */
    private static JsonObject record(int agencyId, String date, double amount, int orderId, String text, String card, String currency) {
        JsonObject record = new JsonObject();
        record.addProperty("agencyId", agencyId);
        record.addProperty("date", date);
        record.addProperty("amount", round(amount));
        record.addProperty("orderId", orderId);
        if (card == null) {
            record.addProperty("description", text);
        } else {
            record.addProperty("type", text);
            record.addProperty("maskedPan", card);
            record.addProperty("currency", currency);
        }
        return record;
    }

    /** The caller's agency, for a user who may see its finances. */
    private int agency(StubServer.Call call) throws StubServer.Failure {
        if (!call.session.user.getAsJsonObject("user").get("roleFinance").getAsBoolean()) {
            throw new StubServer.Failure("SRV_ROLE", "You have no permission to see the agency's finances and reports.");
        }
        return call.session.agencyId();
    }

    private Orders.Order order(int agencyId, int orderId) {
        try {
            return orderId == 0 ? null : server.orders.get(agencyId, orderId);
        } catch (StubServer.Failure e) {
            return null;
        }
    }

    /** The airline, hotel, transfer company or tour an order was bought from. */
    private static String provider(Orders.Order order) {
        JsonObject detail = order.detail;
        switch (order.product) {
            case "flight":
                return detail.getAsJsonArray("legs").get(0).getAsJsonObject().get("displayAirlineName").getAsString();
            case "hotel":
                return detail.getAsJsonArray("rooms").get(0).getAsJsonObject().get("hotelName").getAsString();
            case "transfer":
                return detail.getAsJsonObject("detail").get("provider").getAsString();
            default:
                return detail.getAsJsonObject("order").get("tourName").getAsString();
        }
    }

    /** The agency's users, as the report filters list them. */
    private List<UserAgencyModel> users(int agencyId) {
        List<UserAgencyModel> users = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject().getAsJsonObject("user");
            if (user.getAsJsonObject("applicationUser").get("agencyId").getAsInt() == agencyId) {
                UserAgencyModel model = new UserAgencyModel();
                model.setUserId(user.getAsJsonObject("applicationUser").get("userId").getAsInt());
                model.setAgencyId(agencyId);
                model.setName(user.get("name").getAsString());
                model.setSurname(user.get("surname").getAsString());
                model.setEmail(user.get("email").getAsString());
                users.add(model);
            }
        }
        return users;
    }

    private static UserAgencyModel user(List<UserAgencyModel> users, int userId) {
        for (UserAgencyModel user : users) {
            if (user.getUserId() == userId) {
                return user;
            }
        }
        return new UserAgencyModel();
    }

    /** The caller's office (or the agency's first), with the account it pays into. */
    private JsonObject office(StubServer.Call call) throws StubServer.Failure {
        int agencyId = agency(call);
        int officeId = call.session.user.getAsJsonObject("user").getAsJsonObject("applicationUser").get("officeId").getAsInt();
        JsonObject found = null;
        for (JsonElement element : server.seed.getAsJsonArray("paymentOffices")) {
            JsonObject office = element.getAsJsonObject();
            if (office.get("agencyId").getAsInt() == agencyId && (found == null || office.get("officeId").getAsInt() == officeId)) {
                found = office;
            }
        }
        return found;
    }

    /** An office's account: what the agency was paid and charged, its balance, and the open flight reservations it blocks. */
    private BalanceSummaryResponse summary(JsonObject office) {
        int agencyId = office.get("agencyId").getAsInt();
        double debit = 0, credit = 0, blocked = 0;
        for (JsonObject movement : server.core.movements) {
            double amount = movement.get("agencyId").getAsInt() == agencyId ? movement.get("amount").getAsDouble() : 0;
            debit -= Math.min(amount, 0);
            credit += Math.max(amount, 0);
        }
        for (Orders.Order order : server.orders.list(agencyId, "flight")) {
            OrderApi.expire(order);
            blocked += order.status == Orders.RESERVED ? order.price : 0;
        }
        BalanceSummaryResponse summary = new BalanceSummaryResponse();
        summary.setAgencyId(agencyId);
        summary.setOfficeId(office.get("officeId").getAsInt());
        summary.setOffice(office.get("office").getAsString());
        summary.setAccountId(office.get("accountId").getAsInt());
        summary.setAccount(office.get("account").getAsString());
        summary.setChosenOffice(true);
        summary.setCurrency(office.get("currency").getAsString());
        summary.setDebit(round(debit));
        summary.setCredit(round(credit));
        summary.setNet(round(credit - debit));
        summary.setBlocked(round(blocked));
        summary.setUsable(round(server.core.balance(agencyId) - blocked));
        summary.setRemainingBalance(round(server.core.balance(agencyId)));
        summary.setDecimalPoint(2);
        return summary;
    }

    /** The account's movements in the range, oldest first, after the balance they start from. */
    private Object statement(StubServer.Call call) throws StubServer.Failure {
        int agencyId = agency(call);
        BalanceDetailRequestModel request = call.as(BalanceDetailRequestModel.class);
        JsonObject office = office(call);
        if (request.getAccountId() != office.get("accountId").getAsInt()) {
            throw new StubServer.Failure("SRV_ACCOUNT", "The account was not found.");
        }
        String[] range = OrderApi.range(request.getFromDate(), request.getToDate(), 365);
        List<UserAgencyModel> users = users(agencyId);
        String agencyName = server.core.agency(agencyId).get("name").getAsString();
        String currency = server.core.agency(agencyId).get("currency").getAsString();
        BalanceDetailResponseModel result = new BalanceDetailResponseModel();
        List<TransactionModel> transactions = new ArrayList<>();
        for (JsonObject movement : server.core.movements) {
            Date date = date(movement.get("date").getAsString());
            if (movement.get("agencyId").getAsInt() != agencyId || !OrderApi.inRange(date, range)) {
                continue;
            }
            double amount = movement.get("amount").getAsDouble();
            if (transactions.isEmpty()) {
                result.setNet(round(movement.get("balance").getAsDouble() - amount));
            }
            Orders.Order order = order(agencyId, movement.get("orderId").getAsInt());
            TransactionModel transaction = new TransactionModel();
            transaction.setDcCode(amount < 0 ? "D" : "C");
            transaction.setAmount(Math.abs(amount));
            transaction.setCurrency(currency);
            transaction.setTransactionDate(date);
            transaction.setMaturity(date);
            transaction.setCreationDate(date);
            transaction.setTransactionType(order == null ? (amount < 0 ? "Charge" : "Deposit") : (amount < 0 ? "Sale" : "Refund"));
            transaction.setDescription(movement.get("description").getAsString());
            transaction.setAgencyId(agencyId);
            transaction.setAgency(agencyName);
            transaction.setAccountId(request.getAccountId());
            transaction.setOrderId(movement.get("orderId").getAsInt());
            if (order != null) {
                UserAgencyModel user = user(users, order.userId);
                transaction.setPnr(order.pnr);
                transaction.setProvider(provider(order));
                transaction.setUserId(order.userId);
                transaction.setUserName(user.getName() + " " + user.getSurname());
            }
            transactions.add(transaction);
        }
        result.setAccountName(office.get("account").getAsString());
        result.setCurrency(currency);
        result.setDecimalPoint(2);
        result.setTransactions(transactions);
        return server.ok(result);
    }

    private Object vposTransactions(StubServer.Call call) throws StubServer.Failure {
        int agencyId = agency(call);
        VposTransactionsRequestModel request = call.as(VposTransactionsRequestModel.class);
        String[] range = OrderApi.range(request.getFromDate(), request.getToDate(), 365);
        String pnr = request.getPnr() == null ? "" : request.getPnr().trim();
        List<VPOSTransactionModel> transactions = new ArrayList<>();
        for (int i = 0; i < server.core.cardPayments.size(); i++) {
            JsonObject payment = server.core.cardPayments.get(i);
            Date date = date(payment.get("date").getAsString());
            Orders.Order order = order(agencyId, payment.get("orderId").getAsInt());
            if (payment.get("agencyId").getAsInt() != agencyId || !OrderApi.inRange(date, range)
                    || !pnr.isEmpty() && (order == null || !pnr.equalsIgnoreCase(order.pnr))) {
                continue;
            }
            VPOSTransactionModel transaction = new VPOSTransactionModel();
            transaction.setTransactionId(i + 1);
            transaction.setOrderId(payment.get("orderId").getAsInt());
            transaction.setPnr(order == null ? null : order.pnr);
            transaction.setAgencyId(agencyId);
            transaction.setInsertTime(date);
            transaction.setAmount(payment.get("amount").getAsDouble());
            transaction.setCurrency(payment.get("currency").getAsString());
            transaction.setMaskedPAN(payment.get("maskedPan").getAsString());
            transaction.setTransactionType(payment.get("type").getAsString());
            transaction.setStatusId(Orders.CONFIRMED);
            transaction.setAuthCode(String.format(Locale.US, "%06d", (i + 1) * 7919 % 1000000));
            transactions.add(transaction);
        }
        VposTransactionsResponseModel result = new VposTransactionsResponseModel();
        result.setSuccess(true);
        result.setTransactions(transactions);
        return server.ok(result);
    }

    /**
     * Sales (one row a passenger), commission or revenue (one row an order) of the agency's flights sold (date type 1)
     * or flown (2) in the range, for one user, airline and status when chosen. Commission and revenue are earned by
     * ticketed orders only.
     */
    private Object report(StubServer.Call call, int kind) throws StubServer.Failure {
        int agencyId = agency(call);
        SaleReportRequestModel request = call.as(SaleReportRequestModel.class);
        String[] range = OrderApi.range(request.getFromDate(), request.getToDate(), 365);
        String agencyName = server.core.agency(agencyId).get("name").getAsString();
        List<UserAgencyModel> users = users(agencyId);
        Map<Integer, ProviderModel> providers = new LinkedHashMap<>();
        List<AgencyOrderPeopleModel> people = new ArrayList<>();
        List<CommissionModel> commissions = new ArrayList<>();
        List<RevenueModel> revenues = new ArrayList<>();
        for (Orders.Order order : server.orders.list(agencyId, "flight")) {
            OrderApi.expire(order);
            FlightOrderDetailResponse detail = server.gson.fromJson(order.detail, FlightOrderDetailResponse.class);
            FlightLegModel first = detail.getLegs().get(0);
            FlightLegModel last = detail.getLegs().get(detail.getLegs().size() - 1);
            ProviderModel provider = new ProviderModel();
            provider.setId(first.getFlightNo().substring(0, 2).hashCode());
            provider.setKey(first.getFlightNo().substring(0, 2));
            provider.setName(first.getDisplayAirlineName());
            providers.putIfAbsent(provider.getId(), provider);
            Date departure = date(OrderApi.legTime(first.getDepartureDate(), first.getDepartureTime()));
            if (!OrderApi.inRange(request.getDateType() == 2 ? departure : order.created, range)
                    || request.getUserId() != 0 && request.getUserId() != order.userId
                    || request.getProvider() != 0 && request.getProvider() != provider.getId()
                    || request.getStatus() != 0 && request.getStatus() != order.status) {
                continue;
            }
            UserAgencyModel user = user(users, order.userId);
            boolean earned = order.status == Orders.CONFIRMED;
            StringBuilder route = new StringBuilder(first.getDepartureAirport());
            double commission = 0;
            for (FlightLegModel leg : detail.getLegs()) {
                route.append('-').append(leg.getArrivalAirport());
            }
            for (OrderPassengersFareModel passenger : detail.getPassengers()) {
                commission += passenger.getAgencyCommission();
                AgencyOrderPeopleModel row = new AgencyOrderPeopleModel();
                row.setAgencyId(agencyId);
                row.setAgencyName(agencyName);
                row.setAgencyUserId(order.userId);
                row.setAgencyUserName(user.getName());
                row.setAgencyUserSurname(user.getSurname());
                row.setOrderId(order.orderId);
                row.setPnr(order.pnr);
                row.setStatus(order.status);
                row.setCreationDate(order.created);
                row.setProviderName(provider.getName());
                row.setRoute(route.toString());
                row.setDepTime(departure);
                row.setArrTime(date(OrderApi.legTime(last.getArrivalDate(), last.getArrivalTime())));
                row.setPeopleId(passenger.getPersonId());
                row.setName(passenger.getName());
                row.setSurname(passenger.getSurname());
                row.setGender(passenger.getGender() == null ? null : passenger.getGender().name());
                row.setEticket(passenger.getEticketNumber());
                row.setFare(passenger.getBaseFare());
                row.setTax(passenger.getTax());
                row.setServiceFee(passenger.getServiceFee());
                row.setAgencyCommission(passenger.getAgencyCommission());
                row.setCurrency(passenger.getCurrency());
                people.add(row);
            }
            CommissionModel commissionRow = new CommissionModel();
            commissionRow.setOrderId(order.orderId);
            commissionRow.setPnr(order.pnr);
            commissionRow.setStatus(order.status);
            commissionRow.setDate(order.created);
            commissionRow.setUserId(order.userId);
            commissionRow.setLoginname(user.getEmail());
            commissionRow.setProviderId(provider.getId());
            commissionRow.setProviderName(provider.getName());
            commissionRow.setCurrency(order.currency);
            commissionRow.setPrice(order.price);
            commissionRow.setAgencyExtra(earned ? order.agencyExtra : 0);
            commissionRow.setCommission(earned ? round(commission) : 0);
            commissionRow.setFinalCommission(earned ? round(commission + order.agencyExtra) : 0);
            commissions.add(commissionRow);
            RevenueModel revenueRow = new RevenueModel();
            revenueRow.setOrderId(order.orderId);
            revenueRow.setPnr(order.pnr);
            revenueRow.setStatus(order.status);
            revenueRow.setDate(order.created);
            revenueRow.setAgencyId(agencyId);
            revenueRow.setAgency(agencyName);
            revenueRow.setUserId(order.userId);
            revenueRow.setUserName(user.getName());
            revenueRow.setUserSurname(user.getSurname());
            revenueRow.setLoginname(user.getEmail());
            revenueRow.setProviderId(provider.getId());
            revenueRow.setProviderName(provider.getName());
            revenueRow.setCurrency(order.currency);
            revenueRow.setRevenue(earned ? round(order.price + order.agencyExtra) : 0);
            revenues.add(revenueRow);
        }
        if (kind == REVENUE) {
            RevenueReportResponseModel result = new RevenueReportResponseModel();
            result.setRevenues(revenues);
            return server.ok(result);
        }
        BaseReportModel result;
        if (kind == SALES) {
            SaleReportResponseModel sales = new SaleReportResponseModel();
            Map<String, List<AgencyOrderPeopleModel>> byAgency = new LinkedHashMap<>();
            if (!people.isEmpty()) {
                byAgency.put(agencyName, people);
            }
            sales.setPeopleMapByAgencyName(byAgency);
            result = sales;
        } else {
            CommissionReportResponseModel commission = new CommissionReportResponseModel();
            commission.setCommisions(commissions);
            result = commission;
        }
        result.setSuccess(true);
        result.setUsers(users);
        result.setProviders(new ArrayList<>(providers.values()));
        return server.ok(result);
    }
}
