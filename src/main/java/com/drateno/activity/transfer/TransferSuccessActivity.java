/*
 * Shows a transfer order summary: the order id from the launching intent, the outbound leg, an
 * optional return leg, and provider details. When the activity is recreated, it first reloads the
 * user's transfer selection from stored data into controllerTransfer, because
 * setInterfaceVariables reads every leg field from that selection. The OK button, the header back
 * button and the system back key each call showMenuScreen. Provider, vehicle and transfer type
 * come from a different source, the itinerary held in the ApplicationModel singleton.
 */
package com.drateno.activity.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.enums.EnumTransferPointTypes;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailItineraryModel;
import com.drateno.util.general.StringUtils;

public class TransferSuccessActivity extends BaseActivity {

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_transfer_information);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restore has to happen before setInterfaceVariables, which dereferences the
            // controller's selection. When nothing is stored under this key, the controller keeps
            // whatever selection it already holds.
            Object objTransferUserSelectionModel = getStoredUserData(StoredDataTypeParams.TYPE_TRANSFER_DESTINATION, "TD");
            if (objTransferUserSelectionModel != null) {
                TransferUserSelectionModel transferUserSelectionModel = (TransferUserSelectionModel) objTransferUserSelectionModel;
                controllerTransfer.setTransferUserSelectionModel(transferUserSelectionModel);
            }
        }

        // Get data from bundle parameter.
        Bundle extras = getIntent().getExtras();
        String orderId = extras.getString("orderId", "");

        // Set text of orderId textview.
        TextView tv_reservationNo = findViewById(R.id.tv_reservationNo);
        // A missing orderId extra falls back to an empty string, so the label then shows only the
        // title followed by " : ". With orderId "12345" the label reads "<order id title> :
        // 12345".
        tv_reservationNo.setText(String.format("%s : %s", getString(R.string.title_general_order_id),orderId));

        // Set click event of the ok button.
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuScreen();
            }
        });

        // Set click event of the back button.
        findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuScreen();
            }
        });

        // Set variables on screen.
        setInterfaceVariables();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and showMenuScreen is then called as well, so the
        // system back key triggers the same call as the two buttons.
        super.onBackPressed();
        showMenuScreen();
    }

    /**
     * Set variables on screen.
     */
    private void setInterfaceVariables() {

        // Every leg field below comes from this one selection object. Its from and to destinations
        // and its departure info are dereferenced without null checks, so they must already be set
        // when this runs.
        TransferUserSelectionModel transferUserSelectionModel = controllerTransfer.getTransferUserSelectionModel();

        TextView tv_depDate = findViewById(R.id.tv_depDate);
        TextView tv_depFromPointTitle = findViewById(R.id.tv_depFromPointTitle);
        TextView tv_depToPointTitle = findViewById(R.id.tv_depToPointTitle);

        TextView tv_arrDate = findViewById(R.id.tv_arrDate);
        TextView tv_arrFromPointTitle = findViewById(R.id.tv_arrFromPointTitle);
        TextView tv_arrToPointTitle = findViewById(R.id.tv_arrToPointTitle);

        TextView tv_depFromFlightNo = findViewById(R.id.tv_depFromFlightNo);
        TextView tv_depToFlightNo = findViewById(R.id.tv_depToFlightNo);
        TextView tv_depFromTime = findViewById(R.id.tv_depFromTime);
        TextView tv_depToTime = findViewById(R.id.tv_depToTime);

        TextView tv_arrFromFlightNo = findViewById(R.id.tv_arrFromFlightNo);
        TextView tv_arrFromTime = findViewById(R.id.tv_arrFromTime);
        TextView tv_arrToFlightNo = findViewById(R.id.tv_arrToFlightNo);
        TextView tv_arrToTime = findViewById(R.id.tv_arrToTime);

        TextView tv_providerName= findViewById(R.id.tv_providerName);
        TextView tv_vehicleType = findViewById(R.id.tv_vehicleType);
        TextView tv_transferType = findViewById(R.id.tv_transferType);

        LinearLayout ll_depFromFlightInfo = findViewById(R.id.ll_depFromFlightInfo);
        LinearLayout ll_depToFlightInfo = findViewById(R.id.ll_depToFlightInfo);
        LinearLayout ll_arrFromFlightInfo = findViewById(R.id.ll_arrFromFlightInfo);
        LinearLayout ll_arrToFlightInfo  = findViewById(R.id.ll_arrToFlightInfo);
        LinearLayout ll_returnInfo = findViewById(R.id.ll_returnInfo);

        // Departure info
        tv_depDate.setText(transferUserSelectionModel.getFromDate());
        tv_depFromPointTitle.setText(transferUserSelectionModel.getFromDestination().getTransferName());
        tv_depToPointTitle.setText(transferUserSelectionModel.getToDestination().getTransferName());

        // A flight row is filled only for an airport point, which means the type string must equal
        // AIRPORT's toString exactly. Otherwise the row is hidden and its text views are left
        // untouched. Both outbound rows show the same departure flight number and differ only in
        // which departure time they use.
        if (!transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
            ll_depFromFlightInfo.setVisibility(View.GONE);
        } else {
            tv_depFromFlightNo.setText(transferUserSelectionModel.getDepartureInfo().getDepFlightNo());
            tv_depFromTime.setText(transferUserSelectionModel.getDepartureInfo().getDepFromTime());
        }

        if (!transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
            ll_depToFlightInfo.setVisibility(View.GONE);
        } else {
            tv_depToFlightNo.setText(transferUserSelectionModel.getDepartureInfo().getDepFlightNo());
            tv_depToTime.setText(transferUserSelectionModel.getDepartureInfo().getDepToTime());
        }

        // Arrival info
        if (StringUtils.isEmpty(transferUserSelectionModel.getToDate())) {
            ll_returnInfo.setVisibility(View.GONE);
        } else {
            tv_arrDate.setText(transferUserSelectionModel.getToDate());
            // The return leg runs the opposite way, so its from title is the outbound destination
            // and its to title is the outbound origin. The two airport checks below follow the
            // same swap.
            tv_arrFromPointTitle.setText(transferUserSelectionModel.getToDestination().getTransferName());
            tv_arrToPointTitle.setText(transferUserSelectionModel.getFromDestination().getTransferName());

            if (!transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
                ll_arrFromFlightInfo.setVisibility(View.GONE);
            } else {
                tv_arrFromFlightNo.setText(transferUserSelectionModel.getArrivalInfo().getArrFlightNo());
                tv_arrFromTime.setText(transferUserSelectionModel.getArrivalInfo().getArrFromTime());
            }

            if (!transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
                ll_arrToFlightInfo.setVisibility(View.GONE);
            } else {
                tv_arrToFlightNo.setText(transferUserSelectionModel.getArrivalInfo().getArrFlightNo());
                tv_arrToTime.setText(transferUserSelectionModel.getArrivalInfo().getArrToTime());
            }
        }

        // Only the itinerary is null-checked here, not the search detail that holds it. When there
        // is no itinerary, these three views keep their layout defaults.
        TransferSearchDetailItineraryModel itineraryModel = ApplicationModel.getInstance().getTransferSearchDetail().getTransfer();
        if (itineraryModel != null) {
            // The transfer type is upper-cased before controllerTransfer maps it to display text.
            // A null type shows an empty string.
            tv_transferType.setText(itineraryModel.getTransferType() != null ?  controllerTransfer.getTransferType(getApplicationContext(), itineraryModel.getTransferType().toString().toUpperCase()) : "");
            tv_vehicleType.setText(itineraryModel.getVehicleCategory());
            tv_providerName.setText(itineraryModel.getProviderName());
        }
    }
}
