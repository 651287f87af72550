/*
 * Shows the tour prices held by the ControllerTour singleton in a vertical RecyclerView, with one
 * row per price showing its start date and total price. The list is read once in onCreate and
 * handed to the adapter, which binds rows by position. The index returned on a tap is therefore a
 * position in that same controller list. The close button finishes without setting a result.
 */
package com.drateno.activity.dailytour;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ControllerTour;
import com.drateno.service.models.dailytoursearch.TourPriceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-styled list of the dates and prices of the tour tapped in DailyTourSearchActivity, read
 * from ControllerTour. Tapping a row returns RESULT_OK with its position as "index"; closing
 * returns nothing.
 */
public class DialogDailyTourPricesList extends BaseActivity {

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_dailytour_prices_list;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closes on recreation, like the other dialog screens.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        List<TourPriceModel> prices = ControllerTour.getInstance().getTourPrices();
        RecyclerView recyclerView_tourPrices = (RecyclerView) findViewById(R.id.recyclerView_tourPrices);
        recyclerView_tourPrices.setLayoutManager(new LinearLayoutManager(this));
        // A null list from the controller is replaced by an empty one, so getItemCount returns 0
        // and the dialog shows no rows instead of failing in the adapter.
        recyclerView_tourPrices.setAdapter(new TourPricesAdapter(prices != null ? prices : new ArrayList<TourPriceModel>()));

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class TourPricesAdapter extends RecyclerView.Adapter<TourPricesAdapter.PriceViewHolder> {

        private final List<TourPriceModel> prices;
        /**
         * One formatter per adapter, reused for every row; it writes start dates as day, month and
         * year separated by dots, using the activity's locale field.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", locale);

        private TourPricesAdapter(List<TourPriceModel> prices) {
            this.prices = prices;
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dailytour_prices, parent, false));
        }

        @Override
        public void onBindViewHolder(final PriceViewHolder holder, int position) {
            TourPriceModel price = prices.get(position);
            // A price without a start date gets an empty date cell instead of a formatting error.
            holder.tv_tourDate.setText(price.getStartDate() != null ? dateFormat.format(price.getStartDate()) : "");
            // The total goes through the activity's decimalFormat, followed by a space and the
            // currency, all in one text view.
            holder.tv_tourPrice.setText(String.format("%s %s", decimalFormat.format(price.getTotalPrice()), price.getCurrency()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at tap time, not taken from the bind
                    // argument, so it reflects where the row is when clicked; the caller uses it
                    // as an index into the same controller list.
                    setResult(RESULT_OK, new Intent().putExtra("index", holder.getAdapterPosition()));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return prices.size();
        }

        private class PriceViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_tourDate, tv_tourPrice;

            private PriceViewHolder(View view) {
                super(view);
                tv_tourDate = (TextView) view.findViewById(R.id.tv_tourDate);
                tv_tourPrice = (TextView) view.findViewById(R.id.tv_tourPrice);
            }
        }
    }
}
