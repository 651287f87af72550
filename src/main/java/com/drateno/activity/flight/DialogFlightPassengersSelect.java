/*
 * Shows a screen where the user sets adult, child and infant counts for a flight, transfer or
 * daily tour search. onCreate takes the passenger rows from the controller for the current menu
 * screen and copies their counts into activity fields. The adapter's plus and minus buttons then
 * change those fields within per-type bounds. Rows are identified only by position: 0 is adults, 1
 * children and 2 infants. The counts are written back into the row models, and into the controller
 * or selection model for that product, only when OK is pressed. Flight selections are validated
 * before they are saved.
 */
package com.drateno.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ControllerTour;
import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.models.flight.FlightParameters;
import com.drateno.models.passengers.PassengerSelectModel;
import com.drateno.models.transfer.TransferUserSelectionModel;

import java.util.ArrayList;
import java.util.List;

public class DialogFlightPassengersSelect extends BaseActivity {

    /**
     * Only the daily tour path reads and writes through this instance; flight and transfer go
     * through controller fields inherited from BaseActivity.
     */
    private ControllerTour controllerTour = ControllerTour.getInstance();
    /**
     * Working counts changed by the plus and minus buttons. They stay apart from the row models
     * until OK copies them back, so leaving the screen any other way drops these edits.
     */
    private int adultCount, childCount, infantCount;
    private List<PassengerSelectModel> passengersList;
    private FlightPassengersSelectAdapter adapter;
    /**
     * Read from the launching intent. It chooses between the flight-deals and regular flight
     * passenger lists, both when loading and when saving.
     */
    private boolean isFlightDeals;

    /**
     * At most one of these three is set in onCreate, according to the menu screen. They decide
     * which save path the OK button takes, and isFlight also decides which upper limits apply.
     */
    private boolean isFlight;
    private boolean isTransfer;
    private boolean isDailyTour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance is closed instead of restored, because the working counts are not
        // kept in the bundle.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // getExtras() is dereferenced directly, so the caller must put at least one extra into the
        // launching intent.
        isFlightDeals = getIntent().getExtras().getBoolean("isFlightDeals", false);

        TextView tv_maxMessage = (TextView) findViewById(R.id.tv_maxMessage);

        passengersList = new ArrayList<>();
        passengersList.clear();

        // Menu screens: 0 = flight, 2 = transfer, 3 = daily tour
        if (controller.getMenuScreen() == 0) {
            isFlight = true;
            if (isFlightDeals) {
                passengersList.addAll(controllerFlight.getFlightDealsSelectedPassengersList());
            } else {
                passengersList.addAll(controllerFlight.getSelectedPassengersList());
            }
        } else if (controller.getMenuScreen() == 2) {
            isTransfer = true;
            // Transfers and daily tours hide the maximum-count message; only flights keep it
            // visible.
            tv_maxMessage.setVisibility(View.GONE);
            passengersList.addAll(controllerTransfer.getTransferUserSelectionModel().getSelectedPassengersList());
        } else if (controller.getMenuScreen() == 3) {
            isDailyTour = true;
            tv_maxMessage.setVisibility(View.GONE);
            passengersList.addAll(controllerTour.getDailyTourUserSelectionModel().getSelectedPassengersList());
        }

