package com.drateno.activity.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.drateno.R;
import com.drateno.base.BaseFragment;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.interfaces.InterfaceOrder;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.service.models.orders.FlightOrderModel;
import com.drateno.service.webservices.WSGetFlightOrders;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * This class contains the flight orders as a list. The flight orders can be in the final or in the reserved status
 */

public class FragmentFlightOrders extends BaseFragment implements InterfaceOrder {

    /**
     * The request detail constant
     */
    public static final int REQUEST_DETAIL = 1;

    //the listview for the orders
    private ListView lv_orders;
    // the list to show in the listview
    private List<FlightOrderModel> listFlightOrder;
    //the progressbar for waiting the service result
    private ProgressBar pb_loading;
    // the format to show the hour
    private SimpleDateFormat timeFormat;
    //the format to show the date
    private SimpleDateFormat shortYearFormat;
    // the format to show the date wth hour
    private SimpleDateFormat dateTimeShortFormat;
    // the format to take the date from the web service
    private SimpleDateFormat webServiceFormat;
    // the refresh layout
    private SwipeRefreshLayout swipeContainer;
    // true if it is the reserved list
    private boolean isReserved;

    //creating the fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "isReserved" argument picks between the reserved and the finalized list for the
        // whole life of this fragment. getArguments() returns null when the fragment was created
        // without arguments, so onCreate throws in that case.
        super.onCreate(savedInstanceState);
        // get the reserved info
        this.isReserved = getArguments().getBoolean("isReserved", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // preparing the view and initiating the objects
        View orderListView = inflater.inflate(R.layout.fragment_order_list, container, false);

        lv_orders = (ListView) orderListView.findViewById(R.id.lv_orders);
        lv_orders.setOnTouchListener(myTouchListener);
        pb_loading = (ProgressBar) orderListView.findViewById(R.id.pb_loading);
        // All incoming dates are parsed with webServiceFormat and then re-printed with one of the
        // three display formats. parse(String) reads from the start of the text and ignores
        // anything after the seconds field.
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        shortYearFormat = new SimpleDateFormat("dd.MM.yy", locale);
        dateTimeShortFormat = new SimpleDateFormat("dd.MM.yy HH:mm", locale);
        webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);

