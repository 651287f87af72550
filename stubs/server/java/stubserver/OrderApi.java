// Stand-in server: order lists, details and changes, e-ticket, extra requests, ticket-operation tasks.
package stubserver;

import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestPersonModel;
import com.drateno.service.models.flightExtraSpecial.SaveExtraSpecialRequestModel;
import com.drateno.service.models.flightExtraSpecial.SavePetRequestModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.FlightOrderModel;
import com.drateno.service.models.orders.HotelOrderDetailResponseModel;
import com.drateno.service.models.orders.HotelOrderModel;
import com.drateno.service.models.orders.HotelPeopleModel;
import com.drateno.service.models.orders.OrderCancelVoidRequest;
import com.drateno.service.models.orders.OrderCancelVoidResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.models.orders.OrderListFlightResponse;
import com.drateno.service.models.orders.OrderListHotelResponse;
import com.drateno.service.models.orders.OrderListRequestModel;
import com.drateno.service.models.orders.OrderListTourResponse;
import com.drateno.service.models.orders.OrderListTransferResponse;
import com.drateno.service.models.orders.OrderPNRSearchResponse;
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.service.models.orders.OrderSearchModel;
import com.drateno.service.models.orders.PNRSearchRequestModel;
import com.drateno.service.models.orders.SalesTourModel;
import com.drateno.service.models.orders.SendOrderDetailRequestModel;
import com.drateno.service.models.orders.TourOrderListRequestModel;
import com.drateno.service.models.orders.TourOrderModel;
import com.drateno.service.models.orders.TransferOrderModel;
import com.drateno.service.models.orderstask.AddAgentNoteTaskRequest;
import com.drateno.service.models.orderstask.CreateNewTaskRequest;
import com.drateno.service.models.orderstask.OrderTaskModel;
import com.drateno.service.models.orderstask.OrderTaskNoteModel;
import com.drateno.service.models.orderstask.TaskListResponseModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

    /** Extra special request kinds: service type, block, its types list, its requested-passengers list. */
    private static final String[][] EXTRA_REQUESTS = {
            {"1", "wheelChairRequest", "whellChairRequestTypes", "peopleRequestedWhellChair"},
            {"2", "mealRequest", "mealRequstTypes", "peopleRequestedMeal"},
            {"3", "petRequest", "petRequestTypes", "peopleRequestedPet"},
            {"4", "vipPassengerRequest", "vipPassengerTypes", "peopleRequestedVip"},
            {"9", "mileNoRequest", null, "peopleRequestedMileNo"}};
    private static final int TASK_OPEN = 1, TASK_CHANGED = 2, TASK_CLOSED = 3;

    private final StubServer server;
    /** Each order's ticket-operation tasks, oldest first; one not closed is the order's active task. */
    private final Map<Integer, List<OrderTaskModel>> tasks = new HashMap<>();
    /** Each order's extra special requests: the passengers asked for, under the "peopleRequested..." names. */
    private final Map<Integer, JsonObject> extraRequests = new HashMap<>();
    private int nextTaskId = 500;

    OrderApi(StubServer server) {
        this.server = server;
        if (server.seed.has("orders")) {
            for (JsonElement element : server.seed.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                int orderId = order.get("orderId").getAsInt();
                if (order.has("tasks")) {
                    List<OrderTaskModel> seeded = server.gson.fromJson(order.get("tasks"), new TypeToken<List<OrderTaskModel>>() { }.getType());
                    for (OrderTaskModel task : seeded) {
                        nextTaskId = Math.max(nextTaskId, task.getTaskId());
                    }
                    tasks.put(orderId, seeded);
                }
                if (order.has("extraRequests")) {
                    extraRequests.put(orderId, order.getAsJsonObject("extraRequests"));
                }
            }
        }
        server.route("/rest/orders/flight/reserved", call -> flightList(call, true));
        server.route("/rest/orders/flight/finalized", call -> flightList(call, false));
        server.route("/rest/orders/flight/orderDetail", call -> detail(call, "flight"));
        server.route("/rest/orders/flight/pnrsearch", this::pnrSearch);
        server.route("/rest/orders/flight/sendDetails", call -> sendDetails(call, "flight"));
        server.route("/rest/flight/cancelReservation", call -> cancel(call, "flight", Orders.RESERVED, Orders.CANCELLED, "Cancelled reservation"));
        server.route("/rest/flight/voidTicket", call -> cancel(call, "flight", Orders.CONFIRMED, Orders.VOIDED, "Voided ticket"));
        server.route("/rest/orders/hotel", this::hotelList);
        server.route("/rest/orders/hotel/orderDetail", call -> detail(call, "hotel"));
        server.route("/rest/orders/hotel/sendDetails", call -> sendDetails(call, "hotel"));
        server.route("/rest/hotel/voidOrder", call -> cancel(call, "hotel", Orders.CONFIRMED, Orders.CANCELLED, "Cancelled hotel booking"));
        server.route("/rest/orders/transfer", this::transferList);
        server.route("/rest/orders/transfer/orderDetail", call -> detail(call, "transfer"));
        server.route("/rest/orders/transfer/sendDetails", call -> sendDetails(call, "transfer"));
        server.route("/rest/transfer/voidOrder", call -> cancel(call, "transfer", Orders.CONFIRMED, Orders.CANCELLED, "Cancelled transfer"));
        server.route("/rest/orders/dailytour", this::tourList);
        server.route("/rest/orders/dailytour/orderDetail", call -> detail(call, "tour"));
        server.route("/rest/dailytour/cancelReservation", call -> cancel(call, "tour", Orders.RESERVED, Orders.CANCELLED, "Cancelled tour reservation"));
        server.route("/rest/flight/extraSpecialRequests", this::extraSpecialRequests);
        server.route("/rest/flight/save/extraSpecialRequest", this::saveExtraSpecialRequest);
        server.route("/rest/tasks/list", this::taskList);
        server.route("/rest/tasks/create", this::createTask);
        server.route("/rest/tasks/addAgentNote", this::addAgentNote);
        server.http.createContext("/eticket/", this::eticket);
    }

    static String format(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }

    /** Checks a "yyyy-MM-dd" range from a filter: both dates given, in order, at most maxDays apart. */
    static String[] range(String start, String end, int maxDays) throws StubServer.Failure {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setLenient(false);
        long days;
        try {
            days = (day.parse(String.valueOf(end)).getTime() - day.parse(String.valueOf(start)).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            throw new StubServer.Failure("SRV_DATE", "Choose a start and an end date.");
        }
        if (days < 0) {
            throw new StubServer.Failure("SRV_DATE", "The end date should be after the start date.");
        }
        if (days > maxDays) {
            throw new StubServer.Failure("SRV_DATE", "Choose dates at most " + maxDays + " days apart.");
        }
        return new String[]{start, end};
    }

    static boolean inRange(Date date, String[] range) {
        String day = format(date).substring(0, 10);
        return day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0;
    }

    /** The agency's orders of one product, newest first, for a user who may see orders. */
    private List<Orders.Order> orders(StubServer.Call call, String product) throws StubServer.Failure {
        if (!call.session.user.getAsJsonObject("user").get("roleSale").getAsBoolean()) {
            throw new StubServer.Failure("SRV_ROLE", "You have no permission to see the orders.");
        }
        List<Orders.Order> list = server.orders.list(call.session.agencyId(), product);
        for (Orders.Order order : list) {
            expire(order);
        }
        list.sort((a, b) -> b.created.compareTo(a.created));
        return list;
    }

    private Orders.Order find(StubServer.Call call, int orderId, String product) throws StubServer.Failure {
        for (Orders.Order order : orders(call, product)) {
            if (order.orderId == orderId) {
                return order;
            }
        }
        throw new StubServer.Failure("SRV_ORDER", "The order was not found.");
    }

    /** A flight reservation not ticketed by its option date lapses. */
    static void expire(Orders.Order order) {
        JsonElement validity = order.detail.get("validityDate");
        if (order.status == Orders.RESERVED && "flight".equals(order.product) && validity != null
                && validity.getAsString().compareTo(format(new Date())) < 0) {
            setStatus(order, Orders.OPTION_EXPIRED);
        }
    }

    private static void setStatus(Orders.Order order, int status) {
        order.status = status;
        if (order.detail.has("voidable")) {
            order.detail.addProperty("voidable", false);
        }
        if ("flight".equals(order.product)) {
            order.detail.addProperty("statusId", status);
            order.detail.addProperty("canCancel", false);
        } else if ("transfer".equals(order.product)) {
            order.detail.getAsJsonObject("detail").addProperty("status", status);
        } else if ("tour".equals(order.product)) {
            order.detail.getAsJsonObject("order").addProperty("status", status);
        }
    }

    private FlightOrderDetailResponse flight(Orders.Order order) {
        return server.gson.fromJson(order.detail, FlightOrderDetailResponse.class);
    }

    private Object flightList(StubServer.Call call, boolean reserved) throws StubServer.Failure {
        OrderListRequestModel request = call.as(OrderListRequestModel.class);
        String[] range = range(request.getStartDate(), request.getEndDate(), reserved ? 365 : 31);
        int[] statuses = reserved ? new int[]{Orders.RESERVED, Orders.OPTION_EXPIRED} : request.getStatuses();
        if (statuses == null || statuses.length == 0) {
            statuses = new int[]{4, 5, 6, 9, 15};
        }
        List<FlightOrderModel> rows = new ArrayList<>();
        for (Orders.Order order : orders(call, "flight")) {
            boolean wanted = false;
            for (int status : statuses) {
                wanted |= status == order.status;
            }
            if (wanted && inRange(order.created, range)) {
                rows.add(flightRow(order, flight(order)));
            }
        }
        OrderListFlightResponse result = new OrderListFlightResponse();
        result.setOrders(rows);
        return server.ok(result);
    }

    private FlightOrderModel flightRow(Orders.Order order, FlightOrderDetailResponse detail) {
        FlightOrderModel row = new FlightOrderModel();
        FlightLegModel first = detail.getLegs().get(0);
        FlightLegModel last = detail.getLegs().get(detail.getLegs().size() - 1);
        row.setOrderId(order.orderId);
        row.setStatus(order.status);
        row.setPnr(order.pnr);
        row.setReferenceId(detail.getReferenceId());
        row.setPrice(order.price);
        row.setAgencyExtra(order.agencyExtra);
        row.setCurrency(order.currency);
        row.setCreationDate(format(order.created));
        row.setDueDate(format(detail.getValidityDate()));
        row.setPax(detail.getPassengers().size());
        row.setName(detail.getPassengers().get(0).getName());
        row.setSurname(detail.getPassengers().get(0).getSurname());
        row.setGsm(detail.getContactInfo() == null ? null : detail.getContactInfo().getMobilePhoneNumber());
        row.setProvider(first.getDisplayAirlineName());
        row.setFirstLegDepartureAirport(first.getDepartureAirport());
        row.setFirstLegDepartureDate(legTime(first.getDepartureDate(), first.getDepartureTime()));
        row.setLastLegArrivalAirport(last.getArrivalAirport());
        row.setLastLegArrivalDate(legTime(last.getArrivalDate(), last.getArrivalTime()));
        for (OrderTaskModel task : tasks.getOrDefault(order.orderId, Collections.<OrderTaskModel>emptyList())) {
            row.setChanged(row.isChanged() || task.getTypeId() == 2);
        }
        return row;
    }

    /** A leg's "dd/MM/yyyy" day and "HH:mm" time as the lists send dates. */
    static String legTime(String day, String time) {
        String[] parts = day.split("/");
        return parts[2] + "-" + parts[1] + "-" + parts[0] + "T" + time + ":00";
    }

    private Object detail(StubServer.Call call, String product) throws StubServer.Failure {
        Orders.Order order = find(call, call.as(OrderDetailRequestModel.class).getOrderId(), product);
        JsonObject detail = order.detail;
        if ("flight".equals(product)) {
            // each e-ticket issued has its page on this server, under its order and number
            for (JsonElement passenger : detail.getAsJsonArray("passengers")) {
                JsonObject person = passenger.getAsJsonObject();
                if (isSet(person, "eticketNumber") && !isSet(person, "eticketUrl")) {
                    person.addProperty("eticketUrl", server.url() + "/eticket/" + order.agencyId + "/" + order.orderId + "/"
                            + person.get("eticketNumber").getAsString().replaceAll("\\W", ""));
                }
            }
        }
        return server.ok(detail);
    }

    /** The page of an e-ticket, /eticket/agency/order/number: its number, passenger and flights. */
    private void eticket(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String page = null;
        try {
            FlightOrderDetailResponse detail = flight(server.orders.get(Integer.parseInt(path[2]), Integer.parseInt(path[3])));
            StringBuilder flights = new StringBuilder();
            for (FlightLegModel leg : detail.getLegs()) {
                flights.append(String.format("<li>%s %s %s %s - %s %s %s</li>", leg.getFlightNo(), leg.getDepartureAirport(),
                        leg.getDepartureDate(), leg.getDepartureTime(), leg.getArrivalAirport(), leg.getArrivalDate(), leg.getArrivalTime()));
            }
            for (OrderPassengersFareModel passenger : detail.getPassengers()) {
                if (path[4].equals(String.valueOf(passenger.getEticketNumber()).replaceAll("\\W", ""))) {
                    page = String.format("<html><body><h1>E-ticket %s</h1><p>%s %s</p><ul>%s</ul></body></html>",
                            passenger.getEticketNumber(), passenger.getName(), passenger.getSurname(), flights);
                }
            }
        } catch (StubServer.Failure | RuntimeException e) {
            // not an e-ticket of an order kept here
        }
        byte[] bytes = (page == null ? "<html><body>No such e-ticket.</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isSet(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private Object pnrSearch(StubServer.Call call) throws StubServer.Failure {
        PNRSearchRequestModel request = call.as(PNRSearchRequestModel.class);
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        String type = request.getSearchType() == null ? "" : request.getSearchType();
        if (query.isEmpty()) {
            throw new StubServer.Failure("SRV_QUERY", "Please enter an e-ticket number, PNR or surname.");
        }
        if (!type.matches("eticket|pnr|surname")) {
            throw new StubServer.Failure("SRV_QUERY", "Choose whether to search by e-ticket number, PNR or surname.");
        }
        String[] range = type.equals("surname") ? range(request.getStartDate(), request.getEndDate(), 365) : null;
        List<OrderSearchModel> rows = new ArrayList<>();
        for (Orders.Order order : orders(call, "flight")) {
            FlightOrderDetailResponse detail = flight(order);
            boolean match = type.equals("pnr") && (query.equalsIgnoreCase(order.pnr) || query.equalsIgnoreCase(detail.getReferenceId()));
            for (OrderPassengersFareModel passenger : detail.getPassengers()) {
                match |= type.equals("eticket") && passenger.getEticketNumber() != null
                        && passenger.getEticketNumber().replaceAll("\\W", "").equalsIgnoreCase(query.replaceAll("\\W", ""));
                match |= type.equals("surname") && query.equalsIgnoreCase(passenger.getSurname()) && inRange(order.created, range);
            }
            if (match) {
                OrderSearchModel row = new OrderSearchModel();
                row.setAgencyId(order.agencyId);
                row.setAgencyName(server.core.agency(order.agencyId).get("name").getAsString());
                row.setCreationDate(order.created);
                row.setOrderId(order.orderId);
                row.setPax(detail.getPassengers().size());
                row.setPeople(detail.getPassengers());
                row.setPnr(order.pnr);
                row.setProviderName(detail.getLegs().get(0).getDisplayAirlineName());
                row.setProviderPnr(detail.getLegs().get(0).getProviderLegPNR());
                row.setReferenceId(detail.getReferenceId());
                row.setStatusId(order.status);
                rows.add(row);
            }
        }
        OrderPNRSearchResponse result = new OrderPNRSearchResponse();
        result.setOrders(rows);
        return server.ok(result);
    }

    private Object hotelList(StubServer.Call call) throws StubServer.Failure {
        OrderListRequestModel request = call.as(OrderListRequestModel.class);
        String[] range = range(request.getStartDate(), request.getEndDate(), 365);
        List<HotelOrderModel> rows = new ArrayList<>();
        for (Orders.Order order : orders(call, "hotel")) {
            if (!inRange(order.created, range)) {
                continue;
            }
            HotelOrderDetailResponseModel detail = server.gson.fromJson(order.detail, HotelOrderDetailResponseModel.class);
            HotelOrderModel row = new HotelOrderModel();
            row.setOrderId(order.orderId);
            row.setStatus(order.status);
            row.setPnr(order.pnr);
            row.setPrice(order.price);
            row.setAgencyExtra(order.agencyExtra);
            row.setCurrency(order.currency);
            row.setCreationDate(format(order.created));
            row.setRooms(detail.getRooms());
            row.setHotelName(detail.getRooms().get(0).getHotelName());
            row.setCheckInDate(detail.getRooms().get(0).getCheckInDate());
            row.setCheckOutDate(detail.getRooms().get(0).getCheckOutDate());
            row.setBoardType(detail.getBoardType());
            row.setContactName(detail.getPeople().get(0).getName());
            row.setContactSurname(detail.getPeople().get(0).getSurname());
            if (detail.getContactInfo() != null) {
                row.setEmail(detail.getContactInfo().getEmail());
                row.setGsm(detail.getContactInfo().getMobilePhoneNumber());
            }
            for (HotelPeopleModel person : detail.getPeople()) {
                if (person.getPersonType() == 1) {
                    row.setAdultCount(row.getAdultCount() + 1);
                } else {
                    row.setChildCount(row.getChildCount() + 1);
                }
            }
            row.setPaxCount(detail.getPeople().size());
            rows.add(row);
        }
        OrderListHotelResponse result = new OrderListHotelResponse();
        result.setOrders(rows);
        return server.ok(result);
    }

    /** Transfers sold in the range (search type 1) or taking place in it (0). */
    private Object transferList(StubServer.Call call) throws StubServer.Failure {
        OrderListRequestModel request = call.as(OrderListRequestModel.class);
        String[] range = range(request.getStartDate(), request.getEndDate(), 365);
        List<TransferOrderModel> rows = new ArrayList<>();
        for (Orders.Order order : orders(call, "transfer")) {
            TransferOrderModel row = server.gson.fromJson(order.detail.get("detail"), TransferOrderModel.class);
            if (inRange(request.getSearchType() == 1 ? order.created : row.getTransferDate(), range)) {
                rows.add(row);
            }
        }
        OrderListTransferResponse result = new OrderListTransferResponse();
        result.setOrders(rows);
        return server.ok(result);
    }

    private Object tourList(StubServer.Call call) throws StubServer.Failure {
        TourOrderListRequestModel request = call.as(TourOrderListRequestModel.class);
        String[] range = range(request.getStartDate(), request.getEndDate(), 365);
        List<SalesTourModel> rows = new ArrayList<>();
        for (Orders.Order order : orders(call, "tour")) {
            if (!inRange(order.created, range)) {
                continue;
            }
            TourOrderModel tour = server.gson.fromJson(order.detail.get("order"), TourOrderModel.class);
            SalesTourModel row = new SalesTourModel();
            row.setTourOrderId(order.orderId);
            row.setTourId(tour.getTourId());
            row.setTourName(tour.getTourName());
            row.setTourDate(format(tour.getTourDate()));
            row.setContactName(tour.getContactName() + " " + tour.getContactSurname());
            row.setCreationDate(format(order.created));
            row.setCreationUser(tour.getCreationUserName());
            row.setCreationUserId(tour.getCreationUserId());
            row.setPrice(tour.getPrice());
            row.setCurrencyCode(tour.getCurrency());
            row.setStatus(order.status);
            row.setAdultCount(tour.getAdultCount());
            row.setChildCount(tour.getChildCount());
            row.setInfantCount(tour.getInfantCount());
            row.setHotelName(tour.getHotelName());
            row.setPickUpTime(tour.getPickupTime());
            row.setVoucher(tour.getVoucher());
            rows.add(row);
        }
        OrderListTourResponse result = new OrderListTourResponse();
        result.setOrders(rows);
        return server.ok(result);
    }

    private Object sendDetails(StubServer.Call call, String product) throws StubServer.Failure {
        SendOrderDetailRequestModel request = call.as(SendOrderDetailRequestModel.class);
        Orders.Order order = find(call, request.getOrderId(), product);
        if (order.status == Orders.CANCELLED || order.status == Orders.VOIDED) {
            throw new StubServer.Failure("SRV_SEND", "The details of a cancelled order cannot be sent.");
        }
        if (!request.isSendEmail() && !request.isSendSms()) {
            throw new StubServer.Failure("SRV_SEND", "Choose whether to send an e-mail or an SMS.");
        }
        if (request.isSendEmail() && (request.getEmail() == null || !request.getEmail().trim().matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}"))) {
            throw new StubServer.Failure("SRV_SEND", "The e-mail address is not valid.");
        }
        if (request.isSendSms() && (request.getGsm() == null || !request.getGsm().replaceAll("[\\s()-]", "").matches("\\+?\\d{7,15}"))) {
            throw new StubServer.Failure("SRV_SEND", "The phone number is not valid.");
        }
        if (request.isSendEmail()) {
            server.orders.outbox.add(order.orderId + " e-mail " + request.getEmail());
        }
        if (request.isSendSms()) {
            server.orders.outbox.add(order.orderId + " SMS " + request.getGsm());
        }
        return server.ok(success());
    }

    private static SuccessResponseModel success() {
        SuccessResponseModel result = new SuccessResponseModel();
        result.setSuccess(true);
        return result;
    }

    /**
     * Cancels or voids an order in the given status when the order allows it (while it is "canCancel" or "voidable"),
     * and pays back what was paid for it: to the agency account, or to the card through the virtual POS.
     */
    private Object cancel(StubServer.Call call, String product, int from, int to, String what) throws StubServer.Failure {
        OrderCancelVoidRequest request = call.as(OrderCancelVoidRequest.class);
        Orders.Order order = find(call, request.getOrderId(), product);
        String flag = from == Orders.RESERVED ? "canCancel" : "voidable";
        boolean allowed = !order.detail.has(flag) || order.detail.get(flag).getAsBoolean();
        if (order.status != from || !allowed || ("flight".equals(product) && from == Orders.RESERVED && request.getStatusId() != from)) {
            throw new StubServer.Failure("SRV_CANCEL", "This order can no longer be cancelled; refresh it to see its state.");
        }
        setStatus(order, to);
        double paid = 0;
        for (JsonObject movement : server.core.movements) {
            if (movement.get("orderId").getAsInt() == order.orderId && movement.get("agencyId").getAsInt() == order.agencyId) {
                paid -= movement.get("amount").getAsDouble();
            }
        }
        if (paid > 0.005) {
            server.core.move(order.agencyId, paid, what + " " + order.pnr, order.orderId);
        }
        double charged = 0;
        String card = null;
        for (JsonObject payment : server.core.cardPayments) {
            if (payment.get("orderId").getAsInt() == order.orderId && payment.get("agencyId").getAsInt() == order.agencyId) {
                charged += payment.get("amount").getAsDouble();
                card = payment.get("maskedPan").getAsString();
            }
        }
        if (charged > 0.005) {
            server.core.cardPayment(order.agencyId, -charged, order.currency, card, order.orderId, "Refund");
        }
        OrderCancelVoidResponse result = new OrderCancelVoidResponse();
        result.setSuccess(true);
        result.setPnr(order.pnr);
        result.setDescription(what + " " + order.pnr);
        return server.ok(result);
    }

    /** Extra special requests are for ticketed flights. */
    private Orders.Order ticketed(StubServer.Call call, int orderId) throws StubServer.Failure {
        Orders.Order order = find(call, orderId, "flight");
        if (order.status != Orders.CONFIRMED) {
            throw new StubServer.Failure("SRV_EXTRA", "Special requests can be made for ticketed orders only.");
        }
        return order;
    }

    private Object extraSpecialRequests(StubServer.Call call) throws StubServer.Failure {
        Orders.Order order = ticketed(call, call.as(OrderDetailRequestModel.class).getOrderId());
        JsonObject types = server.seed.getAsJsonObject("extraSpecialRequestTypes");
        JsonObject requested = extraRequests.computeIfAbsent(order.orderId, id -> booked(order));
        JsonObject result = new JsonObject();
        for (String[] kind : EXTRA_REQUESTS) {
            JsonObject block = new JsonObject();
            if (kind[2] != null) {
                block.add(kind[2], types.get(kind[2]));
            }
            block.add(kind[3], requested.has(kind[3]) ? requested.get(kind[3]) : new JsonArray());
            result.add(kind[1], block);
        }
        return server.ok(result);
    }

    /** The special requests a flight order was booked with, or none. */
    private static JsonObject booked(Orders.Order order) {
        return order.detail.has("extraRequests") ? order.detail.getAsJsonObject("extraRequests") : new JsonObject();
    }

    /** The name of the catalogue entry (or sub-entry) with the given id, or null. */
    private static String typeName(JsonArray types, int id) {
        for (JsonElement element : types) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("id").getAsInt() == id) {
                return type.get("name").getAsString();
            }
            String sub = type.has("subTypes") ? typeName(type.getAsJsonArray("subTypes"), id) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private Object saveExtraSpecialRequest(StubServer.Call call) throws StubServer.Failure {
        SaveExtraSpecialRequestModel request = call.as(SaveExtraSpecialRequestModel.class);
        Orders.Order order = ticketed(call, request.getOrderId());
        String[] kind = null;
        for (String[] candidate : EXTRA_REQUESTS) {
            kind = candidate[0].equals(String.valueOf(request.getServiceType())) ? candidate : kind;
        }
        if (kind == null) {
            throw new StubServer.Failure("SRV_EXTRA", "Choose the kind of request.");
        }
        if (request.getPeople() == null || request.getPeople().isEmpty()) {
            throw new StubServer.Failure("SRV_EXTRA", "Choose at least one passenger.");
        }
        JsonObject types = server.seed.getAsJsonObject("extraSpecialRequestTypes");
        String status = kind[2] == null ? null : typeName(types.getAsJsonArray(kind[2]), request.getItemType());
        if (request.getServiceType() == 1 && (status == null || request.getNote() == null || request.getNote().trim().isEmpty())) {
            throw new StubServer.Failure("SRV_EXTRA", "Choose the wheelchair type and write why it is needed.");
        } else if (request.getServiceType() == 2 && status == null) {
            throw new StubServer.Failure("SRV_EXTRA", "Choose the meal.");
        } else if (request.getServiceType() == 3) {
            SavePetRequestModel pet = request.getPetRequest();
            String breed = pet == null ? null : typeName(types.getAsJsonArray(kind[2]), pet.getBreedOfAnimalId());
            if (breed == null || pet.getPetQuantity() < 1 || request.getPeople().size() > 1) {
                throw new StubServer.Failure("SRV_EXTRA", "Choose the animal for one passenger.");
            }
            if (request.getItemType() == 1 && pet.getPetWeight() > 8) {
                throw new StubServer.Failure("SRV_EXTRA", "A pet weighing over 8 kg with its box travels in the cargo hold, not in the cabin.");
            }
            status = pet.getPetQuantity() + " x " + breed + (request.getItemType() == 1 ? ", cabin" : ", cargo hold");
        } else if (request.getServiceType() == 4) {
            status = "VIP passenger";
        } else if (request.getServiceType() == 9) {
            if (request.getMileNoRequest() == null || request.getMileNoRequest().getAirlineCode() == null
                    || request.getMileNoRequest().getCardNumber() == null || !request.getMileNoRequest().getCardNumber().matches("[A-Za-z0-9]{5,20}")) {
                throw new StubServer.Failure("SRV_EXTRA", "Choose the airline and enter a valid frequent flyer number.");
            }
            status = request.getMileNoRequest().getAirlineCode() + " " + request.getMileNoRequest().getCardNumber();
        }
        FlightOrderDetailResponse detail = flight(order);
        JsonObject requested = extraRequests.computeIfAbsent(order.orderId, id -> booked(order));
        JsonArray list = requested.has(kind[3]) ? requested.getAsJsonArray(kind[3]) : new JsonArray();
        JsonArray added = new JsonArray();
        for (ExtraSpecialRequestPersonModel person : request.getPeople()) {
            String name = null;
            for (OrderPassengersFareModel passenger : detail.getPassengers()) {
                name = passenger.getPersonId() == person.getPeopleId() ? passenger.getName() + " " + passenger.getSurname() : name;
            }
            boolean onLeg = request.getServiceType() == 9;
            for (FlightLegModel leg : detail.getLegs()) {
                onLeg |= leg.getLegId() == person.getLegId();
            }
            if (name == null || !onLeg) {
                throw new StubServer.Failure("SRV_EXTRA", "The passenger or the flight is not part of this order.");
            }
            if (request.getServiceType() == 4 && (person.getNote() == null || person.getNote().trim().isEmpty())) {
                throw new StubServer.Failure("SRV_EXTRA", "Write a note for each VIP passenger.");
            }
            for (JsonElement element : list) {
                JsonObject previous = element.getAsJsonObject();
                if (previous.get("peopleId").getAsInt() == person.getPeopleId()
                        && (request.getServiceType() == 9 || previous.get("legId").getAsInt() == person.getLegId())) {
                    throw new StubServer.Failure("SRV_EXTRA", "This request has already been made for " + name + ".");
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("peopleId", person.getPeopleId());
            entry.addProperty("legId", person.getLegId());
            entry.addProperty("requestStatus", "Requested: " + status);
            entry.addProperty("note", person.getNote());
            added.add(entry);
        }
        list.addAll(added);
        requested.add(kind[3], list);
        return server.ok(success());
    }

    private Object taskList(StubServer.Call call) throws StubServer.Failure {
        Orders.Order order = find(call, call.as(OrderDetailRequestModel.class).getOrderId(), "flight");
        List<OrderTaskModel> previous = new ArrayList<>();
        TaskListResponseModel result = new TaskListResponseModel();
        for (OrderTaskModel task : tasks.getOrDefault(order.orderId, Collections.<OrderTaskModel>emptyList())) {
            if (task.getStatus() == TASK_CLOSED) {
                previous.add(0, task);
            } else {
                result.setActiveTask(task);
            }
        }
        result.setTasks(previous);
        return server.ok(result);
    }

    private OrderTaskNoteModel note(StubServer.Call call, List<OrderTaskNoteModel> notes, String text) throws StubServer.Failure {
        if (text == null || text.trim().isEmpty()) {
            throw new StubServer.Failure("SRV_TASK", "Please write a note.");
        }
        JsonObject user = call.session.user.getAsJsonObject("user");
        OrderTaskNoteModel note = new OrderTaskNoteModel();
        note.setTaskNoteId(notes.size() + 1);
        note.setName(user.get("name").getAsString());
        note.setSurname(user.get("surname").getAsString());
        note.setNote(text.trim());
        note.setCreationDate(format(new Date()));
        note.setAgentFlag(true);
        return note;
    }

    /** A cancellation (1), change (2) or message (4) request on a flight order; it is the order's active task. */
    private Object createTask(StubServer.Call call) throws StubServer.Failure {
        CreateNewTaskRequest request = call.as(CreateNewTaskRequest.class);
        Orders.Order order = find(call, request.getOrderId(), "flight");
        List<OrderTaskModel> list = tasks.computeIfAbsent(order.orderId, id -> new ArrayList<>());
        if (order.status <= Orders.INSERTED || order.status == Orders.CANCELLED) {
            throw new StubServer.Failure("SRV_TASK", "Requests cannot be made for this order.");
        }
        if (request.getType() != 1 && request.getType() != 2 && request.getType() != 4) {
            throw new StubServer.Failure("SRV_TASK", "Choose whether you ask for a cancellation, a change or send a message.");
        }
        for (OrderTaskModel task : list) {
            if (task.getStatus() != TASK_CLOSED) {
                throw new StubServer.Failure("SRV_TASK", "This order already has an open request; add your note to it.");
            }
        }
        ArrayList<OrderTaskNoteModel> notes = new ArrayList<>();
        notes.add(note(call, notes, request.getComment()));
        JsonObject user = call.session.user.getAsJsonObject("user");
        OrderTaskModel task = new OrderTaskModel();
        task.setTaskId(++nextTaskId);
        task.setTypeId(request.getType());
        task.setStatus(TASK_OPEN);
        task.setCreateUserName(user.get("name").getAsString() + " " + user.get("surname").getAsString());
        task.setCreationDate(notes.get(0).getCreationDate());
        task.setNotes(notes);
        list.add(task);
        return server.ok(success());
    }

    private Object addAgentNote(StubServer.Call call) throws StubServer.Failure {
        AddAgentNoteTaskRequest request = call.as(AddAgentNoteTaskRequest.class);
        for (Map.Entry<Integer, List<OrderTaskModel>> entry : tasks.entrySet()) {
            for (OrderTaskModel task : entry.getValue()) {
                if (task.getTaskId() == request.getTaskId() && server.orders.get(call.session.agencyId(), entry.getKey()) != null) {
                    if (task.getStatus() == TASK_CLOSED) {
                        throw new StubServer.Failure("SRV_TASK", "This request is closed.");
                    }
                    task.getNotes().add(note(call, task.getNotes(), request.getNote()));
                    task.setStatus(TASK_CHANGED);
                    task.setUpdateDate(format(new Date()));
                    return server.ok(success());
                }
            }
        }
        throw new StubServer.Failure("SRV_TASK", "The request was not found.");
    }
}
