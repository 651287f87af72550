/*
 * Holds the full detail of one hotel order: ask-sell state, cancellation data and policies,
 * contact, discounts, payment, people, per-day room rates and rooms, as a serializable mutable
 * bean. The nested Response wraps one instance as the result of a ResultExtendsModel envelope.
 * Every method is a plain getter or setter, so totals such as paymentAmount and totalAmount are
 * stored values, not derived from roomRates or discounts.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.flightmaketicket.ContactInfo;
import com.drateno.service.models.general.ResultExtendsModel;
import com.drateno.service.models.hotelpricedetail.CancellationPolicyModel;
import com.drateno.service.models.hotelpricedetail.DiscountModel;
import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HotelOrderDetailResponseModel implements Serializable {

    /**
     * Java serialization compares this value when reading an instance back; it must stay unchanged
     * for previously written instances to load.
     */
    private static final long serialVersionUID = 5447977643840984079L;
    private double agencyExtra;
    /**
     * The askSell group holds a flag, a date, a note, a status code and the user's name, email and
     * id, each set on its own with no rule tying them; askSellStatus and askSellUserId read 0, the
     * flag false and the rest null until set.
     */
    private boolean askSell;
    private Date askSellDate;
    private String askSellNote;
    private int askSellStatus;
    private String askSellUser;
    private String askSellUserEmail;
    private int askSellUserId;
    private String boardType;
    /**
     * cancellationDate and creationDate are mutable java.util.Date objects shared by reference
     * with the caller.
     */
    private Date cancellationDate;
    /**
     * The list fields hold the exact references passed to their setters, so changes made through a
     * getter's list show up here; an unset list stays null.
     */
    private List<CancellationPolicyModel> cancellationPolicies;
    private ContactInfo contactInfo;
    private Date creationDate;
    private String currency;
    private List<DiscountModel> discounts;
    /**
     * nonRefundable and voidable are independent flags; nothing here checks them against
     * cancellationPolicies or cancellationDate.
     */
    private boolean nonRefundable;
    private int orderId;
    /**
     * paymentAmount and totalAmount are separate doubles; nothing computes one from the other or
     * rounds either.
     */
    private double paymentAmount;
    private HotelPaymentModel paymentModel;
    private List<HotelPeopleModel> people;
    private String pnr;
    /**
     * Entries in roomRates and in rooms each carry an orderRoomId, which is how a day price can be
     * matched to its room; this class does no lookup between them.
     */
    private List<HotelDailyPriceModel> roomRates;
    private List<HotelOrderRoomModel> rooms;
    private double totalAmount;
    private boolean voidable;

    public double getAgencyExtra() {
        return agencyExtra;
    }

    public Date getAskSellDate() {
        return askSellDate;
    }

    public String getAskSellNote() {
        return askSellNote;
    }

    public int getAskSellStatus() {
        return askSellStatus;
    }

    public String getAskSellUser() {
        return askSellUser;
    }

    public String getAskSellUserEmail() {
        return askSellUserEmail;
    }

    public int getAskSellUserId() {
        return askSellUserId;
    }

    public String getBoardType() {
        return boardType;
    }

    public Date getCancellationDate() {
        return cancellationDate;
    }

    public List<CancellationPolicyModel> getCancellationPolicies() {
        return cancellationPolicies;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getCurrency() {
        return currency;
    }

    public List<DiscountModel> getDiscounts() {
        return discounts;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public HotelPaymentModel getPaymentModel() {
        return paymentModel;
    }

    public List<HotelPeopleModel> getPeople() {
        return people;
    }

    public String getPnr() {
        return pnr;
    }

    public List<HotelDailyPriceModel> getRoomRates() {
        return roomRates;
    }

    public List<HotelOrderRoomModel> getRooms() {
        return rooms;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools expose askSell, nonRefundable and
     * voidable as property names.
     */
    public boolean isAskSell() {
        return askSell;
    }

    public boolean isNonRefundable() {
        return nonRefundable;
    }

    public boolean isVoidable() {
        return voidable;
    }

    public void setAgencyExtra(double agencyExtra) {
        this.agencyExtra = agencyExtra;
    }

    public void setAskSell(boolean askSell) {
        this.askSell = askSell;
    }

    public void setAskSellDate(Date askSellDate) {
        this.askSellDate = askSellDate;
    }

    public void setAskSellNote(String askSellNote) {
        this.askSellNote = askSellNote;
    }

    public void setAskSellStatus(int askSellStatus) {
        this.askSellStatus = askSellStatus;
    }

    public void setAskSellUser(String askSellUser) {
        this.askSellUser = askSellUser;
    }

    public void setAskSellUserEmail(String askSellUserEmail) {
        this.askSellUserEmail = askSellUserEmail;
    }

    public void setAskSellUserId(int askSellUserId) {
        this.askSellUserId = askSellUserId;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public void setCancellationDate(Date cancellationDate) {
        this.cancellationDate = cancellationDate;
    }

    public void setCancellationPolicies(List<CancellationPolicyModel> cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscounts(List<DiscountModel> discounts) {
        this.discounts = discounts;
    }

    public void setNonRefundable(boolean nonRefundable) {
        this.nonRefundable = nonRefundable;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentModel(HotelPaymentModel paymentModel) {
        this.paymentModel = paymentModel;
    }

    public void setPeople(List<HotelPeopleModel> people) {
        this.people = people;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setRoomRates(List<HotelDailyPriceModel> roomRates) {
        this.roomRates = roomRates;
    }

    public void setRooms(List<HotelOrderRoomModel> rooms) {
        this.rooms = rooms;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVoidable(boolean voidable) {
        this.voidable = voidable;
    }

    /**
     * Static nested, so it is created without an outer instance; getResult() stays null until
     * setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private HotelOrderDetailResponseModel result;

        public HotelOrderDetailResponseModel getResult() {
            return result;
        }

        public void setResult(HotelOrderDetailResponseModel result) {
            this.result = result;
        }
    }
}
