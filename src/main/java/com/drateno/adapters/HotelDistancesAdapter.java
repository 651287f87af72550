/*
 * Fills one list row per hotel distance entry. The constructor keeps the context and the list,
 * without copying it, and fetches a layout inflater. The list view asks getCount, getItem and
 * getItemId by position, and calls getView to build or refresh each row. getView inflates a new
 * row only when none is recycled, and caches its five text views in a ViewHolder. Each row shows a
 * name, a distance with a meter suffix, and three durations with a short minute suffix.
 */
package com.drateno.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.service.models.hoteldetail.HotelDistanceModel;

import java.util.List;

public class HotelDistancesAdapter extends BaseAdapter
{

	private Context context;
	private List<HotelDistanceModel> items;
	private LayoutInflater vi;

	public HotelDistancesAdapter(Context context, List<HotelDistanceModel> items)
	{
		this.context = context;
		this.items = items;
		this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The id is just the position, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		// A null convertView means there is no recycled row to reuse. The holder is built once and
		// stored with setTag, so reused rows skip the findViewById lookups.
		if (convertView == null)
		{
			convertView = vi.inflate(R.layout.listitem_hotel_detail_distances, parent, false);
			holder = new ViewHolder();
			holder.tv_distanceName = (TextView) convertView.findViewById(R.id.tv_distanceName);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_walking = (TextView) convertView.findViewById(R.id.tv_walking);
			holder.tv_byTransport = (TextView) convertView.findViewById(R.id.tv_byTransport);
			holder.tv_byCar = (TextView) convertView.findViewById(R.id.tv_byCar);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// For a null entry nothing below runs: the row stays as inflated, or keeps the text of
		// whatever item it last showed.
		HotelDistanceModel item = items.get(position);

		if (item != null)
		{
			holder.tv_distanceName.setText(item.getName());
			// Each number becomes text with String.valueOf and is joined to its unit by a space,
			// so a distance of 350 gives "350 " followed by the meter string.
			holder.tv_distance.setText(String.format("%s %s", String.valueOf(item.getDistance()),
					context.getString(R.string.title_hotel_distances_meter)));
			holder.tv_walking.setText(String.format("%s %s", String.valueOf(item.getWalking()),
					context.getString(R.string.title_general_minute_short)));
			holder.tv_byTransport.setText(String.format("%s %s", String.valueOf(item.getTransport()),
					context.getString(R.string.title_general_minute_short)));
			holder.tv_byCar.setText(String.format("%s %s", String.valueOf(item.getCar()),
					context.getString(R.string.title_general_minute_short)));			
		}

		return convertView;
	}

	/**
	 * Holds the row's text views, found once when the row is inflated and read back from the tag
	 * when the row is recycled.
	 */
	private class ViewHolder
	{
		TextView tv_distanceName;		
		TextView tv_distance;
		TextView tv_walking;
		TextView tv_byTransport;
		TextView tv_byCar;
	}

}
