/*
 * Runs a daily-tour search from the user's saved selection and the city, country and nationality
 * passed in the intent, then shows the returned tours in a list that can be re-sorted by price,
 * tour name or provider. The selection model is shared through the ControllerTour singleton, and
 * on recreation it is reloaded from stored user data under the key "DTUS". Tapping a row hands
 * that tour's prices to the controller and opens a price-list screen for a result. The chosen
 * price index comes back through onActivityResult and drives a price-detail request. A successful
 * price-detail request stores its result in ApplicationModel and moves on to the passengers
 * payment screen.
 */
package com.drateno.activity.dailytour;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.controller.ControllerTour;
import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailRequestModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;
import com.drateno.service.models.dailytourpricedetail.TourPersonModel;
import com.drateno.service.models.dailytourpricedetail.TourPersonType;
import com.drateno.service.models.dailytoursearch.DailyTourSearchRequestModel;
import com.drateno.service.models.dailytoursearch.DailyTourSearchResponseModel;
import com.drateno.service.models.dailytoursearch.TourInfoModel;
import com.drateno.service.models.dailytoursearch.TourPriceModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DailyTourSearchActivity extends BaseActivity {

    /**
     * Created once by setTourSearchAdapter and backed by the same list object as tourList, so
     * in-place sorts only need notifyDataSetChanged.
     */
    private TourSearchAdapter adapter;
    private ImageLoader mImageLoader;
    /**
     * Filled from the search response and sorted in place by the sort methods. The comparators
     * read getPrices().get(0), so each tour is expected to carry at least one price.
     */
    private List<TourInfoModel> tourList;
    private ControllerTour controllerTour = ControllerTour.getInstance();
    /**
     * Replaced in onCreate by either the stored copy or the controller's instance, so this initial
     * object only survives when neither path yields one.
     */
    private DailyTourUserSelectionModel dailyTourUserSelectionModel = new DailyTourUserSelectionModel();
    /**
     * Direction passed to sortPrice on the next price pick, flipped after each use so repeated
     * picks alternate the order.
     */
    private boolean isASC = true;
    /**
     * Index of the checked item in the sorting dialog, remembered so the dialog reopens with the
     * last choice ticked.
     */
    private int selectedSort = 0;
    /**
     * Row index of the tour whose price list is open. runWSTourPriceDetail combines it with the
     * returned price index.
     */
    private int selectedTourPosition;
    /**
     * Request code passed to startActivityForResult when the price list is opened from a row.
     */
    private static final int PRICE_LIST = 1;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_daily_tour);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_daily_tour_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated. The selection is then read back
        // from the stored copy under "DTUS" and pushed into the controller so both hold the same
        // object.
        if (savedInstanceState != null) {
            DailyTourUserSelectionModel dataFromStorage = (DailyTourUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_DAILY_TOUR_SELECTION, "DTUS");
            if (dataFromStorage != null) {
                dailyTourUserSelectionModel = dataFromStorage;
            }
            controllerTour.setDailyTourUserSelectionModel(dailyTourUserSelectionModel);
        } else {
            // On a fresh start the controller's model is used directly, so changes made here, such
            // as the search id, are visible through the controller too.
            dailyTourUserSelectionModel = controllerTour.getDailyTourUserSelectionModel();
        }

        mImageLoader = CustomVolleyRequestQueue.getInstance(getApplicationContext())
                .getImageLoader();

        Bundle extras = getIntent().getExtras();
        // A zero id or empty nationality stands for "not given". runWSSearchTour leaves zero ids
        // out of the request.
        int cityId = extras.getInt("cityId", 0);
        int countryId = extras.getInt("countryId", 0);
        String nationality = extras.getString("nationality", "");
        runWSSearchTour(cityId, countryId, nationality);

        View sortData;
        // Tablet and phone layouts expose the sort trigger under different view ids, and both open
        // the same sorting dialog.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            sortData = findViewById(R.id.vtv_sorting);
        } else {
            sortData = findViewById(R.id.btnSort);
        }

        sortData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortingResults();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Pending requests are cancelled by the same tags used for their progress dialogs, so
        // callbacks do not arrive after the activity is gone.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("dailyTourSearch");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("dailyTourPriceDetail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK leads to a price-detail request. The "index" extra is a position inside
        // the prices of the tour at selectedTourPosition.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            int index = bundle.getInt("index");
            runWSTourPriceDetail(index);
        }
    }

    private void runWSSearchTour(int cityId, int countryId, String nationality) {
        showWSProgressDialog("dailyTourSearch", true);

        // The stored selection holds dates as day/month/year with slashes. The request needs
        // year-month-day with dashes, so each date is parsed with sdf and reformatted with
        // sdfSourceDest.
        SimpleDateFormat sdfSourceDest = new SimpleDateFormat("yyyy-MM-dd", locale);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", locale);

        DailyTourSearchRequestModel requestModel = new DailyTourSearchRequestModel();
        requestModel.setAdultCount(dailyTourUserSelectionModel.getAdultCount());
        requestModel.setChildCount(dailyTourUserSelectionModel.getChildCount());
        requestModel.setInfantCount(dailyTourUserSelectionModel.getInfantCount());
        requestModel.setSearchByTour(false);

        if (cityId != 0) {
            requestModel.setCityId(String.valueOf(cityId));
        }
        if (countryId != 0) {
            requestModel.setCountryId(String.valueOf(countryId));
        }
        requestModel.setNationality(nationality);

        try {
            requestModel.setFromDate(sdfSourceDest.format(sdf.parse(dailyTourUserSelectionModel.getStartDate())));
            requestModel.setToDate(sdfSourceDest.format(sdf.parse(dailyTourUserSelectionModel.getEndDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A non-empty tour id switches the request to a search by that specific tour, adding the
        // autocomplete tour name alongside it.
        if (!StringUtils.isEmpty(dailyTourUserSelectionModel.getTourId())) {
            requestModel.setTourId(dailyTourUserSelectionModel.getTourId());
            requestModel.setTourName(dailyTourUserSelectionModel.getAutoCompleteTourName());
            requestModel.setSearchByTour(true);
        }

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.dailyTourSearch(requestModel, new Response.Listener<DailyTourSearchResponseModel.Response>() {
            @Override
            public void onResponse(DailyTourSearchResponseModel.Response response) {

                dismissProgressDialog();

                if (response != null) {
                    // The secure check is applied whenever a response object exists, before the
                    // error or result is looked at.
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                // An error in the response takes precedence over any result. A response with
                // neither leads to the generic unexpected-error alert.
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), true);
                } else if (response != null && response.getResult() != null) {
                    // The search id is kept on the shared selection because the later price-detail
                    // request must send it back.
                    dailyTourUserSelectionModel.setSearchId(response.getResult().getSearchId());
                    loadDailyTourResults(response.getResult());
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, DailyTourSearchActivity.this.getApplicationContext()), true);
                }
            }
        });
    }

    private void loadDailyTourResults(DailyTourSearchResponseModel result) {
        // A missing or empty tour list shows the no-result warning, and no adapter is created.
        if (result != null && result.getTours() != null && result.getTours().size() > 0) {
            tourList = result.getTours();
            // Results are first shown in ascending price order. isASC is still true at this point,
            // so the first price pick in the dialog flips the list to descending.
            sortPrice(false);
            setTourSearchAdapter();
        } else {
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        }
    }

    private void sortingResults() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_title_sorting);
        builder.setSingleChoiceItems(R.array.tour_sorting, selectedSort, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedSort = which;

                // Dialog positions map to the tour_sorting array order: 0 price, 1 tour name, 2
                // provider. Name and provider sorting refresh the list inside their own methods,
                // while the price case refreshes it here.
                switch (which) {
                    case 0:
                        sortPrice(isASC);
                        setTourSearchAdapter();
                        // The flip happens after sorting. For example, picks one, two and three
                        // give descending, then ascending, then descending.
                        isASC = !isASC;
                        break;
                    case 1:
                        sortTourName();
                        break;
					case 2:
						sortProvider();
						break;
                    default:
                        break;
                }

                dialog.dismiss();

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Orders tours from cheapest to most expensive by the total of their first price entry, using
     * Double.compare for a consistent ordering of doubles.
     */
    public class IntTourPriceASC implements Comparator<TourInfoModel> {
        @Override
        public int compare(TourInfoModel listOne, TourInfoModel listTwo) {
            return Double.compare(listOne.getPrices().get(0).getTotalPrice(), listTwo.getPrices().get(0).getTotalPrice());
        }
    }

    /**
     * Same key as IntTourPriceASC with the arguments swapped, giving most expensive first.
     */
    public class IntTourPriceDESC implements Comparator<TourInfoModel> {
        @Override
        public int compare(TourInfoModel listOne, TourInfoModel listTwo) {
            return Double.compare(listTwo.getPrices().get(0).getTotalPrice(), listOne.getPrices().get(0).getTotalPrice());
        }
    }

    // A true argument sorts by descending price, false by ascending price
    public void sortPrice(boolean isASC) {
        // The parameter shadows the isASC field, so only the argument decides the order here.
        if (isASC) {
            Collections.sort(tourList, new IntTourPriceDESC());
        } else {
            Collections.sort(tourList, new IntTourPriceASC());
        }

    }

    public void sortTourName() {

        Collections.sort(tourList, new Comparator<TourInfoModel>() {

            public int compare(TourInfoModel c1, TourInfoModel c2) {
                // Uses String.compareTo, so the order is case-sensitive by character code. A null
                // tour name would throw.
                return c1.getTourName().compareTo(c2.getTourName());
            }
        });

        setTourSearchAdapter();
    }

	public void sortProvider() {

		Collections.sort(tourList, new Comparator<TourInfoModel>() {

			public int compare(TourInfoModel c1, TourInfoModel c2) {
				// Same case-sensitive ordering as the name sort, applied to the provider name.
				return c1.getTourProviderName().compareTo(c2.getTourProviderName());
			}
		});

		setTourSearchAdapter();
	}

    public class TourSearchAdapter extends ArrayAdapter<TourInfoModel> {
        private List<TourInfoModel> items;
        private LayoutInflater inflater;

        public TourSearchAdapter(Context context, int rowResourceId, List<TourInfoModel> items) {
            super(context, rowResourceId, items);
            // Keeps the list reference passed in, which is tourList itself, so items.get(position)
            // reflects the current sort order.
            this.items = items;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: child views are looked up once per inflated row and
            // cached in the tag, and recycled rows reuse that cached holder.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_dailytour_search_result, parent, false);

                holder = new ViewHolder();
                holder.tv_tourName = (TextView) convertView.findViewById(R.id.tv_tourName);
                holder.tv_tourDesc = (TextView) convertView.findViewById(R.id.tv_tourDesc);
                holder.tv_tourPrice = (TextView) convertView.findViewById(R.id.tv_tourPrice);
                holder.tv_tourType = (TextView) convertView.findViewById(R.id.tv_tourType);
                holder.tv_tourDetail = (TextView) convertView.findViewById(R.id.tv_tourDetail);
                holder.img_tour = (NetworkImageView) convertView.findViewById(R.id.img_tour);
                holder.img_provider = (NetworkImageView) convertView.findViewById(R.id.img_provider);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ((LinearLayout) convertView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedTourPosition = position;
                    // The clicked tour's prices go through the controller rather than the intent,
                    // and the price-list screen is expected to read them from there.
                    DailyTourSearchActivity.this.controllerTour.setTourPrices(items.get(position).getPrices());
                    Intent modalIntent = new Intent(DailyTourSearchActivity.this, DialogDailyTourPricesList.class);
                    DailyTourSearchActivity.this.startActivityForResult(modalIntent, PRICE_LIST);
                }
            });

            TourInfoModel tour = items.get(position);
            if (tour != null) {

                String imgUrl = tour.getImageUrl();
                // Tours without an image URL fall back to a bundled placeholder, so a recycled row
                // never keeps the previous tour's picture.
                if (imgUrl != null) {
                    holder.img_tour.setImageUrl(imgUrl, mImageLoader);
                } else {
                    holder.img_tour.setImageResource(R.drawable.img_dummyhotelimage);
                }

                // The provider logo address is built from the provider id alone, without checking
                // whether such an image exists.
                String provImgUrl = "http://img.example/images/tour/logo/" + tour.getTourProviderId() + ".gif";
                holder.img_provider.setImageUrl(provImgUrl, mImageLoader);

                holder.tv_tourName.setText(tour.getTourName());
                holder.tv_tourDesc.setText(tour.getTourDescription());

                // Only the first price entry is shown, as amount formatted with decimalFormat
                // followed by its currency.
                if (tour.getPrices() != null && tour.getPrices().size() > 0) {
                    holder.tv_tourPrice.setText(String.format("%s %s", decimalFormat.format(tour.getPrices().get(0).getTotalPrice()), tour.getPrices().get(0).getCurrency()));
                }

                holder.tv_tourType.setText(tour.getTourType());

                holder.tv_tourDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent modalIntent = new Intent(DailyTourSearchActivity.this, DialogDailyTourInformation.class);
                        // The extra named "tourId" actually carries the first price's price key
                        // for this row, taken from tourList at the bound position.
                        modalIntent.putExtra("tourId", tourList.get(position).getPrices().get(0).getTourPriceKey());
                        DailyTourSearchActivity.this.startActivity(modalIntent);
                    }
                });
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView tv_tourName, tv_tourDesc, tv_tourPrice, tv_tourType, tv_tourDetail;
            public NetworkImageView img_tour, img_provider;
        }
    }

    private void setTourSearchAdapter() {

        // The first call creates the adapter and attaches it to the list view with fast scrolling.
        // Later calls just signal that the shared list was reordered.
        if (adapter == null) {
            adapter = new TourSearchAdapter(getApplicationContext(), R.layout.listitem_dailytour_search_result, tourList);

            ListView listView = (ListView) findViewById(R.id.lv_tourResult);
            listView.setAdapter(adapter);
            listView.setFastScrollEnabled(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void runWSTourPriceDetail(int position) {
        showWSProgressDialog("dailyTourPriceDetail", false);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", locale);
        // The price entry is located in two steps: the tour row picked earlier, then the price
        // position returned from the price list.
        String tourPriceKey = tourList.get(selectedTourPosition).getPrices().get(position).getTourPriceKey();
        Date startDate = tourList.get(selectedTourPosition).getPrices().get(position).getStartDate();
        if (startDate != null) {
            // The chosen tour date is saved as day.month.year with dots. The selection is then
            // stored under "DTUS", the same key onCreate restores from.
            dailyTourUserSelectionModel.setTourDate(sdf.format(startDate));
			storeUserData(dailyTourUserSelectionModel, "DTUS");
        }
        DailyTourPriceDetailRequestModel requestModel = new DailyTourPriceDetailRequestModel();
        requestModel.setSearchId(dailyTourUserSelectionModel.getSearchId());
        requestModel.setTourPriceKey(tourPriceKey);

        // All three person types are always sent, including types whose count is zero.
        List<TourPersonModel> listPerson = new ArrayList<>();
        TourPersonModel adult = new TourPersonModel();
        adult.setPersonType(TourPersonType.ADULT);
        adult.setCount(dailyTourUserSelectionModel.getAdultCount());
        listPerson.add(adult);

        TourPersonModel child = new TourPersonModel();
        child.setPersonType(TourPersonType.CHILD);
        child.setCount(dailyTourUserSelectionModel.getChildCount());
        listPerson.add(child);

        TourPersonModel infant = new TourPersonModel();
        infant.setPersonType(TourPersonType.INFANT);
        infant.setCount(dailyTourUserSelectionModel.getInfantCount());
        listPerson.add(infant);

        requestModel.setPersonList(listPerson);

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.dailyTourPriceDetail(requestModel, new Response.Listener<DailyTourPriceDetailResponseModel.Response>() {
            @Override
            public void onResponse(DailyTourPriceDetailResponseModel.Response response) {

                dismissProgressDialog();

                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null) {

                    // On success the detail result is left in ApplicationModel for the payment
                    // flow, and control passes straight to the passengers payment screen.
                    ApplicationModel.getInstance().setDailyTourPriceDetailResponse(response.getResult());
                    ControllerMenu.showPassengersPaymentScreen(DailyTourSearchActivity.this, false, false);

                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // A null error gets no alert, so only the progress dialog is dismissed in that
                // case.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, DailyTourSearchActivity.this.getApplicationContext()), false);
                }
            }
        });
    }
}
