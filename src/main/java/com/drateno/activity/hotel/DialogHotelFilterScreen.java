/*
 * Runs a filter dialog over hotel results, with tabs for price, a checkable hotel list, a hotel
 * name search, stars, boards and two on/off switches. It reads the offered options from
 * controllerHotel.getFilterHotel() and the current choices from getFilterHotelSelected(), then
 * wraps each option in a FilterItemsModel whose checked flag records the user's edits. Apply
 * copies the checked hotels, stars and boards into filterSelectedModel and passes it back to the
 * controller, while reset restores full ranges and restarts the screen. The range bars and the
 * switches write into the selected model as soon as they change, and each tab method first calls
 * allTabClose so that only one panel shows at a time.
 */
package com.drateno.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SwitchCompat;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.rangeseekbar.RangeSeekBar;
import com.drateno.customview.ratingbar.RatingBarController;
import com.drateno.models.flight.FilterItemsModel;
import com.drateno.models.flight.FilterSelectViewHolder;
import com.drateno.models.hotel.HotelFilterModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for reset, apply, select-all and the six tab buttons, all of which
 * are wired in setInterfaceItems.
 */
public class DialogHotelFilterScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Tab panels that the show*Tab methods make visible and allTabClose hides.
     */
    private LinearLayout ll_tabPrice, ll_rangerScore, ll_tabSearchHotel, ll_otherView;
    private EditText et_searchText;
    private TextView tv_minPrice, tv_maxPrice, tv_minScore, tv_maxScore, tv_tabTitle;
    private ImageView btn_price, btn_hotels, btn_searchHotel, btn_board, btn_other, btn_star;
    private CheckBox cb_selectAll;
    private ListView lv_hotelList, lv_hotelSearchList, lv_filter_stars, lv_filter_boards;
    /**
     * adapterHotelsList and adapterHotelSearchList both wrap arrayListHotels, so a change to that
     * list has to be announced to both of them.
     */
    private ArrayAdapter<FilterItemsModel> adapterHotelsList, adapterHotelSearchList, adapterBoardList;
    /**
     * Score range last set on the score bar, kept in step with the selected model while the bar is
     * dragged.
     */
    private double minScoreSeekValue = 0d, maxScoreSeekValue = 0d;

    /**
     * Offered options and bounds: prices, scores, hotels, stars and boards.
     */
    private HotelFilterModel filterModel;
    /**
     * User's choices, edited in place by this screen and handed back to the controller on apply.
     */
    private HotelFilterModel filterSelectedModel;

    /**
     * Hotels currently shown, narrowed by the search text; both hotel adapters read from this
     * list.
     */
    private ArrayList<FilterItemsModel> arrayListHotels = new ArrayList<FilterItemsModel>();
    /**
     * Every hotel model, kept whole so that checks on hotels hidden by a search survive and apply
     * can see them.
     */
    private ArrayList<FilterItemsModel> allHotelItems = new ArrayList<FilterItemsModel>();
    /**
     * filter_hotels holds the offered hotel names; filter_selected_hotels holds the names already
     * chosen, which are used to pre-check rows.
     */
    private List<String> filter_hotels = new ArrayList<String>(),
            filter_selected_hotels = new ArrayList<>();
    /**
     * Star rows carry the star count as a string name, which applyFilterSelectedStars parses back
     * to an Integer.
     */
    private List<FilterItemsModel> listHotelsStarItems = new ArrayList<FilterItemsModel>();
    private List<Integer> starList = new ArrayList<Integer>();
    private List<Integer> selectedStarList = new ArrayList<Integer>();
    /**
     * Board rows sorted by name, built from filterBoards with checks taken from
     * filterSelectedBoards.
     */
    private List<FilterItemsModel> hotelBoardsList = new ArrayList<FilterItemsModel>();
    private List<String> filterBoards = new ArrayList<String>();
    private List<String> filterSelectedBoards = new ArrayList<String>();

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_hotel_filter_screen;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance, one with saved state, closes itself rather than rebuilding the
        // dialog.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // On phones the window takes full width and wraps its height; tablets keep the window size
        // from the layout.
        if (!DeviceUtils.isTablet(getApplicationContext())) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Both models are fetched first because the set* methods below read them.
        filterModel = controllerHotel.getFilterHotel();
        filterSelectedModel = controllerHotel.getFilterHotelSelected();

        // setInterfaceItems must run first, since the later steps use the views it finds;
        // setHotelsAdapter creates the adapters that the item listeners below depend on.
        setInterfaceItems();
        setPriceVariables();
        setHotelsAdapter();
        setHotelStarAdapter();
        setScoreValues();
        showPriceTab();


        // In the hotels tab a row tap flips the model and then mirrors it on the row's checkbox,
        // which it reaches through the FilterSelectViewHolder that FilterListAdapter stored as the
        // row tag.
        lv_hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                FilterItemsModel item = adapterHotelsList.getItem(position);
                item.toggleChecked();
                FilterSelectViewHolder viewHolder = (FilterSelectViewHolder) view
                        .getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
            }
        });

        // In the search tab a tap picks one hotel. It replaces the controller's selected hotel
        // list with that name alone and closes without running applySelectedVariables, so star and
        // board checks made in this session are not copied. The position indexes arrayListHotels,
        // which is the filtered list the adapter shows.
        lv_hotelSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                controllerHotel.getFilterHotelSelected().getHotelList().clear();
                controllerHotel.getFilterHotelSelected().getHotelList().add(arrayListHotels.get(position).getName());
                finish();
            }
        });

        // Board rows toggle the same way as hotel rows.
        lv_filter_boards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                FilterItemsModel item = adapterBoardList.getItem(position);
                item.toggleChecked();
                FilterSelectViewHolder viewHolder = (FilterSelectViewHolder) view
                        .getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Select-all only sets the hotels currently visible in arrayListHotels. After a search for
        // "sea", for example, only the matching hotels change, and hidden hotels keep their
        // checks.
        if (id == R.id.cb_selectAll) {
            CheckBox cb_selectAll = (CheckBox) view;

            for (FilterItemsModel model : arrayListHotels) {
                model.setChecked(cb_selectAll.isChecked());
            }

            adapterHotelsList.notifyDataSetChanged();
        } else if (id == R.id.btn_reset) {
            resetDeafultVariables();
        } else if (id == R.id.btn_apply) {
            // Apply writes the choices and then closes the dialog.
            applySelectedVariables();
            finish();
        } else if (id == R.id.btn_price) {
            showPriceTab();
        } else if (id == R.id.btn_hotels) {
            showHotelsTab();
        } else if (id == R.id.btn_searchHotel) {
            showHotelSearchTab();
        } else if (id == R.id.btn_star) {
            showStarTab();
        } else if (id == R.id.btn_board) {
            showBoardTab();
        } else if (id == R.id.btn_other) {
            showOtherTab();
        }
    }

    /**
     * Finds every view and wires its listeners. The two switches start from the controller's
     * selected model and write back on each toggle, so they take effect even without pressing
     * apply.
     */
    private void setInterfaceItems() {
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);

        tv_tabTitle = (TextView) findViewById(R.id.tv_tabTitle);
        ll_tabPrice = (LinearLayout) findViewById(R.id.ll_tabPrice);
        ll_tabSearchHotel = (LinearLayout) findViewById(R.id.ll_tabSearchHotel);
        ll_otherView = (LinearLayout) findViewById(R.id.ll_otherView);
        tv_minPrice = (TextView) findViewById(R.id.tv_minPrice);
        tv_maxPrice = (TextView) findViewById(R.id.tv_maxPrice);
        tv_minScore = (TextView) findViewById(R.id.tv_minScore);
        tv_maxScore = (TextView) findViewById(R.id.tv_maxScore);
        lv_hotelList = (ListView) findViewById(R.id.lv_hotelList);
        lv_hotelSearchList = (ListView) findViewById(R.id.lv_hotelSearchList);
        lv_filter_stars = (ListView) findViewById(R.id.lv_filter_stars);
        lv_filter_boards = (ListView) findViewById(R.id.lv_filter_boards);
        cb_selectAll = (CheckBox) findViewById(R.id.cb_selectAll);
        cb_selectAll.setOnClickListener(this);

        ll_rangerScore = (LinearLayout) findViewById(R.id.ll_rangerScore);
        TextView tv_currency = (TextView) findViewById(R.id.tv_currency);
        tv_currency.setText(getCurrency());

        btn_price = (ImageView) findViewById(R.id.btn_price);
        btn_hotels = (ImageView) findViewById(R.id.btn_hotels);
        btn_searchHotel = (ImageView) findViewById(R.id.btn_searchHotel);
        btn_star = (ImageView) findViewById(R.id.btn_star);
        btn_board = (ImageView) findViewById(R.id.btn_board);
        btn_other = (ImageView) findViewById(R.id.btn_other);
        btn_price.setOnClickListener(this);
        btn_hotels.setOnClickListener(this);
        btn_searchHotel.setOnClickListener(this);
        btn_star.setOnClickListener(this);
        btn_board.setOnClickListener(this);
        btn_other.setOnClickListener(this);

        et_searchText = (EditText) findViewById(R.id.et_searchText);
        et_searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is lowercased before filtering, and filteredSearchHotel lowercases it
                // again for the compare.
                filteredSearchHotel(s.toString().toLowerCase(locale));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        SwitchCompat switch_freeCancelation = (SwitchCompat) findViewById(R.id.switch_freeCancelation);
        SwitchCompat switch_availableHotels = (SwitchCompat) findViewById(R.id.switch_availableHotels);

        switch_freeCancelation.setChecked(controllerHotel.getFilterHotelSelected().isFreeCancelation());
        switch_freeCancelation.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean checkStatus) {
                        controllerHotel.getFilterHotelSelected().setFreeCancelation(checkStatus);
                    }
                }
        );

        switch_availableHotels.setChecked(controllerHotel.getFilterHotelSelected().isAvailableHotel());
        switch_availableHotels.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean checkStatus) {
                        controllerHotel.getFilterHotelSelected().setAvailableHotel(checkStatus);
                    }
                }
        );
    }

    private void filteredSearchHotel(String searchText) {
        // Starts again from the full hotel list, so each keystroke filters from scratch rather than
        // narrowing the previous result. The item models are reused, so their checks are kept.
        arrayListHotels.clear();
        arrayListHotels.addAll(allHotelItems);
        // Iterates a copy because removing from arrayListHotels while looping over it would throw
        // ConcurrentModificationException.
        List<FilterItemsModel> hotelList = new ArrayList<FilterItemsModel>(arrayListHotels);
        for (FilterItemsModel model : hotelList) {
            // An empty search text keeps every hotel, so clearing the box restores the full list;
            // hotels with an empty name are also always kept. For example, "sea" keeps "Blue Sea
            // Resort", since both sides are lowercased.
            if (!StringUtils.isEmpty(model.getName()) && !StringUtils.isEmpty(searchText)) {
                if (!model.getName().toLowerCase().contains(searchText.toLowerCase())) {
                    arrayListHotels.remove(model);
                }
            }
        }

        // Both adapters share arrayListHotels, so both are refreshed.
        adapterHotelSearchList.notifyDataSetChanged();
        adapterHotelsList.notifyDataSetChanged();
    }

    /**
     * Builds the hotel and board item models and attaches the three FilterListAdapter instances,
     * the search one with its checkboxes hidden.
     */
    private void setHotelsAdapter() {

        filter_hotels.clear();

        // If either model is null the hotel lists stay empty; the board code below reads the
        // controller directly.
        if (filterModel != null && filterSelectedModel != null) {
            filter_hotels.addAll(filterModel.getHotelList());
            filter_selected_hotels.addAll(filterSelectedModel.getHotelList());
        }

        arrayListHotels.clear();

        for (String hotel : filter_hotels) {
            // A hotel starts checked when its name is already among the selected hotels.
            arrayListHotels.add(new FilterItemsModel(hotel, filter_selected_hotels.contains(hotel)));
        }
        // Snapshot of every hotel taken before any search narrows arrayListHotels.
        allHotelItems.clear();
        allHotelItems.addAll(arrayListHotels);

        filterBoards.clear();
        filterSelectedBoards.clear();
        hotelBoardsList.clear();

        // Boards are copied and then sorted by name, while hotels keep the order the model gives.
        filterBoards.addAll(new ArrayList<String>(controllerHotel.getFilterHotel().getBoards()));
        filterSelectedBoards.addAll(new ArrayList<String>(controllerHotel.getFilterHotelSelected().getBoards()));

        for (String item : filterBoards) {
            hotelBoardsList.add(new FilterItemsModel(item, filterSelectedBoards.contains(item)));
        }
        sortAlphabetical(hotelBoardsList);

        // Select-all starts checked when any hotel is selected, for example one out of twenty.
        cb_selectAll.setChecked(filter_selected_hotels.size() > 0 ? true : false);

        adapterHotelsList = new FilterListAdapter(DialogHotelFilterScreen.this, arrayListHotels, false);
        adapterHotelSearchList = new FilterListAdapter(DialogHotelFilterScreen.this, arrayListHotels, true);
        adapterBoardList = new FilterListAdapter(DialogHotelFilterScreen.this, hotelBoardsList, false);

        lv_filter_boards.setAdapter(adapterBoardList);
        lv_hotelList.setAdapter(adapterHotelsList);
        lv_hotelSearchList.setAdapter(adapterHotelSearchList);

        lv_hotelList.setFastScrollEnabled(true);
        lv_hotelSearchList.setFastScrollEnabled(true);
    }

    /**
     * Converts each offered star count into a row model, which is checked when that count is
     * already selected; 0 is shown as the "other" row by HotelStarListAdapter.
     */
    private void setHotelStarAdapter() {
        starList.clear();
        selectedStarList.clear();
        listHotelsStarItems.clear();

        starList.addAll(controllerHotel.getFilterHotel().getStars());
        selectedStarList.addAll(controllerHotel.getFilterHotelSelected().getStars());

        for (Integer item : starList) {
            listHotelsStarItems.add(new FilterItemsModel(String.valueOf(item), selectedStarList.contains(item)));
        }

        HotelStarListAdapter adapterStars = new HotelStarListAdapter(listHotelsStarItems);
        lv_filter_stars.setAdapter(adapterStars);
    }

    /**
     * A zero in the selected model means no choice yet and is replaced by the offered bound. With
     * bounds 100 and 600, for example, the selection becomes 100 to 600.
     */
    private void setPriceVariables() {
        int minPrice = filterModel.getMinPrice();
        int maxPrice = filterModel.getMaxPrice();

        if (filterSelectedModel.getMinPrice() == 0) {
            filterSelectedModel.setMinPrice(minPrice);
        }

        if (filterSelectedModel.getMaxPrice() == 0) {
            filterSelectedModel.setMaxPrice(maxPrice);
        }

        int minSeekValue = filterSelectedModel.getMinPrice();
        int maxSeekValue = filterSelectedModel.getMaxPrice();

        // Integer division: bounds 100 and 600 give 50, and a range narrower than 10 gives 0.
        int step = (maxPrice - minPrice) / 10;
        @SuppressWarnings("unchecked")
        RangeSeekBar rangeSeekBar = new RangeSeekBar<Integer>(minPrice, maxPrice, 10, step, getBaseContext());

        // The selection is only written in onStartTrackingTouch; the values-changed callback does
        // nothing.
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                tv_minPrice.setText(String.valueOf(minValue));
                tv_maxPrice.setText(String.valueOf(maxValue));
                filterSelectedModel.setMinPrice(minValue);
                filterSelectedModel.setMaxPrice(maxValue);
            }
        });

        rangeSeekBar.setSelectedMinValue(minSeekValue);

        // After the zero replacement above, the selected max is zero only when the offered max is
        // zero too, and in that case the label shows the bound.
        if (maxSeekValue != 0) {
            rangeSeekBar.setSelectedMaxValue(maxSeekValue);
            tv_maxPrice.setText(String.valueOf(maxSeekValue));
        } else {
            tv_maxPrice.setText(String.valueOf(maxPrice));
        }

        if (minSeekValue != 0) {
            tv_minPrice.setText(String.valueOf(minSeekValue));
        } else {
            tv_minPrice.setText(String.valueOf(minPrice));
        }

        // The bar is built in code and added to the rangerPrice container.
        ViewGroup rangerPrice = (ViewGroup) findViewById(R.id.rangerPrice);
        rangerPrice.addView(rangeSeekBar);
    }

    /**
     * Same pattern as the price bar but with doubles; the locals named minPrice and maxPrice hold
     * score bounds.
     */
    private void setScoreValues() {
        HotelFilterModel filterModel = controllerHotel.getFilterHotel();
        final double minPrice = filterModel.getMinScore();
        final double maxPrice = filterModel.getMaxScore();
        HotelFilterModel selectedHotel = controllerHotel.getFilterHotelSelected();
        if (selectedHotel.getMinScore() == 0d) {
            selectedHotel.setMinScore(minPrice);
        }
        if (selectedHotel.getMaxScore() == 0d) {
            selectedHotel.setMaxScore(maxPrice);
        }

        minScoreSeekValue = selectedHotel.getMinScore();
        maxScoreSeekValue = selectedHotel.getMaxScore();

        @SuppressWarnings("unchecked")
        final RangeSeekBar rangeSeekBar = new RangeSeekBar<Double>(minPrice, maxPrice, 0.1d, 0.5d, getApplicationContext());
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                // Only the max is rounded to two decimals; the min is stored as the bar reports
                // it.
                double roundMax = getRoundDouble(maxValue);
                setMinScore(minValue);
                setMaxScore(roundMax);
                selectedHotel.setMinScore(minValue);
                selectedHotel.setMaxScore(roundMax);
                minScoreSeekValue = minValue;
                maxScoreSeekValue = roundMax;
            }
        });

        // Puts the bar on the stored selection, and the labels then show it divided by 10.
        rangeSeekBar.setSelectedMinValue(minScoreSeekValue);

        if (maxScoreSeekValue != 0d) {
            rangeSeekBar.setSelectedMaxValue(maxScoreSeekValue);
            setMaxScore(maxScoreSeekValue);
        } else {
            setMaxScore(maxPrice);
        }

        if (minScoreSeekValue != 0d) {
            setMinScore(minScoreSeekValue);
        } else {
            setMinScore(minPrice);
        }

        ll_rangerScore.addView(rangeSeekBar);
    }

    /**
     * Collects the checked hotel names from all hotels, whatever the last search text shows. Stars
     * and boards are written into filterSelectedModel before it is handed back to the controller.
     */
    private void applySelectedVariables() {

        // Collects hotel names despite the variable name.
        List<String> cityStringList = new ArrayList<String>();
        cityStringList.clear();
        for (int i = 0; i < allHotelItems.size(); i++) {
            FilterItemsModel item = allHotelItems.get(i);
            if (item.isChecked())
                cityStringList.add(item.getName());
        }

        applyFilterSelectedStars();
        applyFilterSelectedBoards();

        filterSelectedModel.setHotelList(cityStringList);
        controllerHotel.setFilterHotelSelected(filterSelectedModel);
    }

    /**
     * Names came from String.valueOf on integers, so parseInt gets them back; only checked rows
     * are kept.
     */
    private void applyFilterSelectedStars() {
        List<Integer> selectedStars = new ArrayList<Integer>();
        int length = listHotelsStarItems.size();
        for (int i = 0; i < length; i++) {
            FilterItemsModel model = listHotelsStarItems.get(i);
            if (model.isChecked()) {
                selectedStars.add(Integer.parseInt(model.getName()));
            }
        }
        filterSelectedModel.setStars(selectedStars);
    }

    /**
     * Keeps checked boards in the alphabetical order that the list was sorted into.
     */
    private void applyFilterSelectedBoards() {
        List<String> selectedBoars = new ArrayList<String>();
        int length = hotelBoardsList.size();
        for (int i = 0; i < length; i++) {
            FilterItemsModel model = hotelBoardsList.get(i);
            if (model.isChecked()) {
                selectedBoars.add(model.getName());
            }
        }
        filterSelectedModel.setBoards(selectedBoars);
    }

    /**
     * These locals shadow the fields and are read straight from the controller.
     */
    private void resetDeafultVariables() {
        HotelFilterModel filterSelectedModel = controllerHotel.getFilterHotelSelected();
        HotelFilterModel filterModel = controllerHotel.getFilterHotel();

        // The selected list is cleared and refilled from the offered list, so after a reset every
        // hotel is selected.
        if (filterSelectedModel.getHotelList() != null) {
            filterSelectedModel.getHotelList().clear();
        }

        filterSelectedModel.getHotelList().addAll(filterModel.getHotelList());
        filterSelectedModel.setMinPrice(filterModel.getMinPrice());
        filterSelectedModel.setMaxPrice(filterModel.getMaxPrice());
        filterSelectedModel.setStars(filterModel.getStars());
        filterSelectedModel.setBoards(filterModel.getBoards());
        filterSelectedModel.setMaxScore(filterModel.getMaxScore());
        filterSelectedModel.setMinScore(filterModel.getMinScore());
        // Both switches are turned off in both models.
        filterSelectedModel.setAvailableHotel(false);
        filterModel.setAvailableHotel(false);
        filterModel.setFreeCancelation(false);
        filterSelectedModel.setFreeCancelation(false);
        // The new instance starts with no saved state, so it passes the guard in onCreate. It takes
        // over the request this one was started for, which finishing first would answer.
        startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
        showPriceTab();
    }

    /**
     * Row adapter for the hotels, search and board lists, reusing each row's views through
     * FilterSelectViewHolder.
     */
    private class FilterListAdapter extends ArrayAdapter<FilterItemsModel> {

        private LayoutInflater inflater;
        private boolean isSearchHotel;

        public FilterListAdapter(Context context, List<FilterItemsModel> data, boolean isSearchHotel) {
            super(context, R.layout.listitem_filter, data);
            this.inflater = LayoutInflater.from(context);
            this.isSearchHotel = isSearchHotel;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AppCompatCheckBox checkBox;
            TextView label;
            final FilterItemsModel itemArr = getItem(position);

            // Views and the checkbox listener are set up once per inflated row. The listener finds
            // its model through the checkbox tag, which is reset on every bind, so a recycled row
            // updates the right item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_filter, parent, false);
                label = (TextView) convertView.findViewById(R.id.tv_listItemName);
                checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkBoxList);
                convertView.setTag(new FilterSelectViewHolder(label, checkBox));
                // Search rows hide the checkbox, because tapping the row picks the hotel instead.
                if (isSearchHotel) {
                    checkBox.setVisibility(View.GONE);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AppCompatCheckBox cb = (AppCompatCheckBox) v;
                        FilterItemsModel i = (FilterItemsModel) cb.getTag();
                        i.setChecked(cb.isChecked());
                    }
                });
            } else {
                FilterSelectViewHolder vh = (FilterSelectViewHolder) convertView.getTag();
                checkBox = vh.getCheckBox();
                label = vh.getTextView();

            }
            // A null item leaves the row showing whatever it held before.
            if (itemArr != null) {
                checkBox.setTag(itemArr);
                checkBox.setChecked(itemArr.isChecked());
                label.setText(itemArr.getName());
            }
            return convertView;
        }

    }

    /**
     * Star rows pair a checkbox with a rating bar. The viewHolder field is reassigned on every
     * getView call and is only valid within that call.
     */
    private class HotelStarListAdapter extends BaseAdapter {

        class ViewHolderItem {
            AppCompatRatingBar ratingbarStar;
            AppCompatCheckBox checkBox;
        }

        private RatingBarController ratingBarController;
        private List<FilterItemsModel> items;
        private ViewHolderItem viewHolder;
        private LayoutInflater vi;

        private HotelStarListAdapter(List<FilterItemsModel> items) {
            this.ratingBarController = new RatingBarController(getApplicationContext());
            this.items = items;
            vi = (LayoutInflater) DialogHotelFilterScreen.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            final FilterItemsModel gridItem = this.items.get(i);
            View rowView;
            if (contentView == null) {
                viewHolder = new ViewHolderItem();
                rowView = vi.inflate(R.layout.listitem_filter_hotel_star, viewGroup, false);
                viewHolder.checkBox = (AppCompatCheckBox) rowView.findViewById(R.id.checkBox);
                viewHolder.ratingbarStar = (AppCompatRatingBar) rowView.findViewById(R.id.ratingbarStar);
                rowView.setTag(viewHolder);
                // As in FilterListAdapter, the click writes to the model held in the checkbox tag.
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AppCompatCheckBox cb = (AppCompatCheckBox) v;
                        FilterItemsModel i = (FilterItemsModel) cb.getTag();
                        i.setChecked(cb.isChecked());
                    }
                });
            } else {
                rowView = contentView;
                viewHolder = (ViewHolderItem) rowView.getTag();
            }

            viewHolder.checkBox.setTag(gridItem);
            viewHolder.checkBox.setChecked(gridItem.isChecked());
            // The name "0" becomes an "other" label with the rating bar hidden. Any other name
            // sets that many stars, so "4" shows 4, and clears the text a recycled "other" row may
            // have left.
            if (gridItem.getName().equals("0")) {
                viewHolder.checkBox.setText(getString(R.string.title_general_other));
                viewHolder.ratingbarStar.setVisibility(View.GONE);
            } else {
                viewHolder.ratingbarStar.setRating(Integer.parseInt(gridItem.getName()));
                viewHolder.ratingbarStar.setVisibility(View.VISIBLE);
                ratingBarController.setRatingBarColor(viewHolder.ratingbarStar);
                viewHolder.checkBox.setText("");
            }
            return rowView;
        }
    }

    /**
     * Each show*Tab method calls allTabClose first, leaving exactly one tab button selected and
     * its panel visible.
     */
    private void showPriceTab() {
        allTabClose();
        tv_tabTitle.setText(getString(R.string.title_general_price));
        ll_tabPrice.setVisibility(View.VISIBLE);
        btn_price.setSelected(true);
    }

    private void showHotelsTab() {
        allTabClose();
        tv_tabTitle.setText(getString(R.string.title_hotel_hotels));
        cb_selectAll.setVisibility(View.VISIBLE);
        lv_hotelList.setVisibility(View.VISIBLE);
        btn_hotels.setSelected(true);
    }

    private void showHotelSearchTab() {
        allTabClose();
        tv_tabTitle.setText(getString(R.string.title_hotel_hotels));
        et_searchText.setVisibility(View.VISIBLE);
        ll_tabSearchHotel.setVisibility(View.VISIBLE);
        lv_hotelSearchList.setVisibility(View.VISIBLE);
        btn_searchHotel.setSelected(true);
    }

    private void showStarTab() {
        allTabClose();
        tv_tabTitle.setText(getString(R.string.title_general_star));
        btn_star.setSelected(true);
        lv_filter_stars.setVisibility(View.VISIBLE);
    }

    private void showBoardTab() {
        allTabClose();
        tv_tabTitle.setText(getString(R.string.title_hotel_board));
        btn_board.setSelected(true);
        lv_filter_boards.setVisibility(View.VISIBLE);
    }

    private void showOtherTab() {
        allTabClose();
        tv_tabTitle.setText(getString(R.string.title_general_other));
        btn_other.setSelected(true);
        ll_otherView.setVisibility(View.VISIBLE);
    }

    /**
     * Deselects every tab button and hides the panels and lists that the show*Tab methods reveal.
     */
    private void allTabClose() {
        btn_price.setSelected(false);
        btn_hotels.setSelected(false);
        btn_searchHotel.setSelected(false);
        btn_star.setSelected(false);
        btn_other.setSelected(false);
        btn_board.setSelected(false);
        cb_selectAll.setVisibility(View.GONE);
        ll_tabPrice.setVisibility(View.GONE);
        ll_tabSearchHotel.setVisibility(View.GONE);
        lv_hotelList.setVisibility(View.GONE);
        et_searchText.setVisibility(View.GONE);
        lv_filter_stars.setVisibility(View.GONE);
        lv_filter_boards.setVisibility(View.GONE);
        ll_otherView.setVisibility(View.GONE);
    }

    /**
     * String.compareTo is case-sensitive, so "Room Only" sorts before "bed and breakfast"; a null
     * name compares equal to anything.
     */
    private void sortAlphabetical(List<FilterItemsModel> list) {
        Collections.sort(list, new Comparator<FilterItemsModel>() {
            @Override
            public int compare(FilterItemsModel model1, FilterItemsModel model2) {
                if (model1.getName() != null && model2.getName() != null) {
                    return model1.getName().compareTo(model2.getName());
                } else {
                    return 0;
                }
            }
        });
    }


    /**
     * Rounds to two decimals through a factor of 100: 8.456 becomes 845.6, rounds to 846 and comes
     * back as 8.46.
     */
    private double getRoundDouble(double value) {
        long factor = (long) Math.pow(10, 2);
        value = value * factor;
        long tmp = Math.round(value);

        return (double) tmp / factor;
    }

    /**
     * Labels show a tenth of the stored score, so 75 is displayed as decimalFormat's form of 7.5.
     */
    private void setMinScore(double min) {
        tv_minScore.setText(decimalFormat.format(min / 10));
    }

    /**
     * Same scaling for the max label, so 90 is displayed as the form of 9.0.
     */
    private void setMaxScore(double max) {
        tv_maxScore.setText(decimalFormat.format(max / 10));
    }

}
