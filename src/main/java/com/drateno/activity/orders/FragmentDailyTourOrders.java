/*
 * Lists the user's daily tour orders in a pull-to-refresh list and opens a detail screen for the
 * tapped order. The list lives in ApplicationModel: on first show it is fetched through
 * WSGetDailyTourOrders if it is not cached there, and otherwise it is drawn straight from the
 * cache. responseWSGetOrders receives the fetch outcome and rebuilds the adapter from the model. A
 * pending notification whose service id matches an order opens that order's detail automatically
 * once the list is drawn. The detail screen returning RESULT_OK triggers a reload.
 */
package com.drateno.activity.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateno.R;
import com.drateno.base.BaseFragment;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.interfaces.InterfaceOrder;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.service.models.orders.SalesTourModel;
import com.drateno.service.webservices.WSGetDailyTourOrders;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentDailyTourOrders extends BaseFragment implements InterfaceOrder {

    private ListView lv_orders;
    private List<SalesTourModel> orderTourList;
    private ProgressBar pb_loading;
    /**
     * Request code for the detail screen; only a result carrying this code and RESULT_OK causes a
     * reload.
     */
    public static final int REQUEST_DETAIL = 1;
    /**
     * Server dates use the "yyyy-MM-dd'T'HH:mm:ss" pattern and are shown as "dd.MM.yy", so a
     * four-digit year is cut to its last two digits.
     */
    private SimpleDateFormat shortYearFormat, webServiceFormat;
    private SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);

        lv_orders = (ListView) rootView.findViewById(R.id.lv_orders);
        lv_orders.setOnTouchListener(myTouchListener);
        pb_loading = (ProgressBar) rootView.findViewById(R.id.pb_loading);

        shortYearFormat = new SimpleDateFormat("dd.MM.yy", locale);
        webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);

        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                runWSGetOrders();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // On tablets the layout swaps the booking header for the daily tour header, matching the
        // extra columns the adapter fills in.
        if (DeviceUtils.isTablet(getActivity().getApplicationContext())) {
            LinearLayout ll_dailyTourView = (LinearLayout) rootView.findViewById(R.id.ll_dailyTourView);
            LinearLayout ll_bookingView = (LinearLayout) rootView.findViewById(R.id.ll_bookingView);

            ll_bookingView.setVisibility(View.GONE);
            ll_dailyTourView.setVisibility(View.VISIBLE);
        }

        // A cached list, even an empty one, is shown without a network call; only a null list
        // starts a fetch.
        if (ApplicationModel.getInstance().getOrderTourList() == null)
            runWSGetOrders();
        else
            loadOrderItems();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK)
            runWSGetOrders();
    }

    @Override
    public void runWSGetOrders()
    {
        // The list stays hidden until a successful load that has items. After a failure the list
        // already loaded is shown again.
        lv_orders.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
        // The fragment is passed as the InterfaceOrder listener; responseWSGetOrders takes the
        // outcome and reads the list from ApplicationModel rather than from a parameter.
        new WSGetDailyTourOrders(getActivity().getApplicationContext(), this).runWebService();
    }

    public void responseWSGetOrders(boolean isSuccess, String message)
    {
        pb_loading.setVisibility(View.GONE);
        // Both the progress bar and the swipe spinner are cleared first, since either can have
        // started the fetch.
        swipeContainer.setRefreshing(false);

        if (isSuccess) {
            loadOrderItems();
        } else {
            // A non-null adapter means a list was drawn before, so it is shown again; with no
            // earlier list only the toast appears.
            if (lv_orders.getAdapter() != null) {
                lv_orders.setVisibility(View.VISIBLE);
            }
            showToastMessage(message, 0);
        }
    }

    private void loadOrderItems()
    {
        orderTourList = ApplicationModel.getInstance().getOrderTourList();

        // An empty or null list leaves the list hidden, because runWSGetOrders made it GONE.
        if (orderTourList != null && orderTourList.size() > 0) {
            // The adapter constructor calls getActivity, so nothing is built while the fragment is
            // detached.
            if (getActivity() != null) {
                OrdersAdapter adapter = new OrdersAdapter(orderTourList);
                lv_orders.setAdapter(adapter);
                lv_orders.setFastScrollEnabled(true);
                lv_orders.setVisibility(View.VISIBLE);

                // Runs after every successful draw, which is why rowClickedOrders clears the
                // notification before opening a detail.
                checkNotificationForOrders();
            }
        } else {
            // Shows the no-result toast only while the fragment's menu is visible, so a fragment
            // that is not currently shown stays silent.
            if (isMenuVisible())
                showToastMessage(getString(R.string.warning_general_no_result), 0);
        }
    }

    /**
     * Holds the same list reference as orderTourList, so rowClickedOrders and the adapter index
     * the same items.
     */
    private class OrdersAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SalesTourModel> items;
        private boolean isTablet;

        public OrdersAdapter(List<SalesTourModel> orders)
        {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = orders;
            isTablet = DeviceUtils.isTablet(getActivity().getApplicationContext());
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag, so the child lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listitem_orders_tour, parent, false);
                holder.tv_name_surname = (TextView) convertView.findViewById(R.id.tv_name_surname);
                holder.tv_tourName = (TextView) convertView.findViewById(R.id.tv_tourName);
                holder.tv_tourDate = (TextView) convertView.findViewById(R.id.tv_tourDate);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_creationDate = (TextView) convertView.findViewById(R.id.tv_creationDate);
                holder.tv_orderId = (TextView) convertView.findViewById(R.id.tv_orderId);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.ll_statusColor = (LinearLayout) convertView.findViewById(R.id.ll_statusColor);

                convertView.setTag(holder);

            } else
                holder = (ViewHolder) convertView.getTag();

            LinearLayout mainView = (LinearLayout) convertView;
            // The listener is set again on every bind because a recycled row can show a different
            // position.
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    rowClickedOrders(position);
                }
            });

            SalesTourModel model = items.get(position);
            if (model != null) {
                holder.tv_name_surname.setText(model.getContactName());
                holder.tv_tourName.setText(model.getTourName());
                // The price is formatted with the inherited decimalFormat and shown above the
                // currency code, separated by a newline.
                holder.tv_price.setText(String.format("%s\n%s", decimalFormat.format(model.getPrice()), model.getCurrencyCode()));

                if (model.getTourDate() != null) {
                    try {
                        // A date that does not fit the pattern blanks the field instead of keeping
                        // text left over from a recycled row.
                        Date date = webServiceFormat.parse(model.getTourDate());
                        holder.tv_tourDate.setText(shortYearFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tv_tourDate.setText("");
                    }
                } else
                    holder.tv_tourDate.setText("");

                // Tablets show the creation date, order id and status text; phones show only a
                // status colour bar from the controller.
                if (isTablet) {
                    if (model.getCreationDate() != null) {
                        try {
                            Date date = webServiceFormat.parse(model.getCreationDate());
                            holder.tv_creationDate.setText(shortYearFormat.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_creationDate.setText("");
                        }
                    } else
                        holder.tv_creationDate.setText("");

                    holder.tv_orderId.setText(String.valueOf(model.getTourOrderId()));
                    holder.tv_status.setText(StringTitleUtils.getStatusString(model.getStatus(), getActivity().getBaseContext()));
                } else {
                    holder.ll_statusColor.setBackgroundColor(controller.getOrderBackgroundColor(model.getStatus(),
                            getActivity().getApplicationContext()));
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_name_surname, tv_price, tv_tourDate, tv_tourName, tv_creationDate, tv_status, tv_orderId;
            LinearLayout ll_statusColor;
        }

    }

    private void rowClickedOrders(int position)
    {
        // Clearing the notification first stops checkNotificationForOrders from opening this
        // detail again after the next reload.
        Controller.getInstance().setNotificationModel(null);

        Intent intent = new Intent(getActivity(), OrderDailyTourDetailActivity.class);
        intent.putExtra("orderId", orderTourList.get(position).getTourOrderId());
        // isReserve is true only when the status is 3.
        intent.putExtra("isReserve", orderTourList.get(position).getStatus() == 3 ? true : false);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    private void checkNotificationForOrders()
    {
        CustomNotificationModel notificationModel = Controller.getInstance().getNotificationModel();
        // A service id of 0 counts as no notification.
        if (notificationModel == null || notificationModel.getServiceId() == 0)
            return;

        // Only the first order whose tour order id matches the service id is opened; with no match
        // nothing happens and the notification stays set.
        for (int i = 0; i < orderTourList.size(); i++) {
            if (orderTourList.get(i).getTourOrderId() == notificationModel.getServiceId()) {
                rowClickedOrders(i);
                break;
            }
        }
    }

}
