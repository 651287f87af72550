/*
 * Runs one transfer search when the screen is created and lists its results; tapping a result
 * starts the pricing step and, on success, opens the detail screen. All inputs come from the
 * TransferUserSelectionModel held by controllerTransfer, which is restored from stored data under
 * "TD" after recreation, plus the vehicle category passed in the intent. The search response fills
 * transfers and searchId, which the item click later reads by position. Before pricing, the chosen
 * transfer's id and vehicle category and the searchId are written onto the same selection model,
 * which is stored again under "TD".
 */
package com.drateno.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.transfersearch.TransferSearchModel;
import com.drateno.service.models.transfersearch.TransferSearchRequest;
import com.drateno.service.models.transfersearch.TransferSearchResponseModel;
import com.drateno.service.webservices.WSTransferPriceDetail;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Lists the transfers found for the chosen points, dates, passengers and transfer type. A tapped
 * transfer is priced through WSTransferPriceDetail and then opens TransferSearchDetailActivity.
 */
public class TransferSearchResultActivity extends BaseActivity {

    /**
     * Shared selection from controllerTransfer: the search reads it and a pick writes onto it.
     */
    private TransferUserSelectionModel userSelectionModel;
    /**
     * Set only from a non-empty search result; list positions index into this list.
     */
    private List<TransferSearchModel> transfers;
    /**
     * Id of the last successful search, copied onto the selection when a transfer is picked.
     */
    private String searchId;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_general_results);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the selection stored under "TD" is put back into the controller.
        if (savedInstanceState != null) {
            TransferUserSelectionModel model = (TransferUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_TRANSFER_DESTINATION, "TD");
            if (model != null) {
                controllerTransfer.setTransferUserSelectionModel(model);
            }
        }
        // Read after the possible restore above, so this is the restored model whenever one was
        // stored.
        userSelectionModel = controllerTransfer.getTransferUserSelectionModel();

        ListView lv_transferResults = (ListView) findViewById(R.id.lv_transferResults);
        lv_transferResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows come from an adapter built on transfers, so the clicked position is a valid
                // index into it.
                runWSTransferPriceDetail(transfers.get(position));
            }
        });

        // Transfer type code from TransferMainActivity's class spinner: 0 all, 1, 2 or 3.
        runWSTransferSearch(getIntent().getIntExtra("transferType", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Both tags are cancelled, the search and the price detail, the same strings passed to
        // showWSProgressDialog when each request starts.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("transferSearch");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("transferSearchDetail");
    }

    private void runWSTransferSearch(int transferType) {
        showWSProgressDialog("transferSearch", true);

        TransferSearchRequest request = new TransferSearchRequest();
        // Each point sends its transfer code as the point id and its transfer type as the
        // location.
        request.setFromPointId(userSelectionModel.getFromDestination().getTransferCode());
        request.setFromLocation(userSelectionModel.getFromDestination().getTransferType());
        request.setToPointId(userSelectionModel.getToDestination().getTransferCode());
        request.setToLocation(userSelectionModel.getToDestination().getTransferType());
        request.setAdult(userSelectionModel.getAdultCount());
        request.setChild(userSelectionModel.getChildCount());
        request.setInfant(userSelectionModel.getInfantCount());
        // The intent's code goes straight into the vehicle category, 0 included.
        request.setVehicleCategory(transferType);

        // Dates are kept as dd/MM/yyyy and sent as yyyy-MM-dd. A return date makes it a round trip.
        SimpleDateFormat sdfSourceDest = new SimpleDateFormat("yyyy-MM-dd", locale);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", locale);
        try {
            request.setFromDate(sdfSourceDest.format(sdf.parse(userSelectionModel.getFromDate())));
            if (!StringUtils.isEmpty(userSelectionModel.getToDate())) {
                request.setReturnDate(sdfSourceDest.format(sdf.parse(userSelectionModel.getToDate())));
                request.setRet(true);
            }
        } catch (ParseException e) {
            // If a date does not parse, the trace is printed and the search still runs; a return
            // date that fails to parse leaves the request one way.
            e.printStackTrace();
        }

        new WebServices(getApplicationContext()).transferSearch(request, new Response.Listener<TransferSearchResponseModel.Response>() {
            @Override
            public void onResponse(TransferSearchResponseModel.Response response) {
                dismissProgressDialog();

                if (response != null) {
                    // The secure check is applied to any non-null response before its error or
                    // result is looked at.
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                // An error in the response takes precedence over a result. A null response, or one
                // with neither, gets the generic unexpected-error alert.
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), true);
                } else if (response != null && response.getResult() != null) {
                    loadTransferResults(response.getResult());
                } else {
                    showAlertDialog(getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // Transport failures are turned into a readable message by VolleyErrorHelper.
                showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
            }
        });
    }

    private void loadTransferResults(TransferSearchResponseModel result) {
        // A null or empty list shows the no-result alert and leaves transfers, searchId and the
        // list adapter as they were.
        if (result.getTransfers() != null && result.getTransfers().size() > 0) {
            searchId = result.getSearchId();
            transfers = result.getTransfers();
            ((ListView) findViewById(R.id.lv_transferResults)).setAdapter(
                    new TransferSearchAdapter(getApplicationContext(), transfers));
        } else {
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        }
    }

    private void runWSTransferPriceDetail(TransferSearchModel transfer) {
        // The search id is set on every pick, because the detail screen replaces it with the
        // search detail id.
        userSelectionModel.setTransferId(transfer.getId());
        userSelectionModel.setVehicleCategory(transfer.getVehicleCategoryId());
        userSelectionModel.setSearchId(searchId);
        // Storing under "TD" after these updates is what lets onCreate restore the picked transfer
        // if this screen is recreated.
        storeUserData(userSelectionModel, "TD");

        showWSProgressDialog("transferSearchDetail", false);
        new WSTransferPriceDetail(getApplicationContext(), getCurrency(), null, this).runWebService();
    }

    /**
     * Closes the progress dialog, then opens TransferSearchDetailActivity on success. Otherwise it
     * shows the given message, or the generic error when the message is empty.
     */
    public void responseTransferPriceDetail(boolean result, String message) {
        dismissProgressDialog();
        if (result) {
            startActivity(new Intent(this, TransferSearchDetailActivity.class));
        } else {
            showAlertDialog(StringUtils.isEmpty(message) ? getString(R.string.error_unexpected_error_has_occurred) : message, false);
        }
    }

    private class TransferSearchAdapter extends ArrayAdapter<TransferSearchModel> {
        private final LayoutInflater inflater;

        private TransferSearchAdapter(Context context, List<TransferSearchModel> items) {
            // The row layout is passed to ArrayAdapter, but getView below inflates and fills rows
            // itself.
            super(context, R.layout.listitem_transfer_search_result, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their text views cached in a ViewHolder tag; recycled
            // rows reuse the cached views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_transfer_search_result, parent, false);
                holder = new ViewHolder();
                holder.tv_vehicle = (TextView) convertView.findViewById(R.id.tv_vehicle);
                holder.tv_capacity = (TextView) convertView.findViewById(R.id.tv_capacity);
                holder.tv_transferType = (TextView) convertView.findViewById(R.id.tv_transferType);
                holder.tv_providerName = (TextView) convertView.findViewById(R.id.tv_providerName);
                holder.tv_totalPrice = (TextView) convertView.findViewById(R.id.tv_totalPrice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TransferSearchModel transfer = getItem(position);
            holder.tv_vehicle.setText(transfer.getVehicleCategory());
            // getMaxper is shown through String.valueOf.
            holder.tv_capacity.setText(String.valueOf(transfer.getMaxper()));
            // The type is upper-cased with Locale.ENGLISH before the controller looks up its
            // label. For example, "private" becomes "PRIVATE" even on a Turkish-locale device,
            // where default upper-casing gives a dotted capital I. A null type shows empty text.
            holder.tv_transferType.setText(transfer.getTransferType() == null ? ""
                    : controllerTransfer.getTransferType(getApplicationContext(), transfer.getTransferType().toUpperCase(Locale.ENGLISH)));
            holder.tv_providerName.setText(transfer.getProviderName());
            // The price goes through the activity's decimalFormat, followed by a space and the
            // currency code.
            holder.tv_totalPrice.setText(String.format("%s %s", decimalFormat.format(transfer.getPrice()), transfer.getCurrency()));
            return convertView;
        }

        private class ViewHolder {
            TextView tv_vehicle, tv_capacity, tv_transferType, tv_providerName, tv_totalPrice;
        }
    }
}
