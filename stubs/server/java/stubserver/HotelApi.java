// Stand-in server: hotels. Destinations are the seed's "cities" with their zones (districts); the inventory is its
// "hotels": boards, room types with capacities, nightly prices and rooms per night, cancellation rules and the
// details a hotel page shows. A search prices, on each board, the room types that hold each room asked for over the
// nights asked; a price detail fixes one choice of rooms; a booking pays it, takes the rooms from each night and keeps
// the order.
package stubserver;

import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteRequestModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteResponseModel;
import com.drateno.service.models.hoteldetail.HotelDetailRequestModel;
import com.drateno.service.models.hoteldetail.HotelDetailResponseModel;
import com.drateno.service.models.hoteldetail.HotelFullDetailModel;
import com.drateno.service.models.hoteldetail.ReservationInfoModel;
import com.drateno.service.models.hotelmakebooking.HotelPerson;
import com.drateno.service.models.hotelmakebooking.MakeBookingRequestModel;
import com.drateno.service.models.hotelmakebooking.MakeBookingResponseModel;
import com.drateno.service.models.hotelpricedetail.CancellationPolicyModel;
import com.drateno.service.models.hotelpricedetail.HotelFacilitiesModel;
import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailRequestModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelpricedetail.HotelRoomRemarksModel;
import com.drateno.service.models.hotelpricedetail.HotelSearchResultRoomModel;
import com.drateno.service.models.hotelpricedetail.RoomRequestModel;
import com.drateno.service.models.hotelsearch.AvailableRoomModel;
import com.drateno.service.models.hotelsearch.HotelReviewsModel;
import com.drateno.service.models.hotelsearch.HotelSearchRequestModel;
import com.drateno.service.models.hotelsearch.HotelSearchResponseModel;
import com.drateno.service.models.hotelsearch.HotelSearchRoomModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.service.models.hotelsearch.SearchResultHotelModel;
import com.drateno.service.models.hotelsearch.SearchResultModel;
import com.drateno.service.models.orders.HotelDailyPriceModel;
import com.drateno.service.models.orders.HotelOrderDetailResponseModel;
import com.drateno.service.models.orders.HotelOrderRoomModel;
import com.drateno.service.models.orders.HotelPeopleModel;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads cities and hotels from the server's seed once, links each hotel to the city and zone whose
 * zoneId matches its own, and registers the hotel routes on the server. The calls must come in
 * order: a search stores its Search under a new "HS" id, with every priced Rate under a roomKey. A
 * price detail looks those up by searchId and roomKey and stores a Quote under a new "HP"
 * responseId, which a booking then needs. The rooms left for a type are its allotment minus the
 * highest count in the shared booked map on any night of the stay, and both the price detail and
 * the booking check them again. The booking adds one to each night of each chosen room, and builds
 * the order detail, inside the callback passed to server.payment.book.
 */
public class HotelApi {

    /** A destination city of the seed and its zones (districts); transfers and tours use them too. */
    static class City {
        int cityId;
        int countryId;
        String cityName;
        List<Zone> zones;
    }

    static class Zone {
        int zoneId;
        String name;
        double lat;
        double lon;
    }

    static class Hotel {
        int hotelId;
        String name;
        int stars;
        int zoneId;
        double lat;
        double lon;
        int score;
        boolean recommended;
        int commissionRate;
        List<Board> boards;
        List<Room> rooms;
        List<Cancellation> cancellation;
        List<String> remarks;
        List<HotelFacilitiesModel> paidServices;
        /** The hotel page as the app's HotelFullDetailModel, without name, stars and position. */
        JsonObject detail;
        transient City city;
        transient Zone zone;

        /** "H" and the hotel id in hex, as the app reads it back when a tour picks a guest up at a hotel. */
        String autoCompleteId() {
            return "H" + Integer.toHexString(hotelId);
        }
    }

    static class Board {
        String code;
        String description;
        double supplement;
    }

