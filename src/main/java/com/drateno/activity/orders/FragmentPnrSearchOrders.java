/*
 * Shows the orders from a PNR search in a list, reading them from the shared ApplicationModel
 * singleton rather than from the web-service call itself. runWSGetOrders hides the list, shows the
 * spinner and starts the request with this fragment as its callback. responseWSGetOrders then
 * either rebuilds the adapter from the stored list or shows the error in a toast. The inner
 * adapter binds one row per order, stacking each passenger's name and birth date. Tapping a row
 * opens the flight order detail screen, with extras chosen from the order's status id.
 */
package com.drateno.activity.orders;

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
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.service.models.orders.OrderSearchModel;
import com.drateno.service.webservices.WSGetPnrSearchOrders;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FragmentPnrSearchOrders extends BaseFragment implements InterfaceOrder {

    private ListView lv_orders;
    private SwipeRefreshLayout swipeContainer;
    private ProgressBar pb_loading;
    private List<OrderSearchModel> orderPnrSearchList;
    /**
     * webServiceFormat parses passenger birth-date strings in the yyyy-MM-dd'T'HH:mm:ss pattern,
     * and displayFormater renders those dates and the sale date as day.month.four-digit year.
     */
    private SimpleDateFormat displayFormater, webServiceFormat;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_order_list, container, false);

        lv_orders = v.findViewById(R.id.lv_orders);
		lv_orders.setOnTouchListener(myTouchListener);
		pb_loading = v.findViewById(R.id.pb_loading);
		webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
		displayFormater = new SimpleDateFormat("dd.MM.yyyy", locale);

		swipeContainer = v.findViewById(R.id.swipeContainer);
		// Pull-to-refresh starts disabled and only runWSGetOrders switches it on, so a swipe can
		// re-run the request only after the first search.
		swipeContainer.setEnabled(false);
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
            LinearLayout ll_pnrSearchView = v.findViewById(R.id.ll_pnrSearchView);
            LinearLayout ll_bookingView = v.findViewById(R.id.ll_bookingView);
            ll_bookingView.setVisibility(View.GONE);
            ll_pnrSearchView.setVisibility(View.VISIBLE);
        }
		// No request is made here: a list already held by ApplicationModel is shown, and otherwise
		// the list stays empty until runWSGetOrders is called.
		if (ApplicationModel.getInstance().getOrderPnrSearchList() != null)
			loadOrderItems();
        return v;
    }

	@Override
	public void runWSGetOrders() {
		lv_orders.setVisibility(View.GONE);
		pb_loading.setVisibility(View.VISIBLE);
		WSGetPnrSearchOrders ws = new WSGetPnrSearchOrders(getActivity().getApplicationContext(), this);
		ws.runWebService();
		swipeContainer.setEnabled(true);
	}

	/**
	 * The callback receives no data, so on success the list is re-read from ApplicationModel. Both
	 * branches stop the spinner and any pull-to-refresh animation.
	 */
	public void responseWSGetOrders(boolean isSuccess, String errCause) {
		pb_loading.setVisibility(View.GONE);
		swipeContainer.setRefreshing(false);
		if (isSuccess) {
			loadOrderItems();
		} else {
			// On failure, earlier results reappear only if an adapter was already set, so a first
			// failed search leaves the list hidden.
			if (lv_orders.getAdapter() != null) {
				lv_orders.setVisibility(View.VISIBLE);
			}
			showToastMessage(errCause, Toast.LENGTH_SHORT);
		}
	}

	private void loadOrderItems() {
		orderPnrSearchList = ApplicationModel.getInstance().getOrderPnrSearchList();
		// A null list and an empty list both count as no result, and the warning toast appears
		// only while the fragment's menu is visible.
		if (orderPnrSearchList != null && orderPnrSearchList.size() > 0) {
			// The adapter calls getActivity() while it is being built, so it is created only while
			// the fragment is attached.
			if (getActivity() != null) {
				OrdersAdapter adapter = new OrdersAdapter(orderPnrSearchList);
				lv_orders.setAdapter(adapter);
				lv_orders.setFastScrollEnabled(true);
				lv_orders.setVisibility(View.VISIBLE);
			}
		} else {
			if (isMenuVisible()) {
				showToastMessage(getString(R.string.warning_general_no_result), Toast.LENGTH_SHORT);
			}
		}
	}

	/****************************** ORDERS ADAPTER ******************************/

	private class OrdersAdapter extends BaseAdapter {
		private LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private List<OrderSearchModel> items;
		private boolean isTablet;

		public OrdersAdapter(List<OrderSearchModel> items) {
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
				convertView = inflater.inflate(R.layout.listitem_orders_pnrsearch, parent, false);

				holder.tv_nameSurname = convertView.findViewById(R.id.tv_nameSurname);
				holder.tv_pnr = convertView.findViewById(R.id.tv_pnr);
				holder.tv_pax = convertView.findViewById(R.id.tv_pax);
				holder.tv_provider = convertView.findViewById(R.id.tv_provider);
				holder.tv_salesDate = convertView.findViewById(R.id.tv_salesDate);
				holder.tv_birthdate = convertView.findViewById(R.id.tv_birthdate);
				holder.ll_statusColor = convertView.findViewById(R.id.ll_statusColor);

				convertView.setTag(holder);
			} else {
				// A recycled row reuses the holder cached on its tag. The click listener below is
				// set again on every bind because a recycled row may now show a different
				// position.
				holder = (ViewHolder) convertView.getTag();
			}

			((LinearLayout) convertView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowClickedOrders(position);
				}
			});

            OrderSearchModel item = items.get(position);

			if (item != null) {
				// Only phones get the status colour strip; on tablets the strip's background is
				// never set.
				if (!isTablet) {
					holder.ll_statusColor.setBackgroundColor(Controller.getInstance()
							.getOrderBackgroundColor(item.getStatusId(), getActivity().getApplicationContext()));
				}

				holder.tv_pnr.setText(item.getPnr());
				holder.tv_pax.setText(String.valueOf(item.getPax()));
				holder.tv_provider.setText(item.getProviderName());

				if (item.getCreationDate() != null) {
					holder.tv_salesDate.setText(displayFormater.format(item.getCreationDate()));
				} else {
					holder.tv_salesDate.setText("");
				}

				// Passengers are joined with a blank line between them. Birth dates use the same
				// separator even when a date is null or fails to parse, so each date stays level
				// with its name; two passengers give "Name1 Surname1\n\nName2 Surname2".
				if (item.getPeople() != null) {
					String name = "";
					String birthDates = "";
					for (int i = 0; i < item.getPeople().size(); i++) {
						OrderPassengersFareModel temp = item.getPeople().get(i);
						if (i != 0) {
							name += "\n\n";
							birthDates += "\n\n";
						}
						name += temp.getName() + " " + temp.getSurname();
						if (temp.getBirthdate() != null) {
							try {
								// The stored string is parsed with the web-service pattern and
								// formatted again with the display pattern. A ParseException is
								// only logged and leaves this passenger's date blank.
								birthDates += displayFormater.format(webServiceFormat.parse(temp.getBirthdate()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
					holder.tv_nameSurname.setText(name);
					holder.tv_birthdate.setText(birthDates);
				} else {
					holder.tv_nameSurname.setText("");
					holder.tv_birthdate.setText("");
				}
			}

            return convertView;
		}

		class ViewHolder {
			TextView tv_nameSurname;
			TextView tv_pnr;
			TextView tv_pax;
			TextView tv_provider;
			TextView tv_salesDate;
			LinearLayout ll_statusColor;
			TextView tv_birthdate;
		}

		/**
		 * The order is looked up in orderPnrSearchList, which is the same list the adapter was
		 * built from in loadOrderItems.
		 */
		private void rowClickedOrders(int position) {
			int orderStatusId = orderPnrSearchList.get(position).getStatusId();
			Intent intent = new Intent(getActivity().getApplicationContext(), OrderFlightDetailActivity.class);
			intent.putExtra("orderId", orderPnrSearchList.get(position).getOrderId());

			// Orders in these states are opened as non-reserved, with their status passed along
			if (orderStatusId == 2
					|| orderStatusId == 4
					|| orderStatusId == 5
					|| orderStatusId == 6
					|| orderStatusId == 7
					|| orderStatusId == 8
					|| orderStatusId == 9
					|| orderStatusId == 10
					|| orderStatusId == 11) {
				intent.putExtra("statusId", orderStatusId);
				intent.putExtra("isReserved", false);
			} else {
				// Every other status id, including 1, 3 and any value outside 2 to 11, opens as
				// reserved and carries no statusId extra.
				intent.putExtra("isReserved", true);
			}
			startActivity(intent);
		}

	}
}
