/*
 * Mutable holder for one transfer endpoint's code, name, type, date and destination name, all kept
 * as strings with no parsing or validation; clone lets callers take an independent copy.
 */
package com.drateno.models.transfer;

public class TransferDestinationModel  {
    private String transferCode;
    private String transferName;
    private String transferType;
    private String date;
    private String destinationName;

    /**
     * Builds the copy through the setters, one per field. Since Strings are immutable, later
     * setter calls on either object leave the other unchanged. Any field added to the class must
     * also be copied here, or copies will silently lose it.
     */
    public TransferDestinationModel clone(){
        TransferDestinationModel model = new TransferDestinationModel();
        model.setTransferCode(transferCode);
        model.setTransferName(transferName);
        model.setTransferType(transferType);
        model.setDate(date);
        model.setDestinationName(destinationName);
        return  model;
    }

    public String getDate() {
        return date;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getTransferCode() {
        return transferCode;
    }

    public String getTransferName() {
        return transferName;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setTransferCode(String transferCode) {
        this.transferCode = transferCode;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }
}
