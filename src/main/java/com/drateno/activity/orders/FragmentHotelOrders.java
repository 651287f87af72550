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
import com.drateno.service.models.orders.HotelOrderModel;
import com.drateno.service.models.orders.HotelOrderRoomModel;
import com.drateno.service.webservices.WSGetHotelOrders;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * This class contains the hotel orders in a list with a listview
 */

public class FragmentHotelOrders extends BaseFragment implements InterfaceOrder {

    /**
     * The request detailed code
     */
    public static final int REQUEST_DETAIL = 1;

    //the listview for the orders
    private ListView lv_orders;
    // the list to show in the listview
    private List<HotelOrderModel> orderHotelList;
    //the progressbar for waiting the service result
    private ProgressBar pb_loading;
    //the format to show the date
    private SimpleDateFormat shortYearFormat;
    // the format to take the date from the web service
    private SimpleDateFormat webServiceFormat;
    // the refresh layout
    private SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // preparing the view and initiating the objects
        View orderListView = inflater.inflate(R.layout.fragment_order_list, container, false);

        lv_orders = (ListView) orderListView.findViewById(R.id.lv_orders);
        lv_orders.setOnTouchListener(myTouchListener);
        pb_loading = (ProgressBar) orderListView.findViewById(R.id.pb_loading);
        shortYearFormat = new SimpleDateFormat("dd.MM.yy", locale);
        webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);

        // set the refresh option
        swipeContainer = (SwipeRefreshLayout) orderListView.findViewById(R.id.swipeContainer);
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

        // if it is tablet, then set the new visibility for titles
        if (DeviceUtils.isTablet(getActivity().getApplicationContext())) {
            // Both order screens share fragment_order_list. On tablets the hotel header block
            // replaces the booking header block.
            LinearLayout ll_hotelView = (LinearLayout) orderListView.findViewById(R.id.ll_hotelView);
            LinearLayout ll_bookingView = (LinearLayout) orderListView.findViewById(R.id.ll_bookingView);
            ll_bookingView.setVisibility(View.GONE);
            ll_hotelView.setVisibility(View.VISIBLE);

            // set the title
            TextView tv_checkinOutDate = (TextView) orderListView.findViewById(R.id.tv_checkinOutDate);
            tv_checkinOutDate.setText(String.format("%s\n%s", getString(R.string.title_hotel_checkin), getString(R.string.title_hotel_checkout)));
        }

        // if the list is null, then call the ws
        if (ApplicationModel.getInstance().getOrderHotelList() == null) {

            // The check reads ApplicationModel directly because orderHotelList stays null until
            // loadOrderItems has run once. A cached non-null list, even an empty one, skips the
            // request.
            runWSGetOrders();
        } else {
            loadOrderItems();
        }

        return orderListView;
    }

    // returning from the detailed view with the activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK from the detail screen triggers a reload.
            runWSGetOrders();
        }
    }

    // call the web service to get the orders
    @Override
    public void runWSGetOrders() {

        // The list stays hidden until a successful load. A failed request shows the list already
        // loaded again with the toast.
        lv_orders.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);

        // Unlike flights, the hotel request takes no reserved flag. It uses the application
        // context, not the activity.
        new WSGetHotelOrders(getActivity().getApplicationContext(), this).runWebService();
    }

    // getting the result from web service. If the result is successful, then load the items
    // unless show the failure message
    @Override
    public void responseWSGetOrders(boolean success, String failureMessage) {
        // Both the spinner and the swipe indicator are reset whatever the outcome, so a
        // pull-to-refresh never keeps spinning after a response.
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

    // load the response
    private void loadOrderItems() {
        // The cached list is re-read because a completed request may have replaced it in
        // ApplicationModel.
        orderHotelList = ApplicationModel.getInstance().getOrderHotelList();

        if (orderHotelList != null && orderHotelList.size() > 0) {
            // The adapter constructor dereferences getActivity(), so no adapter is built once the
            // fragment is detached.
            if (getActivity() != null) {
                OrdersAdapter orderAdapter = new OrdersAdapter(orderHotelList);
                lv_orders.setAdapter(orderAdapter);
                lv_orders.setFastScrollEnabled(true);
                lv_orders.setVisibility(View.VISIBLE);

                // check the notification model
                checkNotificationForOrders();
            }
        } else if (isMenuVisible()) {
            // The no-result toast appears only while this fragment's menu is marked visible.
            showToastMessage(getString(R.string.warning_general_no_result), Toast.LENGTH_SHORT);
        }
    }

    // go to the related detailed activity
    private void rowClickedOrders(int position) {
        // The notification is cleared first so the reload after RESULT_OK does not reopen the same
        // order through checkNotificationForOrders.
        Controller.getInstance().setNotificationModel(null);//null the notification model
        Intent detailOrder = new Intent(getActivity(), OrderHotelDetailActivity.class);
        detailOrder.putExtra("orderId", orderHotelList.get(position).getOrderId());
        // Hotel details always get the status id, whatever the order's state.
        detailOrder.putExtra("statusId", orderHotelList.get(position).getStatus());
        startActivityForResult(detailOrder, REQUEST_DETAIL);
    }

    // check the notification for orders. If the notification belongs to an order, open the detail.
    private void checkNotificationForOrders() {
        // A service id of 0 targets no order. The first order with a matching id is opened.
        // Without a match, the model stays set for the next load.
        CustomNotificationModel nfModel = Controller.getInstance().getNotificationModel();
        // if there is an order notification, then get the order from the list with the order id and
        // call the related order detail
        if (nfModel != null && nfModel.getServiceId() != 0) {
            for (int i = 0; i < orderHotelList.size(); i++) {
                if (orderHotelList.get(i).getOrderId() == nfModel.getServiceId()) {
                    rowClickedOrders(i);
                    return;
                }
            }
        }
    }

    // the orders adapter
    private class OrdersAdapter extends BaseAdapter {

        // get the list
        private List<HotelOrderModel> items;

        private LayoutInflater vi;
        // true if tablet mode
        private boolean isTablet = false;

        /**
         * The adapter requires an attached activity for the inflater and the tablet check.
         */
        public OrdersAdapter(List<HotelOrderModel> items) {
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
            // The item id is the row position, not the order id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // creating the viewholder
            ViewHolder holder;
            final View vView;

            // Recycled rows keep their ViewHolder in the view tag, so lookups happen only on the
            // first inflate.
            if (convertView == null) {
                holder = new ViewHolder();
                vView = vi.inflate(R.layout.listitem_orders_hotel, parent,
                        false);

                holder.tv_name_surname = (TextView) vView
                        .findViewById(R.id.tv_name_surname);
                holder.tv_hotelName = (TextView) vView.findViewById(R.id.tv_hotelName);
                holder.tv_creationDate = (TextView) vView
                        .findViewById(R.id.tv_creationDate);
                holder.tv_price = (TextView) vView.findViewById(R.id.tv_price);
                holder.tv_orderId = (TextView) vView.findViewById(R.id.tv_orderId);
                holder.tv_roomType = (TextView) vView.findViewById(R.id.tv_roomType);
                holder.tv_pax = (TextView) vView.findViewById(R.id.tv_pax);
                holder.tv_checkinOutDate = (TextView) vView.findViewById(R.id.tv_checkinOutDate);
                holder.tv_status = (TextView) vView.findViewById(R.id.tv_status);
                holder.ll_statusColor = (LinearLayout) vView.findViewById(R.id.ll_statusColor);

                vView.setTag(holder);

            } else {
                vView = convertView;
                holder = (ViewHolder) vView.getTag();
            }

            LinearLayout ll_row = (LinearLayout) vView;
            // The listener is set on every bind because recycled rows change position. The cast
            // requires the item layout's root to be a LinearLayout.
            ll_row.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    rowClickedOrders(position);
                }
            });

            HotelOrderModel model = items.get(position);

            if (model != null) {
                holder.tv_name_surname.setText(String.format("%s %s", model.getContactName(), model.getContactSurname()));
                holder.tv_hotelName.setText(model.getHotelName());
                // The price includes the agency extra, with the currency after a space. For
                // example, price 100 and extra 15 show as 115 after decimalFormat.
                holder.tv_price.setText(String.format("%s %s", decimalFormat.format(model.getPrice() + model.getAgencyExtra()), model.getCurrency()));

                // set the date
                try {
                    // If the creation date fails to parse, the text is cleared.
                    holder.tv_creationDate.setText(shortYearFormat.format(webServiceFormat.parse(model.getCreationDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.tv_creationDate.setText("");
                }

                // if it is tablet, then set all the info
                if (isTablet) {
                    holder.tv_orderId.setText(String.valueOf(model.getOrderId()));
                    holder.tv_pax.setText(String.valueOf(model.getPaxCount()));
                    // Tablet rows fill the order id, pax count, status, rooms and stay dates.
                    // Phone rows get only the status colour strip.
                    holder.tv_status.setText(StringTitleUtils.getStatusString(model.getStatus(), getActivity().getBaseContext()));

                    // set the rooms
                    if (model.getRooms() != null) {
                        // Every room name is followed by a newline. For example, two rooms A and B
                        // give "A\nB\n". When getRooms() is null, the room text is cleared.
                        String roomString = "";
                        for (HotelOrderRoomModel roomModel : model.getRooms()) {
                            roomString += roomModel.getHotelRoomName() + "\n";
                        }
                        holder.tv_roomType.setText(roomString);
                    } else holder.tv_roomType.setText("");
                    // set the dates
                    if (model.getCheckInDate() != null && model.getCheckOutDate() != null) {
                        try {
                            // Check-in and check-out are parsed together. If either fails or is
                            // missing, the view is cleared.
                            holder.tv_checkinOutDate.setText(String.format("%s\n%s", shortYearFormat.format(webServiceFormat.parse(model.getCheckInDate())),
                                    shortYearFormat.format(webServiceFormat.parse(model.getCheckOutDate()))));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_checkinOutDate.setText("");
                        }
                    } else holder.tv_checkinOutDate.setText("");

                } else holder.ll_statusColor.setBackgroundColor(controller.getOrderBackgroundColor(model.getStatus(), getActivity().getApplicationContext()));
            }
            return vView;
        }

        class ViewHolder {
            TextView tv_name_surname, tv_hotelName, tv_creationDate,
                    tv_price, tv_orderId,
                    tv_roomType, tv_pax, tv_checkinOutDate, tv_status;
            LinearLayout ll_statusColor;
        }

    }

}