        // set the refresh option
        swipeContainer = (SwipeRefreshLayout) orderListView.findViewById(R.id.swipeContainer);
        // A swipe only starts the request. responseWSGetOrders is the one place that stops the
        // refresh indicator, on success and on failure alike.
        swipeContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                runWSGetOrders();
            }
        });
        // for refreshing color
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // set the column titles if it is tablet
        if (DeviceUtils.isTablet(getContext())) {
            // get the title text views
            TextView tv_nameSurnameGSM = (TextView) orderListView.findViewById(R.id.tv_nameSurnameGSM);
            TextView tv_departureArrivalDate = (TextView) orderListView.findViewById(R.id.tv_departureArrivalDate);
            TextView tv_soldExpireDate = (TextView) orderListView.findViewById(R.id.tv_soldExpireDate);
            //set the pnr and changes box
            TextView tv_titlePnrNo = (TextView) orderListView.findViewById(R.id.tv_titlePnrNo);
            TextView tv_titleModified = (TextView) orderListView.findViewById(R.id.tv_titleModified);
            // The header must match the row binding in getView. Reserved rows show the reference
            // id and no changes column. Finalized rows show the PNR and the changes column.
            if (isReserved) {
                tv_titlePnrNo.setText(getString(R.string.title_ref_no));
                tv_titleModified.setVisibility(View.GONE);
            } else {
                tv_titlePnrNo.setText(getString(R.string.title_general_pnr));
                tv_titleModified.setVisibility(View.VISIBLE);
            }
            // set the values
            tv_nameSurnameGSM.setText(String.format("%s %s\n%s", getString(R.string.title_general_name), getString(R.string.title_general_surname),
                    getString(R.string.title_general_gsm)));
            tv_departureArrivalDate.setText(String.format("%s\n%s", getString(R.string.title_general_date), getString(R.string.title_departure_arrival)));
            tv_soldExpireDate.setText(String.format("%s\n%s", getString(R.string.title_general_sale), getString(R.string.title_general_expires)));
        }
        // A non-null list cached in ApplicationModel is reused without a network call. This also
        // holds for an empty list, which leads straight to the no-result toast.
        setOrderListItems();

        // if the list is null, then call the ws
        if (listFlightOrder == null)
            runWSGetOrders();
        else
            loadOrderItems();

        return orderListView;
    }

    // returning from the detailed view with the activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen reloads the list. A cancelled or plain back
        // return keeps the rows already shown.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            runWSGetOrders();
        }
    }

    // call the web service to get the orders
    @Override
    public void runWSGetOrders() {

        // The list stays hidden until a successful response loads the items. After a failure the
        // list already loaded is shown again with the toast.
        lv_orders.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);

        // This fragment is passed as the InterfaceOrder callback. On success the rows are re-read
        // from ApplicationModel, not taken from the callback.
        new WSGetFlightOrders(getContext(), isReserved, this).runWebService();
    }

    // getting the result from web service. If the result is successful, then load the items
    // unless show the failure message
    @Override
    public void responseWSGetOrders(boolean success, String failureMessage) {

        pb_loading.setVisibility(View.GONE);
        swipeContainer.setRefreshing(false);

        if (success) {
            loadOrderItems();
        } else {
            if (lv_orders.getAdapter() != null) {
                lv_orders.setVisibility(View.VISIBLE);
            }
            showToastMessage(failureMessage, Toast.LENGTH_SHORT);
        }

    }

    // getting the flight orders for reserved/final list
    private void setOrderListItems() {
        if (isReserved)
            listFlightOrder = ApplicationModel.getInstance().getOrdersReserved();
        else listFlightOrder = ApplicationModel.getInstance().getOrdersFinalized();
    }

    // load order items into the list
    private void loadOrderItems() {

        // The list is re-read every time because a completed request may have replaced the cached
        // list in ApplicationModel.
        setOrderListItems();

        if (listFlightOrder != null && listFlightOrder.size() > 0) {
            // A response can arrive after the fragment is detached. OrdersAdapter dereferences
            // getActivity() in its constructor, so nothing is bound without an activity.
            if (getActivity() != null) {
                OrdersAdapter orderAdapter = new OrdersAdapter(listFlightOrder);
                lv_orders.setAdapter(orderAdapter);
                lv_orders.setFastScrollEnabled(true);
                lv_orders.setVisibility(View.VISIBLE);

                // check the notification model
                checkNotificationForOrders();
            }

        } else if (isMenuVisible()) {
            // The no-result toast appears only while this fragment's menu is marked visible, so a
            // fragment with a hidden menu stays silent.
            showToastMessage(getString(R.string.warning_general_no_result), Toast.LENGTH_SHORT);
        }
    }

    // go to the related detailed activity
    private void rowClickedOrders(int position) {
        // The notification is cleared before opening the detail. Otherwise the reload after
        // RESULT_OK would call checkNotificationForOrders and open the same detail again.
        Controller.getInstance().setNotificationModel(null);//null the notification model
        Intent detailOrder = new Intent(getContext(), OrderFlightDetailActivity.class);
        detailOrder.putExtra("isReserved", isReserved);
        // A status id is sent only for finalized orders. Reserved orders send just the flag and
        // the order id.
        if (!isReserved) {
            detailOrder.putExtra("statusId", listFlightOrder.get(position).getStatus());
        }
        detailOrder.putExtra("orderId", listFlightOrder.get(position).getOrderId());
        startActivityForResult(detailOrder, REQUEST_DETAIL);
    }

    // check the notification for orders. If the notification belongs to an order, open the detail.
    private void checkNotificationForOrders() {
        // A service id of 0 means the notification targets no order. Only the first matching order
        // is opened. If nothing matches, the model stays set and is checked again on the next
        // load.
        CustomNotificationModel nfModel = Controller.getInstance().getNotificationModel();
        // if there is an order notification, then get the order from the list with the order id and
        // call the related order detail
        if (nfModel != null && nfModel.getServiceId() != 0) {
            for (int i = 0; i < listFlightOrder.size(); i++) {
                if (listFlightOrder.get(i).getOrderId() == nfModel.getServiceId()) {
                    rowClickedOrders(i);
                    return;
                }
            }
        }
    }

    /**
     * The order flight adapter of list
     */
    private class OrdersAdapter extends BaseAdapter {

        // contains the orders info
        private List<FlightOrderModel> items;

        private LayoutInflater vi;
        // true if tablet mode
        private boolean isTablet;

        public OrdersAdapter(List<FlightOrderModel> items) {
            // The adapter needs an attached activity for the inflater and the tablet check.
            // loadOrderItems guarantees this before constructing it.
            vi = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;

            isTablet = DeviceUtils.isTablet(getActivity().getApplicationContext());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the row position, not the order id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // creating the viewholder
            ViewHolder holder;
            final View vView;

            // Rows are recycled. The ViewHolder is created once per inflated view and kept in its
            // tag, so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                vView = vi.inflate(R.layout.listitem_orders_flight, parent,
                        false);

                holder.tv_name_surname = (TextView) vView.findViewById(R.id.tv_name_surname);
                holder.tv_provider = (TextView) vView.findViewById(R.id.tv_provider);
                holder.tv_soldTime = (TextView) vView.findViewById(R.id.tv_soldTime);
                holder.tv_price = (TextView) vView.findViewById(R.id.tv_price);
                holder.tv_gsm = (TextView) vView.findViewById(R.id.tv_gsm);
                holder.tv_flightDate = (TextView) vView.findViewById(R.id.tv_flightDate);
                holder.tv_depArrTime = (TextView) vView.findViewById(R.id.tv_depArrTime);
                holder.tv_route = (TextView) vView.findViewById(R.id.tv_route);
                holder.tv_validity = (TextView) vView.findViewById(R.id.tv_validity);
                holder.tv_refNo = (TextView) vView.findViewById(R.id.tv_refNo);
                holder.tv_changes = (TextView) vView.findViewById(R.id.tv_changes);
                holder.tv_status = (TextView) vView.findViewById(R.id.tv_status);
                holder.ll_statusColor = (LinearLayout) vView.findViewById(R.id.ll_statusColor);

                vView.setTag(holder);
            } else {
                vView = convertView;
                holder = (ViewHolder) vView.getTag();
            }

            LinearLayout ll_row = (LinearLayout) vView;
            // The listener is set on every bind because a recycled row now stands for a different
            // position. The cast requires the item layout's root to be a LinearLayout.
            ll_row.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    rowClickedOrders(position);
                }
            });

            // get the result item
            FlightOrderModel model = items.get(position);

            if (model != null) {

                holder.tv_name_surname.setText(String.format("%s %s", model.getName(), model.getSurname()));
                holder.tv_provider.setText(model.getProvider());
                // The displayed price includes the agency extra. For example, price 100 and agency
                // extra 15 show as 115 after decimalFormat, with the currency on the next line.
                holder.tv_price.setText(String.format("%s\n%s", decimalFormat.format(model.getPrice() + model.getAgencyExtra()), model.getCurrency()));

                // set the date
                if (model.getCreationDate() != null) {
                    try {
                        // A null creation date, or one that fails to parse, clears the text.
                        holder.tv_soldTime.setText(shortYearFormat.format(webServiceFormat.parse(model.getCreationDate())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tv_soldTime.setText("");
                    }
                } else
                    holder.tv_soldTime.setText("");

                // it is tablet
                if (isTablet) {
                    // Only tablets fill these extra columns. On phones the row shows just the
                    // status colour strip from controller.getOrderBackgroundColor.
                    holder.tv_gsm.setText(model.getGsm());
                    holder.tv_route.setText(String.format("%s > %s", model.getFirstLegDepartureAirport(), model.getLastLegArrivalAirport()));
                    holder.tv_status.setText(StringTitleUtils.getStatusString(model.getStatus(), getContext()));

                    // set the date
                    if (model.getFirstLegDepartureDate() != null) {
                        try {
                            holder.tv_flightDate.setText(shortYearFormat.format(webServiceFormat.parse(model.getFirstLegDepartureDate())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_flightDate.setText("");
                        }
                    } else
                        holder.tv_flightDate.setText("");

                    // set the hours
                    if (model.getFirstLegDepartureDate() != null && model.getLastLegArrivalDate() != null) {
                        try {
                            // Both times come from one try block, so if either date fails to
                            // parse, neither time is written.
                            holder.tv_depArrTime.setText(String.format("%s / %s", timeFormat.format(webServiceFormat.parse(model.getFirstLegDepartureDate())),
                                    timeFormat.format(webServiceFormat.parse(model.getLastLegArrivalDate()))));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_depArrTime.setText("");
                        }
                    } else
                        holder.tv_depArrTime.setText("");

                    // set the date
                    if (model.getDueDate() != null) {
                        try {
                            // The due date is the only column shown with both date and time.
                            holder.tv_validity.setText(dateTimeShortFormat.format(webServiceFormat.parse(model.getDueDate())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_validity.setText("");
                        }
                    } else
                        holder.tv_validity.setText("");

                    // if it is reserved, set the reference id and hide the changed string
                    if (isReserved) {
                        // This mirrors the header set in onCreateView: the reference id for
                        // reserved orders, the PNR and a changed marker for finalized ones.
                        holder.tv_refNo.setText(model.getReferenceId());
                        holder.tv_changes.setVisibility(View.GONE);
                    } else {
                        holder.tv_refNo.setText(model.getPnr());
                        // if it is not reserved, then show the changed string if there is a change
                        if (model.isChanged())
                            holder.tv_changes.setText(getString(R.string.title_general_changed));
                        else holder.tv_changes.setText("");

                    }

                } else holder.ll_statusColor.setBackgroundColor(controller.getOrderBackgroundColor(model.getStatus(), getContext()));
            }
            return vView;
        }

        // the order view holder
        class ViewHolder {
            TextView tv_name_surname, tv_provider, tv_soldTime, tv_price, tv_gsm, tv_flightDate, tv_depArrTime,
                    tv_route, tv_validity, tv_refNo, tv_changes, tv_status;
            LinearLayout ll_statusColor;
        }

    }

}
