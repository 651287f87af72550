/*
 * Lets the user edit one passenger's list of airline and miles-number entries, picking the
 * passenger by the "personIndex" intent extra. If ApplicationModel has no airlines cached,
 * onCreate fetches them through WSGetAirlines and responseGetAirlines continues from there;
 * otherwise showMilesList runs at once. showMilesList builds a working copy of the passenger's
 * entries plus a name array for autocomplete, and then attaches the adapter. Each row writes edits
 * straight into that working copy. OK checks every row and stores the copy on the passenger, while
 * closing the screen any other way leaves the passenger's list unchanged.
 */
package com.drateno.activity.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.passengers.PersonMilesModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.airlines.AirlineModel;
import com.drateno.service.webservices.WSGetAirlines;
import com.drateno.util.general.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class AddMilesNoActivity extends BaseActivity {

	private ListView lv_milesList;

	private PassengersMilesAdapter milesAdapter;
	/**
	 * Working copy of the passenger's entries. It stays null until showMilesList runs, which is
	 * why the add and OK handlers check it first.
	 */
	private List<PersonMilesModel> personMiles;
	private List<AirlineModel> allAirlinesList;
	/**
	 * Airline names in the same order as allAirlinesList, so index i in one matches index i in the
	 * other; the dropdown lookup relies on this.
	 */
	private String[] allAirlines;

	/**
	 * Index into controller.getPassengers() for the passenger being edited.
	 */
	private int personIndex;

	@Override
	protected String setScreenTitle() {
		return getString(R.string.action_add_mile);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_add_miles_no;
	}

	@Override
	protected boolean includeHeader() {
		return !DeviceUtils.isTablet(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen is not restored from a saved state
		if (savedInstanceState != null) {
			finish();
			return;
		}

		// getInt returns 0 when the extra is absent, so a missing extra edits the first passenger.
		personIndex = getIntent().getExtras().getInt("personIndex");

		if (DeviceUtils.isTablet(getApplicationContext())) {
			findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
			findViewById(R.id.include_header_view).setVisibility(View.GONE);
			findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
			findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
		}

		lv_milesList = (ListView) findViewById(R.id.lv_milesList);

		// A null or empty cache triggers a fetch, and the list is built only after the response
		// arrives.
		if (ApplicationModel.getInstance().getAllAirlines() == null || ApplicationModel.getInstance().getAllAirlines().size() <= 0) {
			runWSGetAirlines();
		}
		else {
			showMilesList();
		}

		findViewById(R.id.btnAddNew).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that arrive before showMilesList has run (for example, while airlines are
				// loading) are ignored.
				if (personMiles == null || milesAdapter == null) {
					return;
				}
				personMiles.add(new PersonMilesModel());
				milesAdapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (personMiles != null && checkMandatoryFields()) {
					// The passenger gets the working list itself, so edits become permanent only
					// at this point.
					controller.getPassengers().get(personIndex).setPersonMiles(personMiles);
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// The window pans instead of resizing, and the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancel all pending requests
		dismissProgressDialog();
		// Uses the same "getAirlines" tag that runWSGetAirlines gives to showWSProgressDialog.
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getAirlines");

		super.onDestroy();
	}

	/**
	 * be able to get all airlines for autocomplete list
	 */
	private void runWSGetAirlines() {
		showWSProgressDialog("getAirlines", true);
		// showMilesList, reached on success, reads the airlines from ApplicationModel, so that
		// list must be filled by then.
		new WSGetAirlines(getApplicationContext(), null, null, this).runWSGetAirlines();
	}

	/**
	 * On failure only an alert is shown; personMiles stays null, so add and OK do nothing.
	 */
	public void responseGetAirlines(boolean isOk) {
		dismissProgressDialog();
		if (isOk) {
			showMilesList();
		}
		else {
			showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred),false);
		}
	}

	private void showMilesList() {
		List<PersonMilesModel> savedMiles = controller.getPassengers().get(personIndex).getPersonMiles();
		// Each entry is copied, so edits reach the passenger only on OK.
		personMiles = new ArrayList<>();
		if (savedMiles != null) {
			for (PersonMilesModel saved : savedMiles) {
				PersonMilesModel copy = new PersonMilesModel();
				copy.setAirlineCode(saved.getAirlineCode());
				copy.setAirlineName(saved.getAirlineName());
				copy.setMilesCode(saved.getMilesCode());
				personMiles.add(copy);
			}
		}
		// A passenger with no saved entries gets one blank row to fill in.
		if (personMiles == null || personMiles.size() == 0) {
			personMiles = new ArrayList<>();
			personMiles.add(new PersonMilesModel());
		}

		allAirlinesList = ApplicationModel.getInstance().getAllAirlines();
		allAirlines = new String[allAirlinesList.size()];
		for (int i = 0; i < allAirlinesList.size(); i++) {
			AirlineModel airline = allAirlinesList.get(i);
			allAirlines[i] = airline.getName();
		}

		milesAdapter = new PassengersMilesAdapter();
		lv_milesList.setAdapter(milesAdapter);
	}

	/**
	 * Every row needs a non-empty airline code and miles code, and the first row that fails shows
	 * the warning. If all rows were deleted, nothing is checked and OK stores an empty list.
	 */
	private boolean checkMandatoryFields() {
		for (PersonMilesModel personMile : personMiles) {
			// The airline code is set only by picking from the dropdown, so a typed name that was
			// never picked fails here.
			if ((personMile.getAirlineCode() == null || personMile.getAirlineCode().equals("")) || (personMile.getMilesCode() == null || personMile.getMilesCode().equals(""))) {
				showAlertDialog(getString(R.string.warning_mile_empty_fields),false);
				return false;
			}
		}
		return true;
	}

	/**
	 * Rows backed by personMiles; each row's own views carry its position as their id.
	 */
	public class PassengersMilesAdapter extends BaseAdapter {
		private LayoutInflater vi;
		private ArrayAdapter<String> autoCompleteAdapter;

		class ViewHolder {
			AutoCompleteTextView autoComplete_airline;
			EditText et_mileNo;
			ImageButton btn_delete;
		}

		public PassengersMilesAdapter() {
			vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// One names adapter shared by every row's autocomplete field.
			autoCompleteAdapter = new ArrayAdapter<>(AddMilesNoActivity.this, android.R.layout.simple_dropdown_item_1line, allAirlines);
		}

		@Override
		public int getCount() {
			return personMiles.size();
		}

		@Override
		public Object getItem(int position) {
			return personMiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				v = vi.inflate(R.layout.listitem_add_milesno, parent, false);
				holder.autoComplete_airline = (AutoCompleteTextView) v.findViewById(R.id.autoComplete_airline);
				holder.et_mileNo = (EditText) v.findViewById(R.id.et_mileNo);
				holder.btn_delete = (ImageButton) v.findViewById(R.id.btn_delete);
				v.setTag(holder);
			}
			else {
				holder = (ViewHolder) v.getTag();
			}

			final PersonMilesModel item = personMiles.get(position);
			if (item != null) {
				// The row's position is stored as the view id. The text watcher and delete button
				// read it back to find their entry, e.g. tapping delete on row 2 removes
				// personMiles index 2.
				holder.autoComplete_airline.setId(position);
				holder.et_mileNo.setId(position);
				holder.btn_delete.setId(position);

				// The dropdown spans the full screen width.
				holder.autoComplete_airline.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);

				holder.autoComplete_airline.setText(item.getAirlineName());
				holder.autoComplete_airline.setAdapter(autoCompleteAdapter);
				holder.autoComplete_airline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View itemView, int position2, long id) {
						// Maps the chosen name back to an airline by taking the first equal name
						// in allAirlines. That index then picks the code and name from
						// allAirlinesList. A name that is not found (-1) stores nothing.
						String selection = (String) adapterView.getItemAtPosition(position2);
						int index = -1;
						for (int i = 0; i < allAirlines.length; i++) {
							String temp = allAirlines[i];
							if (temp.equals(selection)) {
								index = i;
								break;
							}
						}

						if (index != -1) {
							personMiles.get(position).setAirlineCode(allAirlinesList.get(index).getCode());
							personMiles.get(position).setAirlineName(allAirlinesList.get(index).getName());
						}
					}
				});

				holder.et_mileNo.setText(item.getMilesCode());
				holder.et_mileNo.addTextChangedListener(new CustomTextWatcher(holder.et_mileNo) {
					@Override
					public void afterTextChanged(Editable s) {
						// Finds the entry through the view id set above rather than the captured
						// position.
						personMiles.get(_editText.getId()).setMilesCode(_editText.getText().toString());
					}
				});

				holder.btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getId() returns an int, so this removes by index. Later rows shift down,
						// and notifyDataSetChanged rebinds them, which refreshes their ids.
						personMiles.remove(v.getId());
						milesAdapter.notifyDataSetChanged();
					}
				});


			}
			return v;
		}
	}

	/**
	 * A TextWatcher that does nothing and keeps the EditText, so subclasses can override only
	 * afterTextChanged and reach the field.
	 */
	private class CustomTextWatcher implements TextWatcher {
		protected EditText _editText;

		public CustomTextWatcher(EditText editText) {
			this._editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
