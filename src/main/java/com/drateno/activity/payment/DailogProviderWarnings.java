/*
 * Shows one of two lists in a dialog-style screen, chosen by the "isFlightRules" extra: provider
 * warnings taken from the cached price detail, or flight fare rules. Warnings go through
 * ProviderWarningsAdapter, which renders each one as HTML in its own WebView row. Fare rules come
 * from the ApplicationModel cache, or from WSFlightRules when that cache is empty, in which case
 * responseWSFlightRules resumes the work. setFlightRulesList then builds three parallel
 * collections: a header per flight, an array of section titles per flight, and a list of
 * title-to-text maps per flight. ParentLevel shows one group per flight, and each group's single
 * child is a nested list driven by SecondLevelAdapter.
 */
package com.drateno.activity.payment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerFlight;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.service.models.flightpricedetail.FareRuleSectionType;
import com.drateno.service.models.flightpricedetail.FareRulesRequestModel;
import com.drateno.service.models.flightpricedetail.FlightRuleModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.WarningModel;
import com.drateno.service.webservices.WSFlightRules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class DailogProviderWarnings extends BaseActivity {

    private ListView lv_providerWarnings;

    /**
     * Chooses the mode: true shows fare rules, false (also the default when no extras arrive)
     * shows provider warnings.
     */
    private boolean isFlightRules;
    private TextView tv_providerInfo;
    private ExpandableListView exp_listView_rules;
    private FrameLayout fl_flightRules;
    private ProgressBar pb_flightRules;
    /**
     * Order to fetch rules for; 0 when absent, which makes getFlightRulesRequest fall back to the
     * cached price detail.
     */
    private int orderId;
    /**
     * Rules currently shown, read from the ApplicationModel cache both at start and after a
     * successful fetch.
     */
    private List<FlightRuleModel> flightRules;

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.dialog_provider_warnings;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes itself instead of rebuilding, so the screen only works when
        // launched fresh with its extras.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFlightRules = bundle.getBoolean("isFlightRules", false);
            orderId = bundle.getInt("orderId", 0);
        }
        // Every view is looked up before setListsAccordingToExtra, because it reads and toggles
        // all of them.
        exp_listView_rules = (ExpandableListView) findViewById(R.id.exp_listview_rules);
        lv_providerWarnings = (ListView) findViewById(R.id.lv_providerWarnings);
        fl_flightRules = (FrameLayout) findViewById(R.id.fl_flightRules);
        pb_flightRules = (ProgressBar) findViewById(R.id.pb_flightRules);
        tv_providerInfo = (TextView) findViewById(R.id.tv_providerInfo);

        setListsAccordingToExtra();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Switches visibility and title for the chosen mode, then fills the matching list; in rules
     * mode the list may be filled later by responseWSFlightRules.
     */
    private void setListsAccordingToExtra() {

        if (isFlightRules) {
            fl_flightRules.setVisibility(View.VISIBLE);
            lv_providerWarnings.setVisibility(View.GONE);
            tv_providerInfo.setText(getString(R.string.title_flight_rules));

            flightRules = ApplicationModel.getInstance().getFlightRules();
            // A missing or empty cache triggers a network fetch, and the list stays empty until
            // the response arrives.
            if (flightRules == null || flightRules.size() <= 0) {
                runWSFlightRules();
            } else {
                setFlightRulesList();
            }
        } else {
            fl_flightRules.setVisibility(View.GONE);
            tv_providerInfo.setText(getString(R.string.title_provider_warnings));
            PriceDetailModel priceDetailModel = ApplicationModel.getInstance().getFlightPriceDetail();
            // The warning list is shown only when there is at least one warning; otherwise it is
            // hidden and only the title remains.
            if (priceDetailModel.getProviderWarnings() != null
                    && priceDetailModel.getProviderWarnings().size() > 0) {
                lv_providerWarnings.setVisibility(View.VISIBLE);
                ViewCompat.setNestedScrollingEnabled(lv_providerWarnings, true);
                ProviderWarningsAdapter adapter = new ProviderWarningsAdapter(DailogProviderWarnings.this, R.layout.listitem_provider_warnings,
                        priceDetailModel.getProviderWarnings());
                lv_providerWarnings.setAdapter(adapter);
            } else {
                lv_providerWarnings.setVisibility(View.GONE);
            }
        }

    }

    private void setFlightRulesList() {

        if (flightRules != null && flightRules.size() > 0) {

            // Pattern used to parse the rule's departure timestamp, e.g. "2020-01-31T14:05:00",
            // before controller reformats it for display.
            String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
            ArrayList<String> parentItems = new ArrayList<String>();
            List<String[]> secondLevel = new ArrayList<String[]>();
            List<List<LinkedHashMap<String, String>>> data = new ArrayList<List<LinkedHashMap<String, String>>>();

            // keeps the last known departure date for rules that have none
            String departureDate = "";
            for (FlightRuleModel flightRule : flightRules) {

                if (flightRule.getDepartureDate() != null && !flightRule.getDepartureDate().equals("")) {
                    Date stringDate = controller.convertDateFormater(flightRule.getDepartureDate(), dateFormat);
                    departureDate = controller.getStringWSFormater(stringDate);
                }
                // The header has two lines: departure-arrival, two spaces, a dash, two spaces and
                // the flight number, then the date, e.g. "A-B  -  N\n" followed by the date text.
                String parentItemString = String.format("%s-%s  -  %s\n%s", flightRule.getDepartureAirport(),
                        flightRule.getArrivalAirport(), flightRule.getFlightNumber(), departureDate);
                parentItems.add(parentItemString);
                // A flight with null sections still gets a header here, but adds nothing to
                // secondLevel or data.
                if (flightRule.getFareRuleSections() != null) {
                    // Sized to all sections. i counts only sections with rules, and the array is
                    // trimmed to that count afterwards, so headers match the data entries.
                    String[] child = new String[flightRule.getFareRuleSections().size()];
                    List<LinkedHashMap<String, String>> flightData = new ArrayList<LinkedHashMap<String, String>>();
                    secondLevel.add(child);
                    data.add(flightData);
                    int i = 0;
                    for (FareRuleSectionType sectionType : flightRule.getFareRuleSections()) {
                        if (sectionType.getRules() != null) {
                            if (sectionType.getName() != null) {
                                // The title is the code, a space and then the name, e.g. code "16"
                                // and name "PENALTIES" give "16 PENALTIES"; a null name gives an
                                // empty title even when a code exists.
                                child[i] = ((sectionType.getCode() != null) ? (sectionType.getCode() + " ") : "")
                                        + sectionType.getName();
                            } else {
                                child[i] = "";
                            }

                            LinkedHashMap<String, String> description = new LinkedHashMap<String, String>();
                            String desData = "";
                            // Each rule is followed by a newline, so rules ["a", "b"] become
                            // "a\nb\n".
                            for (int j = 0; j < sectionType.getRules().size(); j++) {
                                desData += sectionType.getRules().get(j) + "\n";
                            }
                            // Each map holds a single entry keyed by the section title;
                            // SecondLevelAdapter later joins all values of the map.
                            description.put(child[i], desData);
                            flightData.add(description);
                            i++;
                        }
                    }
                    // Replaces this flight's slot, added above, with the trimmed copy; e.g. 5
                    // sections of which 3 have rules leave an array of length 3.
                    secondLevel.set(secondLevel.size() - 1, Arrays.copyOf(child, i));
                }

            }

            // The adapter is set only when at least one flight had sections, which also guarantees
            // that group 0 exists for expandGroup.
            if (parentItems.size() > 0 && secondLevel.size() > 0 && data.size() > 0) {
                ParentLevel adapter = new ParentLevel(parentItems, secondLevel, data);
                // Looks up the same view again before the adapter is attached.
                exp_listView_rules = (ExpandableListView) findViewById(R.id.exp_listview_rules);
                exp_listView_rules.setAdapter(adapter);
                exp_listView_rules.expandGroup(0);
                ViewCompat.setNestedScrollingEnabled(exp_listView_rules, true);
                exp_listView_rules.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Keeps one group open at a time; group 0 starts expanded.
                    private int previousGroup = 0;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != previousGroup)
                            exp_listView_rules.collapseGroup(previousGroup);
                        previousGroup = groupPosition;
                    }
                });
            }
        }
    }

    /**
     * Each row is inflated fresh instead of reusing convertView; for a null warning the incoming
     * convertView is returned unchanged.
     */
    private class ProviderWarningsAdapter extends ArrayAdapter<WarningModel> {

        private LayoutInflater inflater;
        private List<WarningModel> warnings;

        private ProviderWarningsAdapter(Context context, int resource, List<WarningModel> list) {
            super(context, resource, list);
            this.warnings = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            WarningModel warningModel = warnings.get(position);
            if (warningModel != null) {
                convertView = inflater.inflate(R.layout.listitem_provider_warnings, parent, false);
                WebView webViewProviderWarnings = (WebView) convertView.findViewById(R.id.webViewProviderWarnings);
                webViewProviderWarnings.getSettings()
                        .setJavaScriptCanOpenWindowsAutomatically(false);
                webViewProviderWarnings.getSettings().setSupportMultipleWindows(false);
                webViewProviderWarnings.getSettings().setSupportZoom(false);
                webViewProviderWarnings.setVerticalScrollBarEnabled(false);
                webViewProviderWarnings.setHorizontalScrollBarEnabled(false);

                // The warning string is loaded as HTML with no base URL, so only its own markup
                // and inline content are rendered.
                webViewProviderWarnings.loadDataWithBaseURL(null, warningModel.getWarning(),
                        "text/html", "UTF-8", null);
                webViewProviderWarnings.setBackgroundColor(Color.WHITE);
                webViewProviderWarnings.setEnabled(false);
            }
            return convertView;
        }
    }

    /**
     * Applied only to the HTML rule bodies in SecondLevelAdapter: overview mode, a wide viewport
     * and the smallest initial scale open the page zoomed out to its width, and pinch zoom works
     * without on-screen controls.
     */
    private void setWebViewSettings(WebView webViewProviderWarnings) {
        webViewProviderWarnings.getSettings().setJavaScriptEnabled(true);
        webViewProviderWarnings.getSettings().setDefaultTextEncodingName("utf-8");
        webViewProviderWarnings.getSettings().setLoadWithOverviewMode(true);
        webViewProviderWarnings.getSettings().setUseWideViewPort(true);
        webViewProviderWarnings.getSettings().setBuiltInZoomControls(true);
        webViewProviderWarnings.getSettings().setDisplayZoomControls(false);
        webViewProviderWarnings.setInitialScale(1);
    }

    /**
     * Shows the progress bar, which responseWSFlightRules hides again, and sends the request from
     * getFlightRulesRequest.
     */
    private void runWSFlightRules() {
        pb_flightRules.setVisibility(View.VISIBLE);
        WSFlightRules wsFlightRules = new WSFlightRules(getApplicationContext(), this);
        wsFlightRules.runWebService(getFlightRulesRequest());
    }

    /**
     * On success the rules are reread from ApplicationModel rather than passed in, so they must
     * already be in that cache when this is called; on failure the message is shown and the list
     * stays empty.
     */
    public void responseWSFlightRules(boolean result, String resultMessage) {
        pb_flightRules.setVisibility(View.GONE);
        if (result) {
            flightRules = ApplicationModel.getInstance().getFlightRules();
            setFlightRulesList();
        } else {
            showAlertDialog(resultMessage, false);
        }
    }

    /**
     * A positive orderId requests rules for that order alone; otherwise the request carries the
     * price detail id, provider key and branded fare keys, and with no price detail only the base
     * request is set.
     */
    private FareRulesRequestModel getFlightRulesRequest() {

        FareRulesRequestModel request = new FareRulesRequestModel();
        request.setBaseRequest(ApplicationModel.getInstance().getBaseRequest());
        if (orderId > 0) {
            request.setOrderId(orderId);
        } else {
            PriceDetailModel priceDetailModel = ApplicationModel.getInstance().getFlightPriceDetail();

            if (priceDetailModel != null)

            {
                request.setPriceDetailId(priceDetailModel.getId());
                request.setProviderKey(priceDetailModel.getProviderKey());
                FlightSelectedBrandsModel flightSelectedBrandsModel = ControllerFlight.getInstance()
                        .getFlightSelectedBrandsModel();
                if (flightSelectedBrandsModel != null) {

                    // Segment brands give one id per direction: the first becomes the departure
                    // key and the second, if present, the return key; otherwise the single branded
                    // id is used for departure.
                    if (flightSelectedBrandsModel.isSegmentBrand()) {
                        if (flightSelectedBrandsModel.getBrandedFareIds() != null
                                && flightSelectedBrandsModel.getBrandedFareIds().size() > 0) {
                            request.setDepartureApplicablePriceKey(flightSelectedBrandsModel.getBrandedFareIds().get(0).getBrandedFareId());
                            if (flightSelectedBrandsModel.getBrandedFareIds().size() > 1) {
                                request.setReturnApplicablePriceKey(flightSelectedBrandsModel.getBrandedFareIds().get(1).getBrandedFareId());
                            }
                        }
                    }
                    else
                        request.setDepartureApplicablePriceKey(flightSelectedBrandsModel.getBrandedFareId());
                }
            }
        }

        return request;
    }

    /**
     * Page wrapper whose "#html#" placeholder SecondLevelAdapter replaces with the rule text; the
     * viewport meta lets the user scale it.
     */
    private String getTmpHtml() {
        return "<html> <head> \n"
                + " <meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /> </head> \n"
                + "<body>#html#</body> </html>";
    }

    /**
     * Outer adapter: one group per flight header, each with exactly one child that is a whole
     * nested list of that flight's sections. Positions double as items and ids, which is why
     * hasStableIds can return true for a list that is never edited.
     */
    public class ParentLevel extends BaseExpandableListAdapter {

        private ArrayList<String> parentItems;
        private List<String[]> secondLevel;
        private List<List<LinkedHashMap<String, String>>> data;
        private LayoutInflater inflater;

        public ParentLevel(ArrayList<String> parents, List<String[]> children,
                    List<List<LinkedHashMap<String, String>>> data) {
            this.parentItems = parents;
            this.secondLevel = children;
            this.data = data;
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            return parentItems.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // The header view is always inflated anew; convertView is not reused.
            View v1 = inflater.inflate(R.layout.listitem_flight_provider_warnings_section_header, parent, false);
            ((TextView) v1.findViewById(R.id.tv_sectionTitle)).setText(parentItems
                    .get(groupPosition));
            return v1;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // A new nested list and adapter are built on every bind, so the inner expansion state
            // is not kept when the row is redrawn.
            SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(getApplicationContext());

            // secondLevel and data are indexed by the same group position, so their entries must
            // line up with parentItems.
            SecondLevelAdapter adapter = new SecondLevelAdapter(secondLevel.get(groupPosition), data.get(groupPosition));
            secondLevelELV.setAdapter(adapter);
            // When the flight has only one section, it is opened right away.
            if (data.get(groupPosition).size() == 1) {
                secondLevelELV.expandGroup(0);
            }
            secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Same single-open rule as the outer list, but for the sections inside one flight.
                private int previousGroup = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousGroup)
                        secondLevelELV.collapseGroup(previousGroup);
                    previousGroup = groupPosition;

                    // When the group just opened is the last visible row and not the first, the
                    // list scrolls 100 pixels so that the opened content comes into view.
                    if (secondLevelELV.getLastVisiblePosition() != 0 && secondLevelELV.getLastVisiblePosition() == groupPosition)
                        secondLevelELV.scrollBy(0, 100);
                }
            });

            return secondLevelELV;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each flight has a single child, namely the nested section list.
            return 1;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

    }

    /**
     * Nested list placed inside a child row of the outer list.
     */
    public class SecondLevelExpandableListView extends ExpandableListView {
        public SecondLevelExpandableListView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An AT_MOST spec with a very large cap lets the nested list take the full height of
            // its content, so all its sections show inside the outer row instead of being clipped
            // to a small height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Inner adapter: one group per section title and one child per group holding that section's
     * rule text. headers and data are parallel, which the trimming in setFlightRulesList keeps
     * equal in length.
     */
    public class SecondLevelAdapter extends BaseExpandableListAdapter {

        private String[] headers;
        private List<LinkedHashMap<String, String>> data;
        private LayoutInflater inflater;

        public SecondLevelAdapter(String[] headers, List<LinkedHashMap<String, String>> data) {
            this.data = data;
            this.headers = headers;
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 1;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // Returns the whole title-to-text map for the section, not a single string.
            return data.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {

            return headers[groupPosition];
        }

        @Override
        public int getGroupCount() {

            return headers.length;
        }

        @Override
        public boolean hasStableIds() {

            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {

            View v = inflater.inflate(R.layout.listitem_provider_warnings_group, null);
            TextView tvGroup = (TextView) v.findViewById(R.id.tvGroup);
            tvGroup.setText(getGroup(groupPosition).toString());
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.listitem_expandable_child, null);

            TextView tvChild = (TextView) convertView.findViewById(R.id.tv_child);
            WebView webViewChild = (WebView) convertView.findViewById(R.id.webViewChild);
            // Joins every value in the section's map; the maps built here hold one entry, so the
            // result is that section's rule text.
            LinkedHashMap<String, String> map = data.get(groupPosition);
            Collection<String> values = map.values();
            String description = "";
            for (String str : values) {
                description += str;
            }

            // HTML content is shown in a WebView, plain text in a TextView
            if (description.contains("<table") || description.contains("<p>")) {
                // The text is trimmed and placed into the wrapper page before it is loaded.
                String tmpHtml = getTmpHtml().replace("#html#", description.trim());
                setWebViewSettings(webViewChild);
                webViewChild.loadDataWithBaseURL(null, tmpHtml, "text/html", "UTF-8", null);
                tvChild.setVisibility(View.GONE);
                webViewChild.setVisibility(View.VISIBLE);
            } else {
                tvChild.setText(description);
                tvChild.setVisibility(View.VISIBLE);
                webViewChild.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {

            return true;
        }

    }

}
