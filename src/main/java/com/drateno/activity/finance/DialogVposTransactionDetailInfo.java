/*
 * Shows the VPOS transaction that was stored in the ApplicationModel singleton before this screen
 * opened. Fields are filled once in onCreate, and the close button finishes the activity. If no
 * transaction is stored, the views keep their layout text.
 */
package com.drateno.activity.finance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.service.models.finance.VPOSTransactionModel;

import java.text.SimpleDateFormat;

public class DialogVposTransactionDetailInfo extends BaseActivity {

    private VPOSTransactionModel vposTransactionModel;
    /**
     * Used only for the insert time, which it shows with a two-digit year and the time to the
     * minute.
     */
    private SimpleDateFormat dateTimeFormat;
    private TextView         tv_title, tv_datetime, tv_transactionCode, tv_price, tv_creditcard, tv_errormsg, tv_transactionType, tv_pnr, tv_status;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_vpos_transaction_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes at once, so the transaction is read only on a fresh launch.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Full width and content height, which makes the activity look like a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dateTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm", locale);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_datetime = (TextView) findViewById(R.id.tv_datetime);
        tv_transactionCode = (TextView) findViewById(R.id.tv_transactionCode);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_creditcard = (TextView) findViewById(R.id.tv_creditcard);
        tv_errormsg = (TextView) findViewById(R.id.tv_errormsg);
        tv_transactionType = (TextView) findViewById(R.id.tv_transactionType);
        tv_pnr = (TextView) findViewById(R.id.tv_pnr);
        tv_status = (TextView) findViewById(R.id.tv_status);

        vposTransactionModel = ApplicationModel.getInstance().getVposTransactionModel();
        if (vposTransactionModel != null) {
            setVposTransactionInfo();
        }

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setVposTransactionInfo() {
        // The date field is formatted only when an insert time exists; otherwise it keeps its
        // layout text.
        if (vposTransactionModel.getInsertTime() != null)
            tv_datetime.setText(dateTimeFormat.format(vposTransactionModel.getInsertTime()));
        tv_transactionCode.setText(vposTransactionModel.getAuthCode());
        // The inherited decimalFormat formats the amount, and the currency follows after one
        // space.
        tv_price.setText(String.format("%s %s", decimalFormat.format(vposTransactionModel.getAmount()), vposTransactionModel.getCurrency()));
        tv_creditcard.setText(vposTransactionModel.getMaskedPAN());
        tv_errormsg.setText(vposTransactionModel.getErrorMessage());
        tv_pnr.setText(vposTransactionModel.getPnr());
        tv_transactionType.setText(vposTransactionModel.getTransactionType());
        // The transaction type fills both the title and the type field.
        tv_title.setText(vposTransactionModel.getTransactionType());
        // The numeric status id is turned into display text by StringTitleUtils, using the base
        // context.
        tv_status.setText(StringTitleUtils.getStatusString(vposTransactionModel.getStatusId(), getBaseContext()));
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }
}
