/*
 * Fetches the list of SegopListModel entries and lets the user accept or refuse each one. onCreate
 * starts the list request and clears the controller's notification model; a successful answer
 * fills the ListView, while an empty list shows a toast and closes the screen. Each row's confirm
 * and refuse buttons send an apply request built from that row. Success shows a result dialog
 * whose OK reloads the list, so handled entries drop out; any failure shows a dialog offering live
 * chat or closing the screen.
 */
package com.drateno.activity.segop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.communication.CommunicationActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.segop.SegopApplyRequestModel;
import com.drateno.service.models.segop.SegopListModel;
import com.drateno.service.models.segop.SegopResponseModel;
import com.drateno.util.general.HelperScrollView;

import java.util.List;

public class SegopActivity extends BaseActivity {

    private ListView lv_segopList;
    private TextView tv_segopTitle;

    /**
     * Latest list from the server; row positions index into it, so runWSApplySegop always reads
     * the entry shown at that position after the last reload.
     */
    private List<SegopListModel> segopList;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_segop);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_segop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lv_segopList = (ListView) findViewById(R.id.lv_segopList);
        tv_segopTitle = (TextView) findViewById(R.id.tv_segopTitle);

        runWSSegopList();

        // The notification model is cleared right after the request starts, without waiting for
        // its answer.
        Controller.getInstance().setNotificationModel(null);
    }

    private void runWSSegopList() {
        WebServices webServices = new WebServices(getApplicationContext());
        webServices.getSegopList(new Response.Listener<SegopResponseModel.Response>() {
                                     @Override
                                     public void onResponse(SegopResponseModel.Response response) {
                                         dismissProgressDialog();

                                         if (response != null) {
                                             // The secure check is handed on for every non-null
                                             // response before its error or result is examined.
                                             ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                                         }

                                         // Server error first, then a successful result, and
                                         // anything else (null response, null result or
                                         // unsuccessful result) gets the generic unexpected-error
                                         // message.
                                         if (response != null && response.getError() != null) {
                                             showWSUserMessageDialog(response.getError(), true);
                                         } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                                             segopList = response.getResult().getSegopList();
                                             loadSegopItems();
                                         } else {
                                             showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                                         }
                                     }
                                 }

                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // A null error dismisses the progress dialog but shows no message.
                        if (error != null) {
                            String message = VolleyErrorHelper.getMessage(error, getApplicationContext());
                            showAlertDialog(message, true);
                        }
                    }
                });
    }

    private void loadSegopItems() {
        // A null or empty list closes the screen, e.g. when the reload after handling the last
        // entry returns nothing.
        if (segopList != null && segopList.size() > 0) {
            SegopListAdapter segopListAdapter = new SegopListAdapter(getApplicationContext(), R.layout.listitem_segop, segopList);
            lv_segopList.setAdapter(segopListAdapter);
            HelperScrollView.getListViewSize(lv_segopList);
            lv_segopList.setVisibility(View.VISIBLE);
            tv_segopTitle.setVisibility(View.VISIBLE);
        } else {
            lv_segopList.setVisibility(View.GONE);
            tv_segopTitle.setVisibility(View.GONE);
            showToastMessage(getString(R.string.msg_not_found_segop));
            finish();
        }
    }

    /**
     * position is the row index from getView; the request copies five fields from that entry and
     * adds the user's decision.
     */
    private void runWSApplySegop(final boolean isAccepted, int position) {
        showWSProgressDialog("applySegop", false);

        SegopListModel segopListModel = segopList.get(position);

        SegopApplyRequestModel segopApplyRequestModel = new SegopApplyRequestModel();
        segopApplyRequestModel.setSegopId(segopListModel.getSegopCheckId());
        segopApplyRequestModel.setOrderId(segopListModel.getOrderId());
        segopApplyRequestModel.setPnr(segopListModel.getPnr());
        segopApplyRequestModel.setProviderKey(segopListModel.getProviderKey());
        segopApplyRequestModel.setNewClasses(segopListModel.getNewClasses());
        segopApplyRequestModel.setAccepted(isAccepted);

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.applySegop(segopApplyRequestModel, new Response.Listener<SuccessResponseModel.Response>() {
                                   @Override
                                   public void onResponse(SuccessResponseModel.Response response) {
                                       dismissProgressDialog();

                                       if (response != null) {
                                           ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                                       }

                                       // Unlike the list fetch, the server's error text is not
                                       // shown here; every failure path shows the same dialog.
                                       if (response != null && response.getError() != null) {
                                           showSegopErrorMessage();
                                       } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                                           showResultMessage(isAccepted);
                                       } else {
                                           showSegopErrorMessage();
                                       }
                                   }
                               }

                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        showSegopErrorMessage();
                    }
                });

    }

    /**
     * Not cancelable, so only OK closes it, and OK reloads the list, which may in turn close the
     * screen if nothing remains.
     */
    private void showResultMessage(boolean isAccepted) {
        alertbox = new AlertDialog.Builder(SegopActivity.this);
        alertbox.setCancelable(false);
        if (isAccepted) {
            alertbox.setMessage(getString(R.string.msg_applied_segop));
        } else {
            alertbox.setMessage(getString(R.string.msg_refuse_segop));
        }
        alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        runWSSegopList();
                    }
                });

        // Skipped when the activity is finishing, since its window may already be going away.
        if (!isFinishing()) {
            alertbox.show();
        }
    }

    /**
     * Live chat opens CommunicationActivity on top of this screen; Close finishes this activity.
     */
    private void showSegopErrorMessage() {
        alertbox = new AlertDialog.Builder(SegopActivity.this);
        alertbox.setCancelable(false);
        alertbox.setMessage(getString(R.string.error_segop_apply));

        alertbox.setPositiveButton(getResources().getString(R.string.title_menu_live_chat),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        startActivity(new Intent(SegopActivity.this, CommunicationActivity.class));
                    }
                });

        alertbox.setNegativeButton(getString(R.string.action_title_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
        if (!isFinishing()) {
            alertbox.show();
        }
    }

    /**
     * Binds one row per entry; the inflater comes from the enclosing activity's getSystemService.
     */
    private class SegopListAdapter extends ArrayAdapter<SegopListModel> {
        private List<SegopListModel> items;
        private LayoutInflater vi;

        private SegopListAdapter(Context context, int textViewResourceId, List<SegopListModel> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A recycled row is reused as is; its child views are looked up again and every field
            // is overwritten below.
            if (v == null) {
                v = vi.inflate(R.layout.listitem_segop, parent, false);
            }
            SegopListModel model = items.get(position);
            if (model != null) {
                TextView tv_NameSurname = (TextView) v.findViewById(R.id.tv_NameSurname);
                TextView tv_PNR = (TextView) v.findViewById(R.id.tv_PNR);
                TextView tv_Price = (TextView) v.findViewById(R.id.tv_Price);
                TextView tv_SegopDiffer = (TextView) v.findViewById(R.id.tv_SegopDiffer);
                Button btnRefuse = (Button) v.findViewById(R.id.btnRefuse);
                Button btnConfirm = (Button) v.findViewById(R.id.btnConfirm);

                tv_NameSurname.setText(String.format("%s %s", model.getPassengerName(), model.getPassengerSurname()));
                tv_PNR.setText(model.getPnr());
                tv_Price.setText(String.format("%s %s", decimalFormat.format(model.getFare()), model.getCurrency()));
                // Shows fare minus segop fare, e.g. fare 120 and segop fare 100 display "20" plus
                // the currency via the inherited decimalFormat; a higher segop fare gives a
                // negative amount.
                tv_SegopDiffer.setText(String.format("%s %s", decimalFormat.format(model.getFare() - model.getSegopFare()), model.getCurrency()));

                // Listeners are set on every bind, so a recycled row always acts on its current
                // position.
                btnRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runWSApplySegop(false, position);
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runWSApplySegop(true, position);
                    }
                });
            }
            return v;
        }
    }
}
