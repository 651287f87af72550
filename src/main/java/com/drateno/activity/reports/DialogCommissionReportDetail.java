/*
 * Shows a read-only detail popup for one row of either the commission report or the endorsement
 * report, chosen by the boolean extra isCommisionReport (false when absent). onCreate sizes the
 * window, binds the views and then calls setReportDetailInfo. That method reads the item stored as
 * selected in the controller rather than one passed in the intent. The close button just finishes
 * the activity.
 */
package com.drateno.activity.reports;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.service.models.reports.CommissionModel;
import com.drateno.service.models.reports.RevenueModel;

import java.text.SimpleDateFormat;

public class DialogCommissionReportDetail extends BaseActivity {

    /**
     * Chooses between the commission branch and the endorsement branch of setReportDetailInfo; set
     * once in onCreate from the intent extras.
     */
    private boolean isCommisionReport;
    private TextView tv_headerTitle, tv_agencyCommCiro, tv_pnr, tv_airline, tv_status, tv_date, tv_user, tv_agencyComm, tv_currency;
    /**
     * Two-digit day and month, four-digit year and 24-hour time, built with the locale available
     * to this activity.
     */
    private SimpleDateFormat newDateTimeFormat;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_commission_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When recreated from saved state the popup closes at once instead of rebuilding, so the
        // controller's selection is only read on a fresh start.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // Full screen width but only as tall as the content, so the activity appears as a
        // dialog-sized panel.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        newDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);
        isCommisionReport = getIntent().getExtras().getBoolean("isCommisionReport", false);
        tv_headerTitle = findViewById(R.id.tv_headerTitle);
        tv_agencyCommCiro = findViewById(R.id.tv_agencyCommCiro);
        tv_pnr = findViewById(R.id.tv_pnr);
        tv_airline = findViewById(R.id.tv_airline);
        tv_status = findViewById(R.id.tv_status);
        tv_date = findViewById(R.id.tv_date);
        tv_user = findViewById(R.id.tv_user);
        tv_agencyComm = findViewById(R.id.tv_agencyComm);
        tv_currency = findViewById(R.id.tv_currency);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setReportDetailInfo();
    }

    /**
     * Both branches fill the same views, so only the header, the amount label and the model type
     * differ: commission shows getFinalCommission, endorsement shows getRevenue. When the
     * controller has no selected item, only the two titles are set and the other views keep their
     * layout text.
     */
    private void setReportDetailInfo() {
        if (isCommisionReport) {
            tv_headerTitle.setText(getString(R.string.title_commission_report));
            tv_agencyCommCiro.setText(getString(R.string.title_agency_commision));

            CommissionModel selectedCommissionModel = controller.getSelectedCommissionItem();
            if (selectedCommissionModel != null) {
                tv_pnr.setText(selectedCommissionModel.getPnr());
                tv_user.setText(selectedCommissionModel.getLoginname());
                tv_airline.setText(selectedCommissionModel.getProviderName());
                // String.valueOf prints the raw number with no grouping or fixed decimals.
                tv_agencyComm.setText(String.valueOf(selectedCommissionModel.getFinalCommission()));
                tv_currency.setText(selectedCommissionModel.getCurrency());
                tv_status.setText(StringTitleUtils.getStatusString(selectedCommissionModel.getStatus(), getBaseContext()));
                // A null date leaves the date view untouched instead of passing null to the
                // formatter.
                if (selectedCommissionModel.getDate() != null)
                    tv_date.setText(newDateTimeFormat.format(selectedCommissionModel.getDate()));
            }
        } else {
            tv_headerTitle.setText(getString(R.string.title_endorsement_report));
            tv_agencyCommCiro.setText(getString(R.string.title_endorsement));

            RevenueModel selectedRevenueModel = controller.getSelectedRevenueItem();
            if (selectedRevenueModel != null) {
                tv_user.setText(selectedRevenueModel.getLoginname());
                tv_pnr.setText(selectedRevenueModel.getPnr());
                tv_airline.setText(selectedRevenueModel.getProviderName());
                tv_agencyComm.setText(String.valueOf(selectedRevenueModel.getRevenue()));
                tv_currency.setText(selectedRevenueModel.getCurrency());
                tv_status.setText(StringTitleUtils.getStatusString(selectedRevenueModel.getStatus(), getBaseContext()));
                if (selectedRevenueModel.getDate() != null)
                    tv_date.setText(newDateTimeFormat.format(selectedRevenueModel.getDate()));
            }
        }
    }

    /**
     * No shared header bar and an empty screen title; the layout carries its own header text view.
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