    static class Room {
        String name;
        int adults;
        int children;
        double price;
        double childPrice;
        int allotment;
        boolean nonRefundable;
        boolean onRequest;
    }

    static class Cancellation {
        int daysBefore;
        String feeType;
        double fee;
    }

    /** One priced room of a search: a room type on a board, for one occupancy, over the nights asked. */
    private static class Rate {
        Hotel hotel;
        Board board;
        Room room;
        int adults;
        int children;
        double price;
    }

    private static class Search {
        LocalDate checkIn;
        LocalDate checkOut;
        int nights;
        int adults;
        int children;
        int roomCount;
        final Map<String, Rate> rates = new HashMap<>();
    }

    private static class Quote {
        Search search;
        List<Rate> rooms;
        HotelPriceDetailResponseModel answer;
    }

    private static final String CURRENCY = "EUR";

    private final StubServer server;
    private final List<City> cities;
    private final List<Hotel> hotels;
    /** Rooms booked so far, by hotel id, room type name and night. */
    private final Map<String, Integer> booked = new ConcurrentHashMap<>();
    private final Map<String, Search> searches = new ConcurrentHashMap<>();
    private final Map<String, Quote> quotes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    HotelApi(StubServer server) {
        this.server = server;
        cities = cities(server);
        hotels = hotels(server, cities);
        server.route("/rest/hotel/autocomplete", this::autocomplete);
        server.route("/rest/hotel/search", this::search);
        server.route("/rest/hotel/hotelDetail", this::hotelDetail);
        server.route("/rest/hotel/priceDetail", this::priceDetail);
        server.route("/rest/hotel/makebooking", this::makeBooking);
        server.route("/rest/hotel/makebooking/3d/forward", server.payment::forward3d);
    }

    static List<City> cities(StubServer server) {
        return server.gson.fromJson(server.seed.get("cities"), new TypeToken<List<City>>() { }.getType());
    }

    static List<Hotel> hotels(StubServer server, List<City> cities) {
        List<Hotel> hotels = server.gson.fromJson(server.seed.get("hotels"), new TypeToken<List<Hotel>>() { }.getType());
        for (Hotel hotel : hotels) {
            for (City city : cities) {
                for (Zone zone : city.zones) {
                    if (zone.zoneId == hotel.zoneId) {
                        hotel.city = city;
                        hotel.zone = zone;
                    }
                }
            }
        }
        return hotels;
    }

