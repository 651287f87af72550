// Stand-in server: announcements, notifications, SEGOP offers, agency location, customers, users, and the airline
// list (the airlines the flight stand-in sells, from its seed section).
package stubserver;

import com.drateno.models.enums.GenderType;
import com.drateno.service.models.airlines.AirlineModel;
import com.drateno.service.models.airlines.AirlineResponseModel;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.commonmessages.MessageDetailRequestModel;
import com.drateno.service.models.commonmessages.MessageDetailResponseModel;
import com.drateno.service.models.commonmessages.MessageModel;
import com.drateno.service.models.commonmessages.MessageSetReadResponseModel;
import com.drateno.service.models.commonmessages.MessagesResponseModel;
import com.drateno.service.models.customers.AddNewMileCardCodeToCustomerRequestModel;
import com.drateno.service.models.customers.AddNewMileCardCodeToCustomerResponseModel;
import com.drateno.service.models.customers.CustomerAddRequestModel;
import com.drateno.service.models.customers.CustomerAddResponseModel;
import com.drateno.service.models.customers.CustomerDeleteRequestModel;
import com.drateno.service.models.customers.CustomerDetailModel;
import com.drateno.service.models.customers.CustomerDetailRequestModel;
import com.drateno.service.models.customers.CustomerDetailResponseModel;
import com.drateno.service.models.customers.CustomerListResponseModel;
import com.drateno.service.models.customers.CustomerMileModel;
import com.drateno.service.models.customers.CustomerModel;
import com.drateno.service.models.customers.DeleteCustomerMileCardCodeRequestModel;
import com.drateno.service.models.notifications.NotificationResponseModel;
import com.drateno.service.models.notifications.NotificationServiceModel;
import com.drateno.service.models.segop.SegopApplyRequestModel;
import com.drateno.service.models.segop.SegopListModel;
import com.drateno.service.models.segop.SegopResponseModel;
import com.drateno.service.models.usermanagement.AddNewUserRequestModel;
import com.drateno.service.models.usermanagement.ChangeUserPasswordRequest;
import com.drateno.service.models.usermanagement.SetUserPaymentPrivRequest;
import com.drateno.service.models.usermanagement.UpdateUserRoleRequest;
import com.drateno.service.models.usermanagement.UsersListResponseModel;
import com.drateno.service.models.usermanagement.UsersModel;
import com.drateno.util.general.VerificationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AgencyApi {

    private static final String[] PRODUCTS = {"flight", "hotel", "transfer", "tour"};
    private static final String[] PRODUCT_NAMES = {"Flight", "Hotel", "Transfer", "Tour"};
    /** The app's service type ids, in the order of PRODUCTS. */
    private static final int[] SERVICE_TYPES = {1, 2, 3, 5};

    private final StubServer server;
    private final JsonArray users;
    private final JsonArray messages;
    private final JsonArray notifications;
    private final JsonArray segop;
    private final JsonArray customers;
    private final JsonArray airlines;
    private int nextCustomerId;
    private int nextMileCardId;

    AgencyApi(StubServer server) {
        this.server = server;
        users = server.seed.getAsJsonArray("users");
        messages = server.seed.getAsJsonArray("messages");
        notifications = server.seed.getAsJsonArray("notifications");
        segop = server.seed.getAsJsonArray("segop");
        customers = server.seed.getAsJsonArray("customers");
        airlines = server.seed.getAsJsonArray("flightAirlines");
        for (JsonElement element : customers) {
            JsonObject customer = element.getAsJsonObject();
            nextCustomerId = Math.max(nextCustomerId, customer.get("customerId").getAsInt());
            for (JsonElement mile : customer.getAsJsonArray("miles")) {
                nextMileCardId = Math.max(nextMileCardId, mile.getAsJsonObject().get("mileCardId").getAsInt());
            }
        }
        server.route("/rest/common/messages", this::messages);
        server.route("/rest/common/messages/detail", this::messageDetail);
        server.route("/rest/common/messages/setRead", this::readMessage);
        server.route("/rest/common/notifications", this::notifications);
        server.route("/rest/flight/segop", this::segopList);
        server.route("/rest/flight/applySegop", this::applySegop);
        server.route("/rest/flight/airlines", call -> server.ok(StubServer.make(AirlineResponseModel.class, "airlines", airlines())));
        server.route("/rest/setAgencyLocation", this::setAgencyLocation);
        server.route("/rest/customers/list", this::customerList);
        server.route("/rest/customers/details", this::customerDetails);
        server.route("/rest/customers/addOrEdit", this::addOrEditCustomer);
        server.route("/rest/customers/delete", this::deleteCustomer);
        server.route("/rest/customers/mile/add", this::addMile);
        server.route("/rest/customers/mile/delete", this::deleteMile);
        server.route("/rest/users/list", this::userList);
        server.route("/rest/users/add", this::addUser);
        server.route("/rest/users/updateUserRole", this::updateUserRole);
        server.route("/rest/users/setUserPaymentPriv", this::setUserPaymentPriv);
        server.route("/rest/users/changeUserPassword", this::changeUserPassword);
    }

    private Object success() {
        return server.ok(StubServer.make(SuccessResponseModel.class, "success", true));
    }

    /** Announcements are common to every agency; each user reads them on their own. */
    private synchronized Object messages(StubServer.Call call) throws Exception {
        List<MessageModel> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            list.add(message(messages.get(i).getAsJsonObject(), call.session.userId()));
        }
        return server.ok(StubServer.make(MessagesResponseModel.class, "messages", list));
    }

    private MessageModel message(JsonObject message, int userId) throws ReflectiveOperationException {
        MessageModel model = server.gson.fromJson(message, MessageModel.class);
        StubServer.set(model, "read", message.getAsJsonArray("readBy").contains(new JsonPrimitive(userId)));
        return model;
    }

    private JsonObject findMessage(int messageId) throws StubServer.Failure {
        for (JsonElement element : messages) {
            if (element.getAsJsonObject().get("id").getAsInt() == messageId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("SRV_MESSAGE", "The announcement was not found.");
    }

    private synchronized Object messageDetail(StubServer.Call call) throws Exception {
        JsonObject message = findMessage(call.as(MessageDetailRequestModel.class).getMessageId());
        return server.ok(StubServer.make(MessageDetailResponseModel.class, "message", message(message, call.session.userId())));
    }

    /** read is true only when this call marked the announcement read. */
    private synchronized Object readMessage(StubServer.Call call) throws Exception {
        JsonArray readBy = findMessage(call.as(MessageDetailRequestModel.class).getMessageId()).getAsJsonArray("readBy");
        JsonPrimitive userId = new JsonPrimitive(call.session.userId());
        boolean read = !readBy.contains(userId);
        if (read) {
            readBy.add(userId);
        }
        return server.ok(StubServer.make(MessageSetReadResponseModel.class, "read", read));
    }

    /** One notification for each of the agency's orders, in its present status, and the seeded notices, newest first. */
    private Object notifications(StubServer.Call call) {
        int agencyId = call.session.agencyId();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        List<NotificationServiceModel> list = new ArrayList<>();
        for (int p = 0; p < PRODUCTS.length; p++) {
            for (Orders.Order order : server.orders.list(agencyId, PRODUCTS[p])) {
                list.add(StubServer.make(NotificationServiceModel.class, "notificationId", order.orderId, "notificationTypeId", 1,
                        "notificationName", "Order " + order.pnr,
                        "notificationDescription", String.format("%s order %s is %s.", PRODUCT_NAMES[p], order.pnr, statusName(order.status)),
                        "notificationDate", format.format(order.created), "pnr", order.pnr, "serviceId", order.orderId,
                        "serviceTypeId", SERVICE_TYPES[p], "status", order.status));
            }
        }
        for (JsonElement element : notifications) {
            if (element.getAsJsonObject().get("agencyId").getAsInt() == agencyId) {
                list.add(server.gson.fromJson(element, NotificationServiceModel.class));
            }
        }
        Collections.sort(list, new Comparator<NotificationServiceModel>() {
            @Override
            public int compare(NotificationServiceModel a, NotificationServiceModel b) {
                return b.getNotificationDate().compareTo(a.getNotificationDate());
            }
        });
        return server.ok(StubServer.make(NotificationResponseModel.class, "notifications", list));
    }

    private static String statusName(int status) {
        switch (status) {
            case Orders.RESERVED:
                return "reserved";
            case Orders.CONFIRMED:
                return "confirmed";
            case Orders.CANCELLED:
                return "cancelled";
            case Orders.VOIDED:
                return "voided";
            case Orders.OPTION_EXPIRED:
                return "past its option date";
            default:
                return "received";
        }
    }

    /** SEGOP offers move a booked PNR to cheaper classes; an accepted one pays the difference back. */
    private synchronized Object segopList(StubServer.Call call) {
        List<SegopListModel> list = new ArrayList<>();
        for (JsonElement element : segop) {
            if (element.getAsJsonObject().get("agencyId").getAsInt() == call.session.agencyId()) {
                list.add(server.gson.fromJson(element, SegopListModel.class));
            }
        }
        return server.ok(StubServer.make(SegopResponseModel.class, "success", true, "segopList", list));
    }

    private synchronized Object applySegop(StubServer.Call call) throws Exception {
        SegopApplyRequestModel request = call.as(SegopApplyRequestModel.class);
        for (Iterator<JsonElement> it = segop.iterator(); it.hasNext(); ) {
            JsonObject offer = it.next().getAsJsonObject();
            if (offer.get("agencyId").getAsInt() == call.session.agencyId() && offer.get("segopCheckId").getAsInt() == request.getSegopId()
                    && offer.get("orderId").getAsInt() == request.getOrderId() && offer.get("pnr").getAsString().equals(request.getPnr())) {
                if (request.isAccepted()) {
                    server.core.move(call.session.agencyId(), offer.get("fare").getAsDouble() - offer.get("segopFare").getAsDouble(),
                            "SEGOP " + request.getPnr() + " " + offer.get("newClasses").getAsString(), request.getOrderId());
                }
                it.remove();
                return success();
            }
        }
        throw new StubServer.Failure("SRV_SEGOP", "The offer is no longer valid.");
    }

    private List<AirlineModel> airlines() {
        List<AirlineModel> list = new ArrayList<>();
        for (JsonElement element : airlines) {
            list.add(server.gson.fromJson(element, AirlineModel.class));
        }
        return list;
    }

    /** The device's position, sent in the base request, becomes the agency's: every user of it logs in with it. */
    private synchronized Object setAgencyLocation(StubServer.Call call) throws Exception {
        requireAdmin(call);
        BaseRequestModel baseRequest = server.gson.fromJson(call.body.get("baseRequest"), BaseRequestModel.class);
        if (baseRequest.getLat() == 0 || baseRequest.getLon() == 0) {
            throw new StubServer.Failure("SRV_LOCATION", "The location of the device is not known.");
        }
        for (JsonObject account : agencyUsers(call.session.agencyId())) {
            account.getAsJsonObject("user").addProperty("lat", baseRequest.getLat());
            account.getAsJsonObject("user").addProperty("lon", baseRequest.getLon());
        }
        return success();
    }

    private JsonObject findCustomer(StubServer.Call call, int customerId) throws StubServer.Failure {
        for (JsonElement element : customers) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("customerId").getAsInt() == customerId && customer.get("agencyId").getAsInt() == call.session.agencyId()) {
                return customer;
            }
        }
        throw new StubServer.Failure("SRV_CUSTOMER", "The customer was not found.");
    }

    private synchronized Object customerList(StubServer.Call call) {
        List<CustomerModel> list = new ArrayList<>();
        for (JsonElement element : customers) {
            if (element.getAsJsonObject().get("agencyId").getAsInt() == call.session.agencyId()) {
                list.add(server.gson.fromJson(element, CustomerModel.class));
            }
        }
        return server.ok(StubServer.make(CustomerListResponseModel.class, "customers", list));
    }

    private synchronized Object customerDetails(StubServer.Call call) throws Exception {
        JsonObject customer = findCustomer(call, call.as(CustomerDetailRequestModel.class).getCustomerId()).deepCopy();
        if (customer.has("citizenshipCountryCode")) {
            for (JsonElement element : server.seed.getAsJsonArray("countries")) {
                JsonObject country = element.getAsJsonObject();
                if (country.get("countryCode").getAsString().equals(customer.get("citizenshipCountryCode").getAsString())) {
                    customer.addProperty("citizenshipCountryId", country.get("countryId").getAsInt());
                    customer.addProperty("citizenshipCountryName", country.get("name").getAsString());
                }
            }
        }
        return server.ok(StubServer.make(CustomerDetailResponseModel.class, "customer", server.gson.fromJson(customer, CustomerDetailModel.class),
                "miles", miles(customer), "addresses", new ArrayList<>()));
    }

    private List<CustomerMileModel> miles(JsonObject customer) {
        List<CustomerMileModel> list = new ArrayList<>();
        for (JsonElement element : customer.getAsJsonArray("miles")) {
            CustomerMileModel mile = server.gson.fromJson(element, CustomerMileModel.class);
            mile.setCustomerId(customer.get("customerId").getAsInt());
            for (AirlineModel airline : airlines()) {
                if (airline.getCode().equals(mile.getAirlineCode())) {
                    mile.setAirlineName(airline.getName());
                }
            }
            list.add(mile);
        }
        return list;
    }

    private JsonObject mile(String airlineCode, String mileCardNo) throws StubServer.Failure {
        for (AirlineModel airline : airlines()) {
            if (airline.getCode().equals(airlineCode)) {
                if (mileCardNo == null || mileCardNo.trim().isEmpty()) {
                    break;
                }
                JsonObject mile = new JsonObject();
                mile.addProperty("mileCardId", ++nextMileCardId);
                mile.addProperty("airlineCode", airlineCode);
                mile.addProperty("mileCardNo", mileCardNo.trim());
                return mile;
            }
        }
        throw new StubServer.Failure("SRV_MILE", "Choose an airline and enter the card number.");
    }

    /** A customer id of 0 adds one; another id changes that customer, whose mile cards are kept. */
    private synchronized Object addOrEditCustomer(StubServer.Call call) throws Exception {
        CustomerAddRequestModel request = call.as(CustomerAddRequestModel.class);
        if (request.getName() == null || request.getName().trim().isEmpty() || request.getSurname() == null || request.getSurname().trim().isEmpty()
                || request.getGsm() == null || request.getGsm().trim().isEmpty()) {
            throw new StubServer.Failure("SRV_CUSTOMER", "Name, surname and mobile phone are required.");
        }
        if (request.getEmail() == null || !VerificationUtils.isValidEmailAddress(request.getEmail())) {
            throw new StubServer.Failure("SRV_CUSTOMER", "The e-mail address is not valid.");
        }
        JsonObject customer;
        if (request.getCustomerId() == 0) {
            customer = new JsonObject();
            customer.addProperty("agencyId", call.session.agencyId());
            customer.addProperty("customerId", ++nextCustomerId);
            JsonArray miles = new JsonArray();
            if (request.getMiles() != null) {
                for (CustomerMileModel mile : request.getMiles()) {
                    miles.add(mile(mile.getAirlineCode(), mile.getMileCardNo()));
                }
            }
            customer.add("miles", miles);
            customers.add(customer);
        } else {
            customer = findCustomer(call, request.getCustomerId());
        }
        customer.addProperty("name", request.getName().trim());
        customer.addProperty("surname", request.getSurname().trim());
        customer.addProperty("gender", request.getGender() == GenderType.FEMALE ? "K" : "E");
        customer.addProperty("birthDate", request.getBirthDate() == null ? null : request.getBirthDate() + "T00:00:00");
        customer.addProperty("email", request.getEmail().trim());
        customer.addProperty("gsm", request.getGsm().trim());
        customer.addProperty("phone", request.getPhone());
        customer.addProperty("idNo", request.getIdNo());
        customer.addProperty("passNo", request.getPassNo());
        customer.addProperty("passExpireDate", request.getPassExpireDate() == null ? null : request.getPassExpireDate() + "T00:00:00");
        customer.addProperty("companyName", request.getCompanyName());
        if (request.getCitizenshipCountryCode() != null) {
            customer.addProperty("citizenshipCountryCode", request.getCitizenshipCountryCode());
        }
        return server.ok(StubServer.make(CustomerAddResponseModel.class, "success", true,
                "customer", server.gson.fromJson(customer, CustomerDetailModel.class)));
    }

    private synchronized Object deleteCustomer(StubServer.Call call) throws Exception {
        customers.remove(findCustomer(call, call.as(CustomerDeleteRequestModel.class).getCustomerId()));
        return success();
    }

    private synchronized Object addMile(StubServer.Call call) throws Exception {
        AddNewMileCardCodeToCustomerRequestModel request = call.as(AddNewMileCardCodeToCustomerRequestModel.class);
        JsonObject customer = findCustomer(call, request.getCustomerId());
        for (JsonElement element : customer.getAsJsonArray("miles")) {
            JsonObject mile = element.getAsJsonObject();
            if (mile.get("airlineCode").getAsString().equals(request.getAirlineCode()) && mile.get("mileCardNo").getAsString().equals(request.getMileCardCode())) {
                throw new StubServer.Failure("SRV_MILE", "The customer already has this card.");
            }
        }
        customer.getAsJsonArray("miles").add(mile(request.getAirlineCode(), request.getMileCardCode()));
        return server.ok(StubServer.make(AddNewMileCardCodeToCustomerResponseModel.class, "success", true, "miles", miles(customer)));
    }

    private synchronized Object deleteMile(StubServer.Call call) throws Exception {
        int mileCardId = call.as(DeleteCustomerMileCardCodeRequestModel.class).getMileCardId();
        for (JsonElement element : customers) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("agencyId").getAsInt() != call.session.agencyId()) {
                continue;
            }
            for (JsonElement mile : customer.getAsJsonArray("miles")) {
                if (mile.getAsJsonObject().get("mileCardId").getAsInt() == mileCardId) {
                    customer.getAsJsonArray("miles").remove(mile);
                    return success();
                }
            }
        }
        throw new StubServer.Failure("SRV_MILE", "The card was not found.");
    }

    private void requireAdmin(StubServer.Call call) throws StubServer.Failure {
        if (!call.session.user.getAsJsonObject("user").get("roleAdmin").getAsBoolean()) {
            throw new StubServer.Failure("SRV_ROLE", "Only an agency administrator can do this.");
        }
    }

    /** The agency's users are the accounts log-in checks, so a change shows at their next log-in. */
    private List<JsonObject> agencyUsers(int agencyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : users) {
            if (element.getAsJsonObject().getAsJsonObject("user").getAsJsonObject("applicationUser").get("agencyId").getAsInt() == agencyId) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject findUser(StubServer.Call call, int userId) throws StubServer.Failure {
        requireAdmin(call);
        for (JsonObject account : agencyUsers(call.session.agencyId())) {
            if (account.getAsJsonObject("user").getAsJsonObject("applicationUser").get("userId").getAsInt() == userId) {
                return account;
            }
        }
        throw new StubServer.Failure("SRV_USER", "The user was not found.");
    }

    private static boolean flag(JsonObject user, String key) {
        return user.has(key) && user.get(key).getAsBoolean();
    }

    private synchronized Object userList(StubServer.Call call) throws Exception {
        requireAdmin(call);
        List<UsersModel> list = new ArrayList<>();
        for (JsonObject account : agencyUsers(call.session.agencyId())) {
            JsonObject user = account.getAsJsonObject("user");
            list.add(StubServer.make(UsersModel.class, "userId", user.getAsJsonObject("applicationUser").get("userId").getAsInt(),
                    "name", user.get("name").getAsString(), "surname", user.get("surname").getAsString(),
                    "gsm", user.has("userPhone") ? user.get("userPhone").getAsString() : "", "email", user.get("email").getAsString(),
                    "roleAdmin", flag(user, "roleAdmin"), "roleSale", flag(user, "roleSale"), "roleFinance", flag(user, "roleFinance"),
                    "active", account.get("active").getAsBoolean(),
                    "paymentByAccount", flag(user, "paymentByAccount"), "paymentByCC", flag(user, "paymentByCC")));
        }
        return server.ok(StubServer.make(UsersListResponseModel.class, "users", list));
    }

    private static void checkPassword(String password, String passwordAgain) throws StubServer.Failure {
        if (password == null || password.length() < 6 || password.matches("[a-zA-Z]+") || password.matches("[0-9]+")) {
            throw new StubServer.Failure("SRV_PASSWORD", "The password must have at least 6 characters, with both letters and digits.");
        }
        if (!password.equals(passwordAgain)) {
            throw new StubServer.Failure("SRV_PASSWORD", "The passwords do not match.");
        }
    }

    /** A new user sells and pays by card until an administrator changes it. */
    private synchronized Object addUser(StubServer.Call call) throws Exception {
        requireAdmin(call);
        AddNewUserRequestModel request = call.as(AddNewUserRequestModel.class);
        if (request.getEmail() == null || !VerificationUtils.isValidEmailAddress(request.getEmail().trim())) {
            throw new StubServer.Failure("SRV_USER", "The e-mail address is not valid.");
        }
        int userId = 0;
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject().getAsJsonObject("user");
            if (user.get("email").getAsString().equalsIgnoreCase(request.getEmail().trim())) {
                throw new StubServer.Failure("SRV_USER", "A user with this e-mail address already exists.");
            }
            userId = Math.max(userId, user.getAsJsonObject("applicationUser").get("userId").getAsInt());
        }
        checkPassword(request.getPassword(), request.getPasswordAgain());
        JsonObject admin = call.session.user.getAsJsonObject("user");
        JsonObject user = new JsonObject();
        user.addProperty("email", request.getEmail().trim().toLowerCase(Locale.US));
        user.addProperty("name", request.getName());
        user.addProperty("surname", request.getSurname());
        user.addProperty("countryCode", admin.get("countryCode").getAsString());
        user.addProperty("userPhone", request.getPhone());
        user.addProperty("agencyPhone", admin.get("agencyPhone").getAsString());
        user.addProperty("agencyEmail", admin.get("agencyEmail").getAsString());
        user.addProperty("roleAdmin", false);
        user.addProperty("roleSale", true);
        user.addProperty("roleFinance", false);
        user.addProperty("paymentByAccount", false);
        user.addProperty("paymentByCC", true);
        if (admin.has("lat")) {
            user.add("lat", admin.get("lat"));
            user.add("lon", admin.get("lon"));
        }
        JsonObject applicationUser = admin.getAsJsonObject("applicationUser").deepCopy();
        applicationUser.addProperty("userId", userId + 1);
        user.add("applicationUser", applicationUser);
        JsonObject account = new JsonObject();
        account.addProperty("password", request.getPassword());
        account.addProperty("active", true);
        account.add("user", user);
        users.add(account);
        return success();
    }

    /** Role 1 is the account's active flag: an inactive user can no longer log in. */
    private synchronized Object updateUserRole(StubServer.Call call) throws Exception {
        UpdateUserRoleRequest request = call.as(UpdateUserRoleRequest.class);
        JsonObject account = findUser(call, request.getUserId());
        if (request.getRoleId() != 1) {
            throw new StubServer.Failure("SRV_ROLE", "Unknown role.");
        }
        if (!request.isChecked() && request.getUserId() == call.session.userId()) {
            throw new StubServer.Failure("SRV_ROLE", "You cannot deactivate your own user.");
        }
        account.addProperty("active", request.isChecked());
        return success();
    }

    /** Payment 1 is by card, 2 from the agency account. */
    private synchronized Object setUserPaymentPriv(StubServer.Call call) throws Exception {
        SetUserPaymentPrivRequest request = call.as(SetUserPaymentPrivRequest.class);
        JsonObject user = findUser(call, request.getUserId()).getAsJsonObject("user");
        if (request.getPaymentId() != 1 && request.getPaymentId() != 2) {
            throw new StubServer.Failure("SRV_PAYMENT", "Unknown payment type.");
        }
        user.addProperty(request.getPaymentId() == 1 ? "paymentByCC" : "paymentByAccount", request.isChecked());
        return success();
    }

    private synchronized Object changeUserPassword(StubServer.Call call) throws Exception {
        ChangeUserPasswordRequest request = call.as(ChangeUserPasswordRequest.class);
        JsonObject account = findUser(call, request.getUserId());
        checkPassword(request.getPassword(), request.getPasswordAgain());
        account.addProperty("password", request.getPassword());
        return success();
    }
}
