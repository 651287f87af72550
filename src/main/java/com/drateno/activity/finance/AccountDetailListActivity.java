/*
 * Shows the balance-detail entries of one account, newest first, and lets the user narrow them by
 * date. onCreate reads the account name, currency and ids from the launching intent's extras and
 * starts a WSAccountBalanceDetail request. responseWSAccountBalanceDetail then either shows the
 * error or takes the list from the ApplicationModel singleton, sorts it and binds it to the
 * ListView through BalanceDetailAdapter. The filter button opens DialogFinanceDateFilter, and an
 * OK result from it repeats the request. Tapping a row stores that entry in ApplicationModel and
 * opens DialogAccountDetailInfo, which reads it back from there.
 */
package com.drateno.activity.finance;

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

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.finance.CustomAccountDetailModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.webservices.WSAccountBalanceDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountDetailListActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the result of the date filter dialog.
     */
    private static final int REQUEST_SEARCH = 1;
    /**
     * The adapter reads this field directly rather than holding its own copy, so each reassignment
     * in loadAccountBalanceDetail changes what the rows show. It may be null after a load.
     */
    private List<CustomAccountDetailModel>           accountDetailList = new ArrayList<>();
    private ListView                                 lv_accountDetail;
    /**
     * Taken from the extras once and reused for every request, including the reloads after
     * filtering.
     */
    private int                                      accountId;
    private int                                      agencyId;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_account_detail);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes itself instead of rebuilding, so this screen only runs with
        // the extras of a fresh launch.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        lv_accountDetail = (ListView) findViewById(R.id.lv_accountDetail);
        TextView tv_accountName = (TextView) findViewById(R.id.tv_accountName);
        TextView tv_accountCurrency = (TextView) findViewById(R.id.tv_accountCurrency);

        // The launching intent must carry extras with accountName, accountCurrency, accountId and
        // agencyId, or this line throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        tv_accountName.setText(bundle.getString("accountName"));
        tv_accountCurrency.setText(bundle.getString("accountCurrency"));

        accountId = bundle.getInt("accountId");
        agencyId = bundle.getInt("agencyId");
        runWSAccountDetail();

        findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountDetailListActivity.this, DialogFinanceDateFilter.class);
                // False makes the dialog read and write the account-detail filter on the
                // controller rather than the VPOS one.
                intent.putExtra("isVposFilter", false);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels queued requests under the same "accountBalanceDetail" tag that
        // runWSAccountDetail gives its progress dialog.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("accountBalanceDetail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // The list stays hidden until loadAccountBalanceDetail makes it visible again, which
            // it does only when the reload returns at least one row.
            lv_accountDetail.setVisibility(View.INVISIBLE);
            runWSAccountDetail();
        }
    }

    private void runWSAccountDetail() {
        showWSProgressDialog("accountBalanceDetail", true);
        WSAccountBalanceDetail wsAccountBalanceDetail = new WSAccountBalanceDetail(getApplicationContext(), accountId, agencyId, this, null);
        wsAccountBalanceDetail.runWebService();
    }

    /**
     * Handles the outcome of the request from runWSAccountDetail. The progress dialog is closed in
     * both cases, and on failure the given message is shown in an alert.
     */
    public void responseWSAccountBalanceDetail(boolean isSuccess, String errorMessage) {
        dismissProgressDialog();
        if (isSuccess) {
            loadAccountBalanceDetail();
        }
        else
            showAlertDialog(errorMessage, false);
    }

    private void loadAccountBalanceDetail() {
        // The list is sorted before the adapter is created, so the first bind already shows the
        // newest entries at the top.
        accountDetailList = ApplicationModel.getInstance().getFinanceAccountDetailList();
        sortDateDesc();
        if (accountDetailList != null && accountDetailList.size() > 0) {
            BalanceDetailAdapter balanceDetailAdapter = new BalanceDetailAdapter();
            lv_accountDetail.setAdapter(balanceDetailAdapter);
            lv_accountDetail.setFastScrollEnabled(true);
            lv_accountDetail.setVisibility(View.VISIBLE);
        } else {
            // Clearing the adapter removes any rows from an earlier load, so a filter that matches
            // nothing leaves an empty list and a toast.
            lv_accountDetail.setAdapter(null);
            showToastMessage(getResources().getString(R.string.warning_general_no_result));
        }
    }

    /**
     * Sorts in place by the "dd.MM.yyyy" dates read as yyyyMMdd, with o2 and o1 swapped so later
     * dates come first.
     */
    private void sortDateDesc() {
        if (accountDetailList == null)
            return;
        Collections.sort(accountDetailList, new Comparator<CustomAccountDetailModel>() {
            public int compare(CustomAccountDetailModel o1, CustomAccountDetailModel o2) {
                // A null date sorts after any non-null date, and two null dates compare equal.
                // String order matches date order only when day and month are two digits each.
                if (o1.getTransactionDate() == null || o2.getTransactionDate() == null)
                    return o1.getTransactionDate() == null ? (o2.getTransactionDate() == null ? 0 : 1) : -1;
                return o2.getTransactionDate().replaceAll("(\\d+)\\.(\\d+)\\.(\\d+)", "$3$2$1")
                        .compareTo(o1.getTransactionDate().replaceAll("(\\d+)\\.(\\d+)\\.(\\d+)", "$3$2$1"));
            }
        });
    }

    /**
     * Binds accountDetailList to rows. The item id is just the position, and each row shows the
     * date, type, description and provider.
     */
    private class BalanceDetailAdapter extends BaseAdapter {
        /**
         * One inflater is kept for the adapter's lifetime and used only when a row has to be
         * inflated.
         */
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public int getCount() {
            return accountDetailList.size();
        }

        public Object getItem(int position) {
            return accountDetailList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LinearLayout view;

            // A new row is inflated only when there is no recycled view. Its four TextViews are
            // looked up once and kept in the row's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = (LinearLayout) vi.inflate(R.layout.listitem_account_balance_detail, parent, false);
                holder.tv_explaination = (TextView) view.findViewById(R.id.tv_explaination);
                holder.tv_transactionType = (TextView) view.findViewById(R.id.tv_transactionType);
                holder.tv_transactionDate = (TextView) view.findViewById(R.id.tv_transactionDate);
                holder.tv_provider = (TextView) view.findViewById(R.id.tv_provider);
                view.setTag(holder);
            } else {
                view = (LinearLayout) convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The listener is replaced on every bind because a recycled row can now stand for a
            // different position. The position captured here keeps a tap matched to the entry the
            // row shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped entry is handed over through the ApplicationModel singleton, not
                    // as an intent extra, and DialogAccountDetailInfo reads it with
                    // getAccountDetailModel.
                    ApplicationModel.getInstance().setAccountDetailModel(accountDetailList.get(position));
                    Intent intent = new Intent(getApplicationContext(), DialogAccountDetailInfo.class);
                    startActivity(intent);
                }
            });

            CustomAccountDetailModel model = accountDetailList.get(position);

            if (model != null) {
                holder.tv_transactionDate.setText(model.getTransactionDate());
                holder.tv_transactionType.setText(model.getTransactionType());
                holder.tv_explaination.setText(model.getDescription());
                holder.tv_provider.setText(model.getProvider());
            }

            return view;
        }

        /**
         * Holds the row's TextViews so getView can fill a recycled row without looking them up
         * again.
         */
        private class ViewHolder {
            TextView tv_explaination;
            TextView tv_transactionDate;
            TextView tv_transactionType;
            TextView tv_provider;
        }
    }
}