    /** Lower case, without accents or the Turkish dotless i, as the app sends its queries. */
    static String normalize(String text) {
        String lower = text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH).replace('ı', 'i');
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    static Date date(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String countryName(StubServer server, int countryId) {
        for (JsonElement country : server.seed.getAsJsonArray("countries")) {
            if (country.getAsJsonObject().get("countryId").getAsInt() == countryId) {
                return country.getAsJsonObject().get("printableName").getAsString();
            }
        }
        return "";
    }

    private Object autocomplete(StubServer.Call call) {
        String query = normalize(call.as(HotelAutoCompleteRequestModel.class).getQuery());
        List<HotelAutoCompleteModel> found = new ArrayList<>();
        if (query.length() >= 3) {
            for (City city : cities) {
                if (normalize(city.cityName).contains(query)) {
                    found.add(StubServer.make(HotelAutoCompleteModel.class, "autoCompleteId", "C" + city.cityId, "type", "CITY",
                            "label", city.cityName + ", " + countryName(server, city.countryId), "destinationId", city.cityId,
                            "destinationName", city.cityName, "hotelCount", find("C" + city.cityId).size()));
                }
                for (Zone zone : city.zones) {
                    if (normalize(zone.name).contains(query)) {
                        found.add(StubServer.make(HotelAutoCompleteModel.class, "autoCompleteId", "D" + zone.zoneId, "type", "DISTRICT",
                                "label", zone.name + ", " + city.cityName, "destinationId", city.cityId, "destinationName", city.cityName,
                                "zoneId", zone.zoneId, "zoneName", zone.name, "hotelCount", find("D" + zone.zoneId).size()));
                    }
                }
            }
            for (Hotel hotel : hotels) {
                String label = hotel.name + ", " + hotel.zone.name + ", " + hotel.city.cityName;
                if (normalize(label).contains(query)) {
                    found.add(StubServer.make(HotelAutoCompleteModel.class, "autoCompleteId", hotel.autoCompleteId(), "type", "HOTEL",
                            "label", label, "destinationId", hotel.city.cityId, "destinationName", hotel.city.cityName,
                            "zoneId", hotel.zoneId, "zoneName", hotel.zone.name, "hotelCount", 1));
                }
            }
        }
        return server.ok(StubServer.make(HotelAutoCompleteResponseModel.class, "autocompleteList", found));
    }

    /** The hotels of a city ("C" + id), a district ("D" + zone id) or one hotel. */
    private List<Hotel> find(String autoCompleteId) {
        List<Hotel> found = new ArrayList<>();
        for (Hotel hotel : hotels) {
            if (autoCompleteId != null && (autoCompleteId.equals("C" + hotel.city.cityId) || autoCompleteId.equals("D" + hotel.zoneId)
                    || autoCompleteId.equals(hotel.autoCompleteId()))) {
                found.add(hotel);
            }
        }
        return found;
    }

    /** The rooms of a type left on every night of the stay. */
    private int free(Search search, Hotel hotel, Room room) {
        int taken = 0;
        for (LocalDate night = search.checkIn; night.isBefore(search.checkOut); night = night.plusDays(1)) {
            taken = Math.max(taken, booked.getOrDefault(hotel.hotelId + "/" + room.name + "/" + night, 0));
        }
        return room.allotment - taken;
    }

    private Object search(StubServer.Call call) throws StubServer.Failure {
        HotelSearchRequestModel request = call.as(HotelSearchRequestModel.class);
        Search search = new Search();
        try {
            search.checkIn = LocalDate.parse(request.getCheckInDate());
            search.checkOut = LocalDate.parse(request.getCheckOutDate());
        } catch (DateTimeParseException | NullPointerException e) {
            throw new StubServer.Failure("SRV_HOTEL", "Please choose the check-in and check-out dates.");
        }
        search.nights = (int) ChronoUnit.DAYS.between(search.checkIn, search.checkOut);
        if (search.checkIn.isBefore(LocalDate.now())) {
            throw new StubServer.Failure("SRV_HOTEL", "The check-in date cannot be in the past.");
        } else if (search.nights < 1) {
            throw new StubServer.Failure("SRV_HOTEL", "The check-out date must be after the check-in date.");
        } else if (search.nights > 30) {
            throw new StubServer.Failure("SRV_HOTEL", "A stay can be at most 30 nights.");
        }
        List<HotelSearchRoomModel> asked = request.getRooms();
        if (asked == null || asked.isEmpty() || asked.size() > 4) {
            throw new StubServer.Failure("SRV_HOTEL", "Please choose between 1 and 4 rooms.");
        }
        for (HotelSearchRoomModel room : asked) {
            int[] ages = {room.getChildAge1(), room.getChildAge2(), room.getChildAge3()};
            if (room.getAdultCount() < 1 || room.getAdultCount() > 4 || room.getChildCount() < 0 || room.getChildCount() > 3) {
                throw new StubServer.Failure("SRV_HOTEL", "Each room takes 1 to 4 adults and up to 3 children.");
            }
            for (int i = 0; i < room.getChildCount(); i++) {
                if (ages[i] < 1 || ages[i] > 16) {
                    throw new StubServer.Failure("SRV_HOTEL", "Please give the age of every child (1 to 16).");
                }
            }
            search.adults += room.getAdultCount();
            search.children += room.getChildCount();
        }
        search.roomCount = asked.size();
        List<Hotel> candidates = find(request.getAutoCompleteId());
        if (candidates.isEmpty()) {
            throw new StubServer.Failure("SRV_HOTEL", "Please choose a destination or a hotel.");
        }
        String searchId = "HS" + ids.incrementAndGet();
        List<SearchResultModel> results = new ArrayList<>();
        for (Hotel hotel : candidates) {
            List<SearchResultBoardModel> boards = new ArrayList<>();
            for (Board board : hotel.boards) {
                SearchResultBoardModel priced = price(searchId, search, hotel, board, asked);
                if (priced != null) {
                    boards.add(priced);
                }
            }
            if (boards.isEmpty()) {
                continue;
            }
            boards.sort(Comparator.comparingDouble(SearchResultBoardModel::getMinRefPrice));
            boolean refundable = false;
            boolean available = false;
            for (Rate rate : search.rates.values()) {
                refundable |= rate.hotel == hotel && !rate.room.nonRefundable;
                available |= rate.hotel == hotel && !rate.room.onRequest;
            }
            SearchResultHotelModel info = StubServer.make(SearchResultHotelModel.class, "hotelid", hotel.hotelId, "hotelName", hotel.name,
                    "hotelStars", hotel.stars, "imageUrl", hotel.detail.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString(),
                    "districtName", hotel.zone.name, "cityName", hotel.city.cityName, "recomendedHotel", hotel.recommended,
                    "hotelReviews", StubServer.make(HotelReviewsModel.class, "hotelId", hotel.hotelId, "score", hotel.score),
                    "lat", hotel.lat, "lon", hotel.lon, "channelId", 1, "providerCode", "HT" + hotel.hotelId,
                    "autocompleteId", hotel.autoCompleteId(), "searchId", searchId,
                    "startDate", request.getCheckInDate(), "endDate", request.getCheckOutDate());
            results.add(StubServer.make(SearchResultModel.class, "hotel", info, "boards", boards,
                    "agencyCommission", commission(boards.get(0).getMinRefPrice(), hotel.commissionRate),
                    "customNonRefundable", refundable, "customRoomAvailable", available));
        }
        searches.put(searchId, search);
        request.setBaseRequest(null);
        request.setId(searchId);
        request.setNightCount(search.nights);
        return server.ok(StubServer.make(HotelSearchResponseModel.class, "search", request, "hotels", results));
    }

    /** The agency's commission inside a sale price that adds rate percent to the net price. */
    private static double commission(double price, double rate) {
        return round(price * rate / (100 + rate));
    }

    /**
     * One board's rooms for the rooms asked for: every room type that holds an asked occupancy and has rooms left,
     * priced for the nights; refIndexes point at the cheapest choice for each asked room. Null when a room asked for
     * cannot be had on this board.
     */
    private SearchResultBoardModel price(String searchId, Search search, Hotel hotel, Board board, List<HotelSearchRoomModel> asked) {
        List<Rate> rates = new ArrayList<>();
        List<AvailableRoomModel> rooms = new ArrayList<>();
        Map<Room, Integer> used = new HashMap<>();
        int[] refIndexes = new int[asked.size()];
        double total = 0;
        for (int i = 0; i < asked.size(); i++) {
            int adults = asked.get(i).getAdultCount();
            int children = asked.get(i).getChildCount();
            int best = -1;
            for (Room room : hotel.rooms) {
                if (room.adults < adults || room.children < children || free(search, hotel, room) <= 0) {
                    continue;
                }
                int index = 0;
                while (index < rates.size() && !(rates.get(index).room == room && rates.get(index).adults == adults && rates.get(index).children == children)) {
                    index++;
                }
                if (index == rates.size()) {
                    Rate rate = new Rate();
                    rate.hotel = hotel;
                    rate.board = board;
                    rate.room = room;
                    rate.adults = adults;
                    rate.children = children;
                    rate.price = round(search.nights * (room.price + board.supplement * adults + (room.childPrice + board.supplement / 2) * children));
                    String roomKey = searchId + "-" + hotel.hotelId + "-" + board.code + "-" + index;
                    search.rates.put(roomKey, rate);
                    rates.add(rate);
                    rooms.add(StubServer.make(AvailableRoomModel.class, "roomKey", roomKey, "roomName", room.name, "roomPrice", rate.price,
                            "minSalePrice", rate.price, "currency", CURRENCY, "adultCount", adults, "childCount", children,
                            "availableCount", free(search, hotel, room), "roomCount", 1, "boardId", hotel.boards.indexOf(board), "boardName", board.description,
                            "nonRefundable", room.nonRefundable, "freeCancellation", !room.nonRefundable,
                            "onRequest", room.onRequest, "roomAvailable", !room.onRequest));
                }
                if (used.getOrDefault(room, 0) < free(search, hotel, room) && (best < 0 || rates.get(index).price < rates.get(best).price)) {
                    best = index;
                }
            }
            if (best < 0) {
                return null;
            }
            refIndexes[i] = best;
            used.merge(rates.get(best).room, 1, Integer::sum);
            total += rates.get(best).price;
        }
        return StubServer.make(SearchResultBoardModel.class, "code", board.code, "description", board.description, "currency", CURRENCY,
                "minRefPrice", round(total), "refIndexes", refIndexes, "rooms", rooms);
    }

    private Object hotelDetail(StubServer.Call call) throws StubServer.Failure {
        HotelDetailRequestModel request = call.as(HotelDetailRequestModel.class);
        for (Hotel hotel : hotels) {
            if (("HT" + hotel.hotelId).equals(request.getProviderHotelCode())) {
                JsonObject detail = hotel.detail.deepCopy();
                detail.addProperty("hotelName", hotel.name);
                detail.addProperty("stars", hotel.stars);
                JsonObject loc = new JsonObject();
                loc.addProperty("lat", hotel.lat);
                loc.addProperty("lon", hotel.lon);
                detail.add("loc", loc);
                return server.ok(StubServer.make(HotelDetailResponseModel.class, "hotelFullDetail",
                        server.gson.fromJson(detail, HotelFullDetailModel.class)));
            }
        }
        throw new StubServer.Failure("SRV_HOTEL", "The hotel was not found.");
    }

    private Object priceDetail(StubServer.Call call) throws StubServer.Failure {
        HotelPriceDetailRequestModel request = call.as(HotelPriceDetailRequestModel.class);
        Search search = searches.get(String.valueOf(request.getSearchId()));
        if (search == null) {
            throw new StubServer.Failure("SRV_HOTEL", "Your search has expired. Please search again.");
        }
        List<Rate> units = new ArrayList<>();
        for (RoomRequestModel asked : request.getRooms() == null ? new ArrayList<RoomRequestModel>() : request.getRooms()) {
            Rate rate = search.rates.get(asked.getRoomKey());
            if (rate == null) {
                throw new StubServer.Failure("SRV_HOTEL", "The room chosen is no longer offered. Please search again.");
            }
            for (int i = 0; i < asked.getNum(); i++) {
                units.add(rate);
            }
        }
        checkRooms(search, units);
        Rate first = units.get(0);
        Hotel hotel = first.hotel;
        double total = 0;
        int adults = 0;
        int children = 0;
        boolean nonRefundable = false;
        boolean onRequest = false;
        List<HotelSearchResultRoomModel> rooms = new ArrayList<>();
        List<HotelRoomRemarksModel> roomRemarks = new ArrayList<>();
        for (Rate unit : units) {
            if (unit.hotel != hotel || unit.board != first.board) {
                throw new StubServer.Failure("SRV_HOTEL", "Please choose all rooms from one board.");
            }
            total += unit.price;
            adults += unit.adults;
            children += unit.children;
            nonRefundable |= unit.room.nonRefundable;
            onRequest |= unit.room.onRequest;
            rooms.add(StubServer.make(HotelSearchResultRoomModel.class, "roomName", unit.room.name, "roomPrice", unit.price,
                    "currency", CURRENCY, "adultCount", unit.adults, "childCount", unit.children, "onRequest", unit.room.onRequest,
                    "availableCount", free(search, hotel, unit.room)));
            if (unit.room.nonRefundable) {
                roomRemarks.add(StubServer.make(HotelRoomRemarksModel.class, "hotelId", hotel.hotelId, "hotelName", hotel.name,
                        "roomName", unit.room.name, "remarks", "This rate cannot be changed or refunded."));
            }
        }
        if (adults < search.adults || children < search.children) {
            throw new StubServer.Failure("SRV_HOTEL", "The rooms chosen do not hold all guests.");
        }
        total = round(total);
        List<CancellationPolicyModel> policy = new ArrayList<>();
        LocalDate freeUntil = null;
        if (nonRefundable) {
            policy.add(StubServer.make(CancellationPolicyModel.class, "feeType", "Percent", "feeAmount", 100.0, "currency", CURRENCY,
                    "fromDate", date(LocalDate.now()), "toDate", date(search.checkIn)));
        } else {
            freeUntil = search.checkIn.minusDays(hotel.cancellation.get(0).daysBefore);
            for (int i = 0; i < hotel.cancellation.size(); i++) {
                Cancellation rule = hotel.cancellation.get(i);
                LocalDate to = i + 1 < hotel.cancellation.size() ? search.checkIn.minusDays(hotel.cancellation.get(i + 1).daysBefore) : search.checkIn;
                policy.add(StubServer.make(CancellationPolicyModel.class, "feeType", rule.feeType, "feeAmount", rule.fee, "currency", CURRENCY,
                        "cancellationDay", rule.daysBefore, "fromDate", date(search.checkIn.minusDays(rule.daysBefore)), "toDate", date(to)));
            }
        }
        List<HotelPaymentModel> options = new ArrayList<>();
        options.add(new HotelPaymentModel(2, total));
        if (freeUntil != null && freeUntil.isAfter(LocalDate.now())) {
            options.add(new HotelPaymentModel(3, 0));
        }
        List<ReservationInfoModel> remarks = new ArrayList<>();
        for (String remark : hotel.remarks) {
            remarks.add(StubServer.make(ReservationInfoModel.class, "message", remark));
        }
        String responseId = "HP" + ids.incrementAndGet();
        HotelPriceDetailModel detail = StubServer.make(HotelPriceDetailModel.class, "responseId", responseId, "hotelid", hotel.hotelId,
                "hotelName", hotel.name, "districtName", hotel.zone.name, "cityName", hotel.city.cityName, "channelId", 1,
                "checkin", date(search.checkIn), "checkout", date(search.checkOut), "currency", CURRENCY, "totalAmount", total,
                "minPayment", total, "agencyCommission", commission(total, hotel.commissionRate), "boardName", first.board.description,
                "nonrefundable", nonRefundable, "freeCancellationDate", freeUntil == null ? null : date(freeUntil),
                "iatiCancellationDate", freeUntil == null ? null : date(freeUntil), "cancellationPolicy", policy,
                "reservationInfo", remarks, "facilities", hotel.paidServices, "hotelRoomRemarks", roomRemarks, "rooms", rooms);
        Quote quote = new Quote();
        quote.search = search;
        quote.rooms = units;
        quote.answer = StubServer.make(HotelPriceDetailResponseModel.class, "definedAgencyCommRate", hotel.commissionRate,
                "paymentOptions", options, "priceDetail", detail);
        quotes.put(responseId, quote);
        return server.ok(quote.answer);
    }

    /** The rooms chosen must be as many as asked for, and rooms of each type must be left. */
    private void checkRooms(Search search, List<Rate> units) throws StubServer.Failure {
        if (units.size() != search.roomCount) {
            throw new StubServer.Failure("SRV_HOTEL", "Please choose " + search.roomCount + " room(s).");
        }
        Map<Room, Integer> count = new HashMap<>();
        for (Rate unit : units) {
            if (count.merge(unit.room, 1, Integer::sum) > free(search, unit.hotel, unit.room)) {
                throw new StubServer.Failure("SRV_HOTEL", "Only " + Math.max(0, free(search, unit.hotel, unit.room)) + " " + unit.room.name + " left.");
            }
        }
    }

    private Object makeBooking(StubServer.Call call) throws StubServer.Failure {
        MakeBookingRequestModel request = call.as(MakeBookingRequestModel.class);
        final Quote quote = quotes.get(String.valueOf(request.getResponseId()));
        if (quote == null) {
            throw new StubServer.Failure("SRV_HOTEL", "Your price has expired. Please search again.");
        }
        checkRooms(quote.search, quote.rooms);
        int adults = 0;
        int children = 0;
        int[] guests = new int[quote.rooms.size() + 1];
        if (request.getPeople() == null) {
            request.setPeople(new ArrayList<HotelPerson>());
        }
        for (HotelPerson person : request.getPeople()) {
            if (person.getName() == null || !person.getName().trim().matches("\\p{L}[\\p{L} .'-]*")
                    || person.getSurname() == null || !person.getSurname().trim().matches("\\p{L}[\\p{L} .'-]*")) {
                throw new StubServer.Failure("SRV_HOTEL", "Please enter the name and surname of every guest in letters.");
            }
            adults += person.getType() == PassengerType.ADULT ? 1 : 0;
            children += person.getType() == PassengerType.CHILD ? 1 : 0;
            guests[Math.max(0, Math.min(person.getRoomIndex(), quote.rooms.size()))]++;
        }
        if (adults != quote.search.adults || children != quote.search.children) {
            throw new StubServer.Failure("SRV_HOTEL", "Please give the names of all " + (quote.search.adults + quote.search.children) + " guests.");
        }
        for (int i = 0; i < quote.rooms.size(); i++) {
            if (guests[i + 1] != quote.rooms.get(i).adults + quote.rooms.get(i).children) {
                throw new StubServer.Failure("SRV_HOTEL", "Please give the guests of room " + (i + 1) + ", " + quote.rooms.get(i).room.name + ".");
            }
        }
        if (request.getContactInfo() == null || request.getContactInfo().getEmail() == null || !request.getContactInfo().getEmail().contains("@")) {
            throw new StubServer.Failure("SRV_HOTEL", "Please give a contact e-mail address.");
        }
        final HotelPriceDetailModel price = quote.answer.getPriceDetail();
        final HotelPaymentModel option = request.getPaymentType() == null ? new HotelPaymentModel(2, price.getTotalAmount()) : request.getPaymentType();
        boolean reserve = option.getPaymentOptionType() == 3;
        if (reserve && quote.answer.getPaymentOptions().size() < 2) {
            throw new StubServer.Failure("SRV_HOTEL", "This rate cannot be booked without paying now.");
        }
        Orders.Order order = new Orders.Order();
        order.product = "hotel";
        order.agencyId = call.session.agencyId();
        order.userId = call.session.userId();
        order.pnr = Orders.newPnr();
        order.currency = CURRENCY;
        double net = price.getTotalAmount() - price.getAgencyCommission();
        order.price = request.getAgencyCommRate() == quote.answer.getDefinedAgencyCommRate() ? price.getTotalAmount()
                : round(net * (100 + request.getAgencyCommRate()) / 100);
        order.agencyExtra = round(request.getAgencyExtra());
        return server.payment.book(call, order, reserve, request.isPayFromCC(), request.getCreditCard(), request.getInstallmentId(), request.isUse3d(),
                MakeBookingResponseModel.class, () -> {
                    boolean onRequest = false;
                    for (Rate unit : quote.rooms) {
                        for (LocalDate night = quote.search.checkIn; night.isBefore(quote.search.checkOut); night = night.plusDays(1)) {
                            booked.merge(unit.hotel.hotelId + "/" + unit.room.name + "/" + night, 1, Integer::sum);
                        }
                        onRequest |= unit.room.onRequest;
                    }
                    if (onRequest && order.status == Orders.CONFIRMED) {
                        order.status = Orders.INSERTED;
                    }
                    order.detail = server.gson.toJsonTree(orderDetail(order, quote, request, option, onRequest)).getAsJsonObject();
                    return server.ok(StubServer.make(MakeBookingResponseModel.class, "orderId", order.orderId, "pnr", order.pnr, "voucher", order.pnr));
                });
    }

    /** The order as the order-detail screen reads it. */
    private HotelOrderDetailResponseModel orderDetail(Orders.Order order, Quote quote, MakeBookingRequestModel request, HotelPaymentModel option, boolean onRequest) {
        HotelPriceDetailModel price = quote.answer.getPriceDetail();
        List<HotelPeopleModel> people = new ArrayList<>();
        for (HotelPerson person : request.getPeople()) {
            people.add(StubServer.make(HotelPeopleModel.class, "name", person.getName().trim(), "surname", person.getSurname().trim(),
                    "gender", person.getGender() == GenderType.FEMALE ? "K" : "E", "personType", person.getType() == PassengerType.ADULT ? 1 : 4,
                    "birthDate", person.getBirthDate() == null ? null : date(LocalDate.parse(person.getBirthDate()))));
        }
        String checkIn = quote.search.checkIn + "T00:00:00";
        String checkOut = quote.search.checkOut + "T00:00:00";
        List<HotelOrderRoomModel> rooms = new ArrayList<>();
        List<HotelDailyPriceModel> roomRates = new ArrayList<>();
        for (int i = 0; i < quote.rooms.size(); i++) {
            Rate unit = quote.rooms.get(i);
            rooms.add(StubServer.make(HotelOrderRoomModel.class, "orderId", order.orderId, "orderRoomId", i + 1, "hotelId", unit.hotel.hotelId,
                    "hotelName", unit.hotel.name, "hotelRoomName", unit.room.name, "adultCount", unit.adults, "childCount", unit.children,
                    "checkInDate", checkIn, "checkOutDate", checkOut, "price", unit.price, "currency", CURRENCY, "status", order.status,
                    "note", request.getAgencyNotes()));
            for (int night = 0; night < quote.search.nights; night++) {
                roomRates.add(StubServer.make(HotelDailyPriceModel.class, "orderId", order.orderId, "orderRoomId", i + 1,
                        "date", date(quote.search.checkIn.plusDays(night)), "price", round(unit.price / quote.search.nights), "currency", CURRENCY));
            }
        }
        return StubServer.make(HotelOrderDetailResponseModel.class, "orderId", order.orderId, "pnr", order.pnr, "creationDate", order.created,
                "currency", CURRENCY, "totalAmount", order.price, "agencyExtra", order.agencyExtra,
                "paymentAmount", order.paidByCard == null ? 0.0 : order.price + order.agencyExtra,
                "paymentModel", new HotelPaymentModel(option.getPaymentOptionType(), order.paidByCard == null ? 0 : order.price + order.agencyExtra),
                "contactInfo", request.getContactInfo(), "people", people, "rooms", rooms, "roomRates", roomRates,
                "boardType", price.getBoardName(), "nonRefundable", price.isNonrefundable(), "cancellationPolicies", price.getCancellationPolicy(),
                "cancellationDate", price.getFreeCancellationDate(), "voidable", !price.isNonrefundable(),
                "askSell", onRequest, "askSellStatus", onRequest ? 1 : 0, "askSellDate", onRequest ? order.created : null);
    }
}
