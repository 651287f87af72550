// Stand-in server: daily tours, and the cities of a country ("cities" of the seed). Each tour of the seed's "tours" runs
// on its weekdays from a start time, with adult, child and infant prices; a search lists every date of the range it
// runs on, a price detail fixes one date with its pick-up points and cancellation rules, and a booking checks the
// passengers and the pick-up (a meeting point, or a hotel in a zone the tour picks up from) and pays it or reserves it.
package stubserver;

import com.drateno.service.models.dailytourautocomplete.TourAutoCompleteRequestModel;
import com.drateno.service.models.dailytourautocomplete.TourAutoCompleteResponseModel;
import com.drateno.service.models.dailytourautocomplete.TourModel;
import com.drateno.service.models.dailytourautocomplete.TourSaleType;
import com.drateno.service.models.dailytourmakebooking.TourBookRequestModel;
import com.drateno.service.models.dailytourmakebooking.TourBookResponseModel;
import com.drateno.service.models.dailytourmakebooking.TourPassengerModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailRequestModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;
import com.drateno.service.models.dailytourpricedetail.TourCancelPolicySRVModel;
import com.drateno.service.models.dailytourpricedetail.TourPersonModel;
import com.drateno.service.models.dailytourpricedetail.TourPersonPriceModel;
import com.drateno.service.models.dailytourpricedetail.TourPersonType;
import com.drateno.service.models.dailytourpricedetail.TourPickupPointModel;
import com.drateno.service.models.dailytourpricedetail.TourPriceInfoModel;
import com.drateno.service.models.dailytoursearch.DailyTourSearchRequestModel;
import com.drateno.service.models.dailytoursearch.DailyTourSearchResponseModel;
import com.drateno.service.models.dailytoursearch.TourCommissionModel;
import com.drateno.service.models.dailytoursearch.TourInfoModel;
import com.drateno.service.models.dailytoursearch.TourPriceModel;
import com.drateno.service.models.dailytoursearchdetail.TourDetailRequestModel;
import com.drateno.service.models.dailytoursearchdetail.TourDetailResponseModel;
import com.drateno.service.models.dailytoursearchdetail.TourImageModel;
import com.drateno.service.models.getCities.CitiesOfCountryRequestModel;
import com.drateno.service.models.getCities.CitiesOfCountryResponseModel;
import com.drateno.service.models.getCities.CityModel;
import com.drateno.service.models.orders.TourOrderDetailResponseModel;
import com.drateno.service.models.orders.TourOrderModel;
import com.drateno.service.models.orders.TourOrderPeopleModel;
import com.drateno.service.models.orders.TourPickupInfoModel;
import com.drateno.models.enums.PassengerType;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TourApi {

    private static class Tour {
        int tourId;
        int cityId;
        String name;
        String type;
        String duration;
        int providerId;
        String providerName;
        List<Integer> weekdays;
        String startTime;
        String currency;
        double adult;
        double child;
        double infant;
        int commissionRate;
        int maxChildAge;
        int maxInfantAge;
        int pickupType;
        List<Pickup> pickupPoints;
        String meetingPlace;
        Cancel cancel;
        String description;
        Map<String, String> info;
        List<String> images;
        transient HotelApi.City city;
    }

    private static class Pickup {
        int id;
        String name;
        String time;
    }

    private static class Cancel {
        int freeHours;
        double feePercent;
        double noShowPercent;
    }

    private static class Search {
        int[] counts;
        final Map<String, Offer> offers = new LinkedHashMap<>();
    }

    /** One tour on one day, priced for the party searched for. */
    private static class Offer {
        Tour tour;
        LocalDateTime start;
        double total;
    }

    private static class Quote {
        Search search;
        Offer offer;
        DailyTourPriceDetailResponseModel answer;
    }

    private final StubServer server;
    private final List<HotelApi.City> cities;
    private final List<HotelApi.Hotel> hotels;
    private final List<Tour> tours;
    private final Map<String, Search> searches = new ConcurrentHashMap<>();
    private final Map<String, Quote> quotes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    TourApi(StubServer server) {
        this.server = server;
        cities = HotelApi.cities(server);
        hotels = HotelApi.hotels(server, cities);
        tours = server.gson.fromJson(server.seed.get("tours"), new TypeToken<List<Tour>>() { }.getType());
        for (Tour tour : tours) {
            for (HotelApi.City city : cities) {
                if (city.cityId == tour.cityId) {
                    tour.city = city;
                }
            }
        }
        server.route("/rest/common/getCities", this::cities);
        server.route("/rest/dailytour/autocomplete", this::autocomplete);
        server.route("/rest/dailytour/search", this::search);
        server.route("/rest/dailytour/searchdetail", this::searchDetail);
        server.route("/rest/dailytour/pricedetail", this::priceDetail);
        server.route("/rest/dailytour/makeBooking", this::makeBooking);
        server.route("/rest/dailytour/makeBooking/3d/forward", server.payment::forward3d);
    }

    private Object cities(StubServer.Call call) {
        int countryId = call.as(CitiesOfCountryRequestModel.class).getCountryId();
        List<CityModel> found = new ArrayList<>();
        for (HotelApi.City city : cities) {
            if (city.countryId == countryId) {
                found.add(StubServer.make(CityModel.class, "cityId", city.cityId, "cityName", city.cityName));
            }
        }
        return server.ok(StubServer.make(CitiesOfCountryResponseModel.class, "cities", found));
    }

    private Object autocomplete(StubServer.Call call) {
        String query = HotelApi.normalize(call.as(TourAutoCompleteRequestModel.class).getQuery());
        List<TourModel> found = new ArrayList<>();
        for (Tour tour : tours) {
            if (query.length() >= 3 && HotelApi.normalize(tour.name + " " + tour.city.cityName).contains(query)) {
                found.add(StubServer.make(TourModel.class, "tourKey", "T" + tour.tourId, "tourName", tour.name,
                        "tourSaleType", TourSaleType.DAILY, "tourType", tour.type));
            }
        }
        return server.ok(StubServer.make(TourAutoCompleteResponseModel.class, "tours", found));
    }

    private static Date date(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    private Object search(StubServer.Call call) throws StubServer.Failure {
        DailyTourSearchRequestModel request = call.as(DailyTourSearchRequestModel.class);
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(request.getFromDate());
            to = LocalDate.parse(request.getToDate());
        } catch (DateTimeParseException | NullPointerException e) {
            throw new StubServer.Failure("SRV_TOUR", "Please choose the tour dates.");
        }
        if (request.getCountryId() == null) {
            throw new StubServer.Failure("SRV_TOUR", "Please choose a country.");
        } else if (from.isBefore(LocalDate.now())) {
            throw new StubServer.Failure("SRV_TOUR", "The start date cannot be in the past.");
        } else if (to.isBefore(from) || to.isAfter(from.plusDays(31))) {
            throw new StubServer.Failure("SRV_TOUR", "The end date must be within 31 days after the start date.");
        } else if (request.getAdultCount() < 1 || request.getChildCount() < 0 || request.getInfantCount() < 0) {
            throw new StubServer.Failure("SRV_TOUR", "At least one adult must take part.");
        }
        Search search = new Search();
        search.counts = new int[]{request.getAdultCount(), request.getChildCount(), request.getInfantCount()};
        String searchId = "DS" + ids.incrementAndGet();
        List<TourInfoModel> found = new ArrayList<>();
        for (Tour tour : tours) {
            if (!request.getCountryId().equals(String.valueOf(tour.city.countryId))
                    || request.getCityId() != null && !request.getCityId().equals(String.valueOf(tour.cityId))
                    || request.isSearchByTour() && !("T" + tour.tourId).equals(request.getTourId())) {
                continue;
            }
            List<TourPriceModel> prices = new ArrayList<>();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                LocalDateTime start = day.atTime(LocalTime.parse(tour.startTime));
                if (tour.weekdays.contains(day.getDayOfWeek().getValue()) && start.isAfter(LocalDateTime.now())) {
                    Offer offer = new Offer();
                    offer.tour = tour;
                    offer.start = start;
                    offer.total = HotelApi.round(tour.adult * search.counts[0] + tour.child * search.counts[1] + tour.infant * search.counts[2]);
                    String key = searchId + "-" + tour.tourId + "-" + day;
                    search.offers.put(key, offer);
                    prices.add(StubServer.make(TourPriceModel.class, "tourPriceKey", key, "startDate", date(start),
                            "totalPrice", offer.total, "currency", tour.currency));
                }
            }
            if (!prices.isEmpty()) {
                found.add(StubServer.make(TourInfoModel.class, "tourId", tour.tourId, "tourName", tour.name, "tourDescription", tour.description,
                        "tourType", tour.type, "duration", tour.duration, "location", tour.city.cityName, "imageUrl", tour.images.get(0),
                        "tourProviderId", tour.providerId, "tourProviderName", tour.providerName, "prices", prices));
            }
        }
        searches.put(searchId, search);
        return server.ok(StubServer.make(DailyTourSearchResponseModel.class, "searchId", searchId, "tours", found));
    }

    private Offer offer(String searchId, String priceKey) throws StubServer.Failure {
        Search search = searches.get(String.valueOf(searchId));
        Offer offer = search == null ? null : search.offers.get(priceKey);
        if (offer == null) {
            throw new StubServer.Failure("SRV_TOUR", "This tour date is no longer offered. Please search again.");
        }
        return offer;
    }

    private Object searchDetail(StubServer.Call call) throws StubServer.Failure {
        TourDetailRequestModel request = call.as(TourDetailRequestModel.class);
        Tour tour = offer(request.getSearchId(), request.getTourId()).tour;
        List<TourImageModel> images = new ArrayList<>();
        for (String url : tour.images) {
            images.add(StubServer.make(TourImageModel.class, "url", url, "description", tour.name, "coverImage", images.isEmpty()));
        }
        return server.ok(StubServer.make(TourDetailResponseModel.class, "productKey", "T" + tour.tourId, "tourName", tour.name,
                "tourDescription", tour.description, "operatingInterval", tour.duration, "informationByLang", tour.info, "imageList", images,
                "availablePersonTypes", Arrays.asList(TourPersonType.values())));
    }

    private Object priceDetail(StubServer.Call call) throws StubServer.Failure {
        DailyTourPriceDetailRequestModel request = call.as(DailyTourPriceDetailRequestModel.class);
        Offer offer = offer(request.getSearchId(), request.getTourPriceKey());
        Search search = searches.get(request.getSearchId());
        int[] counts = new int[3];
        for (TourPersonModel person : request.getPersonList() == null ? new ArrayList<TourPersonModel>() : request.getPersonList()) {
            counts[person.getPersonType().ordinal()] += person.getCount();
        }
        if (!Arrays.equals(counts, search.counts)) {
            throw new StubServer.Failure("SRV_TOUR", "The number of people differs from the search. Please search again.");
        }
        Tour tour = offer.tour;
        double[] unit = {tour.adult, tour.child, tour.infant};
        List<TourPersonPriceModel> personPrices = new ArrayList<>();
        for (TourPersonType type : TourPersonType.values()) {
            if (counts[type.ordinal()] > 0) {
                personPrices.add(StubServer.make(TourPersonPriceModel.class, "personType", type, "paxCount", counts[type.ordinal()],
                        "totalPrice", HotelApi.round(unit[type.ordinal()] * counts[type.ordinal()]), "currencyCode", tour.currency));
            }
        }
        List<TourPickupPointModel> pickups = new ArrayList<>();
        for (Pickup pickup : tour.pickupPoints) {
            pickups.add(StubServer.make(TourPickupPointModel.class, "pickupPointId", pickup.id, "pickupPoint", pickup.name, "pickupTime", pickup.time));
        }
        TourPriceInfoModel price = StubServer.make(TourPriceInfoModel.class, "tourPriceKey", request.getTourPriceKey(),
                "startDate", date(offer.start), "endDate", date(offer.start), "price", tour.adult, "totalPrice", offer.total,
                "currency", tour.currency, "maxChildAge", tour.maxChildAge, "maxInfantAge", tour.maxInfantAge, "personPrices", personPrices,
                "commission", StubServer.make(TourCommissionModel.class, "agencyCommission", HotelApi.round(offer.total * tour.commissionRate / 100),
                        "currency", tour.currency));
        LocalDateTime freeUntil = offer.start.minusHours(tour.cancel.freeHours);
        String priceDetailId = "DP" + ids.incrementAndGet();
        DailyTourPriceDetailResponseModel answer = StubServer.make(DailyTourPriceDetailResponseModel.class, "priceDetailId", priceDetailId,
                "tourId", "T" + tour.tourId, "tourName", tour.name, "tourDescription", tour.description, "tourMeetingPlace", tour.meetingPlace,
                "international", false, "requiredTcNo", false, "pickupType", tour.pickupType, "pickupPoints", pickups, "prices", Arrays.asList(price),
                "cancelPolicy", StubServer.make(TourCancelPolicySRVModel.class, "freeCancelDate", freeUntil.isAfter(LocalDateTime.now()) ? date(freeUntil) : null,
                        "cancelDate", date(offer.start), "cancelFeePercent", tour.cancel.feePercent, "noshowFeePercent", tour.cancel.noShowPercent));
        Quote quote = new Quote();
        quote.search = search;
        quote.offer = offer;
        quote.answer = answer;
        quotes.put(priceDetailId, quote);
        return server.ok(answer);
    }

    private Object makeBooking(StubServer.Call call) throws StubServer.Failure {
        final TourBookRequestModel request = call.as(TourBookRequestModel.class);
        final Quote quote = quotes.get(String.valueOf(request.getPriceDetailId()));
        if (quote == null || !quote.search.equals(searches.get(String.valueOf(request.getSearchId())))) {
            throw new StubServer.Failure("SRV_TOUR", "Your price has expired. Please search again.");
        }
        final Tour tour = quote.offer.tour;
        if (!quote.offer.start.toLocalDate().toString().equals(request.getTourDate())) {
            throw new StubServer.Failure("SRV_TOUR", "The tour date differs from the price chosen.");
        }
        int[] counts = new int[3];
        if (request.getPassengers() == null) {
            request.setPassengers(new ArrayList<TourPassengerModel>());
        }
        for (TourPassengerModel passenger : request.getPassengers()) {
            if (passenger.getName() == null || passenger.getName().trim().isEmpty() || passenger.getSurname() == null
                    || passenger.getSurname().trim().isEmpty() || passenger.getBirthDate() == null) {
                throw new StubServer.Failure("SRV_TOUR", "Please enter the name, surname and birth date of every participant.");
            }
            counts[PassengerType.valueOf(passenger.getPersonType()).ordinal()]++;
        }
        if (!Arrays.equals(counts, quote.search.counts)) {
            throw new StubServer.Failure("SRV_TOUR", "Please give the details of all " + (counts[0] + counts[1] + counts[2]) + " participants.");
        }
        final Pickup pickup = pickup(tour, request);
        Orders.Order order = new Orders.Order();
        order.product = "tour";
        order.agencyId = call.session.agencyId();
        order.userId = call.session.userId();
        order.pnr = Orders.newPnr();
        order.currency = tour.currency;
        order.price = quote.offer.total;
        return server.payment.book(call, order, request.isReserve(), request.isPayFromCC(), request.getCreditCard(), request.getInstallmentId(),
                request.isUse3d(), TourBookResponseModel.class, () -> {
                    order.detail = server.gson.toJsonTree(orderDetail(call, order, quote, pickup, request)).getAsJsonObject();
                    return server.ok(StubServer.make(TourBookResponseModel.class, "orderId", order.orderId, "voucher", order.pnr));
                });
    }

    /** The meeting point chosen, or for hotel pick-up the pick-up of the hotel's zone (with the hotel as its name). */
    private Pickup pickup(Tour tour, TourBookRequestModel request) throws StubServer.Failure {
        if (tour.pickupType == 2) {
            for (HotelApi.Hotel hotel : hotels) {
                for (Pickup pickup : tour.pickupPoints) {
                    if (hotel.hotelId == request.getHotelId() && pickup.id == hotel.zoneId) {
                        Pickup atHotel = new Pickup();
                        atHotel.id = pickup.id;
                        atHotel.name = hotel.name;
                        atHotel.time = pickup.time;
                        return atHotel;
                    }
                }
            }
            throw new StubServer.Failure("SRV_TOUR", "This tour does not pick guests up at the hotel chosen.");
        }
        for (Pickup pickup : tour.pickupPoints) {
            if (pickup.id == request.getPickupPointId()) {
                return pickup;
            }
        }
        throw new StubServer.Failure("SRV_TOUR", "Please choose a meeting point.");
    }

    /** The order as the order-detail screen reads it. */
    private TourOrderDetailResponseModel orderDetail(StubServer.Call call, Orders.Order order, Quote quote, Pickup pickup, TourBookRequestModel request) {
        JsonObject user = call.session.user.getAsJsonObject("user");
        List<TourOrderPeopleModel> people = new ArrayList<>();
        int[] counts = quote.search.counts;
        for (TourPassengerModel passenger : request.getPassengers()) {
            PassengerType type = PassengerType.valueOf(passenger.getPersonType());
            people.add(StubServer.make(TourOrderPeopleModel.class, "tourOrderId", order.orderId, "peopleId", people.size() + 1,
                    "name", passenger.getName().trim(), "surname", passenger.getSurname().trim(), "gender", passenger.getGender(),
                    "birthDate", passenger.getBirthDate() + "T00:00:00", "passangerType", type, "peopleType", type.ordinal() + 1,
                    "idNo", passenger.getIdNo(), "passportNo", passenger.getPassportNo()));
        }
        TourPassengerModel contact = request.getPassengers().get(0);
        TourOrderModel model = StubServer.make(TourOrderModel.class, "tourOrderId", order.orderId, "tourId", quote.offer.tour.tourId,
                "tourName", quote.offer.tour.name, "tourDate", date(quote.offer.start), "status", order.status, "voucher", order.pnr,
                "adultCount", counts[0], "childCount", counts[1], "infantCount", counts[2], "price", order.price, "currency", order.currency,
                "contactName", contact.getName().trim(), "contactSurname", contact.getSurname().trim(),
                "email", request.getContactInfo() == null ? contact.getEmail() : request.getContactInfo().getEmail(),
                "gsm", request.getContactInfo() == null ? contact.getGsm() : request.getContactInfo().getMobilePhoneNumber(),
                "hotelId", request.getHotelId(), "hotelName", quote.offer.tour.pickupType == 2 ? pickup.name : null, "pickupTime", pickup.time,
                "note", request.getAgencyNotes(), "creationDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(order.created),
                "creationUserId", order.userId, "creationUserName", user.get("name").getAsString() + " " + user.get("surname").getAsString(),
                "sellDate", order.paidByCard == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(order.created));
        return StubServer.make(TourOrderDetailResponseModel.class, "order", model, "people", people,
                "pickupInfo", StubServer.make(TourPickupInfoModel.class, "pickupPoint", pickup.name, "pickupTime", pickup.time),
                "pickupNotes", Arrays.asList("Please be ready at the pick-up point 10 minutes before the pick-up time."));
    }
}
