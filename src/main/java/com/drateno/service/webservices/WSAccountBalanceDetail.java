/*
 * Fetches an account's balance detail for the date range held in the shared account-detail filter,
 * turns each returned transaction into a display row carrying a running net, and stores the rows
 * in the application-wide model. runWebService builds the request and sends it. When a result
 * arrives, setAccountBalanceDetailListResponse runs before showCurrentScreen, so the list is
 * already stored when the screen is told of success. Service errors and transport errors both
 * reach showCurrentScreen with a message. A live activity is notified in preference to the
 * fragment.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.finance.AccountDetailListActivity;
import com.drateno.activity.finance.FragmentAccountInfo;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.finance.CustomAccountDetailModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.finance.BalanceDetailRequestModel;
import com.drateno.service.models.finance.BalanceDetailResponseModel;
import com.drateno.service.models.finance.TransactionModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WSAccountBalanceDetail {

    private Context context;
    private int accountId, agencyId;
    private AccountDetailListActivity accountDetailListActivity;
    private FragmentAccountInfo fragmentAccountInfo;
    public WSAccountBalanceDetail(Context context, int accountId,int agencyId,
                                  AccountDetailListActivity accountDetailListActivity, FragmentAccountInfo fragmentAccountInfo) {
        this.context = context;
        this.accountId = accountId;
        this.agencyId = agencyId;
        this.accountDetailListActivity = accountDetailListActivity;
        this.fragmentAccountInfo = fragmentAccountInfo;
    }

    /**
     * The date range is read from the Controller filter at call time, so the filter must be set
     * before this runs; accountId and agencyId come from the constructor.
     */
    public void runWebService() {

        BalanceDetailRequestModel requestModel = new BalanceDetailRequestModel();
        requestModel.setAccountId(accountId);
        requestModel.setAgencyId(agencyId);
        requestModel.setFromDate(Controller.getInstance().getFilterAccountDetail().getStartDate());
        requestModel.setToDate(Controller.getInstance().getFilterAccountDetail().getEndDate());
        new WebServices(context).getAccountBalanceDetail(requestModel, new Response.Listener<BalanceDetailResponseModel.Response>() {
            @Override
            public void onResponse(BalanceDetailResponseModel.Response response) {
                // The secure check runs whenever a response object exists, even when that response
                // carries an error.
                if(response!=null){
                    ApplicationModel.getInstance().setAndControlSecureCheck(context,response.getSecureCheck());
                }
                // A result is taken as success even if an error is also present; only without a
                // result is the error's user message shown.
                if (response != null && response.getResult() != null) {
                    setAccountBalanceDetailListResponse(response.getResult());
                    showCurrentScreen(true, "");
                } else {
                    if (response != null && response.getError() != null) {
                        showCurrentScreen(false, response.getError().getUserMessage());
                    } else {
                        showCurrentScreen(false, context.getString(R.string.error_unexpected_error_has_occurred));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    /**
     * At most one receiver is notified: the activity if it is present and not finishing, otherwise
     * the fragment if it is present and not being removed; if neither is usable, the outcome is
     * dropped.
     */
    private void showCurrentScreen(boolean success, String errorMessage){
        if(accountDetailListActivity != null && !accountDetailListActivity.isFinishing()){
            accountDetailListActivity.responseWSAccountBalanceDetail(success, errorMessage);
        }else if(fragmentAccountInfo != null && !fragmentAccountInfo.isRemoving()){
            fragmentAccountInfo.responseWSAccountBalanceDetail(success, errorMessage);
        }
    }

    /**
     * The parameter is the response result, not a request; it becomes the list stored at the end.
     */
    private void setAccountBalanceDetailListResponse(BalanceDetailResponseModel request) {

        List<CustomAccountDetailModel> customAccountDetailModelList = new ArrayList<>();
        // "##.##" keeps at most two decimals and drops trailing zeros, so 3.456 is shown as 3.46
        // and 12.0 as 12.
        DecimalFormat df = new DecimalFormat("##.##");
        SimpleDateFormat df1 = new SimpleDateFormat("dd.MM.yyyy");

        // With a null or empty transaction list, an empty list is still stored, replacing any rows
        // from an earlier call.
        if (request.getTransactions() != null && request.getTransactions().size() > 0) {
            List<TransactionModel> transactionModelList = request.getTransactions();
            for (int i = 0; i < transactionModelList.size(); i++) {
                CustomAccountDetailModel customAccountDetailModel = new CustomAccountDetailModel();
                TransactionModel transactionModel = transactionModelList.get(i);
                // running net: D subtracts from the previous net, C adds to it
                if (transactionModel.getDcCode().equals("D")) {
                    customAccountDetailModel.setDebit(df.format(transactionModel.getAmount()));
                    customAccountDetailModel.setCredit("");
                    // The first row starts from the response's net, and later rows build on the
                    // previous row's net. For example, with a net of 100, a first D of 30 gives 70
                    // and a following C of 20 gives 90.
                    customAccountDetailModel.setCustomNet(i == 0 ?
                            request.getNet() - transactionModel.getAmount() :
                            customAccountDetailModelList.get(i - 1).getCustomNet() - transactionModel.getAmount());

                } else if (transactionModel.getDcCode().equals("C")) {
                    customAccountDetailModel.setCredit(df.format(transactionModel.getAmount()));
                    customAccountDetailModel.setDebit("");
                    customAccountDetailModel.setCustomNet(i == 0 ?
                            request.getNet() + transactionModel.getAmount() :
                            customAccountDetailModelList.get(i - 1).getCustomNet() + transactionModel.getAmount());
                }

                // Missing dates leave the row's date text unset instead of formatting null.
                if (transactionModel.getTransactionDate() != null) {
                    customAccountDetailModel.setTransactionDate(df1.format(transactionModel.getTransactionDate()));
                }
                if (transactionModel.getMaturity() != null) {
                    customAccountDetailModel.setMaturity(df1.format(transactionModel.getMaturity()));
                }

                customAccountDetailModel.setTransactionType(transactionModel.getTransactionType());
                customAccountDetailModel.setDescription(transactionModel.getDescription());
                customAccountDetailModel.setPnr(transactionModel.getPnr());
                customAccountDetailModel.setOrderId(String.valueOf(transactionModel.getOrderId()));
                customAccountDetailModel.setAgency(transactionModel.getAgency());
                customAccountDetailModel.setSeller(transactionModel.getUserName());
                customAccountDetailModel.setProvider(transactionModel.getProvider());
                // The card flag becomes the label "CC" when true and "CH" otherwise.
                customAccountDetailModel.setCcCh(transactionModel.iscCard() ? "CC" : "CH");
                customAccountDetailModelList.add(customAccountDetailModel);

            }
        }
        // Stored only after every transaction is converted, so readers see either the old list or
        // the complete new one.
        ApplicationModel.getInstance().setFinanceAccountDetailList(customAccountDetailModelList);
    }

}
