// Stand-in server: flights, flight deals, passengers and payment for flights.
// Searches combine the weekly schedule seeded under "flights" (direct flights and one-stop connections of the same
// airline) for the asked dates, price them per booking class, passenger type and weekday, and keep the result under
// a search id; a price detail keeps the chosen classes and passenger counts under its id, and offers each fare family
// as a branded fare when the provider sells brands; bookings take the chosen brands, check seats,
// passengers and the agency's commission cap, take the payment (Payment) and add the order.
package stubserver;

import com.drateno.models.enums.DistanceUnit;
import com.drateno.models.enums.IdentityType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.passengers.PersonMilesModel;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.airportsnearby.AirportResponseModel;
import com.drateno.service.models.airportsnearby.NearbyAirportRequestModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestTypeModel;
import com.drateno.service.models.flightMinPrice.FlightMinPriceRequestModel;
import com.drateno.service.models.flightMinPrice.FlightMinPriceResponseModel;
import com.drateno.service.models.flightMinPrice.MinPriceModel;
import com.drateno.service.models.flightautocomplete.AirportAutoCompleteRequestModel;
import com.drateno.service.models.flightdeals.CharterFlightModel;
import com.drateno.service.models.flightdeals.CharterKey;
import com.drateno.service.models.flightdeals.SpecialOffersResponseModel;
import com.drateno.service.models.flightdealspricedetail.CharterPriceDetailRequestModel;
import com.drateno.service.models.flightmaketicket.ContactInfo;
import com.drateno.service.models.flightmaketicket.MakeReservationResponse;
import com.drateno.service.models.flightmaketicket.MakeTicketFromReservationRequest;
import com.drateno.service.models.flightmaketicket.MakeTicketRequest;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.flightmaketicket.PassengerModel;
import com.drateno.service.models.flightmaketicket.SegmentBrandedFareId;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDefinitionModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsRequestModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsResponseModel;
import com.drateno.service.models.flightpassengertypediscounts.ProviderPeopleRestrictionModel;
import com.drateno.service.models.flightpricedetail.BrandedFareBaggageModel;
import com.drateno.service.models.flightpricedetail.BrandedFareClassModel;
import com.drateno.service.models.flightpricedetail.BrandedFareModel;
import com.drateno.service.models.flightpricedetail.BrandedFarePriceModel;
import com.drateno.service.models.flightpricedetail.BrandedFareServicesModel;
import com.drateno.service.models.flightpricedetail.FareRuleSectionType;
import com.drateno.service.models.flightpricedetail.FareRulesRequestModel;
import com.drateno.service.models.flightpricedetail.FareSearchLegModel;
import com.drateno.service.models.flightpricedetail.FareSearchRequestModel;
import com.drateno.service.models.flightpricedetail.FareSearchSegmentModel;
import com.drateno.service.models.flightpricedetail.FlightRuleModel;
import com.drateno.service.models.flightpricedetail.FlightRulesResponseModel;
import com.drateno.service.models.flightpricedetail.PassengerCountModel;
import com.drateno.service.models.flightpricedetail.PassengerInfoRequirementModel;
import com.drateno.service.models.flightpricedetail.PassengerTypeRestriction;
import com.drateno.service.models.flightpricedetail.PriceDetailBaggageModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.PriceDetailPassengerBaggageModel;
import com.drateno.service.models.flightpricedetail.PriceDetailResponseModel;
import com.drateno.service.models.flightpricedetail.StopAirportDetailModel;
import com.drateno.service.models.flightpricedetail.StopAirportModel;
import com.drateno.service.models.flightpricedetail.TotalPersonFareModel;
import com.drateno.service.models.flightpricedetail.WarningModel;
import com.drateno.service.models.flightsearch.AirportDateModel;
import com.drateno.service.models.flightsearch.BaggageModel;
import com.drateno.service.models.flightsearch.FareModelLight;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.flightsearch.FlightSearchRequestModel;
import com.drateno.service.models.flightsearch.FlightSearchResponseModel;
import com.drateno.service.models.flightsearch.ItineraryModelLight;
import com.drateno.service.models.flightsearch.LegSegmentModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchRequestModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchResponseModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.util.general.VerificationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FlightApi {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy"), TIME = DateTimeFormatter.ofPattern("HH:mm"),
            WS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final List<PassengerType> BASIC = Arrays.asList(PassengerType.ADULT, PassengerType.CHILD, PassengerType.INFANT);

    private final StubServer server;
    private final Payment payment;
    private final JsonObject pricing;
    private final List<JsonObject> airports = new ArrayList<>(), flights = new ArrayList<>(), deals = new ArrayList<>();
    private final Map<String, JsonObject> airlines = new HashMap<>(), families = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> providers = new HashMap<>();
    private final Map<String, Search> searches = new ConcurrentHashMap<>();
    private final Map<String, Quote> quotes = new ConcurrentHashMap<>();
    /** Seats sold, by flight number, date and booking class. */
    private final Map<String, Integer> sold = new HashMap<>();

    FlightApi(StubServer server) {
        this.server = server;
        this.payment = server.payment;
        pricing = server.seed.getAsJsonObject("flightPricing");
        for (JsonElement e : server.seed.getAsJsonArray("airports")) airports.add(e.getAsJsonObject());
        for (JsonElement e : server.seed.getAsJsonArray("flights")) flights.add(e.getAsJsonObject());
        for (JsonElement e : server.seed.getAsJsonArray("flightDeals")) deals.add(e.getAsJsonObject());
        for (JsonElement e : server.seed.getAsJsonArray("flightAirlines")) airlines.put(s(e, "code"), e.getAsJsonObject());
        for (JsonElement e : server.seed.getAsJsonArray("fareFamilies")) families.put(s(e, "type"), e.getAsJsonObject());
        for (JsonElement e : server.seed.getAsJsonArray("flightProviders")) providers.put(e.getAsJsonObject().get("providerId").getAsInt(), e.getAsJsonObject());
        server.route("/rest/flight/autocomplete", this::autocomplete);
        server.route("/rest/flight/airportsNearby", this::nearby);
        server.route("/rest/flight/search", this::search);
        server.route("/rest/flight/searchMultiway", this::searchMultiway);
        server.route("/rest/flight/minPrice", this::minPrice);
        server.route("/rest/flight/passengerTypeProviderDiscounts", this::discounts);
        server.route("/rest/flight/fareDetail", this::fareDetail);
        server.route("/rest/flight/fareRules", this::fareRules);
        server.route("/rest/flight/spo", this::dealList);
        server.route("/rest/flight/charter/priceDetail", this::dealPrice);
        server.route("/rest/flight/makeReservation", call -> book(call, false));
        server.route("/rest/flight/makeTicket", call -> book(call, true));
        server.route("/rest/flight/makeTicket/3d/forward", payment::forward3d);
        server.route("/rest/flight/makeTicketFromReservation", this::ticketReservation);
        server.route("/rest/flight/makeTicketFromReservation/3d/forward", payment::forward3d);
    }

    static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static double d(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null ? 0 : v.getAsDouble();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static StubServer.Failure fail(String message) {
        return new StubServer.Failure("FLT", message);
    }

    static LocalDate day(String value, DateTimeFormatter format) throws StubServer.Failure {
        try {
            return LocalDate.parse(value, format);
        } catch (DateTimeParseException | NullPointerException e) {
            throw fail("The date " + value + " is not valid.");
        }
    }

    /** One scheduled flight on one date, its times in the local time of each airport. */
    private class Hop {
        final JsonObject flight;
        final LocalDate date;
        final LocalDateTime dep, arr;

        Hop(JsonObject flight, LocalDate date) {
            this.flight = flight;
            this.date = date;
            dep = date.atTime(LocalTime.parse(s(flight, "dep")));
            arr = dep.plusMinutes((long) d(flight, "dur")).plusHours((long) (d(airport(s(flight, "to")), "utc") - d(airport(s(flight, "from")), "utc")));
        }

        long utc(LocalDateTime time, String port) {
            return time.toEpochSecond(ZoneOffset.ofHours((int) d(airport(port), "utc")));
        }

        String no() {
            return s(flight, "no");
        }

        JsonObject airline() {
            return airlines.get(s(flight, "airline"));
        }

        JsonObject cls(String name) throws StubServer.Failure {
            for (JsonElement c : airline().getAsJsonArray("classes")) {
                if (s(c, "name").equals(name)) return c.getAsJsonObject();
            }
            throw fail("Class " + name + " is not sold on flight " + no() + ".");
        }

        String key(JsonObject cls) {
            return no() + "|" + date + "|" + s(cls, "name");
        }

        int free(JsonObject cls) {
            int seats = flight.has("seats") ? flight.get("seats").getAsInt() : cls.get("seats").getAsInt();
            synchronized (sold) {
                return seats - sold.getOrDefault(key(cls), 0);
            }
        }

        double adultFare(JsonObject cls) {
            double weekday = flight.has("seats") ? 1 : pricing.getAsJsonArray("weekdayFactors").get(date.getDayOfWeek().getValue() - 1).getAsDouble();
            return d(flight, "base") * d(cls, "factor") * weekday;
        }

        FlightLegModel leg(String classCode, int segmentNo) {
            JsonObject from = airport(s(flight, "from")), to = airport(s(flight, "to"));
            return StubServer.make(FlightLegModel.class, "flightNo", no(), "airlineLogoCode", s(flight, "airline"),
                    "operatorCode", s(flight, "airline"), "operatorName", s(airline(), "name"), "displayAirlineName", s(airline(), "name"),
                    "departureAirport", s(from, "code"), "departureAirportName", s(from, "name"), "departureCityName", s(from, "cityName"),
                    "arrivalAirport", s(to, "code"), "arrivalAirportName", s(to, "name"), "arrivalCityName", s(to, "cityName"),
                    "departureDate", dep.format(DAY), "departureTime", dep.format(TIME), "arrivalDate", arr.format(DAY),
                    "arrivalTime", arr.format(TIME), "classCode", classCode, "segmentNo", segmentNo,
                    "numStops", String.valueOf(flight.has("stops") ? flight.getAsJsonArray("stops").size() : 0),
                    "isDeparture", segmentNo != 2);
        }
    }

    /** Direct flights or a connection of one airline, one way. */
    private class Itin {
        final String id;
        final List<Hop> hops;

        Itin(List<Hop> hops) {
            this.hops = hops;
            StringBuilder id = new StringBuilder();
            for (Hop hop : hops) id.append(id.length() == 0 ? "" : "+").append(hop.no()).append('-').append(hop.date);
            this.id = id.toString();
        }

        JsonObject provider() {
            return providers.get(hops.get(0).airline().get("providerId").getAsInt());
        }
    }

    private static class Search {
        final String id = UUID.randomUUID().toString();
        final long created = System.currentTimeMillis();
        final int agencyId;
        final Map<String, Itin> itins = new HashMap<>();

        Search(int agencyId) {
            this.agencyId = agencyId;
        }
    }

    /** Chosen itinerary of a price detail with a booking class per flight. */
    private static class Part {
        final Itin itin;
        final List<JsonObject> classes;
        final boolean back;

        Part(Itin itin, List<JsonObject> classes, boolean back) {
            this.itin = itin;
            this.classes = classes;
            this.back = back;
        }
    }

    /** A priced selection: what a price detail id stands for until it is booked. */
    private class Quote {
        final String id = "PD" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.US);
        final long created = System.currentTimeMillis();
        final int agencyId;
        final Map<PassengerType, Integer> counts;
        final boolean discard;
        final Map<PassengerType, Fare> fares = new EnumMap<>(PassengerType.class);
        final Map<String, Brand> brands = new HashMap<>();
        List<Part> parts;
        PriceDetailModel model;
        boolean booked;

        Quote(int agencyId, List<Part> parts, Map<PassengerType, Integer> counts, boolean discard) {
            this.agencyId = agencyId;
            this.parts = parts;
            this.counts = counts;
            this.discard = discard;
        }

        double total() {
            double total = 0;
            for (Map.Entry<PassengerType, Fare> fare : fares.entrySet()) total += fare.getValue().total() * counts.get(fare.getKey());
            return round(total);
        }

        int seats() {
            int seats = 0;
            for (Map.Entry<PassengerType, Integer> count : counts.entrySet()) seats += count.getKey() == PassengerType.INFANT ? 0 : count.getValue();
            return seats;
        }

        LocalDateTime firstDeparture() {
            return parts.get(0).itin.hops.get(0).dep;
        }

        LocalDate lastDate() {
            List<Hop> hops = parts.get(parts.size() - 1).itin.hops;
            return hops.get(hops.size() - 1).date;
        }
    }

    /** What one passenger of a type pays. */
    private static class Fare {
        double base, tax, fee, commission;

        double total() {
            return round(base + tax + fee);
        }
    }

    /** A branded fare: a fare family on the flights of one part of a selection (segment 1 or 2, or 0 for the whole trip). */
    private static class Brand {
        final int segment, index;
        final Part part;

        Brand(int segment, int index, Part part) {
            this.segment = segment;
            this.index = index;
            this.part = part;
        }
    }

    // ----------------------------------------------------------------------------------------- airports

    private JsonObject airport(String code) {
        for (JsonObject a : airports) {
            if (!a.has("city") && a.get("code").getAsString().equals(code)) return a;
        }
        return null;
    }

    /** The airports a code stands for: all of its city when asked (or when the code is only a city). */
    private List<String> ports(String code, boolean allInCity) throws StubServer.Failure {
        List<String> ports = new ArrayList<>();
        if (code == null) throw fail("Please choose the departure and arrival airports.");
        if (!allInCity && airport(code) != null) return Collections.singletonList(code);
        for (JsonObject a : airports) {
            if (!a.has("city") && code.equals(s(a, "cityCode"))) ports.add(s(a, "code"));
        }
        if (ports.isEmpty()) throw fail("There is no airport with the code " + code + ".");
        return ports;
    }

    private AirportModel airportModel(JsonObject a) {
        return StubServer.make(AirportModel.class, "city", a.has("city"), "cityCode", s(a, "cityCode"), "referanceCity", s(a, "cityCode"),
                "cityName", s(a, "cityName"), "code", s(a, "code"), "countryCode", s(a, "countryCode"), "countryName", s(a, "countryName"),
                "name", s(a, "name"));
    }

    private Object autocomplete(StubServer.Call call) {
        String query = call.as(AirportAutoCompleteRequestModel.class).getQuery();
        query = query == null ? "" : query.trim().toLowerCase(Locale.US);
        List<AirportModel> found = new ArrayList<>();
        for (JsonObject a : airports) {
            String text = (s(a, "code") + " " + s(a, "name") + " " + s(a, "cityName") + " " + s(a, "countryName")).toLowerCase(Locale.US);
            if (query.length() >= 3 && text.contains(query)) found.add(airportModel(a));
        }
        return server.ok(StubServer.make(AirportResponseModel.class, "airports", found));
    }

    private Object nearby(StubServer.Call call) {
        NearbyAirportRequestModel request = call.as(NearbyAirportRequestModel.class);
        double perUnit = request.getDistanceUnit() == DistanceUnit.MILE ? 1.609344 : 1;
        List<AirportModel> found = new ArrayList<>();
        for (JsonObject a : airports) {
            if (a.has("city")) continue;
            double lat1 = Math.toRadians(request.getLat()), lat2 = Math.toRadians(d(a, "lat"));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(d(a, "lon") - request.getLon()) / 2), 2);
            double distance = 2 * 6371 * Math.asin(Math.sqrt(h)) / perUnit;
            if (distance <= request.getDistance()) {
                AirportModel model = airportModel(a);
                model.setDistance(round(distance));
                found.add(model);
            }
        }
        return server.ok(StubServer.make(AirportResponseModel.class, "airports", found));
    }

    // ----------------------------------------------------------------------------------------- search

    private static boolean runsOn(JsonObject flight, LocalDate date) {
        return s(flight, "days").indexOf((char) ('0' + date.getDayOfWeek().getValue())) >= 0;
    }

    /** Direct flights and same-airline connections from one set of airports to another, leaving on a date. */
    private List<Itin> itineraries(List<String> from, List<String> to, LocalDate date) {
        List<Itin> list = new ArrayList<>();
        long earliest = System.currentTimeMillis() / 1000 + 2 * 3600;
        int minWait = pricing.getAsJsonArray("connectionMinutes").get(0).getAsInt(), maxWait = pricing.getAsJsonArray("connectionMinutes").get(1).getAsInt();
        for (JsonObject first : flights) {
            if (!from.contains(s(first, "from")) || from.contains(s(first, "to")) || !runsOn(first, date)) continue;
            Hop hop = new Hop(first, date);
            if (hop.utc(hop.dep, s(first, "from")) < earliest) continue;
            if (to.contains(s(first, "to"))) {
                list.add(new Itin(Collections.singletonList(hop)));
                continue;
            }
            for (JsonObject second : flights) {
                if (!s(second, "from").equals(s(first, "to")) || !to.contains(s(second, "to")) || !s(second, "airline").equals(s(first, "airline"))) continue;
                for (LocalDate day = hop.arr.toLocalDate(); !day.isAfter(hop.arr.toLocalDate().plusDays(1)); day = day.plusDays(1)) {
                    if (!runsOn(second, day)) continue;
                    Hop next = new Hop(second, day);
                    long wait = Duration.between(hop.arr, next.dep).toMinutes();
                    if (wait >= minWait && wait <= maxWait) list.add(new Itin(Arrays.asList(hop, next)));
                }
            }
        }
        return list;
    }

    private Fare fare(List<Hop> hops, List<JsonObject> classes, PassengerType type, JsonObject provider, boolean discard) throws StubServer.Failure {
        double factor;
        JsonObject basic = pricing.getAsJsonObject("passengerFactors");
        if (basic.has(type.name())) {
            factor = basic.get(type.name()).getAsDouble();
        } else if (provider.has("discounts") && provider.getAsJsonObject("discounts").has(type.name())) {
            factor = 1 - d(provider.getAsJsonObject("discounts").get(type.name()), "rate") / 100;
        } else {
            throw fail(s(provider, "name") + " has no fare for " + type.name().toLowerCase(Locale.US) + " passengers.");
        }
        Fare fare = new Fare();
        for (int i = 0; i < hops.size(); i++) {
            fare.base += round(hops.get(i).adultFare(classes.get(i)) * factor);
            fare.tax += type == PassengerType.INFANT ? 0 : d(hops.get(i).flight, "tax");
        }
        fare.base = round(fare.base);
        fare.fee = type == PassengerType.INFANT ? 0 : d(provider, "serviceFee");
        fare.commission = round(fare.base * d(provider, "commission") / 100);
        if (discard) {
            fare.base = round(fare.base - fare.commission);
            fare.commission = 0;
        }
        return fare;
    }

    /** The cheapest classes of a fare family that have the seats on every flight, or null. */
    private List<JsonObject> classesOf(Itin itin, String family, int classType, int seats) {
        List<JsonObject> chosen = new ArrayList<>();
        for (Hop hop : itin.hops) {
            JsonObject best = null;
            for (JsonElement c : hop.airline().getAsJsonArray("classes")) {
                JsonObject cls = c.getAsJsonObject();
                boolean cabin = classType == 0 || cls.get("cabin").getAsInt() == classType;
                if (cabin && family.equals(s(cls, "family")) && hop.free(cls) >= seats && (best == null || d(cls, "factor") < d(best, "factor"))) best = cls;
            }
            if (best == null) return null;
            chosen.add(best);
        }
        return chosen;
    }

    private ItineraryModelLight itineraryModel(Itin itin, Map<PassengerType, Integer> counts, int classType, boolean discard, boolean back) throws StubServer.Failure {
        int seats = counts.get(PassengerType.ADULT) + counts.get(PassengerType.CHILD);
        List<FareModelLight> fares = new ArrayList<>();
        for (JsonObject family : families.values()) {
            List<JsonObject> classes = classesOf(itin, s(family, "type"), classType, seats);
            if (classes == null) continue;
            double total = 0;
            for (PassengerType type : BASIC) total += fare(itin.hops, classes, type, itin.provider(), discard).total() * counts.get(type);
            List<String> names = new ArrayList<>();
            List<BaggageModel> baggages = new ArrayList<>();
            for (int i = 0; i < classes.size(); i++) {
                Hop hop = itin.hops.get(i);
                names.add(s(classes.get(i), "name"));
                baggages.add(StubServer.make(BaggageModel.class, "amount", (int) d(family, "baggage"), "type", "KG", "carrier", s(hop.flight, "airline"),
                        "classCode", s(classes.get(i), "name"), "flightNumber", hop.no(), "departureAirport", s(hop.flight, "from"),
                        "arrivalAirport", s(hop.flight, "to")));
            }
            fares.add(StubServer.make(FareModelLight.class, "totalPrice", round(total), "currency", s(pricing, "currency"), "type", s(family, "type"),
                    "segmentNames", names, "baggages", baggages));
        }
        if (fares.isEmpty()) return null;
        List<FlightLegModel> legs = new ArrayList<>();
        for (Hop hop : itin.hops) {
            FlightLegModel leg = hop.leg(null, back ? 2 : 1);
            List<LegSegmentModel> segments = new ArrayList<>();
            for (JsonElement c : hop.airline().getAsJsonArray("classes")) {
                JsonObject cls = c.getAsJsonObject();
                if ((classType == 0 || cls.get("cabin").getAsInt() == classType) && hop.free(cls) >= seats) {
                    segments.add(StubServer.make(LegSegmentModel.class, "name", s(cls, "name"), "seatType", s(cls, "seatType"), "freeSeats", hop.free(cls),
                            "price", round(hop.adultFare(cls)), "tax", d(hop.flight, "tax"), "currency", s(pricing, "currency"), "status", "OK"));
                }
            }
            leg.setSegments(segments);
            legs.add(leg);
        }
        Hop first = itin.hops.get(0), last = itin.hops.get(itin.hops.size() - 1);
        boolean stops = false;
        for (Hop hop : itin.hops) stops |= hop.flight.has("stops");
        long minutes = (last.utc(last.arr, s(last.flight, "to")) - first.utc(first.dep, s(first.flight, "from"))) / 60;
        JsonObject provider = itin.provider();
        return StubServer.make(ItineraryModelLight.class, "id", itin.id, "providerId", provider.get("providerId").getAsInt(),
                "providerKey", s(provider, "key"), "providerDisplayName", s(provider, "name"), "packageId", -1,
                "operatorName", s(first.airline(), "name"), "operatorCode", s(first.flight, "airline"), "airlineLogoCode", s(first.flight, "airline"),
                "displayAirlineName", s(first.airline(), "name"), "departureAirportCode", s(first.flight, "from"),
                "departureAirportName", s(airport(s(first.flight, "from")), "name"), "arrivalAirportCode", s(last.flight, "to"),
                "arrivalAirportName", s(airport(s(last.flight, "to")), "name"), "departureDate", first.dep.format(DAY),
                "departureTime", first.dep.format(TIME), "arrivalDate", last.arr.format(DAY), "arrivalTime", last.arr.format(TIME),
                "tripDurationHour", (double) (minutes / 60), "tripDurationMinute", (double) (minutes % 60), "transferCount", itin.hops.size() - 1, "hasStops", stops,
                "dayCross", !last.arr.toLocalDate().equals(first.date), "returnFlight", back, "canBook", true,
                "canRezerve", provider.get("canReserve").getAsBoolean(), "firstLegFlightNo", first.no(), "legs", legs, "fares", fares);
    }

    private Map<PassengerType, Integer> basicCounts(int adult, int child, int infant) throws StubServer.Failure {
        if (adult < 1) throw fail("At least one adult must travel.");
        if (infant > adult) throw fail("Each infant must travel with an adult.");
        if (adult + child + infant > 9) throw fail("At most 9 passengers can be booked together.");
        Map<PassengerType, Integer> counts = new EnumMap<>(PassengerType.class);
        counts.put(PassengerType.ADULT, adult);
        counts.put(PassengerType.CHILD, child);
        counts.put(PassengerType.INFANT, infant);
        return counts;
    }

    /** The itineraries of one direction as the app lists them; the search keeps them for pricing. */
    private List<ItineraryModelLight> direction(Search search, List<Itin> itins, Map<PassengerType, Integer> counts, int classType, boolean discard,
                                                boolean back) throws StubServer.Failure {
        List<ItineraryModelLight> list = new ArrayList<>();
        for (Itin itin : itins) {
            ItineraryModelLight model = itineraryModel(itin, counts, classType, discard, back);
            if (model != null) {
                search.itins.put(itin.id, itin);
                list.add(model);
            }
        }
        return list;
    }

    private LocalDate travelDate(String value) throws StubServer.Failure {
        LocalDate date = day(value, DateTimeFormatter.ISO_LOCAL_DATE);
        if (date.isBefore(LocalDate.now())) throw fail("The departure date cannot be before today.");
        if (date.isAfter(LocalDate.now().plusYears(1))) throw fail("Flights can be searched up to one year ahead.");
        return date;
    }

    private Object search(StubServer.Call call) throws StubServer.Failure {
        FlightSearchRequestModel request = call.as(FlightSearchRequestModel.class);
        Map<PassengerType, Integer> counts = basicCounts(request.getAdult(), request.getChild(), request.getInfant());
        List<String> from = ports(request.getFromAirport(), request.isAllinFromCity()), to = ports(request.getToAirport(), request.isAllinToCity());
        if (from.equals(to)) throw fail("The departure and arrival airports must be different.");
        LocalDate date = travelDate(request.getFromDate());
        Search search = new Search(call.session.agencyId());
        List<ItineraryModelLight> list = direction(search, itineraries(from, to, date), counts, request.getClassType(), request.isDiscardAgencyCommision(), false);
        if (request.getReturnDate() != null) {
            LocalDate back = travelDate(request.getReturnDate());
            if (back.isBefore(date)) throw fail("The return date must be after the departure date.");
            list.addAll(direction(search, itineraries(to, from, back), counts, request.getClassType(), request.isDiscardAgencyCommision(), true));
        }
        searches.put(search.id, search);
        return server.ok(StubServer.make(FlightSearchResponseModel.class, "searchId", search.id, "flights", list));
    }

    private Object searchMultiway(StubServer.Call call) throws StubServer.Failure {
        MultiwayFlightSearchRequestModel request = call.as(MultiwayFlightSearchRequestModel.class);
        Map<PassengerType, Integer> counts = basicCounts(request.getAdult(), request.getChild(), request.getInfant());
        if (request.getHops() == null || request.getHops().size() < 2) throw fail("A multi-city search needs at least two flights.");
        Search search = new Search(call.session.agencyId());
        Map<Integer, List<ItineraryModelLight>> groups = new HashMap<>();
        LocalDate previous = LocalDate.now();
        for (AirportDateModel hop : request.getHops()) {
            LocalDate date = travelDate(hop.getDate());
            if (date.isBefore(previous)) throw fail("Each flight must be on or after the date of the flight before it.");
            previous = date;
            List<String> from = ports(hop.getFrom().getCode(), hop.getFrom().isCity()), to = ports(hop.getTo().getCode(), hop.getTo().isCity());
            List<ItineraryModelLight> list = direction(search, itineraries(from, to, date), counts, request.getClassType(), false, false);
            if (list.isEmpty()) {
                groups.clear();
                break;
            }
            groups.put(groups.size() + 1, list);
        }
        searches.put(search.id, search);
        return server.ok(StubServer.make(MultiwayFlightSearchResponseModel.class, "searchId", search.id, "itineraries", groups));
    }

    /** The cheapest fare for one adult on each day from a week before the asked date to three weeks after. */
    private List<MinPriceModel> dayPrices(List<String> from, List<String> to, LocalDate around) throws StubServer.Failure {
        List<MinPriceModel> list = new ArrayList<>();
        Map<PassengerType, Integer> one = basicCounts(1, 0, 0);
        LocalDate start = around.minusDays(7).isBefore(LocalDate.now()) ? LocalDate.now() : around.minusDays(7);
        for (LocalDate date = start; !date.isAfter(around.plusDays(21)); date = date.plusDays(1)) {
            double min = 0;
            for (Itin itin : itineraries(from, to, date)) {
                ItineraryModelLight model = itineraryModel(itin, one, 0, false, false);
                for (FareModelLight fare : model == null ? Collections.<FareModelLight>emptyList() : model.getFares()) {
                    if (min == 0 || fare.getTotalPrice() < min) min = fare.getTotalPrice();
                }
            }
            if (min > 0) list.add(StubServer.make(MinPriceModel.class, "amount", min, "date", date.atStartOfDay().format(WS)));
        }
        return list;
    }

    private Object minPrice(StubServer.Call call) throws StubServer.Failure {
        FlightMinPriceRequestModel request = call.as(FlightMinPriceRequestModel.class);
        List<String> from = ports(request.getFromAirportCode(), request.isFromAirportCity()), to = ports(request.getToAirportCode(), request.isToAirportCity());
        List<MinPriceModel> returns = request.getToDate() == null ? null : dayPrices(to, from, travelDate(request.getToDate()));
        return server.ok(StubServer.make(FlightMinPriceResponseModel.class, "departures", dayPrices(from, to, travelDate(request.getFromDate())), "returns", returns));
    }

    // ----------------------------------------------------------------------------------------- pricing

    private boolean domestic(List<String> codes) {
        for (String code : codes) {
            if (!"TR".equals(s(airport(code), "countryCode"))) return false;
        }
        return true;
    }

    /** The passenger types a provider sells on a route, with their ages: the basic ones and its discounts. */
    private Map<PassengerType, int[]> types(JsonObject provider, List<String> route) {
        Map<PassengerType, int[]> types = new EnumMap<>(PassengerType.class);
        for (PassengerType type : BASIC) {
            types.put(type, new int[]{pricing.getAsJsonObject("ages").getAsJsonArray(type.name()).get(0).getAsInt(),
                    pricing.getAsJsonObject("ages").getAsJsonArray(type.name()).get(1).getAsInt()});
        }
        boolean allowed = provider.has("discounts") && (!provider.has("domesticDiscountsOnly") || domestic(route));
        for (Map.Entry<String, JsonElement> discount : allowed ? provider.getAsJsonObject("discounts").entrySet() : Collections.<Map.Entry<String, JsonElement>>emptySet()) {
            types.put(PassengerType.valueOf(discount.getKey()), new int[]{(int) d(discount.getValue(), "min"), (int) d(discount.getValue(), "max")});
        }
        return types;
    }

    private Object discounts(StubServer.Call call) throws StubServer.Failure {
        PassengerTypeDiscountsRequestModel request = call.as(PassengerTypeDiscountsRequestModel.class);
        JsonObject provider = providers.get(request.getProviderId());
        if (provider == null) throw fail("Unknown provider " + request.getProviderId() + ".");
        Map<PassengerType, int[]> types = types(provider, Arrays.asList(ports(request.getFromAirport(), false).get(0), ports(request.getToAirport(), false).get(0)));
        PassengerTypeDefinitionModel definition = StubServer.make(PassengerTypeDefinitionModel.class, "providerId", request.getProviderId(),
                "adult", true, "child", true, "infant", true, "senior", types.containsKey(PassengerType.SENIOR),
                "student", types.containsKey(PassengerType.STUDENT), "young", types.containsKey(PassengerType.YOUNG),
                "military", types.containsKey(PassengerType.MILITARY), "disable", types.containsKey(PassengerType.DISABLED),
                "teacher", types.containsKey(PassengerType.TEACHER), "laborer", types.containsKey(PassengerType.LABORER),
                "itxperson", types.containsKey(PassengerType.ITXPERSON));
        List<ProviderPeopleRestrictionModel> restrictions = new ArrayList<>();
        for (Map.Entry<PassengerType, int[]> type : types.entrySet()) {
            boolean minor = type.getKey() == PassengerType.CHILD || type.getKey() == PassengerType.INFANT;
            restrictions.add(StubServer.make(ProviderPeopleRestrictionModel.class, "passengerType", type.getKey(), "providerKey", s(provider, "key"),
                    "minimumAge", type.getValue()[0], "maximumAge", type.getValue()[1], "canFlyAlone", !minor,
                    "allowEmptyBirthdate", type.getKey() == PassengerType.ADULT));
        }
        return server.ok(StubServer.make(PassengerTypeDiscountsResponseModel.class, "passengertTypeDefinitions", definition,
                "passengerTypeRestrictions", restrictions));
    }

    /** Prices a selection for the passenger counts, checks the seats and keeps it under a new price detail id. */
    private Quote quote(StubServer.Call call, List<Part> parts, List<PassengerCountModel> passengers, boolean discard) throws StubServer.Failure {
        Map<PassengerType, Integer> counts = new EnumMap<>(PassengerType.class);
        for (PassengerCountModel count : passengers == null ? Collections.<PassengerCountModel>emptyList() : passengers) {
            if (count.getCount() > 0) counts.merge(count.getType(), count.getCount(), Integer::sum);
        }
        int adults = 0, all = 0;
        for (Map.Entry<PassengerType, Integer> count : counts.entrySet()) {
            all += count.getValue();
            adults += count.getKey() == PassengerType.CHILD || count.getKey() == PassengerType.INFANT ? 0 : count.getValue();
        }
        if (adults == 0) throw fail("Children and infants cannot fly alone.");
        if (counts.getOrDefault(PassengerType.INFANT, 0) > adults) throw fail("Each infant must travel with an adult.");
        if (all > 9) throw fail("At most 9 passengers can be booked together.");
        Quote quote = new Quote(call.session.agencyId(), parts, counts, discard);
        List<String> route = route(parts);
        for (PassengerType type : counts.keySet()) {
            if (!types(parts.get(0).itin.provider(), route).containsKey(type)) {
                throw fail(s(parts.get(0).itin.provider(), "name") + " has no fare for " + type.name().toLowerCase(Locale.US) + " passengers on this route.");
            }
        }
        checkSeats(quote);
        price(call, quote, route);
        quotes.put(quote.id, quote);
        return quote;
    }

    private List<String> route(List<Part> parts) {
        List<String> route = new ArrayList<>();
        for (Part part : parts) {
            for (Hop hop : part.itin.hops) {
                route.add(s(hop.flight, "from"));
                route.add(s(hop.flight, "to"));
            }
        }
        return route;
    }

    /** Prices the parts of a selection for each passenger type and builds its price detail with its branded fares. */
    private void price(StubServer.Call call, Quote quote, List<String> route) throws StubServer.Failure {
        for (PassengerType type : quote.counts.keySet()) {
            Fare sum = new Fare();
            for (Part part : quote.parts) {
                Fare fare = fare(part.itin.hops, part.classes, type, part.itin.provider(), quote.discard);
                sum.base += fare.base;
                sum.tax += fare.tax;
                sum.fee += fare.fee;
                sum.commission += fare.commission;
            }
            quote.fares.put(type, sum);
        }
        quote.model = priceModel(call, quote, route);
        brands(quote);
    }

    /**
     * Offers each fare family with the seats as a branded fare when every provider of the selection sells brands: for the
     * whole trip one way, per direction on a round trip. The brand of the chosen classes is the default; a brand's price
     * per passenger type covers all passengers of that type, as the fares of the price detail do.
     */
    private void brands(Quote quote) throws StubServer.Failure {
        quote.brands.clear();
        boolean round = quote.parts.size() == 2 && quote.parts.get(1).back;
        if (quote.parts.size() > (round ? 2 : 1)) return;
        for (Part part : quote.parts) {
            if (!part.itin.provider().has("brands")) return;
        }
        Map<Integer, List<BrandedFareModel>> segments = new HashMap<>();
        Map<String, BrandedFareClassModel> classes = new HashMap<>();
        Map<String, BrandedFareBaggageModel> baggages = new HashMap<>();
        Map<String, BrandedFarePriceModel> prices = new HashMap<>();
        String currency = s(pricing, "currency");
        for (int p = 0; p < quote.parts.size(); p++) {
            Part chosen = quote.parts.get(p);
            int segment = round ? p + 1 : 0;
            List<BrandedFareModel> list = new ArrayList<>();
            double chosenTotal = 0;
            for (JsonObject family : families.values()) {
                String type = s(family, "type");
                boolean own = type.equals(s(chosen.classes.get(0), "family"));
                List<JsonObject> brandClasses = own ? chosen.classes : classesOf(chosen.itin, type, 0, quote.seats());
                if (brandClasses == null) continue;
                String id = quote.id + "-" + segment + "-" + type;
                quote.brands.put(id, new Brand(segment, p, new Part(chosen.itin, brandClasses, chosen.back)));
                double total = 0;
                for (Map.Entry<PassengerType, Integer> count : quote.counts.entrySet()) {
                    Fare fare = fare(chosen.itin.hops, brandClasses, count.getKey(), chosen.itin.provider(), quote.discard);
                    int n = count.getValue();
                    prices.put(id + "|" + count.getKey(), StubServer.make(BrandedFarePriceModel.class, "fare", round(fare.base * n), "tax", round(fare.tax * n),
                            "serviceFee", round(fare.fee * n), "agencyCommission", round(fare.commission * n), "supplement", 0.0,
                            "total", round(fare.total() * n), "currency", currency));
                    total += round(fare.total() * n);
                }
                for (int i = 0; i < chosen.itin.hops.size(); i++) {
                    Hop hop = chosen.itin.hops.get(i);
                    String key = id + "|" + hop.no() + "_" + s(hop.flight, "from") + "_" + s(hop.flight, "to");
                    classes.put(key, StubServer.make(BrandedFareClassModel.class, "classCode", s(brandClasses.get(i), "name"),
                            "cabinClass", s(brandClasses.get(i), "seatType"), "carrier", s(hop.flight, "airline"), "type", type));
                    for (PassengerType passenger : quote.counts.keySet()) {
                        baggages.put(key + "|" + passenger, StubServer.make(BrandedFareBaggageModel.class, "type", "KG",
                                "amount", passenger == PassengerType.INFANT ? 10 : (int) d(family, "baggage")));
                    }
                }
                JsonObject brand = family.getAsJsonObject("brand");
                list.add(StubServer.make(BrandedFareModel.class, "priceId", id, "brandedFareName", s(brand, "name"), "currency", currency,
                        "defaultBrandedFare", own, "totalPrice", round(total), "includedInPriceServices", services(brand, "included"),
                        "availableForChargeServices", services(brand, "charged"), "notOfferedServices", services(brand, "notOffered")));
                chosenTotal = own ? total : chosenTotal;
            }
            for (BrandedFareModel brand : list) brand.setPriceDifference(round(brand.getTotalPrice() - chosenTotal));
            segments.put(segment, list);
        }
        if (round) {
            quote.model.setSegmentBrandedFares(segments);
        } else {
            quote.model.setBrandedFares(segments.get(0));
        }
        quote.model.setBrandedFareClasses(classes);
        quote.model.setBrandedFareBaggages(baggages);
        quote.model.setBrandedFarePrices(prices);
    }

    private static List<BrandedFareServicesModel> services(JsonObject brand, String kind) {
        List<BrandedFareServicesModel> list = new ArrayList<>();
        for (JsonElement service : brand.getAsJsonArray(kind)) list.add(StubServer.make(BrandedFareServicesModel.class, "description", service.getAsString()));
        return list;
    }

    /** The selection with the branded fares the app chose (one for the trip, or one per segment), priced again. */
    private void choose(StubServer.Call call, Quote quote, MakeTicketRequest request) throws StubServer.Failure {
        Map<String, Integer> chosen = new HashMap<>();
        if (request.getBrandedFareId() != null) chosen.put(request.getBrandedFareId(), 0);
        for (SegmentBrandedFareId id : request.getBrandedFareIds() == null ? Collections.<SegmentBrandedFareId>emptyList() : request.getBrandedFareIds()) {
            chosen.put(id.getBrandedFareId(), id.getSegmentNo());
        }
        if (quote.brands.isEmpty() || chosen.isEmpty()) return;
        List<Part> parts = new ArrayList<>(quote.parts);
        for (Map.Entry<String, Integer> id : chosen.entrySet()) {
            Brand brand = quote.brands.get(id.getKey());
            if (brand == null || brand.segment != id.getValue()) throw fail("The chosen branded fare is not offered for this price. Please search again.");
            parts.set(brand.index, brand.part);
        }
        quote.parts = parts;
        checkSeats(quote);
        price(call, quote, route(parts));
    }

    private void checkSeats(Quote quote) throws StubServer.Failure {
        for (Part part : quote.parts) {
            for (int i = 0; i < part.itin.hops.size(); i++) {
                Hop hop = part.itin.hops.get(i);
                if (hop.free(part.classes.get(i)) < quote.seats()) {
                    throw fail("There are not enough seats left in class " + s(part.classes.get(i), "name") + " on flight " + hop.no() + ".");
                }
            }
        }
    }

    private PriceDetailModel priceModel(StubServer.Call call, Quote quote, List<String> route) {
        JsonObject provider = quote.parts.get(0).itin.provider();
        boolean domestic = domestic(route);
        List<FlightLegModel> departure = new ArrayList<>(), back = new ArrayList<>();
        List<PriceDetailBaggageModel> baggages = new ArrayList<>();
        List<WarningModel> warnings = new ArrayList<>();
        List<StopAirportModel> stops = new ArrayList<>();
        boolean canReserve = true;
        for (Part part : quote.parts) {
            JsonObject partProvider = part.itin.provider();
            canReserve &= partProvider.get("canReserve").getAsBoolean();
            if (partProvider.has("warning") && warnings.isEmpty()) {
                warnings.add(StubServer.make(WarningModel.class, "provider", s(partProvider, "name"), "providerId", partProvider.get("providerId").getAsInt(),
                        "warning", s(partProvider, "warning"), "officeId", partProvider.get("officeId").getAsInt(), "warningId", 1,
                        "operatorCode", s(part.itin.hops.get(0).flight, "airline"), "operatorName", s(part.itin.hops.get(0).airline(), "name")));
            }
            for (int i = 0; i < part.itin.hops.size(); i++) {
                Hop hop = part.itin.hops.get(i);
                JsonObject cls = part.classes.get(i);
                (part.back ? back : departure).add(hop.leg(s(cls, "name"), part.back ? 2 : 1));
                List<StopAirportDetailModel> technical = new ArrayList<>();
                for (JsonElement stop : hop.flight.has("stops") ? hop.flight.getAsJsonArray("stops") : new JsonArray()) {
                    technical.add(StubServer.make(StopAirportDetailModel.class, "airportCode", stop.getAsString()));
                }
                if (!technical.isEmpty()) {
                    stops.add(StubServer.make(StopAirportModel.class, "from", s(hop.flight, "from"), "to", s(hop.flight, "to"),
                            "fromDate", hop.dep.format(WS), "stopAirports", technical));
                }
                List<PriceDetailPassengerBaggageModel> perType = new ArrayList<>();
                for (PassengerType type : quote.counts.keySet()) {
                    perType.add(StubServer.make(PriceDetailPassengerBaggageModel.class, "passangerType", type, "type", "KG",
                            "amount", type == PassengerType.INFANT ? 10 : (int) d(families.get(s(cls, "family")), "baggage")));
                }
                baggages.add(StubServer.make(PriceDetailBaggageModel.class, "departureAirport", s(hop.flight, "from"), "arrivalAirport", s(hop.flight, "to"),
                        "flightNumber", hop.no(), "passengerBaggageModel", perType));
            }
        }
        List<TotalPersonFareModel> fares = new ArrayList<>();
        List<PassengerInfoRequirementModel> requirements = new ArrayList<>();
        List<PassengerTypeRestriction> restrictions = new ArrayList<>();
        Map<PassengerType, int[]> types = types(provider, route);
        for (Map.Entry<PassengerType, Integer> count : quote.counts.entrySet()) {
            Fare fare = quote.fares.get(count.getKey());
            int n = count.getValue();
            fares.add(StubServer.make(TotalPersonFareModel.class, "passengerCount", n, "passangerType", count.getKey(), "baseFare", round(fare.base * n),
                    "tax", round(fare.tax * n), "serviceFee", round(fare.fee * n), "agencyCommission", round(fare.commission * n), "supplement", 0.0,
                    "total", round(fare.total() * n)));
            if (domestic) {
                requirements.add(new PassengerInfoRequirementModel(count.getKey(), 2));
            }
            if (provider.has("frequentFlyer")) {
                PassengerInfoRequirementModel miles = new PassengerInfoRequirementModel(count.getKey(), 1);
                miles.setMandatory(false);
                requirements.add(miles);
            }
            boolean minor = count.getKey() == PassengerType.CHILD || count.getKey() == PassengerType.INFANT;
            restrictions.add(StubServer.make(PassengerTypeRestriction.class, "passengerType", count.getKey(), "providerKey", s(provider, "key"),
                    "minimumAge", types.get(count.getKey())[0], "maximumAge", types.get(count.getKey())[1], "canFlyAlone", !minor,
                    "allowEmpty", count.getKey() == PassengerType.ADULT));
        }
        JsonObject user = call.session.user.getAsJsonObject("user");
        double cap = quote.total() * d(user, "agencyExtraPercent") / 100;
        return StubServer.make(PriceDetailModel.class, "id", quote.id, "canBook", true, "canReserve", canReserve, "domestic", domestic,
                "totalPrice", quote.total(), "currency", s(pricing, "currency"), "providerKey", s(provider, "key"),
                "providerOfficeId", provider.get("officeId").getAsInt(), "classCode", departure.get(0).getClassCode(), "departureLegs", departure,
                "returnLegs", back, "identityType", domestic ? IdentityType.TC_NO : IdentityType.PASSPORT, "fares", fares,
                "uniquePersonTypes", new ArrayList<>(quote.counts.keySet()), "passengerRequirements", requirements,
                "passengerTypeRestrictions", restrictions, "baggages", baggages, "providerWarnings", warnings, "stopAirports", stops,
                "recommendedExtra", round(Math.min(d(user, "agencyExtra"), cap)), "srrAvailable", provider.has("specialServices"),
                "vipPassengerTypes", server.gson.fromJson(server.seed.getAsJsonObject("extraSpecialRequestTypes").get("vipPassengerTypes"),
                        new TypeToken<List<ExtraSpecialRequestTypeModel>>() { }.getType()));
    }

    private Search search(String searchId, StubServer.Call call) throws StubServer.Failure {
        Search search = searchId == null ? null : searches.get(searchId);
        long age = search == null ? 0 : System.currentTimeMillis() - search.created;
        if (search == null || search.agencyId != call.session.agencyId() || age > pricing.get("searchMinutes").getAsLong() * 60000) {
            throw fail("Your search has expired. Please search again.");
        }
        return search;
    }

    private Object fareDetail(StubServer.Call call) throws StubServer.Failure {
        FareSearchRequestModel request = call.as(FareSearchRequestModel.class);
        Search search = search(request.getSearchId(), call);
        List<Part> parts = new ArrayList<>();
        for (FareSearchSegmentModel segment : request.getSegments() == null ? Collections.<FareSearchSegmentModel>emptyList() : request.getSegments()) {
            Itin itin = segment.getItineraryId() == null ? null : search.itins.get(segment.getItineraryId());
            if (itin == null || segment.getLegs() == null || segment.getLegs().size() != itin.hops.size()) throw fail("Please choose a flight for each direction.");
            List<JsonObject> classes = new ArrayList<>();
            for (int i = 0; i < itin.hops.size(); i++) {
                FareSearchLegModel leg = segment.getLegs().get(i);
                if (leg.getFlightNumber() != null && !leg.getFlightNumber().equals(itin.hops.get(i).no())) throw fail("Flight " + leg.getFlightNumber() + " is not part of this itinerary.");
                classes.add(itin.hops.get(i).cls(leg.getFlightClass()));
            }
            parts.add(new Part(itin, classes, segment.isReturnItinerary()));
        }
        if (parts.isEmpty()) throw fail("Please choose a flight for each direction.");
        for (int i = 1; i < parts.size(); i++) {
            List<Hop> before = parts.get(i - 1).itin.hops;
            if (parts.get(i).itin.hops.get(0).dep.isBefore(before.get(before.size() - 1).arr)) throw fail("A flight cannot leave before the flight before it lands.");
        }
        Quote quote = quote(call, parts, request.getPassengers(), request.isDiscardAgencyCommision());
        return server.ok(StubServer.make(PriceDetailResponseModel.class, "priceDetail", quote.model));
    }

    private Object fareRules(StubServer.Call call) throws StubServer.Failure {
        FareRulesRequestModel request = call.as(FareRulesRequestModel.class);
        List<FlightRuleModel> rules = new ArrayList<>();
        if (request.getOrderId() > 0) {
            FlightOrderDetailResponse detail = orderDetail(call, request.getOrderId());
            for (FlightLegModel leg : detail.getLegs()) {
                JsonObject airline = airlines.get(leg.getFlightNo().substring(0, 2));
                JsonObject family = null;
                for (JsonElement c : airline == null ? new JsonArray() : airline.getAsJsonArray("classes")) {
                    if (s(c, "name").equals(leg.getClassCode())) family = families.get(s(c, "family"));
                }
                if (family == null) throw fail("There are no fare rules for flight " + leg.getFlightNo() + ".");
                LocalDateTime dep = day(leg.getDepartureDate(), DAY).atTime(LocalTime.parse(leg.getDepartureTime()));
                rules.add(rule(leg.getDepartureAirport(), leg.getArrivalAirport(), leg.getFlightNo(), dep, family));
            }
        } else {
            Quote quote = quote(request.getPriceDetailId(), call);
            List<Part> parts = new ArrayList<>(quote.parts);
            for (String key : Arrays.asList(request.getDepartureApplicablePriceKey(), request.getReturnApplicablePriceKey())) {
                Brand brand = key == null ? null : quote.brands.get(key);
                if (brand != null) parts.set(brand.index, brand.part);
            }
            for (Part part : parts) {
                for (int i = 0; i < part.itin.hops.size(); i++) {
                    Hop hop = part.itin.hops.get(i);
                    rules.add(rule(s(hop.flight, "from"), s(hop.flight, "to"), hop.no(), hop.dep, families.get(s(part.classes.get(i), "family"))));
                }
            }
        }
        return server.ok(StubServer.make(FlightRulesResponseModel.class, "flightRules", rules));
    }

    private FlightRuleModel rule(String from, String to, String flightNo, LocalDateTime dep, JsonObject family) {
        List<FareRuleSectionType> sections = new ArrayList<>();
        for (JsonElement section : family.getAsJsonArray("rules")) {
            sections.add(server.gson.fromJson(section, FareRuleSectionType.class));
        }
        return StubServer.make(FlightRuleModel.class, "departureAirport", from, "arrivalAirport", to, "flightNumber", flightNo,
                "departureDate", dep.format(WS), "fareRuleSections", sections);
    }

    private JsonObject flight(String no) throws StubServer.Failure {
        for (JsonObject flight : flights) {
            if (s(flight, "no").equals(no)) return flight;
        }
        for (JsonObject deal : deals) {
            for (JsonObject flight : dealFlights(deal)) {
                if (s(flight, "no").equals(no)) return flight;
            }
        }
        throw fail("Unknown flight " + no + ".");
    }

    private Quote quote(String id, StubServer.Call call) throws StubServer.Failure {
        Quote quote = id == null ? null : quotes.get(id);
        if (quote == null || quote.agencyId != call.session.agencyId() || System.currentTimeMillis() - quote.created > pricing.get("searchMinutes").getAsLong() * 60000) {
            throw fail("This price is no longer valid. Please search again.");
        }
        return quote;
    }

    // ----------------------------------------------------------------------------------------- deals

    /** A charter deal as the two flights it sells: out on its weekday and back after its stay. */
    private List<JsonObject> dealFlights(JsonObject deal) {
        JsonObject out = new JsonObject(), back = new JsonObject();
        int no = Integer.parseInt(s(deal, "id").substring(2));
        out.addProperty("no", s(deal, "id"));
        back.addProperty("no", s(deal, "id").substring(0, 2) + (no + 1));
        for (JsonObject f : Arrays.asList(out, back)) {
            f.addProperty("airline", s(deal, "id").substring(0, 2));
            f.addProperty("base", round(d(deal, "price") / 2));
            f.addProperty("tax", round(d(deal, "tax") / 2));
            f.add("seats", deal.get("seats"));
        }
        out.addProperty("from", s(deal, "from"));
        out.addProperty("to", s(deal, "to"));
        out.addProperty("dep", s(deal, "dep"));
        out.add("dur", deal.get("dur"));
        out.add("days", deal.get("days"));
        back.addProperty("from", s(deal, "to"));
        back.addProperty("to", s(deal, "from"));
        back.addProperty("dep", s(deal, "retDep"));
        back.add("dur", deal.get("retDur"));
        back.addProperty("days", String.valueOf((Integer.parseInt(s(deal, "days")) + (int) d(deal, "stay") - 1) % 7 + 1));
        return Arrays.asList(out, back);
    }

    private ItineraryModelLight dealLeg(Hop hop, int seats) throws StubServer.Failure {
        DateTimeFormatter shortDay = DateTimeFormatter.ofPattern("dd/MM/yy");
        Fare fare = fare(Collections.singletonList(hop), Collections.singletonList(hop.cls("Y")), PassengerType.ADULT,
                providers.get(hop.airline().get("providerId").getAsInt()), false);
        List<FareModelLight> fares = Collections.singletonList(StubServer.make(FareModelLight.class, "totalPrice", fare.total(),
                "currency", s(pricing, "currency"), "type", "ECONOMY", "segmentNames", Collections.singletonList("Y")));
        return StubServer.make(ItineraryModelLight.class, "id", hop.no() + "-" + hop.date, "providerId", hop.airline().get("providerId").getAsInt(),
                "operatorName", s(hop.airline(), "name"), "operatorCode", s(hop.flight, "airline"), "airlineLogoCode", s(hop.flight, "airline"),
                "departureAirportCode", s(hop.flight, "from"), "departureAirportName", s(airport(s(hop.flight, "from")), "name"),
                "arrivalAirportCode", s(hop.flight, "to"), "arrivalAirportName", s(airport(s(hop.flight, "to")), "name"),
                "departureDate", hop.dep.format(shortDay), "departureTime", hop.dep.format(TIME), "arrivalDate", hop.arr.format(shortDay),
                "arrivalTime", hop.arr.format(TIME), "firstLegFlightNo", hop.no(), "packageId", -1, "canBook", seats > 0, "fares", fares,
                "legs", Collections.singletonList(hop.leg("Y", 1)));
    }

    private Object dealList(StubServer.Call call) throws StubServer.Failure {
        List<CharterFlightModel> list = new ArrayList<>();
        for (JsonObject deal : deals) {
            List<JsonObject> pair = dealFlights(deal);
            for (LocalDate date = LocalDate.now().plusDays(2); date.isBefore(LocalDate.now().plusWeeks(8)); date = date.plusDays(1)) {
                if (!runsOn(pair.get(0), date)) continue;
                Hop out = new Hop(pair.get(0), date), back = new Hop(pair.get(1), date.plusDays((long) d(deal, "stay")));
                int seats = Math.min(out.free(out.cls("Y")), back.free(back.cls("Y")));
                if (seats <= 0) continue;
                ItineraryModelLight leg = dealLeg(out, seats), backLeg = dealLeg(back, seats);
                leg.getFares().get(0).setTotalPrice(round(leg.getFares().get(0).getTotalPrice() + backLeg.getFares().get(0).getTotalPrice()));
                CharterFlightModel model = server.gson.fromJson(server.gson.toJsonTree(leg), CharterFlightModel.class);
                model.setDepartureCityName(s(airport(s(deal, "from")), "cityName"));
                model.setArrivalCityName(s(airport(s(deal, "to")), "cityName"));
                model.setReturnItinerary(backLeg);
                model.setCharterKey(StubServer.make(CharterKey.class, "departureId", out.no() + "|" + out.date, "returnId", back.no() + "|" + back.date));
                list.add(model);
            }
        }
        return server.ok(StubServer.make(SpecialOffersResponseModel.class, "charterList", list));
    }

    private Part dealPart(String key, boolean back) throws StubServer.Failure {
        String[] parts = key == null ? new String[0] : key.split("\\|");
        if (parts.length != 2) throw fail("This deal is no longer offered.");
        Hop hop = new Hop(flight(parts[0]), day(parts[1], DateTimeFormatter.ISO_LOCAL_DATE));
        if (!runsOn(hop.flight, hop.date) || hop.date.isBefore(LocalDate.now())) throw fail("This deal is no longer offered.");
        return new Part(new Itin(Collections.singletonList(hop)), Collections.singletonList(hop.cls("Y")), back);
    }

    private Object dealPrice(StubServer.Call call) throws StubServer.Failure {
        CharterPriceDetailRequestModel request = call.as(CharterPriceDetailRequestModel.class);
        CharterKey key = request.getCharterKey();
        if (key == null) throw fail("This deal is no longer offered.");
        List<Part> parts = new ArrayList<>(Collections.singletonList(dealPart(key.getDepartureId(), false)));
        if (key.getReturnId() != null) parts.add(dealPart(key.getReturnId(), true));
        Quote quote = quote(call, parts, request.getPassengers(), false);
        return server.ok(StubServer.make(PriceDetailResponseModel.class, "priceDetail", quote.model));
    }

    // ----------------------------------------------------------------------------------------- booking

    private void checkPassengers(Quote quote, List<PassengerModel> passengers, ContactInfo contact) throws StubServer.Failure {
        Map<PassengerType, Integer> counts = new EnumMap<>(PassengerType.class);
        List<String> names = new ArrayList<>();
        Map<PassengerType, int[]> ages = new EnumMap<>(PassengerType.class);
        for (PassengerTypeRestriction restriction : quote.model.getPassengerTypeRestrictions()) {
            ages.put(restriction.getPassengerType(), new int[]{restriction.getMinimumAge(), restriction.getMaximumAge()});
        }
        for (PassengerModel p : passengers == null ? Collections.<PassengerModel>emptyList() : passengers) {
            String name = (p.getName() == null ? "" : p.getName().trim()) + " " + (p.getSurname() == null ? "" : p.getSurname().trim());
            if (p.getName() == null || p.getName().trim().isEmpty() || p.getSurname() == null || p.getSurname().trim().isEmpty() || p.getType() == null) {
                throw fail("Please enter the name and surname of every passenger.");
            }
            if (names.contains(name.toUpperCase(Locale.US))) throw fail("Two passengers cannot have the same name: " + name + ".");
            names.add(name.toUpperCase(Locale.US));
            counts.merge(p.getType(), 1, Integer::sum);
            if (p.getBirthdate() == null || p.getBirthdate().isEmpty()) {
                if (p.getType() != PassengerType.ADULT || quote.model.getIdentityType() == IdentityType.PASSPORT) throw fail("Please enter the birth date of " + name + ".");
            } else {
                int age = Period.between(day(p.getBirthdate(), DateTimeFormatter.ISO_LOCAL_DATE), quote.firstDeparture().toLocalDate()).getYears();
                int[] range = ages.get(p.getType());
                if (range == null || age < range[0] || age >= Math.max(range[1], range[0] + 1)) throw fail("The birth date of " + name + " does not fit the passenger type.");
            }
            if (quote.model.getIdentityType() == IdentityType.PASSPORT || p.isNotTcCitizen()) {
                if (p.getPassport() == null || p.getPassport().getNo() == null || p.getPassport().getCitizenhipCountry() == null || p.getPassport().getEndDate() == null) {
                    throw fail("Please enter the passport of " + name + ".");
                }
                if (day(p.getPassport().getEndDate(), DateTimeFormatter.ISO_LOCAL_DATE).isBefore(quote.lastDate())) throw fail("The passport of " + name + " expires before the trip ends.");
            } else if (!VerificationUtils.isValidTcNo(p.getIdentityNo())) {
                throw fail("The identity number of " + name + " is not valid.");
            }
            for (PersonMilesModel miles : p.getPersonMiles() == null ? Collections.<PersonMilesModel>emptyList() : p.getPersonMiles()) {
                if (!airlines.containsKey(miles.getAirlineCode()) || miles.getMilesCode() == null || !miles.getMilesCode().matches("[A-Za-z0-9]{5,20}")) {
                    throw fail("The frequent flyer number of " + name + " is not valid.");
                }
            }
            boolean special = p.getWheelChairService() > 0 || (p.getVipPassengerDescription() != null && !p.getVipPassengerDescription().trim().isEmpty());
            if ((special && !quote.model.isSrrAvailable()) || p.getWheelChairService() > 3) throw fail("This special service cannot be requested for " + name + ".");
        }
        if (!counts.equals(quote.counts)) throw fail("The passengers do not match the priced passenger counts.");
        if (contact == null || contact.getEmail() == null || !contact.getEmail().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || contact.getMobilePhoneNumber() == null || contact.getMobilePhoneNumber().replaceAll("\\D", "").length() < 9) {
            throw fail("Please enter a valid contact e-mail address and mobile phone number.");
        }
    }

    private void checkExtra(StubServer.Call call, double fare, double extra) throws StubServer.Failure {
        double cap = round(fare * d(call.session.user.getAsJsonObject("user"), "agencyExtraPercent") / 100);
        if (extra < 0 || extra > cap) throw fail("The agency commission can be at most " + cap + " " + s(pricing, "currency") + ".");
    }

    private List<OrderPassengersFareModel> passengerFares(Quote quote, List<PassengerModel> passengers, int orderId, boolean ticket, ContactInfo contact) {
        List<OrderPassengersFareModel> list = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            PassengerModel p = passengers.get(i);
            Fare fare = quote.fares.get(p.getType());
            list.add(StubServer.make(OrderPassengersFareModel.class, "personId", orderId * 10 + i + 1, "name", p.getName().trim().toUpperCase(Locale.US),
                    "surname", p.getSurname().trim().toUpperCase(Locale.US), "passangerType", p.getType(), "gender", p.getGender(),
                    "birthdate", p.getBirthdate() == null || p.getBirthdate().isEmpty() ? null : p.getBirthdate() + "T00:00:00",
                    "baseFare", fare.base, "tax", round(fare.tax), "serviceFee", fare.fee, "agencyCommission", fare.commission, "supplement", 0.0,
                    "total", fare.total(), "finalTotalPrice", fare.total(), "currency", s(pricing, "currency"), "email", contact.getEmail(),
                    "gsm", contact.getMobilePhoneNumber(), "phone", contact.getPhoneNumber(),
                    "eticketNumber", ticket ? String.format(Locale.US, "157%010d", orderId * 10 + i + 1) : null));
        }
        return list;
    }

    private void take(Quote quote) {
        synchronized (sold) {
            for (Part part : quote.parts) {
                for (int i = 0; i < part.itin.hops.size(); i++) sold.merge(part.itin.hops.get(i).key(part.classes.get(i)), quote.seats(), Integer::sum);
            }
        }
    }

    private Object book(StubServer.Call call, boolean ticket) throws StubServer.Failure {
        MakeTicketRequest request = call.as(MakeTicketRequest.class);
        Quote quote = quote(request.getPriceDetailId(), call);
        if (quote.booked) throw fail("This price has already been booked.");
        choose(call, quote, request);
        checkPassengers(quote, request.getPassengers(), request.getContactInfo());
        checkExtra(call, quote.total(), request.getAgencyExtra());
        checkSeats(quote);
        double extra = round(request.getAgencyExtra());
        if (!ticket) {
            LocalDateTime due = LocalDateTime.now().plusHours(pricing.get("optionHours").getAsLong());
            LocalDateTime latest = quote.firstDeparture().minusHours(3);
            if (!quote.model.isCanReserve() || !latest.isAfter(LocalDateTime.now())) throw fail("This flight cannot be reserved. Please buy the ticket.");
            Orders.Order order = order(call, quote, request, Orders.RESERVED, null, extra);
            Date dueTo = Date.from((due.isBefore(latest) ? due : latest).atZone(ZoneId.systemDefault()).toInstant());
            order.detail.add("validityDate", server.gson.toJsonTree(dueTo));
            order.detail.addProperty("canCancel", true);
            List<String> remarks = Collections.singletonList("Ticket before " + new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(dueTo)
                    + " or the reservation is cancelled by " + s(quote.parts.get(0).itin.hops.get(0).airline(), "name") + ".");
            order.detail.addProperty("providerNote", remarks.get(0));
            return server.ok(StubServer.make(MakeReservationResponse.class, "orderId", order.orderId, "referenceId", order.pnr, "dueTo", dueTo,
                    "price", round(order.price + extra), "currency", order.currency, "validatingCarrier", s(quote.parts.get(0).itin.hops.get(0).flight, "airline"),
                    "vendorRemarks", remarks, "passengers", passengerFares(quote, request.getPassengers(), order.orderId, false, request.getContactInfo())));
        }
        if (!request.isPayFromCC()) {
            payment.checkAccount(call, quote.total());
            Orders.Order order = order(call, quote, request, Orders.CONFIRMED, false, extra);
            server.core.move(order.agencyId, -quote.total(), "Flight ticket " + order.pnr, order.orderId);
            return server.ok(ticketResult(order));
        }
        Payment.Card card = payment.card(call, request.getCreditCardInfo(), request.getInstallmentKey(), 0, quote.total() + extra, false);
        quote.booked = true;
        return payment.byCard(call, request.isUse3d(), MakeTicketResponse.class, () -> {
            checkSeats(quote);
            Orders.Order order = order(call, quote, request, Orders.CONFIRMED, true, extra);
            card.record(order.orderId, order.detail);
            return server.ok(ticketResult(order));
        }, () -> quote.booked = false);
    }

    private MakeTicketResponse ticketResult(Orders.Order order) {
        FlightOrderDetailResponse detail = server.gson.fromJson(order.detail, FlightOrderDetailResponse.class);
        return StubServer.make(MakeTicketResponse.class, "orderId", order.orderId, "pnr", order.pnr, "totalPrice", detail.getTotalPrice(),
                "orderPending", false, "passengers", detail.getPassengers());
    }

    /** Adds the order of a booked price detail, taking its seats. */
    private Orders.Order order(StubServer.Call call, Quote quote, MakeTicketRequest request, int status, Boolean card, double extra) {
        quote.booked = true;
        take(quote);
        Orders.Order order = new Orders.Order();
        order.product = "flight";
        order.agencyId = call.session.agencyId();
        order.userId = call.session.userId();
        order.status = status;
        order.pnr = Orders.newPnr();
        order.price = quote.total();
        order.agencyExtra = extra;
        order.currency = s(pricing, "currency");
        order.paidByCard = card;
        server.orders.add(order);
        List<FlightLegModel> legs = new ArrayList<>(quote.model.getDepartureLegs());
        legs.addAll(quote.model.getReturnLegs());
        for (int i = 0; i < legs.size(); i++) {
            legs.get(i).setProviderLegPNR(order.pnr);
            legs.get(i).setLegId(i + 1);
        }
        order.detail = server.gson.toJsonTree(StubServer.make(FlightOrderDetailResponse.class, "orderId", order.orderId, "pnr", order.pnr,
                "referenceId", order.pnr, "statusId", status, "totalPrice", round(order.price + extra), "agencyExtra", extra, "currency", order.currency,
                "extraCurrency", order.currency, "agencyNote", request.getNotes(), "contactInfo", request.getContactInfo(), "legs", legs,
                "baggages", quote.model.getBaggages(), "card", Boolean.TRUE.equals(card), "installmentCount", 1,
                "providerOfficeId", quote.model.getProviderOfficeId(), "voidable", status == Orders.CONFIRMED,
                "passengers", passengerFares(quote, request.getPassengers(), order.orderId, status == Orders.CONFIRMED, request.getContactInfo()))).getAsJsonObject();
        order.detail.add("extraRequests", specialRequests(order.orderId, request.getPassengers(), legs));
        return order;
    }

    /** The wheelchairs, VIP services (on every flight) and frequent flyer numbers asked for at booking, as the order's special requests. */
    private JsonObject specialRequests(int orderId, List<PassengerModel> passengers, List<FlightLegModel> legs) {
        JsonArray wheelchairs = new JsonArray(), vips = new JsonArray(), miles = new JsonArray();
        JsonArray types = server.seed.getAsJsonObject("extraSpecialRequestTypes").getAsJsonArray("whellChairRequestTypes");
        for (int i = 0; i < passengers.size(); i++) {
            PassengerModel p = passengers.get(i);
            for (FlightLegModel leg : legs) {
                for (JsonElement type : p.getWheelChairService() > 0 ? types : new JsonArray()) {
                    if (type.getAsJsonObject().get("id").getAsInt() == p.getWheelChairService()) {
                        wheelchairs.add(specialRequest(orderId * 10 + i + 1, leg.getLegId(), s(type, "name"), null));
                    }
                }
                if (p.getVipPassengerDescription() != null && !p.getVipPassengerDescription().trim().isEmpty()) {
                    vips.add(specialRequest(orderId * 10 + i + 1, leg.getLegId(), "VIP passenger", p.getVipPassengerDescription().trim()));
                }
            }
            for (PersonMilesModel card : p.getPersonMiles() == null ? Collections.<PersonMilesModel>emptyList() : p.getPersonMiles()) {
                miles.add(specialRequest(orderId * 10 + i + 1, 0, card.getAirlineCode() + " " + card.getMilesCode(), null));
            }
        }
        JsonObject requests = new JsonObject();
        requests.add("peopleRequestedWhellChair", wheelchairs);
        requests.add("peopleRequestedVip", vips);
        requests.add("peopleRequestedMileNo", miles);
        return requests;
    }

    private static JsonObject specialRequest(int peopleId, int legId, String status, String note) {
        JsonObject entry = new JsonObject();
        entry.addProperty("peopleId", peopleId);
        entry.addProperty("legId", legId);
        entry.addProperty("requestStatus", "Requested: " + status);
        entry.addProperty("note", note);
        return entry;
    }

    private FlightOrderDetailResponse orderDetail(StubServer.Call call, int orderId) throws StubServer.Failure {
        Orders.Order order = server.orders.get(call.session.agencyId(), orderId);
        if (!"flight".equals(order.product) || order.detail == null) throw fail("The order " + orderId + " is not a flight order.");
        return server.gson.fromJson(order.detail, FlightOrderDetailResponse.class);
    }

    private Object ticketReservation(StubServer.Call call) throws StubServer.Failure {
        MakeTicketFromReservationRequest request = call.as(MakeTicketFromReservationRequest.class);
        Orders.Order order = server.orders.get(call.session.agencyId(), request.getOrderId());
        FlightOrderDetailResponse detail = orderDetail(call, request.getOrderId());
        if (order.status != Orders.RESERVED) throw fail("Only a reservation can be ticketed.");
        if (detail.getValidityDate() != null && detail.getValidityDate().before(new Date())) {
            order.status = Orders.OPTION_EXPIRED;
            order.detail.addProperty("statusId", Orders.OPTION_EXPIRED);
            throw fail("The reservation option has expired.");
        }
        double fare = order.price, extra = round(request.getAgencyExtra());
        checkExtra(call, fare, extra);
        if (!request.isPayFromCC()) {
            payment.checkAccount(call, fare);
            server.core.move(order.agencyId, -fare, "Flight ticket " + order.pnr, order.orderId);
            return server.ok(issue(order, detail, fare, extra, false));
        }
        Payment.Card card = payment.card(call, request.getCreditCardInfo(), request.getInstallmentKey(), 0, fare + extra, false);
        return payment.byCard(call, request.isUse3d(), MakeTicketResponse.class, () -> {
            MakeTicketResponse result = issue(order, detail, fare, extra, true);
            card.record(order.orderId, order.detail);
            return server.ok(result);
        }, () -> { });
    }

    /** Tickets a paid reservation: the order is confirmed and each passenger gets an e-ticket number. */
    private MakeTicketResponse issue(Orders.Order order, FlightOrderDetailResponse detail, double fare, double extra, boolean card) {
        order.status = Orders.CONFIRMED;
        order.agencyExtra = extra;
        order.paidByCard = card;
        for (int i = 0; i < detail.getPassengers().size(); i++) {
            detail.getPassengers().get(i).setEticketNumber(String.format(Locale.US, "157%010d", order.orderId * 10 + i + 1));
        }
        JsonObject updated = server.gson.toJsonTree(detail).getAsJsonObject();
        updated.addProperty("statusId", Orders.CONFIRMED);
        updated.addProperty("totalPrice", round(fare + extra));
        updated.addProperty("agencyExtra", extra);
        updated.addProperty("card", card);
        updated.addProperty("canCancel", false);
        updated.addProperty("voidable", true);
        updated.remove("validityDate");
        if (order.detail.has("extraRequests")) updated.add("extraRequests", order.detail.get("extraRequests"));
        order.detail = updated;
        return ticketResult(order);
    }
}
