/*
 * Shows the installment plans of the first payment option stored in ApplicationModel, each priced
 * against the "totalPrice" passed in the launching intent. The adapter computes interest,
 * installment count and the per-installment amount for each row. Tapping a row repeats the same
 * calculation in rowClicked, returns the chosen plan to the caller with RESULT_OK and closes. The
 * bank logo and name are shown only when a usable option list exists.
 */
package com.drateno.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.models.installments.PaymentOptionDetailModel;
import com.drateno.service.models.installments.PaymentOptionModel;

import java.util.List;

public class DialogInstallmentOptions extends BaseActivity {

    private ListView lv_installmentOptions;

    /**
     * Base amount that each row's interest rate is applied to. It comes from the intent and
     * defaults to 0, which makes every amount 0.
     */
    private double totalPrice;

    private TextView tv_bankName;
    private NetworkImageView iv_bankLogoOptions;
    private ImageLoader mImageLoader;

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_installment_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
        } else {
            // getExtras() is dereferenced directly, so the launching intent must carry extras.
            Bundle bundle = getIntent().getExtras();
            totalPrice = bundle.getDouble("totalPrice", 0);
            mImageLoader = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getImageLoader();
            tv_bankName = (TextView) findViewById(R.id.tv_bankName);
            iv_bankLogoOptions = (NetworkImageView) findViewById(R.id.iv_bankLogoOptions);
            lv_installmentOptions = (ListView) findViewById(R.id.lv_installmentOptions);
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            loadInstallmentOptions();
        }
    }

    private void loadInstallmentOptions() {
        // . ListView Setup
        if (ApplicationModel.getInstance().getPaymentInfoResponseModel() != null) {
            List<PaymentOptionModel> paymentOptionList = ApplicationModel.getInstance()
                    .getPaymentInfoResponseModel().getPaymentOptions();
            // Only the first payment option is listed. The list must be non-empty and that option
            // must have details, otherwise the list, logo and bank name stay unset.
            if (paymentOptionList != null && !paymentOptionList.isEmpty() && paymentOptionList.get(0).getDetails() != null) {
                InstallmentsAdapter adapter = new InstallmentsAdapter(paymentOptionList.get(0).getDetails());
                lv_installmentOptions.setAdapter(adapter);

                iv_bankLogoOptions.setVisibility(View.VISIBLE);
                // The logo URL comes from the controller using the bank code name, and is fetched
                // through the shared Volley image loader.
                iv_bankLogoOptions.setImageUrl(controller.getInstallmentsLogos(paymentOptionList.get(0).getBankCodeName()), mImageLoader);

                tv_bankName.setVisibility(View.VISIBLE);
                tv_bankName.setText(String.format("%s %s",paymentOptionList.get(0).getBankCodeName().toUpperCase(),getString(R.string.title_installment_options)));
            }
        }
    }

    private class InstallmentsAdapter extends BaseAdapter {
        /**
         * Installment rows in display order. A row's position indexes this list in both getView
         * and rowClicked.
         */
        private List<PaymentOptionDetailModel> items;
        private LayoutInflater vi;

        private InstallmentsAdapter(List<PaymentOptionDetailModel> items) {
            this.items = items;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so rows are identified by position only, as rowClicked does.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = view;
            // . Check Null
            if (v == null) {
                // Inflates only when no recycled row is offered, with the list as parent for
                // layout params but not attached.
                v = vi.inflate(R.layout.listitem_installments_options_installment, viewGroup, false);
            }

            if (v != null) {
                LinearLayout ll_installmentsOuter = (LinearLayout) v;
                // The listener is set again on every call because a recycled row would otherwise
                // keep the position it was first bound to.
                ll_installmentsOuter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rowClicked(position);
                    }
                });
                PaymentOptionDetailModel currentModel = items.get(position);
                if (currentModel != null) {

                    double interestPrice;
                    int installmentCount = 0;
                    TextView tv_installmentNumber = (TextView) v.findViewById(R.id.tv_installmentNumber);
                    TextView tv_installmentRate = (TextView) v.findViewById(R.id.tv_installmentRate);
                    TextView tv_totalPrice = (TextView) v.findViewById(R.id.tv_totalPrice);
                    // A count of 0 means a single payment. It is shown with its own label and uses
                    // 1 as the divisor.
                    if (currentModel.getInstallmentCount() == 0) {
                        installmentCount = 1;
                        tv_installmentNumber.setText(getResources().getString(R.string.title_installment_single_payment));
                    } else {
                        installmentCount = currentModel.getInstallmentCount();
                        String installmentText = String.format("%s %s", String.valueOf(currentModel.getInstallmentCount()), getResources().getString(R.string.title_installment));
                        if (currentModel.getExtraInstallmentCount() != 0) {
                            // Extra installments increase the divisor and the "x" count shown.
                            // Example: 3 plus 2 extra spreads the total over 5 payments.
                            installmentCount += currentModel.getExtraInstallmentCount();
                            installmentText += String.format("\n(+%s %s)", String.valueOf(currentModel.getExtraInstallmentCount()), getResources().getString(R.string.title_installment));
                        }
                        tv_installmentNumber.setText(installmentText);
                    }
                    // Example: totalPrice 1000 at rate 5 gives interest 50 and a total of 1050.
                    // With 5 installments, each is 210.
                    interestPrice = (totalPrice * currentModel.getRate().doubleValue()) / 100;
                    double totalPriceWithInterest = totalPrice + interestPrice;
                    double installmentPrice = totalPriceWithInterest / installmentCount;


                    String installmentRateText = String.format("%s %s %s", decimalFormat.format(interestPrice),
                            currentModel.getCurrency(),
                            getString(R.string.title_installment_late_interest));
                    // Bank 11 shows no per-installment breakdown
                    if (currentModel.getBankId() != 11) {
                        installmentRateText += String.format("\n(%s x %s %s)",
                                String.valueOf(installmentCount),
                                decimalFormat.format(installmentPrice),
                                currentModel.getCurrency());
                    }

                    tv_installmentRate.setText(installmentRateText);
                    // Multiplying back gives the total with interest, equal to
                    // totalPriceWithInterest apart from floating-point rounding.
                    tv_totalPrice.setText(decimalFormat.format(installmentCount * installmentPrice));
                }
            }

            return v;
        }

        /**
         * Repeats the count and price calculation from getView. Both must stay identical, or the
         * returned amounts will differ from what the row showed.
         */
        private void rowClicked(int position) {
            PaymentOptionDetailModel currentModel = items.get(position);
            double interestPrice;
            int installmentCount = 0;
            if (currentModel.getInstallmentCount() == 0) {
                installmentCount = 1;
            } else {
                installmentCount = currentModel.getInstallmentCount();
                if (currentModel.getExtraInstallmentCount() != 0) {
                    installmentCount += currentModel.getExtraInstallmentCount();
                }
            }
            interestPrice = (totalPrice * currentModel.getRate().doubleValue()) / 100;
            double totalPriceWithInterest = totalPrice + interestPrice;
            double installmentPrice = totalPriceWithInterest / installmentCount;

            Bundle bundle = new Bundle();
            bundle.putInt("installmentCount", installmentCount);
            bundle.putInt("installmentId", currentModel.getInstallmentId());
            bundle.putString("installmentKey", currentModel.getInstallmentKey());
            bundle.putDouble("installmentPrice", installmentPrice);
            // Returned as the total including interest, not the original totalPrice that was
            // passed in.
            bundle.putDouble("totalPrice", installmentPrice * installmentCount);
            bundle.putString("currency",currentModel.getCurrency());

            final Intent intentSelection = new Intent();
            intentSelection.putExtras(bundle);
            // The selection reaches the caller through onActivityResult once finish() runs.
            setResult(RESULT_OK, intentSelection);

            finish();
        }
    }
}
