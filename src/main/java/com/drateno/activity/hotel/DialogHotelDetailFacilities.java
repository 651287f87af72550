/*
 * Shows a dialog screen that lists either the strings passed in the intent's "data" extra, sorted,
 * or the hotel distances held by controllerHotel when that extra is absent. The header row of
 * distance titles is visible only in the distances case. Each string row is drawn by the inner
 * adapter, which renders it as HTML in a WebView when it contains "<p>" and as plain text
 * otherwise. A recreated instance closes itself instead of rebuilding, and the close button simply
 * finishes.
 */
package com.drateno.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.adapters.HotelDistancesAdapter;
import com.drateno.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogHotelDetailFacilities extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_hotel_facilities;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity was recreated; it finishes at once, so the
        // list is only ever built from a fresh intent.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout ll_titlesDistances = findViewById(R.id.ll_titlesDistances);
        ListView lv_hotelFacilities = findViewById(R.id.lv_hotelFacilities);

        Bundle bundle = getIntent().getExtras();
        // Without extras the title view keeps whatever text the layout gives it.
        if (bundle != null) {
            tv_title.setText(bundle.getString("title"));
        }

        ArrayList<String> mList = getIntent().getStringArrayListExtra("data");

        // without facility data the dialog shows the hotel distances
        if (mList == null) {
            ll_titlesDistances.setVisibility(View.VISIBLE);
            // Distances are read from the shared controller, not from the intent, so they must be
            // set there before this screen opens.
            HotelDistancesAdapter hotelDistancesAdapter=new HotelDistancesAdapter(getApplicationContext(), controllerHotel.getHotelDistanceModels());
            lv_hotelFacilities.setAdapter(hotelDistancesAdapter);
        } else {
            // Sorts the intent's list in place by natural String order, which is case-sensitive:
            // "Bar", "Pool", "bar" stay in that order because uppercase letters sort before
            // lowercase.
            Collections.sort(mList);
            ll_titlesDistances.setVisibility(View.GONE);
            HotelFacilitiesAdapter adapter = new HotelFacilitiesAdapter(DialogHotelDetailFacilities.this, R.layout.listitem_hotel_detail_facilities, mList);
            lv_hotelFacilities.setAdapter(adapter);
        }

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Holds the same list object that is passed to ArrayAdapter, so the positions used in getView
     * match the sorted order the ListView shows.
     */
    private class HotelFacilitiesAdapter extends ArrayAdapter<String> {
        private List<String> items;
        private LayoutInflater vi;

        public HotelFacilitiesAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            items = objects;
            vi = (LayoutInflater) DialogHotelDetailFacilities.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows keep their old contents, which is why both branches below set the
            // visibility of both the web view and the text view.
            if (view == null)
                view = vi.inflate(R.layout.listitem_hotel_detail_facilities, parent, false);

            WebView wv_descriptions = view.findViewById(R.id.webView_descriptions);
            TextView tv_facilities = view.findViewById(R.id.tv_facilities);
            String item = items.get(position);

            // HTML content is shown in the web view, plain text in the text view
            if (item.contains("<p>")) {
                wv_descriptions.getSettings().setDefaultTextEncodingName("utf-8");
                wv_descriptions.setVerticalScrollBarEnabled(true);
                wv_descriptions.setHorizontalScrollBarEnabled(true);
                wv_descriptions.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                wv_descriptions.getSettings().setSupportMultipleWindows(false);
                wv_descriptions.getSettings().setSupportZoom(false);
                // Passing a null base URL loads the string as a UTF-8 HTML document with no origin
                // for relative links.
                wv_descriptions.loadDataWithBaseURL(null, item, "text/html", "UTF-8", null);
                wv_descriptions.setEnabled((false));
                wv_descriptions.setVisibility(View.VISIBLE);
                tv_facilities.setVisibility(View.GONE);
            } else {
                tv_facilities.setVisibility(View.VISIBLE);
                tv_facilities.setText(item);
                wv_descriptions.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
