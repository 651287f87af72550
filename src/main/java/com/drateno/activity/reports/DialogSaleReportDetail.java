/*
 * Shows a read-only detail popup for one sales report entry, using the AgencyOrderPeopleModel the
 * controller holds as the current sale detail. onCreate sizes the window to full width and content
 * height, binds the twelve views and fills them through setSaleReportDetailInfo only when that
 * model exists. The close button is wired in every case and just finishes the activity.
 */
package com.drateno.activity.reports;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.service.models.reports.AgencyOrderPeopleModel;

import java.text.SimpleDateFormat;

public class DialogSaleReportDetail extends BaseActivity {

    private TextView tv_eticket, tv_pnr, tv_orderid, tv_airline, tv_status, tv_total, tv_namesurname,
            tv_saledate, tv_route, tv_agencyUserName, tv_departure, tv_arrival;
    private SimpleDateFormat newDateTimeFormat;


    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_sale_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When recreated from saved state the popup closes at once instead of rebuilding.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        newDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);

        tv_eticket = findViewById(R.id.tv_eticket);
        tv_pnr = findViewById(R.id.tv_pnr);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_airline = findViewById(R.id.tv_airline);
        tv_status = findViewById(R.id.tv_status);
        tv_total = findViewById(R.id.tv_total);
        tv_namesurname = findViewById(R.id.tv_namesurname);
        tv_saledate = findViewById(R.id.tv_saledate);
        tv_route = findViewById(R.id.tv_route);
        tv_agencyUserName = findViewById(R.id.tv_agencyUserName);
        tv_departure = findViewById(R.id.tv_departure);
        tv_arrival = findViewById(R.id.tv_arrival);

        // Without a stored detail model the views keep their layout text.
        if (controller.getSaleReportDetailModel() != null) {
            setSaleReportDetailInfo(controller.getSaleReportDetailModel());
        }

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setSaleReportDetailInfo(AgencyOrderPeopleModel peopleModel) {
        tv_eticket.setText(peopleModel.getEticket());
        tv_pnr.setText(peopleModel.getPnr());
        tv_orderid.setText(String.valueOf(peopleModel.getOrderId()));
        tv_airline.setText(peopleModel.getProviderName());
        tv_status.setText(StringTitleUtils.getStatusString(peopleModel.getStatus(), getBaseContext()));
        // The total is the sum of fare, tax, agency commission and service fee, e.g. 100 + 20 + 5
        // + 3 = 128, shown through the inherited decimalFormat followed by the currency code.
        double total = peopleModel.getFare() + peopleModel.getTax() + peopleModel.getAgencyCommission() + peopleModel.getServiceFee();
        tv_total.setText(String.format("%s %s", decimalFormat.format(total), peopleModel.getCurrency()));

        String name = peopleModel.getName();
        String surname = peopleModel.getSurname();
        // String.format prints a null part as the text null, unlike the filter screen, which
        // substitutes a space.
        tv_namesurname.setText(String.format("%s %s", name, surname));
        // Each date view is set only when its date is non-null, so a missing date never reaches
        // the formatter and the view keeps its layout text.
        if (peopleModel.getCreationDate() != null)
            tv_saledate.setText(newDateTimeFormat.format(peopleModel.getCreationDate()));

        tv_route.setText(peopleModel.getRoute());

        String aname = peopleModel.getAgencyUserName();
        String asurname = peopleModel.getAgencyUserSurname();
        tv_agencyUserName.setText(String.format("%s %s", aname, asurname));
        if (peopleModel.getDepTime() != null)
            tv_departure.setText(newDateTimeFormat.format(peopleModel.getDepTime()));
        if (peopleModel.getArrTime() != null)
            tv_arrival.setText(newDateTimeFormat.format(peopleModel.getArrTime()));
    }

    /**
     * No shared header bar and an empty screen title, matching the other report dialogs.
     */
    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }
}
