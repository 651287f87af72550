/*
 * Holds the transfer search selection in one shared instance and turns transfer type keys into
 * display text. The selection model is created in the constructor and can be replaced through the
 * setter. The calendar replaces it after a date is picked.
 */
package com.drateno.controller;

import android.content.Context;

import com.drateno.R;
import com.drateno.models.transfer.TransferUserSelectionModel;

public class ControllerTransfer {
    private static ControllerTransfer instance;

    private TransferUserSelectionModel transferUserSelectionModel;

    public ControllerTransfer() {
        this.transferUserSelectionModel = new TransferUserSelectionModel();
     }

    public static ControllerTransfer getInstance() {
        if(instance == null) {
            instance = new ControllerTransfer();
        }

        return instance;
    }

    /**
     * Matching is case-sensitive, so "VIP" maps to the VIP title but "vip" is returned unchanged.
     * Both null and "" give "".
     */
    public String getTransferType(Context context, String key) {
        if (key != null && !key.equals("")) {
            switch (key) {
                case "VIP":
                    return context.getString(R.string.title_transfer_vip);
                case "GROUP":
                    return context.getString(R.string.title_transfer_group);
                case "INDIVIDUAL":
                    return context.getString(R.string.title_transfer_individual);
            }
            // Unknown types are shown as they are
            return key;
        }

        return "";
    }

    public TransferUserSelectionModel getTransferUserSelectionModel() {
        return transferUserSelectionModel;
    }

    public void setTransferUserSelectionModel(TransferUserSelectionModel transferUserSelectionModel) {
        this.transferUserSelectionModel = transferUserSelectionModel;
    }
}
