/*
 * Autocomplete screen for daily tours that queries the server as the user types and lists matching
 * tour names. Each edit of three or more characters bumps tag, hides and empties the list, calls
 * cancelRequestQueue with the "dailyTourAutoComplete" key and sends a new query through
 * WebServices. A non-empty result is shown when current_tag equals tag. Tapping a row writes the
 * tour's name and key into ControllerTour's shared selection model and closes the screen. On
 * tablets the screen becomes a 550dp-wide window with its own close bar instead of the header.
 */
package com.drateno.activity.dailytour;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerTour;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.dailytourautocomplete.TourAutoCompleteRequestModel;
import com.drateno.service.models.dailytourautocomplete.TourAutoCompleteResponseModel;
import com.drateno.service.models.dailytourautocomplete.TourModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyTourAutocompleteActivity extends BaseActivity {

	private ProgressBar progressBar;
	private ListView lv_tourAutocomplete;
	/**
	 * Counts search-triggering edits; compared with current_tag before a response is displayed.
	 */
	private int tag = 0;
	/**
	 * Incremented once per request in runWebServiceAutoComplete; a response is shown only while it
	 * equals tag.
	 */
	private int current_tag = 0;
	/**
	 * Backing list for the adapter built in loadTourListData; cleared on each new search and
	 * replaced by each displayed response.
	 */
	private List<TourModel> tourList = new ArrayList<>();

	@Override
	protected String setScreenTitle() {
		return getString(R.string.title_menu_daily_tour);
	}

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_daily_tour_autocomplete;
    }

	@Override
	protected boolean includeHeader() {
		return !DeviceUtils.isTablet(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lv_tourAutocomplete = (ListView) findViewById(R.id.lv_tourAutocomplete);
		lv_tourAutocomplete.setOnTouchListener(myTouchListener);

		progressBar = (ProgressBar) findViewById(R.id.pb_autocomplete);
		progressBar.setVisibility(View.GONE);

		EditText et_search_box = (EditText) findViewById(R.id.et_search_box);
		et_search_box.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shorter input returns early and leaves the previous list as it was, so "ab"
				// sends nothing while "abc" sends a query.
				if (s.length() < 3)
					return;

                tag++;
				lv_tourAutocomplete.setVisibility(View.GONE);
				// The current adapter was built over this same list, so clearing it empties what
				// the hidden ListView would show.
				tourList.clear();

				VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("dailyTourAutoComplete");
				runWebServiceAutoComplete(StringUtils.encodeEnglish(s.toString().trim(), false));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		if (DeviceUtils.isTablet(getApplicationContext())) {
			// 550dp wide dialog on tablets
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 550.0F, getResources().getDisplayMetrics());
			getWindow().setLayout(size, WindowManager.LayoutParams.WRAP_CONTENT);

			findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
			findViewById(R.id.include_header_view).setVisibility(View.GONE);
			findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DailyTourAutocompleteActivity.this.finish();
				}
			});
		} else {
			findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
			findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same key as onTextChanged, so any search still pending is cancelled with the
		// screen.
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("dailyTourAutoComplete");
	}

	// region RUN WEB SERVICES
	private void runWebServiceAutoComplete(String search_text) {
		// Raised per request; the response listener compares it with tag before showing results.
		current_tag++;
		progressBar.setVisibility(View.VISIBLE);

		TourAutoCompleteRequestModel requestModel = new TourAutoCompleteRequestModel();
		requestModel.setQuery(search_text);
		requestModel.setSaleType(1);

		new WebServices(getApplicationContext()).dailyTourAutoComplete(requestModel,
				new Response.Listener<TourAutoCompleteResponseModel.Response>() {
					@Override
					public void onResponse(TourAutoCompleteResponseModel.Response response) {
						progressBar.setVisibility(View.GONE);

						// The secure check is handed on for every non-null response, even one
						// without tours.
						if (response != null)
							ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

						// A missing or empty tour list leaves the list hidden with no message;
						// only the error listener shows a toast.
						if (response != null && response.getResult() != null && response.getResult().getTours() != null && response.getResult().getTours().size() > 0) {
							// only show results of the latest request
							if (current_tag == tag) {
								tourList = response.getResult().getTours();
								loadTourListData();
							}
                        }
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressBar.setVisibility(View.GONE);
						// A null error falls back to the generic no-result text.
						String error_message = (error != null) ? VolleyErrorHelper.getMessage(error, getApplicationContext()) : getString(R.string.warning_general_no_result);
						// Skips the toast when the screen is already closing.
						if (!isFinishing())
							showToastMessage(error_message);
					}
				});
    }
    // endregion

    // region TOUR ADAPTER
	private void loadTourListData() {
		// A new adapter is built per displayed response, over the current tourList.
		TourAutoCompleteAdapter adapter = new TourAutoCompleteAdapter(getApplicationContext(), R.layout.listitem_dailytour_autocomplete, tourList);
		lv_tourAutocomplete.setVisibility(View.VISIBLE);
		lv_tourAutocomplete.setAdapter(adapter);
		lv_tourAutocomplete.setFastScrollEnabled(true);
	}

	/**
	 * Adapter over the latest tour list; each row shows a tour name and selects that tour when
	 * tapped.
	 */
	private class TourAutoCompleteAdapter extends ArrayAdapter<TourModel> {
		private List<TourModel> items;

		private TourAutoCompleteAdapter(Context context, int textViewResourceId, List<TourModel> autoCompleteModels) {
			super(context, textViewResourceId, autoCompleteModels);
			this.items = autoCompleteModels;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates a row only when there is no recycled view to reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listitem_dailytour_autocomplete, parent, false);
			}

			LinearLayout layoutRow = (LinearLayout) v;
			// Set on every bind because a recycled row must select its new position, not the one
			// it was first built for.
			layoutRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowClickedAirportSearch(position);
				}
			});

			TourModel autoCompleteModel = items.get(position);
			// A null model leaves the row's text unchanged, so a recycled row can keep an earlier
			// tour's name.
			if (autoCompleteModel != null) {
				((TextView) v.findViewById(R.id.tv_tourName)).setText(autoCompleteModel.getTourName());
			}

			return v;
		}

        private void rowClickedAirportSearch(int position) {
            // Reads from tourList, the list this adapter was built over, so the position matches
            // the tapped row; name and key are stored before the screen closes.
            ControllerTour.getInstance().getDailyTourUserSelectionModel().setAutoCompleteTourName(tourList.get(position).getTourName());
            ControllerTour.getInstance().getDailyTourUserSelectionModel().setTourId(tourList.get(position).getTourKey());
            DailyTourAutocompleteActivity.this.finish();
        }
	}
    // endregion
}
