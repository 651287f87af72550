/*
 * Lets the user mark some of the already chosen adults as discounted passenger types, such as
 * senior or student, and then rebuilds the shared passenger list from that choice. onCreate builds
 * one row for each restriction in the stored passenger-type discounts response whose type is also
 * switched on in that response's type definitions. The plus and minus buttons change each row's
 * own selected count, and totalSelectedCount keeps the sum across all rows at or below the
 * flight's adult count. Pressing OK replaces the controller's passengers with plain adults,
 * discounted passengers, children and infants, in that order. It then stores the list and returns
 * RESULT_OK.
 */
package com.drateno.activity.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.passengers.PassengerSelectModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDefinitionModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsResponseModel;
import com.drateno.service.models.flightpassengertypediscounts.ProviderPeopleRestrictionModel;

import java.util.ArrayList;
import java.util.List;

public class DialogFlightProviderTypeDiscounts extends BaseActivity {

    private List<PassengerSelectModel> passengersList;
    private FlightPassengersAdapter adapter;
    /**
     * Sum of the selected counts over all rows. The plus and minus handlers keep it in step, and
     * the save step uses it to work out how many adults stay plain.
     */
    private int totalSelectedCount = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_flight_provider_type_discounts;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance is closed instead of restored, because the rows and
        // totalSelectedCount are not kept in the bundle.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        TextView textView = (TextView) findViewById(R.id.tv_discountMessage);
        // The message is filled with the adult count, which is also the upper limit on how many
        // passengers can be marked as discounted.
        textView.setText(getString(R.string.msg_discount_adult, String.valueOf(controllerFlight.getAdultCount())));

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelectedPassengersInfo();
                setResult(RESULT_OK);
                finish();
            }
        });

        // Must run before the adapter is created, because it assigns the passengersList that the
        // adapter is given.
        setPassengersTypeDiscountData();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_passengerList);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));

        adapter = new FlightPassengersAdapter(passengersList);
        recyclerView.setAdapter(adapter);
    }

    private void setPassengersTypeDiscountData() {
        passengersList = new ArrayList<>();
        PassengerTypeDiscountsResponseModel mPassengerTypeDiscountsResponseModel = ApplicationModel.getInstance().getPassengerTypeDiscountsResponse();
        // Precondition: a discounts response with type definitions is already stored in
        // ApplicationModel before this screen opens.
        PassengerTypeDefinitionModel mTypeDefinitionModel = mPassengerTypeDiscountsResponseModel.getPassengertTypeDefinitions();

        if (mPassengerTypeDiscountsResponseModel.getPassengerTypeRestrictions() != null) {
            for (ProviderPeopleRestrictionModel temp : mPassengerTypeDiscountsResponseModel.getPassengerTypeRestrictions()) {
                // Rows follow the order of the restrictions list. Restrictions for ADULT, CHILD or
                // INFANT, or for a type whose definition flag is off, produce no row. Two
                // restrictions of the same enabled type would produce two rows.
                if (temp.getPassengerType() != null) {
                    if (mTypeDefinitionModel.isSenior() && temp.getPassengerType().equals(PassengerType.SENIOR)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_older)));
                    } else if (mTypeDefinitionModel.isStudent() && temp.getPassengerType().equals(PassengerType.STUDENT)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_student)));
                    } else if (mTypeDefinitionModel.isYoung() && temp.getPassengerType().equals(PassengerType.YOUNG)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_young)));
                    } else if (mTypeDefinitionModel.isMilitary() && temp.getPassengerType().equals(PassengerType.MILITARY)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_military)));
                    } else if (mTypeDefinitionModel.isDisable() && temp.getPassengerType().equals(PassengerType.DISABLED)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_disabled)));
                    } else if (mTypeDefinitionModel.isTeacher() && temp.getPassengerType().equals(PassengerType.TEACHER)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_teacher)));
                    } else if (mTypeDefinitionModel.isLaborer() && temp.getPassengerType().equals(PassengerType.LABORER)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_laborer)));
                    } else if (mTypeDefinitionModel.isItxperson() && temp.getPassengerType().equals(PassengerType.ITXPERSON)) {
                        passengersList.add(transformPassengerSelectModel(temp, getString(R.string.title_general_itxperson)));
                    }
                }
            }
        }
    }

    private PassengerSelectModel transformPassengerSelectModel(ProviderPeopleRestrictionModel temp, String personType) {
        PassengerSelectModel passengerSelectModel = new PassengerSelectModel();
        passengerSelectModel.setPassengerType(temp.getPassengerType());
        passengerSelectModel.setTitle(personType);

        // Disabled rows get no age range. The others show the range from the restriction, e.g.
        // "(65 - 99)" for a minimum of 65 and a maximum of 99.
        if (!temp.getPassengerType().equals(PassengerType.DISABLED)) {
            passengerSelectModel.setAgeInfo(String.format("(%s - %s)", String.valueOf(temp.getMinimumAge()), String.valueOf(temp.getMaximumAge())));
        }

        return passengerSelectModel;
    }

    // Flight Passenger Select Adapter
    public class FlightPassengersAdapter extends RecyclerView.Adapter<FlightPassengersAdapter.MyViewHolder> {

        private List<PassengerSelectModel> items;

        public FlightPassengersAdapter(List<PassengerSelectModel> items) {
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
            // Unlike the adult, child and infant screen, each row's count is stored in and read
            // from its own model, so no fields per position are needed.
            holder.tv_count.setText(String.valueOf(mData.getSelectedCount()));

            holder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is looked up at tap time through getAdapterPosition. The full
                    // rebind then refreshes every count after the change.
                    reduceSelectedPassengerCount(holder.getAdapterPosition());
                    adapter.notifyDataSetChanged();
                }
            });

            holder.tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseSelectedPassengerCount(holder.getAdapterPosition());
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
        // The limit applies to the total across all rows, not to each row. For example, with 3
        // adults and 2 seniors plus 1 student already selected, a plus on any row is ignored.
        if (totalSelectedCount < controllerFlight.getAdultCount()) {
            totalSelectedCount++;
            passengersList.get(adapterPosition).setSelectedCount(passengersList.get(adapterPosition).getSelectedCount() + 1);
        }
    }

    private void reduceSelectedPassengerCount(int adapterPosition) {
        // totalSelectedCount only goes down when the row itself had a selection, which keeps it
        // equal to the sum of the row counts.
        if (passengersList.get(adapterPosition).getSelectedCount() > 0) {
            totalSelectedCount--;
            passengersList.get(adapterPosition).setSelectedCount(passengersList.get(adapterPosition).getSelectedCount() - 1);
        }
    }

    private void saveSelectedPassengersInfo() {
        // The shared passenger list is rebuilt from scratch on every save, so no entries from an
        // earlier pass remain.
        controller.getPassengers().clear();
        // Adults not marked as discounted stay plain adults. For example, 4 adults with 1 student
        // selected give a new adult count of 3, followed by 3 plain adult entries.
        controllerFlight.setNewAdultCount(controllerFlight.getAdultCount() - totalSelectedCount);

        if (controllerFlight.getAdultCount() - totalSelectedCount > 0) {
            for (int i = 0; i < controllerFlight.getAdultCount() - totalSelectedCount; i++) {
                // Each plain adult uses the response's ADULT restriction when there is one;
                // otherwise it uses the default adult passenger supplied by controllerFlight.
                ProviderPeopleRestrictionModel temp = getPeopleRestrictionModel(PassengerType.ADULT);

                if (temp != null) {
                    controller.getPassengers().add(transformPassengerModel(temp, PassengerType.ADULT));
                } else {
                    controller.getPassengers().add(controllerFlight.getDefaultAdultPassengersType());
                }
            }
        }

        for (PassengerSelectModel mData : passengersList) {
            if (mData.getSelectedCount() > 0) {
                // A restriction is found for this type because every row was built from one. A
                // separate PassengerModel instance is added for each selected passenger.
                for (int i = 0; i < mData.getSelectedCount(); i++) {
                    PassengerModel mPassengerModel = transformPassengerModel(getPeopleRestrictionModel(mData.getPassengerType()), mData.getPassengerType());
                    controller.getPassengers().add(mPassengerModel);
                }

                // Per-type counts are written only for rows with at least one selection. A type
                // with none keeps whatever count controllerFlight already held.
                if (mData.getPassengerType().equals(PassengerType.SENIOR)) {
                    controllerFlight.setOlderCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.YOUNG)) {
                    controllerFlight.setYoungCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.STUDENT)) {
                    controllerFlight.setStudentCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.MILITARY)) {
                    controllerFlight.setMilitaryCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.DISABLED)) {
                    controllerFlight.setDisabledCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.TEACHER)) {
                    controllerFlight.setTeacherCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.LABORER)) {
                    controllerFlight.setLaborerCount(mData.getSelectedCount());
                } else if (mData.getPassengerType().equals(PassengerType.ITXPERSON)) {
                    controllerFlight.setItxpersonCount(mData.getSelectedCount());
                }
            }
        }

        // Children and infants use the counts chosen earlier and come after the adults and
        // discounted passengers. Each takes its restriction from the response, or the controller's
        // default when there is none.
        for (int i = 0; i < controllerFlight.getChildCount(); i++) {
            ProviderPeopleRestrictionModel temp = getPeopleRestrictionModel(PassengerType.CHILD);

            if (temp != null) {
                controller.getPassengers().add(transformPassengerModel(temp, PassengerType.CHILD));
            } else {
                controller.getPassengers().add(controllerFlight.getDefaultChildPassengersType());
            }
        }

        for (int i = 0; i < controllerFlight.getInfantCount(); i++) {
            ProviderPeopleRestrictionModel temp = getPeopleRestrictionModel(PassengerType.INFANT);

            if (temp != null) {
                controller.getPassengers().add(transformPassengerModel(temp, PassengerType.INFANT));
            } else {
                controller.getPassengers().add(controllerFlight.getDefaultInfantPassengersType());
            }
        }

        // The rebuilt list is handed to storeUserData under the key "P_INFORMATIONS".
        storeUserData(controller.getPassengers(), "P_INFORMATIONS");
    }

    /**
     * Creates a new PassengerModel on every call, so each passenger entry is a separate object.
     * Gender starts as MALE whatever the type. The age bounds, the empty-birthdate allowance and
     * the fly-alone flag are copied from the restriction, which must not be null.
     */
    private PassengerModel transformPassengerModel(ProviderPeopleRestrictionModel passengerRestrictionModel, PassengerType passengerType) {
        PassengerModel mPassengerModel = new PassengerModel();

        mPassengerModel.setGender(GenderType.MALE);
        mPassengerModel.setPersontype(passengerType);
        mPassengerModel.setMinimumAge(passengerRestrictionModel.getMinimumAge());
        mPassengerModel.setMaximumAge(passengerRestrictionModel.getMaximumAge());
        mPassengerModel.setAllowEmptyBirthdate(passengerRestrictionModel.isAllowEmptyBirthdate());
        mPassengerModel.setCanFlyAlone(passengerRestrictionModel.isCanFlyAlone());

        return mPassengerModel;
    }

    /**
     * Scans the stored response's restrictions in order and returns the first one whose type
     * equals the argument. It returns null when the response, its list or a match is missing.
     * Entries with a null type never match, because equals is called on the argument.
     */
    private ProviderPeopleRestrictionModel getPeopleRestrictionModel(PassengerType passengerType) {
        PassengerTypeDiscountsResponseModel mPassengerTypeDiscountsResponseModel = ApplicationModel.getInstance().getPassengerTypeDiscountsResponse();

        if (mPassengerTypeDiscountsResponseModel != null && mPassengerTypeDiscountsResponseModel.getPassengerTypeRestrictions() != null) {
            for (ProviderPeopleRestrictionModel passengerTypeRestriction : mPassengerTypeDiscountsResponseModel.getPassengerTypeRestrictions()) {
                if (passengerType.equals(passengerTypeRestriction.getPassengerType())) {
                    return passengerTypeRestriction;
                }
            }
        }

        return null;
    }
}
