/*
 * Shows the confirmation screen for a completed daily tour booking. The total price, installment
 * text and order id come from the launching Intent's extras, and the tour name, date and meeting
 * point come from ControllerTour's user selection model. Contact details and the passenger list
 * come from the shared controller's passengers, which are restored from stored user data when the
 * activity is recreated. onCreate must bind every view before it calls loadDailyTourItems, because
 * that method writes into them. The back arrow, the OK button and the system back key all lead to
 * showMenuScreen.
 */
package com.drateno.activity.dailytour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.adapters.PassengersInfoAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerTour;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;

import java.util.List;

// Günlük tur rezervasyonlarının başarılı cevaplarını gösteren activity dir.
public class DailyTourSuccessActivity extends BaseActivity {

    /** UI Elements **/
    private ListView lv_passengerInfo;
    private TextView tv_reservationNo;
    private TextView tv_tourName;
    private TextView tv_tourDate;
    private TextView tv_meetingPoint;
    private TextView tv_emailAddress;
    private TextView tv_phoneNumber;
    private TextView tv_totalPrice;
    private TextView tv_installmentRate;

    /** Variables **/
    private String totalPrice;
    private String installmentRate;
    private int orderId;

    /** Controllers **/
    private ControllerTour controllerTour = ControllerTour.getInstance();


    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_tour_information);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_daily_tour_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent den gönderilen parametreler
        Bundle bundle = getIntent().getExtras();
        // The flag defaults to false when the extra is missing, and false is the case that
        // replaces the success message text further down.
        boolean isReservation = bundle.getBoolean("isMakeReservation", false);
        totalPrice = bundle.getString("totalPrice", "");
        installmentRate = bundle.getString("installmentRate", "");
        // A missing order id defaults to 0, so the reservation line then reads "<title> : 0".
        orderId = bundle.getInt("orderId", 0);

        // After process death the passenger list is read back from stored data before
        // loadDailyTourItems runs, because that method reads the email and phone of passenger
        // index 0.
        if (savedInstanceState != null) {
            // Activity en düşük seviyede öldürüldükten sonra yeniden başlatıldığında restore edilir.
            List<PassengerModel> passengerModels = (List<PassengerModel>) getStoredUserData(StoredDataTypeParams.TYPE_PASSENGERS_INFORMATIONS_LIST, "P_INFORMATIONS");
            if (passengerModels  != null) {
                controller.setPassengers(passengerModels);
            }
        }

        lv_passengerInfo = (ListView) findViewById(R.id.lv_passengerInfo);
        tv_reservationNo = (TextView) findViewById(R.id.tv_reservationNo);
        tv_tourName = (TextView) findViewById(R.id.tv_tourName);
        tv_tourDate = (TextView) findViewById(R.id.tv_tourDate);
        tv_meetingPoint = (TextView) findViewById(R.id.tv_meetingPoint);
        tv_emailAddress = (TextView) findViewById(R.id.tv_emailAddress);
        tv_phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_installmentRate = (TextView) findViewById(R.id.tv_installmentRate);

        // BackBtn
        findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuScreen();
            }
        });

        // Tamam butonu
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuScreen();
            }
        });

        // Agency Note Alanı
        if (DeviceUtils.isTablet(getApplicationContext())) {
            TextView tv_agencyNote = (TextView) findViewById(R.id.tv_agencyNote);
            tv_agencyNote.setText(controller.getAgencyNote());
        } else {
            findViewById(R.id.tv_agencyNote).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(controller.getAgencyNote(), false);
                }
            });
        }


        if (!isReservation) {
            TextView tv_successMessage = (TextView) findViewById(R.id.tv_successMessage);
            tv_successMessage.setText(getString(R.string.msg_reservation_is_successfull));
        }

        // İptal koşulları için dialog açılır.
        // Eğer iptal koşulu yoksa buton gösterilmez.
        TextView tv_cancellationPolicy = (TextView) findViewById(R.id.tv_cancellationPolicy);
        DailyTourPriceDetailResponseModel responseModel =
                ApplicationModel.getInstance().getDailyTourPriceDetailResponse();
        // Both checks are needed because DialogDailyTourCancellationPolicy calls getCancelPolicy()
        // on this response without any null check. If either check fails, the link is hidden
        // rather than left to open that screen.
        if (responseModel != null && responseModel.getCancelPolicy() != null) {
            tv_cancellationPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DailyTourSuccessActivity.this, DialogDailyTourCancellationPolicy.class);
                    startActivity(intent);
                }
            });
        } else {
            tv_cancellationPolicy.setVisibility(View.GONE);
        }

        loadDailyTourItems();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        showMenuScreen();
    }

    /**
     * Activity nin gereken Items ini yükler
     */
    private void loadDailyTourItems() {
        // Builds "<order id title> : <id>". For example, orderId 4521 gives "<title> : 4521".
        tv_reservationNo.setText(String.format("%s : %s", getString(R.string.title_general_order_id), String.valueOf(orderId)));
        tv_tourName.setText(controllerTour.getDailyTourUserSelectionModel().getSelectedTourName());
        tv_tourDate.setText(controllerTour.getDailyTourUserSelectionModel().getTourDate());
        tv_meetingPoint.setText(controllerTour.getDailyTourUserSelectionModel().getMeetingPoint());
        // Email and phone always come from the first passenger, so the controller must hold at
        // least one passenger here.
        tv_emailAddress.setText(controller.getPassengers().get(0).getEmail());
        tv_phoneNumber.setText(controller.getPassengers().get(0).getPhone());
        tv_totalPrice.setText(totalPrice);

        // An empty string, which is also the default when the extra is absent, hides the
        // installment line. Any other text is shown, and the view is set VISIBLE explicitly in
        // that case.
        if (installmentRate.equals("")) {
            tv_installmentRate.setVisibility(View.GONE);
        } else {
            tv_installmentRate.setText(installmentRate);
            tv_installmentRate.setVisibility(View.VISIBLE);
        }

        // The adapter can build both a tablet and a phone list adapter. Only the one matching the
        // device type is built and attached.
        PassengersInfoAdapter passengersInfoAdapter = new PassengersInfoAdapter(getBaseContext(), controller.getPassengers());
        if (DeviceUtils.isTablet(getApplicationContext())) {
            passengersInfoAdapter.setPassengersAdapterForTablet();
            lv_passengerInfo.setAdapter(passengersInfoAdapter.passengersListAdapterTablet);
        } else {
            passengersInfoAdapter.setPassengersAdapter();
            lv_passengerInfo.setAdapter(passengersInfoAdapter.passengersListAdapter);
        }
        // Runs after setAdapter, so it works on the list with its rows already in place.
        HelperScrollView.getListViewSize(lv_passengerInfo);
    }
}
