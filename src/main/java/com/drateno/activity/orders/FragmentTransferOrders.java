/*
 * Lists transfer orders from the shared ApplicationModel list, and fetches them through
 * WsGetTransferOrders when none are held yet. A fetch hides the list behind the spinner, and
 * responseWSGetOrders then rebuilds the adapter from the stored list or shows the error in a
 * toast. Every row shows dates, route and contact; tablets get extra columns and phones get a
 * status colour. Tapping a row, or a stored notification whose service id matches an order, opens
 * the transfer detail screen for a result. A RESULT_OK return reloads the list.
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
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateno.R;
import com.drateno.base.BaseFragment;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.interfaces.InterfaceOrder;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.service.models.orders.TransferOrderModel;
import com.drateno.service.webservices.WsGetTransferOrders;
import com.drateno.util.general.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class FragmentTransferOrders extends BaseFragment implements InterfaceOrder {

    /**
     * Request code for the detail screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_DETAIL = 1;
    private ListView lv_orders;
    private SwipeRefreshLayout swipeContainer;
    private ProgressBar pb_loading;
    private List<TransferOrderModel> orderTransferList;
    /**
     * Day.month pattern with a two-digit year, used for the transfer, return and creation dates.
     */
    private SimpleDateFormat shortYearFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Initializing properties
        lv_orders = v.findViewById(R.id.lv_orders);
		lv_orders.setOnTouchListener(myTouchListener);
        pb_loading = v.findViewById(R.id.pb_loading);
        shortYearFormat = new SimpleDateFormat("dd.MM.yy", locale);

		swipeContainer = v.findViewById(R.id.swipeContainer);
		// Pull-to-refresh stays enabled from the start, so a swipe can re-run the request at any
		// time.
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				runWSGetOrders();
			}
		});
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

        if (DeviceUtils.isTablet(getActivity().getApplicationContext())) {
            LinearLayout ll_transferView = v.findViewById(R.id.ll_transferView);
            LinearLayout ll_bookingView = v.findViewById(R.id.ll_bookingView);
            ll_bookingView.setVisibility(View.GONE);
            ll_transferView.setVisibility(View.VISIBLE);

            TextView tv_depReturnDate = v.findViewById(R.id.tv_depReturnDate);
            TextView tv_fromToDestination = v.findViewById(R.id.tv_fromToDestination);
            // Each tablet header label has two lines, matching the departure/return and from/to
            // values that the rows stack on two lines.
            tv_depReturnDate.setText(
                    String.format("%s\n%s", getString(R.string.title_general_departure), getString(R.string.title_general_return)));
            tv_fromToDestination.setText(
                    String.format("%s\n%s", getString(R.string.title_flight_from), getString(R.string.title_flight_to)));
        }
		// A request is made only when no list is held yet; otherwise the held list is shown
		// straight away.
		if (ApplicationModel.getInstance().getOrderTransferList() == null)
			runWSGetOrders();
		else
			loadOrderItems();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            runWSGetOrders();
        }
    }

	@Override
	public void runWSGetOrders() {
		lv_orders.setVisibility(View.GONE);
		pb_loading.setVisibility(View.VISIBLE);
		WsGetTransferOrders ws = new WsGetTransferOrders(getActivity().getApplicationContext(), this);
		ws.runWebService();
	}

	/**
	 * The callback receives no data, so success re-reads ApplicationModel. On failure, older rows
	 * reappear only if an adapter had already been set.
	 */
	public void responseWSGetOrders(boolean isSuccess, String errCause) {
		pb_loading.setVisibility(View.GONE);
		swipeContainer.setRefreshing(false);
		if (isSuccess) {
			loadOrderItems();
		} else {
			if (lv_orders.getAdapter() != null) {
				lv_orders.setVisibility(View.VISIBLE);
			}
			showToastMessage(errCause, Toast.LENGTH_SHORT);
		}
	}

	private void loadOrderItems() {
		orderTransferList = ApplicationModel.getInstance().getOrderTransferList();
		if (orderTransferList != null && orderTransferList.size() > 0) {
			if (getActivity() != null) {
				OrdersAdapter adapter = new OrdersAdapter(orderTransferList);
				lv_orders.setAdapter(adapter);
				lv_orders.setFastScrollEnabled(true);
				lv_orders.setVisibility(View.VISIBLE);
				// This runs after the adapter is set, so a pending notification opens its order
				// right after each successful load.
				checkNotificationForOrders();
			}
		} else {
			// A null or empty list gets the warning toast only while the fragment's menu is
			// visible.
			if (isMenuVisible()) {
				showToastMessage(getString(R.string.warning_general_no_result), Toast.LENGTH_SHORT);
			}
		}
	}

	private class OrdersAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private List<TransferOrderModel> items;
		private boolean isTablet;

		public OrdersAdapter(List<TransferOrderModel> items) {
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.listitem_orders_transfer, parent, false);

				holder.tv_orderId = convertView.findViewById(R.id.tv_orderId);
				holder.tv_nameSurname = convertView.findViewById(R.id.tv_nameSurname);
				holder.tv_transferDate = convertView.findViewById(R.id.tv_transferDate);
				holder.tv_fromTo = convertView.findViewById(R.id.tv_fromTo);
				holder.tv_creationDate = convertView.findViewById(R.id.tv_creationDate);
				holder.tv_pax = convertView.findViewById(R.id.tv_pax);
				holder.tv_status = convertView.findViewById(R.id.tv_status);
				holder.ll_statusColor = convertView.findViewById(R.id.ll_statusColor);

				convertView.setTag(holder);
			} else {
				// The click listener below is set again on each bind because a recycled row may
				// now stand for a different position.
				holder = (ViewHolder) convertView.getTag();
			}

			((LinearLayout) convertView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowClickedOrders(position);
				}
			});

			TransferOrderModel item = items.get(position);

			if (item != null) {
				holder.tv_orderId.setText(String.valueOf(item.getTransferOrderId()));
				holder.tv_nameSurname.setText(String.format("%s %s", item.getContactName(), item.getContactSurname()));
				holder.tv_fromTo.setText(String.format("%s\n%s", item.getDeprturePoint(), item.getArrivalPoint()));
				// The departure date goes on the first line and the return date after a newline.
				// With only a return date the string starts with "\n", which keeps that date on
				// the second line; with neither date the string stays empty.
				String orderDate = "";
				if (item.getTransferDate() != null) {
					orderDate += shortYearFormat.format(item.getTransferDate());
				}
				if (item.getReturnDate() != null) {
					orderDate += "\n" + shortYearFormat.format(item.getReturnDate());
				}
				holder.tv_transferDate.setText(orderDate);

				// Creation date, pax and status text are filled only on tablets. Phones instead
				// colour the status strip and leave those views untouched.
				if (isTablet) {
					if (item.getCreationDate() != null) {
						holder.tv_creationDate.setText(shortYearFormat.format(item.getCreationDate()));
					} else {
						holder.tv_creationDate.setText("");
					}
					// The passenger count is the sum of the three pax groups; for example, 2
					// adults, 1 child and 1 infant show as 4.
					holder.tv_pax.setText(String.valueOf(item.getAdultPax() + item.getChildPax() + item.getInfantPax()));
					holder.tv_status.setText(StringTitleUtils.getStatusString(item.getStatus(), getActivity().getBaseContext()));
				} else {
					holder.ll_statusColor.setBackgroundColor(Controller.getInstance().getOrderBackgroundColor(item.getStatus(), getActivity().getApplicationContext()));
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_orderId;
			TextView tv_nameSurname;
			TextView tv_transferDate;
			TextView tv_fromTo;
			TextView tv_creationDate;
			TextView tv_pax;
			TextView tv_status;
			LinearLayout ll_statusColor;
		}
	}

	private void rowClickedOrders(int position) {
		// The notification must be cleared first. A RESULT_OK return reloads the list and
		// loadOrderItems calls checkNotificationForOrders again, so a notification still stored
		// there would reopen this same order.
		Controller.getInstance().setNotificationModel(null);
		Intent detailIntent = new Intent(getActivity(), OrderTransferDetailActivity.class);
		detailIntent.putExtra("orderId", orderTransferList.get(position).getTransferOrderId());
		startActivityForResult(detailIntent, REQUEST_DETAIL);
	}

	/**
	 * Opens the first order whose transfer order id equals the notification's service id. A null
	 * notification or a service id of 0 returns early, and when no order matches nothing is
	 * opened.
	 */
	private void checkNotificationForOrders() {
		CustomNotificationModel notification = Controller.getInstance().getNotificationModel();
		if (notification == null || notification.getServiceId() == 0) {
			return;
		}
		for (int i = 0; i < orderTransferList.size(); i++) {
			if (orderTransferList.get(i).getTransferOrderId() == notification.getServiceId()) {
				rowClickedOrders(i);
				break;
			}
		}
	}

}
