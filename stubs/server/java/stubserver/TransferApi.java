// Stand-in server: transfers. Points are the seed's "transferPoints" (airports, landmarks) plus every hotel and city
// district; "transferRoutes" price each vehicle of "transferVehicles" between two zones (an airport is its own zone),
// per vehicle or, for shuttles, per seat. A search offers the vehicles that seat the party, a search detail fixes one
// offer, a booking checks the flight details and pays it.
package stubserver;

import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.service.models.orders.TransferInfoModel;
import com.drateno.service.models.orders.TransferOrderDetailResponse;
import com.drateno.service.models.orders.TransferOrderModel;
import com.drateno.service.models.transferautocomplete.AutoCompleteTransferPoints;
import com.drateno.service.models.transferautocomplete.TransferAutoCompleteRequestModel;
import com.drateno.service.models.transferautocomplete.TransferAutoCompleteResponse;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingRequest;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingResponse;
import com.drateno.service.models.transfermakebooking.TransferPeopleModel;
import com.drateno.service.models.transfermakebooking.TransferTimesModel;
import com.drateno.service.models.transfersearch.TransferSearchModel;
import com.drateno.service.models.transfersearch.TransferSearchRequest;
import com.drateno.service.models.transfersearch.TransferSearchResponseModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailItineraryModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailRequest;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailResponseModel;
import com.drateno.service.models.transfersearchdetail.TransferType;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferApi {

    private static class Point {
        String id;
        String name;
        String type;
        int cityId;
        int zoneId;
        double lat;
        double lon;
        transient String zone;
        transient HotelApi.City city;
    }

    private static class Vehicle {
        int vehicleCategoryId;
        String vehicleCategory;
        int transferTypeId;
        String transferType;
        int maxper;
    }

    private static class Route {
        String from;
        String to;
        int providerId;
        String providerName;
        Map<Integer, Double> prices;
    }

    private static class Search {
        Point from;
        Point to;
        LocalDate date;
        LocalDate returnDate;
        int adult;
        int child;
        int infant;
        final Map<Integer, TransferSearchModel> offers = new LinkedHashMap<>();
    }

    private static class Detail {
        Search search;
        TransferSearchModel offer;
    }

    /** Shuttles sell seats; the other types sell the whole vehicle. */
    private static final int SHUTTLE = 3;
    private static final double COMMISSION_RATE = 10;

    private final StubServer server;
    private final Map<String, Point> points = new LinkedHashMap<>();
    private final List<Vehicle> vehicles;
    private final List<Route> routes;
    private final Map<String, Search> searches = new ConcurrentHashMap<>();
    private final Map<String, Detail> details = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    TransferApi(StubServer server) {
        this.server = server;
        List<HotelApi.City> cities = HotelApi.cities(server);
        List<Point> all = server.gson.fromJson(server.seed.get("transferPoints"), new TypeToken<List<Point>>() { }.getType());
        for (HotelApi.City city : cities) {
            for (HotelApi.Zone zone : city.zones) {
                all.add(point("Z" + zone.zoneId, zone.name, "ZONE", city.cityId, zone.zoneId, zone.lat, zone.lon));
            }
        }
        for (HotelApi.Hotel hotel : HotelApi.hotels(server, cities)) {
            all.add(point(hotel.autoCompleteId(), hotel.name, "HOTEL", hotel.city.cityId, hotel.zoneId, hotel.lat, hotel.lon));
        }
        for (Point point : all) {
            point.zone = point.zoneId == 0 ? point.id : "Z" + point.zoneId;
            for (HotelApi.City city : cities) {
                if (city.cityId == point.cityId) {
                    point.city = city;
                }
            }
            points.put(point.id, point);
        }
        vehicles = server.gson.fromJson(server.seed.get("transferVehicles"), new TypeToken<List<Vehicle>>() { }.getType());
        routes = server.gson.fromJson(server.seed.get("transferRoutes"), new TypeToken<List<Route>>() { }.getType());
        server.route("/rest/transfer/autocomplete", this::autocomplete);
        server.route("/rest/transfer/search", this::search);
        server.route("/rest/transfer/searchDetail", this::searchDetail);
        server.route("/rest/transfer/makeBooking", this::makeBooking);
        server.route("/rest/transfer/makeBooking/3d/forward", server.payment::forward3d);
    }

    private static Point point(String id, String name, String type, int cityId, int zoneId, double lat, double lon) {
        Point point = new Point();
        point.id = id;
        point.name = name;
        point.type = type;
        point.cityId = cityId;
        point.zoneId = zoneId;
        point.lat = lat;
        point.lon = lon;
        return point;
    }

    private Object autocomplete(StubServer.Call call) {
        String query = HotelApi.normalize(call.as(TransferAutoCompleteRequestModel.class).getQuery());
        List<AutoCompleteTransferPoints> found = new ArrayList<>();
        for (Point point : points.values()) {
            if (query.length() >= 3 && HotelApi.normalize(point.name + " " + point.city.cityName).contains(query)) {
                found.add(StubServer.make(AutoCompleteTransferPoints.class, "id", point.id, "name", point.name, "type", point.type,
                        "destinationName", point.city.cityName, "countryName", HotelApi.countryName(server, point.city.countryId)));
            }
        }
        return server.ok(StubServer.make(TransferAutoCompleteResponse.class, "success", true, "points", found));
    }

    private Object search(StubServer.Call call) throws StubServer.Failure {
        TransferSearchRequest request = call.as(TransferSearchRequest.class);
        Search search = new Search();
        search.from = points.get(String.valueOf(request.getFromPointId()));
        search.to = points.get(String.valueOf(request.getToPointId()));
        if (search.from == null || search.to == null) {
            throw new StubServer.Failure("SRV_TRANSFER", "Please choose the pick-up and drop-off points.");
        } else if (search.from.zone.equals(search.to.zone)) {
            throw new StubServer.Failure("SRV_TRANSFER", "The pick-up and drop-off points must be in different areas.");
        }
        try {
            search.date = LocalDate.parse(request.getFromDate());
            search.returnDate = request.isRet() ? LocalDate.parse(request.getReturnDate()) : null;
        } catch (DateTimeParseException | NullPointerException e) {
            throw new StubServer.Failure("SRV_TRANSFER", "Please choose the transfer dates.");
        }
        if (!search.date.isAfter(LocalDate.now())) {
            throw new StubServer.Failure("SRV_TRANSFER", "Transfers can be booked from tomorrow on.");
        } else if (search.returnDate != null && search.returnDate.isBefore(search.date)) {
            throw new StubServer.Failure("SRV_TRANSFER", "The return date must be after the departure date.");
        } else if (request.getAdult() < 1 || request.getChild() < 0 || request.getInfant() < 0 || request.getInfant() > request.getAdult()) {
            throw new StubServer.Failure("SRV_TRANSFER", "At least one adult must travel, and one adult at most with each infant.");
        }
        search.adult = request.getAdult();
        search.child = request.getChild();
        search.infant = request.getInfant();
        int seats = search.adult + search.child + search.infant;
        String searchId = "TS" + ids.incrementAndGet();
        for (Route route : routes) {
            if (!(route.from.equals(search.from.zone) && route.to.equals(search.to.zone) || route.from.equals(search.to.zone) && route.to.equals(search.from.zone))) {
                continue;
            }
            for (Vehicle vehicle : vehicles) {
                Double price = route.prices.get(vehicle.vehicleCategoryId);
                if (price == null || seats > vehicle.maxper || request.getVehicleCategory() != 0 && request.getVehicleCategory() != vehicle.transferTypeId) {
                    continue;
                }
                double total = HotelApi.round(price * (vehicle.transferTypeId == SHUTTLE ? search.adult + search.child : 1) * (search.returnDate == null ? 1 : 2));
                int id = ids.incrementAndGet();
                search.offers.put(id, StubServer.make(TransferSearchModel.class, "id", id, "vehicleCategoryId", vehicle.vehicleCategoryId,
                        "vehicleCategory", vehicle.vehicleCategory, "transferTypeId", vehicle.transferTypeId, "transferType", vehicle.transferType,
                        "price", total, "currency", "EUR", "agencyCommission", HotelApi.round(total * COMMISSION_RATE / 100),
                        "providerId", route.providerId, "providerName", route.providerName, "maxper", vehicle.maxper,
                        "deplat", String.valueOf(search.from.lat), "deplon", String.valueOf(search.from.lon),
                        "arlat", String.valueOf(search.to.lat), "arlon", String.valueOf(search.to.lon), "roundFlg", search.returnDate == null ? 0 : 1));
            }
        }
        searches.put(searchId, search);
        return server.ok(StubServer.make(TransferSearchResponseModel.class, "searchId", searchId, "transfers", new ArrayList<>(search.offers.values())));
    }

    private Object searchDetail(StubServer.Call call) throws StubServer.Failure {
        TransferSearchDetailRequest request = call.as(TransferSearchDetailRequest.class);
        Search search = searches.get(String.valueOf(request.getSearchId()));
        TransferSearchModel offer = search == null ? null : search.offers.get(request.getId());
        if (offer == null) {
            throw new StubServer.Failure("SRV_TRANSFER", "This offer is no longer available. Please search again.");
        }
        Detail detail = new Detail();
        detail.search = search;
        detail.offer = offer;
        String detailId = "TD" + ids.incrementAndGet();
        details.put(detailId, detail);
        TransferSearchDetailItineraryModel itinerary = StubServer.make(TransferSearchDetailItineraryModel.class, "priceId", offer.getId(),
                "vehicleCategoryId", offer.getVehicleCategoryId(), "vehicleCategory", offer.getVehicleCategory(),
                "transferType", TransferType.valueOf(offer.getTransferType()), "price", offer.getPrice(), "currency", offer.getCurrency(),
                "agencyCommission", offer.getAgencyCommission(), "providerId", offer.getProviderId(), "providerName", offer.getProviderName(),
                "deplat", offer.getDeplat(), "deplon", offer.getDeplon(), "arlat", offer.getArlat(), "arlon", offer.getArlon(),
                "roundFlg", offer.getRoundFlg(), "maxper", offer.getMaxper());
        return server.ok(StubServer.make(TransferSearchDetailResponseModel.class, "searchDetailId", detailId, "transfer", itinerary));
    }

    private Object makeBooking(StubServer.Call call) throws StubServer.Failure {
        final TransferMakeBookingRequest request = call.as(TransferMakeBookingRequest.class);
        final Detail detail = details.get(String.valueOf(request.getSearchDetailId()));
        if (detail == null) {
            throw new StubServer.Failure("SRV_TRANSFER", "Your offer has expired. Please search again.");
        }
        Search search = detail.search;
        List<TransferPeopleModel> people = request.getPeople() == null ? new ArrayList<TransferPeopleModel>() : request.getPeople();
        int[] count = new int[3];
        for (TransferPeopleModel person : people) {
            if (person.getName() == null || person.getName().trim().isEmpty() || person.getSurname() == null || person.getSurname().trim().isEmpty()) {
                throw new StubServer.Failure("SRV_TRANSFER", "Please enter the name and surname of every passenger.");
            }
            count[PassengerType.valueOf(person.getPeopleType()).ordinal()]++;
        }
        if (count[0] != search.adult || count[1] != search.child || count[2] != search.infant) {
            throw new StubServer.Failure("SRV_TRANSFER", "Please give the names of all " + (search.adult + search.child + search.infant) + " passengers.");
        }
        List<TransferTimesModel> times = request.getTimes();
        if (times == null || times.size() < (search.returnDate == null ? 1 : 2)) {
            throw new StubServer.Failure("SRV_TRANSFER", "Please give the details of every leg.");
        } else if (("AIRPORT".equals(search.from.type) || "AIRPORT".equals(search.to.type)) && (empty(times.get(0).getDepFlightNo())
                || search.returnDate != null && empty(times.get(1).getArrFlightNo()))) {
            throw new StubServer.Failure("SRV_TRANSFER", "Please give the flight number for every airport transfer.");
        }
        if (request.getAgencyCommision() < 0) {
            throw new StubServer.Failure("SRV_TRANSFER", "The agency commission cannot be negative.");
        }
        Orders.Order order = new Orders.Order();
        order.product = "transfer";
        order.agencyId = call.session.agencyId();
        order.userId = call.session.userId();
        order.pnr = Orders.newPnr();
        order.currency = detail.offer.getCurrency();
        order.price = detail.offer.getPrice();
        order.agencyExtra = HotelApi.round(request.getAgencyCommision());
        return server.payment.book(call, order, false, request.isPayFromCC(), request.getCreditCard(), request.getInstallmentId(), request.isUse3d(),
                TransferMakeBookingResponse.class, () -> {
                    order.detail = server.gson.toJsonTree(orderDetail(call, order, detail, request)).getAsJsonObject();
                    return server.ok(StubServer.make(TransferMakeBookingResponse.class, "orderId", String.valueOf(order.orderId)));
                });
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The order as the order-detail screen reads it: the booking, its passengers and one row per leg. */
    private TransferOrderDetailResponse orderDetail(StubServer.Call call, Orders.Order order, Detail detail, TransferMakeBookingRequest request) {
        Search search = detail.search;
        TransferSearchModel offer = detail.offer;
        JsonObject user = call.session.user.getAsJsonObject("user");
        JsonObject agency = server.core.agency(order.agencyId);
        TransferPeopleModel contact = request.getPeople().get(0);
        String[] types = {"1", "4", "5"};
        List<com.drateno.service.models.orders.TransferPeopleModel> people = new ArrayList<>();
        for (TransferPeopleModel person : request.getPeople()) {
            people.add(StubServer.make(com.drateno.service.models.orders.TransferPeopleModel.class, "name", person.getName().trim(),
                    "surname", person.getSurname().trim(), "gender", GenderType.FEMALE.name().equals(person.getGender()) ? "K" : "E",
                    "peopleType", types[PassengerType.valueOf(person.getPeopleType()).ordinal()]));
        }
        List<TransferInfoModel> legs = new ArrayList<>();
        TransferTimesModel out = request.getTimes().get(0);
        legs.add(StubServer.make(TransferInfoModel.class, "departurePoint", search.from.name, "arrivalPoint", search.to.name,
                "transferDate", HotelApi.date(search.date), "transferType", offer.getTransferType(), "vehicleCategory", offer.getVehicleCategory(),
                "flightNumber", out.getDepFlightNo(), "flightTime", flightTime(search.date, search.from, out.getDephour(), out.getDepmin(), search.to, out.getArrhour(), out.getArrmin())));
        if (search.returnDate != null) {
            TransferTimesModel back = request.getTimes().get(1);
            legs.add(StubServer.make(TransferInfoModel.class, "departurePoint", search.to.name, "arrivalPoint", search.from.name,
                    "transferDate", HotelApi.date(search.returnDate), "transferType", offer.getTransferType(), "vehicleCategory", offer.getVehicleCategory(),
                    "arrflightNumber", back.getArrFlightNo(), "arrflightTime", flightTime(search.returnDate, search.to, back.getDephour(), back.getDepmin(), search.from, back.getArrhour(), back.getArrmin())));
        }
        TransferOrderModel model = StubServer.make(TransferOrderModel.class, "transferOrderId", order.orderId, "provider", offer.getProviderName(),
                "providerId", offer.getProviderId(), "vehicleCategory", offer.getVehicleCategory(), "transferType", offer.getTransferType(),
                "deprturePoint", search.from.name, "arrivalPoint", search.to.name, "transferDate", HotelApi.date(search.date),
                "returnDate", search.returnDate == null ? null : HotelApi.date(search.returnDate),
                "adultPax", search.adult, "childPax", search.child, "infantPax", search.infant, "price", order.price, "agencyExtra", order.agencyExtra,
                "status", order.status, "agencyNote", request.getAgencyNote(), "currency", order.currency,
                "contactName", contact.getName().trim(), "contactSurname", contact.getSurname().trim(), "email", contact.getEmail(), "gsm", contact.getGsm(),
                "agency", agency.get("name").getAsString(), "agencyEmail", user.has("agencyEmail") ? user.get("agencyEmail").getAsString() : null,
                "agencyPhone", user.has("agencyPhone") ? user.get("agencyPhone").getAsString() : null,
                "creationDate", order.created, "creationUser", user.get("name").getAsString() + " " + user.get("surname").getAsString());
        return StubServer.make(TransferOrderDetailResponse.class, "orderId", order.orderId, "voidable", true, "detail", model,
                "people", people, "transfers", legs);
    }

    /** The flight's time on the transfer day: the time given at the leg's airport end, null when neither end is one. */
    private static Date flightTime(LocalDate day, Point start, int startHour, int startMinute, Point end, int endHour, int endMinute) {
        boolean atStart = "AIRPORT".equals(start.type);
        if (!atStart && !"AIRPORT".equals(end.type)) {
            return null;
        }
        return new Date(HotelApi.date(day).getTime() + ((atStart ? startHour : endHour) * 60L + (atStart ? startMinute : endMinute)) * 60000);
    }
}
