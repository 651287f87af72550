/*
 * Shows the cancellation terms taken from the daily tour price detail response held in
 * ApplicationModel, on a screen without a header. Three text lines cover the no-show fee, the last
 * free-cancellation date and the cancellation fee between two dates. Each line is filled from the
 * cancel policy or hidden when its data is missing. A recreated instance closes itself at once
 * instead of rebuilding.
 */
package com.drateno.activity.dailytour;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;

import java.text.SimpleDateFormat;

public class DialogDailyTourCancellationPolicy extends BaseActivity {

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dailog_daily_tour_cancellation_policy;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity yeniden yükleniyorsa dialog ekranı kapatılır.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Daily Tour iptal koşullarını gösteren dialog'tur.
        // servise istek atılarak elde edilen response kullanıcıya gösterilir.
        // Bu cevap ApplicationModel class inde saklanmaktadır.

        SimpleDateFormat dateFormatDateDetail = new SimpleDateFormat("dd/MM/yyyy", locale); // Tarih formatı

        // Dates are printed with two-digit day and month and a four-digit year, separated by
        // slashes, using the activity's locale.
        TextView tv_cancelFeePercent = (TextView) findViewById(R.id.tv_cancelFeePercent);
        TextView tv_freeCancelDate = (TextView) findViewById(R.id.tv_freeCancelDate);
        TextView tv_noshowFeePercent = (TextView) findViewById(R.id.tv_noshowFeePercent);

        // Neither the response nor its cancel policy is null-checked here.
        // DailyTourSuccessActivity opens this screen only when both are present.
        DailyTourPriceDetailResponseModel responseModel = ApplicationModel.getInstance().getDailyTourPriceDetailResponse();

        // No show alanı. Tur başlamaadan erken iptal edilirse veya katılım sağlanmayırsa % kaç ücret alındığı bilgisi gösterilir.
        if (responseModel.getCancelPolicy().getNoshowFeePercent() > 0) {
            // Only a percentage above zero is shown. For example, 50 is passed as "50" into the
            // message, while 0 or less hides the line.
            tv_noshowFeePercent.setText(getString(R.string.warning_dailytour_noshow_message, String.valueOf(responseModel.getCancelPolicy().getNoshowFeePercent())));
        } else {
            tv_noshowFeePercent.setVisibility(View.GONE);
        }

        // Ücresi iptal için son tarih
        if (responseModel.getCancelPolicy().getFreeCancelDate() != null) {
            // The free-cancellation date is formatted and inserted into the message. A null date
            // hides the line.
            String freeCancelDate = dateFormatDateDetail.format(responseModel.getCancelPolicy().getFreeCancelDate());
            tv_freeCancelDate.setText(getString(R.string.warning_hotel_iati_cancellation_date, freeCancelDate));
        } else {
            tv_freeCancelDate.setVisibility(View.GONE);
        }

        // İptal avansı alanı.
        if (responseModel.getCancelPolicy().getFreeCancelDate() != null && responseModel.getCancelPolicy().getCancelDate() != null) {
            // This line needs both dates, so it stays hidden when either is null, even if the
            // free-cancellation line above is shown. The formatted free date, the formatted cancel
            // date and the fee percent fill the message's three placeholders in that order.
            String freeCancelDate = dateFormatDateDetail.format(responseModel.getCancelPolicy().getFreeCancelDate());
            String cancelDate = dateFormatDateDetail.format(responseModel.getCancelPolicy().getCancelDate());
            tv_cancelFeePercent.setText(getString(R.string.warning_hotel_cancellation_policy_percent, freeCancelDate, cancelDate,
                    String.valueOf(responseModel.getCancelPolicy().getCancelFeePercent())));
        } else {
            tv_cancelFeePercent.setVisibility(View.GONE);
        }


        // Tamam butonu aktivite kapanır.
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
