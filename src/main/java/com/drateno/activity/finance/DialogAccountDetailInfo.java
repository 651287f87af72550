/*
 * Shows every field of the account-detail entry that the list screen stored in the
 * ApplicationModel singleton before opening it. The window is sized like a dialog, has no header
 * and has a close button. If no entry is stored, the views keep their layout text.
 */
package com.drateno.activity.finance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.finance.CustomAccountDetailModel;

public class DialogAccountDetailInfo extends BaseActivity {

    /**
     * Read once from ApplicationModel in onCreate and not refreshed, so later changes to the
     * stored entry do not show here.
     */
    private CustomAccountDetailModel accountDetailModel;
    private TextView                 tv_title;
    private TextView                 tv_debit;
    private TextView                 tv_credit;
    private TextView                 tv_net;
    private TextView                 tv_transactionDate;
    private TextView                 tv_maturity;
    private TextView                 tv_transactionType;
    private TextView                 tv_explaination;
    private TextView                 tv_pnr;
    private TextView                 tv_orderid;
    private TextView                 tv_customer;
    private TextView                 tv_seller;
    private TextView                 tv_airline;
    private TextView                 tv_ccch;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_account_detail_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the list screen, a restored instance closes at once instead of rebuilding its
        // views.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Full screen width and only as tall as the content, so the activity looks like a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_debit = (TextView) findViewById(R.id.tv_debit);
        tv_credit = (TextView) findViewById(R.id.tv_credit);
        tv_net = (TextView) findViewById(R.id.tv_net);
        tv_transactionDate = (TextView) findViewById(R.id.tv_transactionDate);
        tv_maturity = (TextView) findViewById(R.id.tv_maturity);
        tv_transactionType = (TextView) findViewById(R.id.tv_transactionType);
        tv_explaination = (TextView) findViewById(R.id.tv_explaination);
        tv_pnr = (TextView) findViewById(R.id.tv_pnr);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_seller = (TextView) findViewById(R.id.tv_seller);
        tv_airline = (TextView) findViewById(R.id.tv_airline);
        tv_ccch = (TextView) findViewById(R.id.tv_ccch);

        // Set by the row click in AccountDetailListActivity; the setters below run only when an
        // entry is present.
        accountDetailModel = ApplicationModel.getInstance().getAccountDetailModel();
        if (accountDetailModel != null) {
            setAccountInfoDetail();
        }

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setAccountInfoDetail() {
        // The description fills both the title and the explanation field.
        tv_title.setText(accountDetailModel.getDescription());
        tv_debit.setText(accountDetailModel.getDebit());
        tv_credit.setText(accountDetailModel.getCredit());
        // Only the net amount goes through the inherited decimalFormat. Debit and credit are shown
        // as the strings the model returns.
        tv_net.setText(decimalFormat.format(accountDetailModel.getCustomNet()));
        tv_transactionDate.setText(accountDetailModel.getTransactionDate());
        tv_maturity.setText(accountDetailModel.getMaturity());
        tv_transactionType.setText(accountDetailModel.getTransactionType());
        tv_explaination.setText(accountDetailModel.getDescription());
        tv_pnr.setText(accountDetailModel.getPnr());
        tv_orderid.setText(accountDetailModel.getOrderId());
        // The customer field shows the agency and the airline field shows the provider.
        tv_customer.setText(accountDetailModel.getAgency());
        tv_seller.setText(accountDetailModel.getSeller());
        tv_airline.setText(accountDetailModel.getProvider());
        tv_ccch.setText(accountDetailModel.getCcCh());
    }

    /**
     * No header, which together with the empty title keeps the dialog look.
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
