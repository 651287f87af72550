/*
 * Lets the user pick a country from a searchable list and returns the choice to the calling
 * activity as result extras. The countries come from the shared ApplicationModel cache, or from a
 * web service call whose callback, responseGetCountriesList, fills the lists. Two adapters draw
 * rows the same way: one over the filtered full list, and one over a header list of recently
 * picked countries stored under "LCM". Typing filters by name or code, and clicking a row in
 * either list finishes the screen with RESULT_OK.
 */
package com.drateno.activity.country;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.webservices.WSGetCountries;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CountriesActivity extends BaseActivity {

	private ListView lv_countriesList;
	/**
	 * allCountriesList is the filter source; filteredCountriesList is what CountriesAdapter shows
	 * and what rowClickedCountriesList indexes, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<CountryModel> allCountriesList = new ArrayList<CountryModel>(),
			filteredCountriesList = new ArrayList<CountryModel>();
	/**
	 * Read from the "showPhoneCode" extra; when true, rows with a phone code show it as "+code".
	 */
	private boolean showPhoneCode;
	/**
	 * Recent picks with the oldest first, capped at five in rowClickedCountriesList; onCreate
	 * replaces it with stored data, which may be null.
	 */
	private List<CountryModel> lastSearchedCountriesList = new ArrayList<CountryModel>();
	/**
	 * Holds the recent-searches list; it is removed from the main list as soon as filtering
	 * starts.
	 */
	private ViewGroup headerView;

	@Override
	protected String setScreenTitle() {
		return getString(R.string.title_general_countries);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_countries;
	}

	@Override
	protected boolean includeHeader() {
		// Phones get the standard header; tablets instead get the title bar with a close button
		// set up in onCreate.
		return !DeviceUtils.isTablet(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lv_countriesList = (ListView) findViewById(R.id.lv_countriesList);
		lv_countriesList.setOnTouchListener(myTouchListener);

		// getExtras() returns null when the caller passed no extras, so this line needs at least
		// one extra to be present.
		showPhoneCode = getIntent().getExtras().getBoolean("showPhoneCode",
				false);

		headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.headerview_countries, lv_countriesList, false);
		ListView lv_recentSearches = (ListView) headerView
				.findViewById(R.id.lv_recentSearches);
		final TextView tv_recentSearches = (TextView) headerView
				.findViewById(R.id.tv_recentSearches);
		lv_countriesList.addHeaderView(headerView);

		// When the cache is empty the lists stay empty until the web service answers through
		// responseGetCountriesList.
		if (ApplicationModel.getInstance().getCountriesList() == null
				|| ApplicationModel.getInstance().getCountriesList().size() == 0) {
			// get all list countries
			runWSGetCountries();
		} else {
			allCountriesList.addAll(ApplicationModel.getInstance()
					.getCountriesList());
			filteredCountriesList.addAll(ApplicationModel.getInstance()
					.getCountriesList());
			loadAdapterCountries();
		}

		if (DeviceUtils.isTablet(getApplicationContext())) {
			findViewById(R.id.include_title_close_view).setVisibility(
					View.VISIBLE);
			findViewById(R.id.include_header_view).setVisibility(View.GONE);
			findViewById(R.id.btnClose).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							finish();
						}
					});
		} else {
			findViewById(R.id.include_title_close_view)
					.setVisibility(View.GONE);
			findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
		}

		final EditText et_searchBox = (EditText) findViewById(R.id.et_search_box);
		et_searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charsequence, int start,
					int before, int count) {
				// An emptied box refills the list from the cache rather than from
				// allCountriesList.
				if (charsequence.length() < 1) {
					filteredCountriesList.clear();
					filteredCountriesList.addAll(ApplicationModel.getInstance()
							.getCountriesList());
					loadAdapterCountries();
				} else {
					// The search text is trimmed, so input of only spaces becomes "" and matches
					// every country, since contains("") is always true.
					filterCountriesList(charsequence.toString().trim());
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence charsequence,
					int arg1, int arg2, int arg3) {
			}

		});

		// The cast is unchecked; null or an empty list hides both the label and the list of recent
		// searches.
		lastSearchedCountriesList = (List<CountryModel>) getStoredUserData(
				StoredDataTypeParams.TYPE_COUNTRY_MODEL_LIST, "LCM");
		if (lastSearchedCountriesList != null
				&& lastSearchedCountriesList.size() > 0) {
			lv_recentSearches.setAdapter(new RecentSearchesAdapter(this,
					R.layout.listitem_countries_screen,
					lastSearchedCountriesList));
			HelperScrollView.getListViewSize(lv_recentSearches);
		} else {
			tv_recentSearches.setVisibility(View.GONE);
			lv_recentSearches.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests tagged "getCountries" are cancelled together with the dialog when the
		// screen goes away.
		dismissProgressDialog();
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue(
				"getCountries");
	}

	/**
	 * Matching is a case-insensitive substring test on the name or the country code; for example,
	 * "de" keeps a country whose code is "DE" and any name containing "de".
	 */
	private void filterCountriesList(String searchText) {
		lv_countriesList.removeHeaderView(headerView);
		filteredCountriesList.clear();

		for (CountryModel model : allCountriesList) {
			if ((model.getName().toLowerCase()).contains(searchText
					.toLowerCase())
					|| (model.getCountryCode().toLowerCase())
							.contains(searchText.toLowerCase())) {
				filteredCountriesList.add(model);
			}
		}
		loadAdapterCountries();
	}

	private void runWSGetCountries() {
		// The progress dialog opened here is closed in responseGetCountriesList on both success
		// and failure.
		showWSProgressDialog("getCountries", true);
		new WSGetCountries(getApplicationContext(), this).runWebService();
	}

	/**
	 * Appends to both lists, which are still empty at this point because onCreate only calls the
	 * service when the cache is empty; on failure the model's error message is shown instead.
	 */
	public void responseGetCountriesList(boolean isSuccess) {
		dismissProgressDialog();

		if (isSuccess) {
			if (ApplicationModel.getInstance().getCountriesList() != null
					&& ApplicationModel.getInstance().getCountriesList().size() > 0) {
				allCountriesList.addAll(ApplicationModel.getInstance()
						.getCountriesList());
				filteredCountriesList.addAll(ApplicationModel.getInstance()
						.getCountriesList());
				loadAdapterCountries();
			}
		} else {
			showWSUserMessageDialog(ApplicationModel.getInstance()
					.getErrorMessage(), false);
		}
	}

	/**
	 * A new adapter is built each time, but always over the same filteredCountriesList instance.
	 */
	private void loadAdapterCountries() {
		CountriesAdapter listAdapter = new CountriesAdapter(this,
				R.layout.listitem_countries_screen, filteredCountriesList);
		lv_countriesList.setFastScrollEnabled(true);
		lv_countriesList.setAdapter(listAdapter);
	}

	/**
	 * The caller reads the extras "id", "code", "country" and "phoneCode"; the activity finishes
	 * right after setting the result.
	 */
	private void setSelectedCountryData(int countryId, String countryCode,
			String name, String countryPhoneCode) {
		Intent intent = new Intent();
		intent.putExtra("id", countryId);
		intent.putExtra("code", countryCode);
		intent.putExtra("country", name);
		intent.putExtra("phoneCode", countryPhoneCode);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Rows for filteredCountriesList; its positions are the adapter's own indexes, so the header
	 * row does not shift them.
	 */
	private class CountriesAdapter extends ArrayAdapter<CountryModel> {
		private List<CountryModel> items;

		private CountriesAdapter(Context context, int textViewResourceId,
				List<CountryModel> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused, so the click listener is set again on each call to report
			// the current position.
			if (convertView == null) {
				LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = l.inflate(R.layout.listitem_countries_screen,
						parent, false);
			}

			LinearLayout ll_country = (LinearLayout) convertView;
			ll_country.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					rowClickedCountriesList(position);
				}
			});

			CountryModel countryModel = items.get(position);

			if (countryModel != null) {
				ImageView iv_flag = (ImageView) convertView
						.findViewById(R.id.iv_flag);
				String text = countryModel.getName();
				if (countryModel.getCountryCode() != null) {
					// The flag drawable is looked up by a name made of "fl_" plus the encoded
					// lowercase code; an identifier of 0 means no such drawable, so a transparent
					// image replaces any flag left on a recycled row.
					int backgroundResource = getResources().getIdentifier(
							"fl_"
									+ StringUtils
											.encodeEnglish(
													countryModel
															.getCountryCode()
															.toLowerCase(locale),
													false), "drawable",
							getPackageName());
					if (backgroundResource != 0) {
						iv_flag.setImageResource(backgroundResource);
					} else {
						iv_flag.setImageResource(android.R.color.transparent);
					}
					// For example, the name "France" with the code "FR" gives "France  (FR)".
					text = text + "  (" + countryModel.getCountryCode() + ")";
				}
				TextView tv_countryInfo = (TextView) convertView
						.findViewById(R.id.tv_countryInfo);
				tv_countryInfo.setText(text);

				TextView tv_phoneCode = (TextView) convertView
						.findViewById(R.id.tv_countryPhoneCode);
				if (showPhoneCode && countryModel.getPhoneCode() != null) {
					// A phone code "33" is shown as "+33".
					tv_phoneCode.setText(String.format("+%s",
							countryModel.getPhoneCode()));
					tv_phoneCode.setVisibility(View.VISIBLE);
				} else {
					tv_phoneCode.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		/**
		 * Records the pick in the recent list unless its id is already there, stores the list,
		 * then returns the choice.
		 */
		private void rowClickedCountriesList(int position) {
			int countryId = filteredCountriesList.get(position).getCountryId();
			String countryName = filteredCountriesList.get(position).getName();
			String countryCode = filteredCountriesList.get(position)
					.getCountryCode();
			String countryPhoneCode = filteredCountriesList.get(position)
					.getPhoneCode();

			if (lastSearchedCountriesList == null) {
				lastSearchedCountriesList = new ArrayList<CountryModel>();
			}

			if (!isExistCountry(countryId)) {
				// A new model copies only the four fields that are returned, instead of keeping a
				// reference to the list item.
				CountryModel model = new CountryModel();
				model.setCountryId(countryId);
				model.setName(countryName);
				model.setCountryCode(countryCode);
				model.setPhoneCode(countryPhoneCode);

				// When five entries are held, the oldest at index 0 is dropped before appending; a
				// sixth pick therefore leaves five, with the newest last.
				if (lastSearchedCountriesList.size() == 5) {
					lastSearchedCountriesList.remove(0);
				}

				lastSearchedCountriesList.add(model);
				// Saved under "LCM", the same key onCreate reads, so the recent list survives to
				// the next visit.
				storeUserData(lastSearchedCountriesList, "LCM");
			}
			setSelectedCountryData(countryId, countryCode, countryName,
					countryPhoneCode);
		}

		/**
		 * A linear scan by country id; a country picked again keeps its old place in the list.
		 */
		private boolean isExistCountry(int countryId) {
			boolean result = false;
			for (CountryModel model : lastSearchedCountriesList) {
				if (model.getCountryId() == countryId) {
					result = true;
					break;
				}
			}
			return result;
		}
	}

	/**
	 * Rows for lastSearchedCountriesList, drawn with the same layout and rules as
	 * CountriesAdapter.
	 */
	private class RecentSearchesAdapter extends ArrayAdapter<CountryModel> {
		private List<CountryModel> items;

		private RecentSearchesAdapter(Context context, int textViewResourceId,
				List<CountryModel> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			View convertView = v;
			if (convertView == null) {
				// inflate our resource layout
				LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = l.inflate(R.layout.listitem_countries_screen,
						parent, false);
			}

			LinearLayout ll_country = (LinearLayout) convertView;
			ll_country.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					rowClickedRecentSearches(position);
				}
			});

			CountryModel countryModel = items.get(position);

			if (countryModel != null) {
				TextView tv_countryInfo = (TextView) convertView
						.findViewById(R.id.tv_countryInfo);
				TextView tv_phoneCode = (TextView) convertView
						.findViewById(R.id.tv_countryPhoneCode);
				ImageView iv_flag = (ImageView) convertView
						.findViewById(R.id.iv_flag);
				String text = countryModel.getName();
				if (countryModel.getCountryCode() != null) {
					int backgroundResource = getResources().getIdentifier(
							"fl_"
									+ StringUtils
											.encodeEnglish(
													countryModel
															.getCountryCode()
															.toLowerCase(locale),
													false), "drawable",
							getPackageName());
					if (backgroundResource != 0) {
						iv_flag.setImageResource(backgroundResource);
					} else {
						iv_flag.setImageResource(android.R.color.transparent);
					}
					text = text + "  (" + countryModel.getCountryCode() + ")";
				}
				tv_countryInfo.setText(text);

				if (showPhoneCode && countryModel.getPhoneCode() != null) {
					tv_phoneCode.setText(String.format("+%s",
							countryModel.getPhoneCode()));
					tv_phoneCode.setVisibility(View.VISIBLE);
				} else {
					tv_phoneCode.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		/**
		 * Picking from the recent list returns the country without reordering or storing the list
		 * again.
		 */
		private void rowClickedRecentSearches(int position) {
			int countryId = lastSearchedCountriesList.get(position)
					.getCountryId();
			String countryCode = lastSearchedCountriesList.get(position)
					.getCountryCode();
			String name = lastSearchedCountriesList.get(position).getName();
			String countryPhoneCode = lastSearchedCountriesList.get(position)
					.getPhoneCode();
			setSelectedCountryData(countryId, countryCode, name,
					countryPhoneCode);
		}
	}
}
