/*
 * Wraps one passenger list and a context, and builds one of two inner BaseAdapters from them. The
 * phone row shows the full name with an optional passenger type, plus the birthdate. The tablet
 * row shows type, gender, full name and birthdate in separate fields. Call setPassengersAdapter or
 * setPassengersAdapterForTablet before reading the matching public field, which is null until
 * then. Both inner adapters are non-static and use the outer context for the inflater and
 * localized strings. Each caches its row's text views in a ViewHolder stored as the row tag.
 */
package com.drateno.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.enums.GenderType;
import com.drateno.models.passengers.PassengerModel;

import java.util.List;

public class PassengersInfoAdapter
{
	private Context context;
	private List<PassengerModel> items;

	/**
	 * Null until setPassengersAdapter runs; each call replaces it with a new adapter over the same
	 * list.
	 */
	public PassengersListAdapter passengersListAdapter;
	public PassengersListAdapterTablet passengersListAdapterTablet;

	public PassengersInfoAdapter(Context context, List<PassengerModel> items)
	{
		this.context = context;
		this.items = items;
	}

	public void setPassengersAdapter()
	{
		passengersListAdapter = new PassengersListAdapter(items);
	}

	public void setPassengersAdapterForTablet()
	{
		passengersListAdapterTablet = new PassengersListAdapterTablet(items);
	}

	public class PassengersListAdapter extends BaseAdapter
	{
		private LayoutInflater vi;
		private List<PassengerModel> items;

		/**
		 * The constructor is private, so only the outer class can create this adapter. It gets the
		 * inflater from the outer class's context.
		 */
		private PassengersListAdapter(List<PassengerModel> items)
		{
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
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
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;

			// With no recycled row, a new one is inflated and its views are cached in the tag;
			// otherwise the cached holder is reused.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = vi.inflate(R.layout.listitem_hotel_success_passengerinfo, parent, false);
				holder.tv_passenderName = (TextView) convertView.findViewById(R.id.tv_passenderName);
				holder.tv_passenderBirthdate = (TextView) convertView.findViewById(R.id.tv_passenderBirthdate);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			PassengerModel item = items.get(position);

			if (item != null)
			{
				// Name and surname are joined by a space. String.format prints a null part as
				// "null".
				String name = String.format("%s %s", item.getName(), item.getSurname());

				// The type label is added in parentheses only when a type is set: name Ann,
				// surname Lee and label T give "Ann Lee (T)".
				if (item.getPersontype() != null)
					name += String.format(" (%s)", StringTitleUtils.getPassengerType(item.getPersontype(), context));

				holder.tv_passenderName.setText(name);

				holder.tv_passenderBirthdate.setText(item.getBirthdate());
			}

			return convertView;
		}

		class ViewHolder
		{
			TextView tv_passenderName;
			TextView tv_passenderBirthdate;
		}
	}

	public class PassengersListAdapterTablet extends BaseAdapter
	{
		private LayoutInflater vi;
		private List<PassengerModel> items;

		/**
		 * This constructor is public, but as a non-static inner class it still needs an outer
		 * instance to supply the context.
		 */
		public PassengersListAdapterTablet(List<PassengerModel> items)
		{
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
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
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;

			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = vi.inflate(R.layout.listitem_general_passengers_info, parent, false);
				holder.tv_passengerType = (TextView) convertView.findViewById(R.id.tv_passengerType);
				holder.tv_passengerGender = (TextView) convertView.findViewById(R.id.tv_passengerGender);
				holder.tv_passengerNameSurname = (TextView) convertView.findViewById(R.id.tv_passengerNameSurname);
				holder.tv_passengerBirthdate = (TextView) convertView.findViewById(R.id.tv_passengerBirthdate);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			PassengerModel item = items.get(position);

			if (item != null)
			{
				// Here the type label is set for every item, whatever getPersontype returns. The
				// phone row adds it only when the type is non-null.
				holder.tv_passengerType.setText(StringTitleUtils.getPassengerType(item.getPersontype(), context));
				holder.tv_passengerNameSurname.setText(String.format("%s %s", item.getName(), item.getSurname()));
				// Any non-null gender other than MALE shows the female label. A null gender writes
				// an empty string, so a recycled row doesn't keep the previous passenger's gender.
				if (item.getGender() != null)
				{
					holder.tv_passengerGender.setText(item.getGender() == GenderType.MALE ? context
							.getString(R.string.title_general_male) : context
							.getString(R.string.title_general_female));
				} else
				{
					holder.tv_passengerGender.setText("");
				}

				holder.tv_passengerBirthdate.setText(item.getBirthdate());
			}

			return convertView;
		}

		/**
		 * Holds the four text views of a tablet row, looked up once at inflation.
		 */
		class ViewHolder
		{
			TextView tv_passengerType;
			TextView tv_passengerGender;
			TextView tv_passengerNameSurname;
			TextView tv_passengerBirthdate;
		}
	}
}