        // Positions map to types: the first row is adults, the second children and the third
        // infants. A list with fewer than three rows leaves the missing counts at zero, and rows
        // after the third are not counted.
        int mSize = passengersList.size();
        for (int i = 0; i < mSize; i++) {
            if (i == 0) {
                adultCount = passengersList.get(i).getSelectedCount();
            } else if (i == 1) {
                childCount = passengersList.get(i).getSelectedCount();
            } else if (i == 2) {
                infantCount = passengersList.get(i).getSelectedCount();
            }
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_passengersList);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter shares passengersList itself. Its row count and titles come from the
        // controller's models, while the numbers it shows come from the working count fields.
        adapter = new FlightPassengersSelectAdapter(passengersList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flight selections are validated; transfer and daily tour counts are saved
                // as they are. If validation fails, an alert is shown and the screen stays open.
                // When no flag was set, tapping OK does nothing.
                if (isFlight) {
                    if (checkMandatoryField()) {
                        setSelectedCountsFlight();
                        finish();
                    }
                } else if (isTransfer) {
                    setSelectedCountsTransfer();
                    finish();
                } else if (isDailyTour) {
                    setSelectedCountsDailyTour();
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_flight_passengers_select;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    private boolean checkMandatoryField()    // Pasajeros obligatorios kontrol ediliyor
    {
        // The checks run in this order and only the first failure is reported. For example, 2
        // adults, 0 children and 3 infants give a total of 5. That passes the limits of 9 and 1
        // and has an adult, but then fails because 3 infants exceed 2 adults.
        int totalCount = adultCount + childCount + infantCount;

        if (totalCount > 9) {
            showAlertDialog(getString(R.string.error_flight_passenger_count_limit), false);
            return false;
        } else if (totalCount < 1) {
            showAlertDialog(getString(R.string.error_flight_passenger_count_min_limit), false);
            return false;
        } else if (adultCount == 0) {
            showAlertDialog(getResources().getString(R.string.error_flight_no_flying_alone), false);
            return false;
        } else if (infantCount > adultCount) {
            showAlertDialog(getResources().getString(R.string.error_flight_infant_count), false);
            return false;
        }

        return true;
    }

    private void setPassengersCount() {
        // Writes the working counts into the row models by position, so all three rows must exist.
        // ArrayList.addAll copied references, so these are the same model objects held in the
        // controller's list, and they change there too.
        passengersList.get(0).setSelectedCount(adultCount);
        passengersList.get(1).setSelectedCount(childCount);
        passengersList.get(2).setSelectedCount(infantCount);
    }

    private void setSelectedCountsFlight()    // Kişi bilgileri controllere atılıyor
    {
        setPassengersCount();

        // The deals path reports RESULT_OK to the caller. The regular path sets no result, so its
        // caller gets Android's default RESULT_CANCELED although the counts were saved.
        if (isFlightDeals) {
            controllerFlight.setFlightDealsSelectedPassengersList(passengersList);
            controllerFlight.setDealAdultCount(adultCount);
            controllerFlight.setDealChildCount(childCount);
            controllerFlight.setDealInfantCount(infantCount);

            setResult(RESULT_OK, new Intent());
        } else {
            controllerFlight.setSelectedPassengersList(passengersList);
            controllerFlight.setAdultCount(adultCount);
            controllerFlight.setChildCount(childCount);
            controllerFlight.setInfantCount(infantCount);
        }
    }

    private void setSelectedCountsTransfer() {
        setPassengersCount();

        TransferUserSelectionModel selectionModel = controllerTransfer.getTransferUserSelectionModel();

        selectionModel.setSelectedPassengersList(passengersList);
        selectionModel.setAdultCount(adultCount);
        selectionModel.setChildCount(childCount);
        selectionModel.setInfantCount(infantCount);

        // Transfer selections are also handed to storeUserData under the key "TD"; the daily tour
        // path below only updates its selection model.
        storeUserData(selectionModel, "TD");
    }

    private void setSelectedCountsDailyTour() {
        setPassengersCount();

        DailyTourUserSelectionModel selectionModel = controllerTour.getDailyTourUserSelectionModel();

        selectionModel.setSelectedPassengersList(passengersList);
        selectionModel.setAdultCount(adultCount);
        selectionModel.setChildCount(childCount);
        selectionModel.setInfantCount(infantCount);
    }

    // Flight Passenger Select Adapter
    private class FlightPassengersSelectAdapter extends RecyclerView.Adapter<FlightPassengersSelectAdapter.MyViewHolder> {

        private List<PassengerSelectModel> items;

        public FlightPassengersSelectAdapter(List<PassengerSelectModel> items) {
            this.items = items;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title;
            TextView tv_ageInfo;
            TextView tv_count;
            TextView tv_minus;
            TextView tv_plus;

            public MyViewHolder(View view) {
                super(view);

                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_ageInfo = (TextView) view.findViewById(R.id.tv_ageInfo);
                tv_count = (TextView) view.findViewById(R.id.tv_count);
                tv_minus = (TextView) view.findViewById(R.id.tv_minus);
                tv_plus = (TextView) view.findViewById(R.id.tv_plus);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_flight_passengers_select, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            PassengerSelectModel mData = items.get(position);

            holder.tv_title.setText(mData.getTitle());
            holder.tv_ageInfo.setText(mData.getAgeInfo());

            // Counts come from the activity fields, not from mData, so a tap shows at once. Rows
            // past the third keep whatever count text their view already had.
            switch (position) {
                case 0:
                    holder.tv_count.setText(String.valueOf(adultCount));
                    break;
                case 1:
                    holder.tv_count.setText(String.valueOf(childCount));
                    break;
                case 2:
                    holder.tv_count.setText(String.valueOf(infantCount));
                    break;
            }

            holder.tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up with getAdapterPosition at tap time instead of using
                    // the bound position, so the listener follows the row if it moves.
                    // notifyDataSetChanged then rebinds every row to show the new count.
                    increaseSelectedPassengerCount(holder.getAdapterPosition());
                    adapter.notifyDataSetChanged();
                }
            });

            holder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reduceSelectedPassengerCount(holder.getAdapterPosition());
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private void increaseSelectedPassengerCount(int adapterPosition) {
        switch (adapterPosition) {
            case 0:
                // The adult and infant limits use the flight values only for flights; transfers
                // and daily tours both use the transfer values. The child limit is the same for
                // all. A tap at the limit is ignored without any message.
                if (adultCount < (isFlight ? FlightParameters.maxAdultCount : FlightParameters.maxTransferAdultCount)) {
                    adultCount = adultCount + 1;
                }
                break;
            case 1:
                if (childCount < FlightParameters.maxChildCount) {
                    childCount = childCount + 1;
                }
                break;
            case 2:
                if (infantCount < (isFlight ? FlightParameters.maxInfantCount : FlightParameters.maxTransferInfantCount)) {
                    infantCount = infantCount + 1;
                }
                break;
        }
    }

    private void reduceSelectedPassengerCount(int adapterPosition) {
        switch (adapterPosition) {
            case 0:
                // This button cannot take adults below 1, while children and infants can reach 0.
                // For example, with one adult, the minus button on the first row does nothing.
                if (adultCount > 1) {
                    adultCount = adultCount - 1;
                }
                break;
            case 1:
                if (childCount > 0) {
                    childCount = childCount - 1;
                }
                break;
            case 2:
                if (infantCount > 0) {
                    infantCount = infantCount - 1;
                }
                break;
        }
    }
}
