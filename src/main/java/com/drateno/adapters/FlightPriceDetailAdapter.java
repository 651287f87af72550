/*
 * Builds the flight price-detail list for the payment screen from one shared item list, drawing
 * each item as a section header, a flight leg row or a brand row. A brand row holds a nested list
 * of branded fares, and each fare can expand to show its services. Choosing a fare writes its
 * price id into the shared selected-brands model, as one id or one id per segment. It then updates
 * leg class codes, passenger baggage and per-passenger fares from lookup maps in the price detail
 * held by ApplicationModel. Finally it sums a new total, asks the activity to refresh it and
 * rebinds the whole outer list.
 */
package com.drateno.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerFlight;
import com.drateno.customview.scroll.ScrollRecylerView;
import com.drateno.models.flight.CustomFlightBrandModel;
import com.drateno.models.flight.CustomFlightServicesModel;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.models.sectionitem.ItemFlight;
import com.drateno.models.sectionitem.SectionItemFlight;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.models.flightmaketicket.SegmentBrandedFareId;
import com.drateno.service.models.flightpricedetail.BrandedFareBaggageModel;
import com.drateno.service.models.flightpricedetail.BrandedFareClassModel;
import com.drateno.service.models.flightpricedetail.BrandedFareModel;
import com.drateno.service.models.flightpricedetail.BrandedFarePriceModel;
import com.drateno.service.models.flightpricedetail.BrandedFareServicesModel;
import com.drateno.service.models.flightpricedetail.PriceDetailBaggageModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.PriceDetailPassengerBaggageModel;
import com.drateno.service.models.flightpricedetail.TotalPersonFareModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.util.general.StringUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FlightPriceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes from getItemViewType, which onCreateViewHolder and onBindViewHolder use to
     * pick the layout, the holder and the cast. The three values must stay distinct.
     */
    private static final int SECTION_VIEW = 0;
    private static final int CONTENT_VIEW = 1;
    private static final int BRAND_VIEW = 2;

    /**
     * Read by position and, for leg items, changed in place when a fare is chosen. The element
     * class at each position must match its reported view type, because onBindViewHolder casts to
     * SectionItemFlight, CustomFlightBrandModel or FlightLegModel.
     */
    private List<ItemFlight> flightDetailItems;
    private Context context;
    private ImageLoader mImageLoader;

    /**
     * Prints at most two decimals and drops trailing zeros. For example 12.0 becomes "12" and
     * 7.456 becomes "7.46". Only the price-difference label uses it.
     */
    private DecimalFormat decimalFormat;

    /**
     * Departure dates arrive as day/month/year text and are parsed with a fixed US locale.
     * longMonthFormater writes them back in the device locale with the full month name.
     */
    private SimpleDateFormat targetFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private SimpleDateFormat longMonthFormater = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    /**
     * May be null. setSelectedBrandInfo checks it before asking the activity to refresh the total
     * price.
     */
    private PassengersPaymentInfoActivity passengersPaymentInfoActivity;

    /**
     * Read once from ControllerFlight in the constructor. Fare selection writes ids into this
     * object, and the fare-price lookup in setSelectedBrandInfo builds its keys from it.
     */
    private FlightSelectedBrandsModel selectedBrandsModel;


    /**
     * Keeps references to the caller's list and activity as given. The Volley image loader is
     * fetched here once and reused for every leg logo.
     */
    public FlightPriceDetailAdapter(Context context, List<ItemFlight> flightDetailItems, PassengersPaymentInfoActivity passengersPaymentInfoActivity) {
        this.context = context;
        this.flightDetailItems = flightDetailItems;
        this.passengersPaymentInfoActivity = passengersPaymentInfoActivity;
        decimalFormat = new DecimalFormat("##.##");
        mImageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
        this.selectedBrandsModel = ControllerFlight.getInstance().getFlightSelectedBrandsModel();
    }


    /**
     * Rebinds every outer row. Leg rows then show class codes changed by setSelectedBrandInfo, and
     * brand rows rebuild their nested fare lists from the updated default flags.
     */
    private void updatePriceDetailAdapter() {
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The section check runs first, so an item flagged as both a section and a brand is drawn
        // as a section. Every other item is treated as a flight leg.
        if (flightDetailItems.get(position).isSection())
            return SECTION_VIEW;
        else if (flightDetailItems.get(position).isBrand()) {
            return BRAND_VIEW;
        } else {
            return CONTENT_VIEW;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_VIEW) {
            return new SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_passengers_payment_info_flight_header_section, parent, false));
        } else if (viewType == BRAND_VIEW) {
            // Brand rows inflate a layout with one nested RecyclerView. Its adapter is attached in
            // loadFlightBrandFares on every bind, not here.
            return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_recylerview, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_passengers_payment_info_flight_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == SECTION_VIEW) {
            SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
            // The title color is a color resource id, resolved through ContextCompat against the
            // adapter's context.
            SectionItemFlight sectionItem = (SectionItemFlight) flightDetailItems.get(position);
            sectionHolder.tv_flightLegTitle.setText(sectionItem.getTitle());
            sectionHolder.tv_flightLegTitle.setTextColor(ContextCompat.getColor(context, sectionItem.getTitleColor()));

        } else if (BRAND_VIEW == getItemViewType(position)) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            CustomFlightBrandModel item = (CustomFlightBrandModel) flightDetailItems.get(position);
            loadFlightBrandFares(brandViewHolder, item);

        } else {
            ItemViewHolder FlightLegViewHolder = (ItemViewHolder) holder;
            FlightLegModel flightLegModel = (FlightLegModel) flightDetailItems.get(position);
            // Without a logo code the image is set to transparent, so a recycled holder does not
            // keep the previous leg's logo.
            if (flightLegModel.getAirlineLogoCode() != null)
                FlightLegViewHolder.iv_operatorLogo.setImageUrl(Controller.getInstance().getAirlineIconUrl(flightLegModel.getAirlineLogoCode()), mImageLoader);
            else
                FlightLegViewHolder.iv_operatorLogo.setImageResource(android.R.color.transparent);

            // Optional lines are hidden with GONE when empty. This prevents text from a recycled
            // holder from showing through.
            if (!StringUtils.isEmpty(flightLegModel.getOperatedByAirlineName())) {
                FlightLegViewHolder.tv_operatingBy.setText(String.format("%s : %s", context.getString(R.string.title_flight_operated_by), flightLegModel.getOperatedByAirlineName()));
                FlightLegViewHolder.tv_operatingBy.setVisibility(View.VISIBLE);
            } else {
                FlightLegViewHolder.tv_operatingBy.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(flightLegModel.getStopList())) {
                FlightLegViewHolder.tv_hasStop.setText(String.format("%s : %s", context.getString(R.string.title_flight_has_stops), flightLegModel.getStopList()));
                FlightLegViewHolder.tv_hasStop.setVisibility(View.VISIBLE);
            } else {
                FlightLegViewHolder.tv_hasStop.setVisibility(View.GONE);
            }

            // Red marks a class or time that changed. Both colors are set on every bind, so a
            // recycled holder does not stay red.
            FlightLegViewHolder.tv_classType.setTextColor(ContextCompat.getColor(context, (flightLegModel.isClassChanged() ? R.color.Red : R.color.dark_grey)));

            if (flightLegModel.isTimeChanged()) {
                FlightLegViewHolder.tv_departureTime.setTextColor(ContextCompat.getColor(context, R.color.Red));
                FlightLegViewHolder.tv_arrivalTime.setTextColor(ContextCompat.getColor(context, R.color.Red));
            } else {
                FlightLegViewHolder.tv_departureTime.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
                FlightLegViewHolder.tv_arrivalTime.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
            }
            FlightLegViewHolder.tv_operatorName.setText(flightLegModel.getDisplayAirlineName());
            FlightLegViewHolder.tv_flightNo.setText(flightLegModel.getFlightNo());
            FlightLegViewHolder.tv_classType.setText(flightLegModel.getClassCode());
            FlightLegViewHolder.tv_departureAirportCode.setText(flightLegModel.getDepartureAirport());
            FlightLegViewHolder.tv_arrivalAirportCode.setText(flightLegModel.getArrivalAirport());
            FlightLegViewHolder.tv_departureTime.setText(flightLegModel.getDepartureTime());
            FlightLegViewHolder.tv_arrivalTime.setText(flightLegModel.getArrivalTime());
            FlightLegViewHolder.tv_departureAirport.setText(flightLegModel.getDepartureAirportName());
            FlightLegViewHolder.tv_arrivalAirport.setText(flightLegModel.getArrivalAirportName());
            // The stored date is parsed from day/month/year text and shown with the long month
            // name. If parsing fails, only the stack trace is printed and the date text is not
            // updated.
            try {
                Date date = targetFormater.parse(flightLegModel.getDepartureDate());
                FlightLegViewHolder.tv_departureDate.setText(longMonthFormater.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Follows the shared list's size directly. Code that changes the list has to notify the
        // adapter.
        return flightDetailItems.size();
    }


    /**
     * Holds the views of one flight leg row. Each view is looked up once per holder and then
     * reused across binds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView iv_operatorLogo;
        TextView tv_operatorName;
        TextView tv_flightNo;
        TextView tv_classType;

        TextView tv_departureDate;
        TextView tv_departureAirportCode;
        TextView tv_arrivalAirportCode;

        TextView tv_departureTime;
        TextView tv_arrivalTime;

        TextView tv_departureAirport;
        TextView tv_arrivalAirport;

        TextView tv_operatingBy;
        TextView tv_hasStop;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_operatorLogo = (NetworkImageView) itemView.findViewById(R.id.iv_operatorLogo);
            tv_operatorName = (TextView) itemView.findViewById(R.id.tv_operatorName);
            tv_flightNo = (TextView) itemView.findViewById(R.id.tv_flightNo);
            tv_classType = (TextView) itemView.findViewById(R.id.tv_classType);

            tv_departureDate = (TextView) itemView.findViewById(R.id.tv_departureDate);

            tv_departureAirportCode = (TextView) itemView.findViewById(R.id.tv_departureAirportCode);
            tv_arrivalAirportCode = (TextView) itemView.findViewById(R.id.tv_arrivalAirportCode);

            tv_departureTime = (TextView) itemView.findViewById(R.id.tv_departureTime);
            tv_arrivalTime = (TextView) itemView.findViewById(R.id.tv_arrivalTime);

            tv_departureAirport = (TextView) itemView.findViewById(R.id.tv_departureAirport);
            tv_arrivalAirport = (TextView) itemView.findViewById(R.id.tv_arrivalAirport);

            tv_operatingBy = (TextView) itemView.findViewById(R.id.tv_operatingBy);
            tv_hasStop = (TextView) itemView.findViewById(R.id.tv_hasStop);
        }
    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tv_flightLegTitle;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            tv_flightLegTitle = (TextView) itemView.findViewById(R.id.tv_flightLegTitle);
        }
    }


    /**
     * Wraps the single nested RecyclerView that lists the branded fares of one brand item.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycler_view_single;

        public BrandViewHolder(View itemView) {
            super(itemView);
            this.recycler_view_single = (RecyclerView) itemView.findViewById(R.id.recycler_view_single);

        }
    }

    /**
     * A new layout manager and adapter are built on each bind. Which fare is expanded or chosen
     * therefore lives in the BrandedFareModel flags, not in the views. The adapter is built around
     * the item's own fare list, so its changes land in the model.
     */
    private void loadFlightBrandFares(final BrandViewHolder holder, CustomFlightBrandModel brandModel) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.recycler_view_single.setLayoutManager(layoutManager);
        FlightBrandListAdapter brandListAdapter = new FlightBrandListAdapter(brandModel.getBrandedFareList(), brandModel.isDepartureFlight());
        holder.recycler_view_single.setAdapter(brandListAdapter);
    }

    /**
     * Lists the branded fares of one brand item. isDeparture decides which segment slot receives
     * the chosen fare's id when brands are chosen per segment.
     */
    private class
    FlightBrandListAdapter extends RecyclerView.Adapter<FlightBrandListAdapter.MyViewHolder> {

        /**
         * This is the brand item's own list. The click handlers change the expand and default
         * flags of its elements in place.
         */
        private List<BrandedFareModel> brandItems;

        private boolean isDeparture;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_blue_arrow;
            Button btn_choose_tariff;
            TextView tv_section_title;
            TextView tv_chosen;
            TextView tv_brand_price;
            ScrollRecylerView recyclerView_brand_tariffs;
            LinearLayout ll_background_brand_tariffs;
            LinearLayout ll_header_view;

            public MyViewHolder(View view) {
                super(view);
                iv_blue_arrow = (ImageView) view.findViewById(R.id.iv_blue_arrow);
                btn_choose_tariff = (Button) view.findViewById(R.id.btn_choose_tariff);
                tv_section_title = (TextView) view.findViewById(R.id.tv_section_title);
                tv_chosen = (TextView) view.findViewById(R.id.tv_chosen);
                tv_brand_price = (TextView) view.findViewById(R.id.tv_brand_price);
                recyclerView_brand_tariffs = (ScrollRecylerView) view.findViewById(R.id.recyclerView_brand_tariffs);
                ll_background_brand_tariffs = (LinearLayout) view.findViewById(R.id.ll_background_brand_tariffs);
                ll_header_view = (LinearLayout) view.findViewById(R.id.ll_header_view);
            }
        }


        /**
         * Stores the fare list by reference and the segment flag. Both hold for the life of this
         * adapter instance.
         */
        public FlightBrandListAdapter(List<BrandedFareModel> brandItems, boolean isDeparture) {
            this.brandItems = brandItems;
            this.isDeparture = isDeparture;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_flight_brand_tariffs, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The item is final so both click listeners can capture it. The listeners read the row
            // index from holder.getAdapterPosition at click time, not from the bind-time position.
            final BrandedFareModel item = brandItems.get(position);

            holder.tv_section_title.setText(item.getBrandedFareName());
            // The default fare gets the primary color and a "(selected)" label. Other fares get
            // light grey and a hidden label.
            holder.tv_section_title.setTextColor(ContextCompat.getColor(context, item.isDefaultBrandedFare() ? R.color.colorPrimary : R.color.light_grey));

            holder.tv_chosen.setText(item.isDefaultBrandedFare() ? "(" + context.getString(R.string.title_general_selected) + ")" : "");
            holder.tv_chosen.setVisibility(item.isDefaultBrandedFare() ? View.VISIBLE : View.GONE);

            // Shows the difference with a leading plus and the currency. For example, a difference
            // of 15.5 in "USD" reads "+15.5 USD".
            holder.tv_brand_price.setText(String.format("+%s %s", decimalFormat.format(item.getPriceDifference()), item.getCurrency()));
            holder.tv_brand_price.setTextColor(ContextCompat.getColor(context, item.isDefaultBrandedFare() ? R.color.colorPrimary : R.color.light_grey));

            // Resource 0 clears the frame, so a recycled row that once held the default fare loses
            // its border.
            holder.ll_background_brand_tariffs.setBackgroundResource((item.isDefaultBrandedFare() ? R.drawable.frame_border_color_accent_bg : 0));

            // Works as an accordion. The clicked fare toggles open or closed and every other fare
            // closes. For example, with fare 0 open, a click on fare 1 closes 0 and opens 1, and a
            // second click on 1 closes it. The whole nested list is then rebound.
            holder.ll_header_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    for (int i = 0; i < brandItems.size(); i++) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the holder is
                        // detached. In that case no index matches and every fare collapses.
                        if (i == holder.getAdapterPosition()) {
                            brandItems.get(i).setShowBrandedFare(!brandItems.get(i).isShowBrandedFare());
                        } else {
                            brandItems.get(i).setShowBrandedFare(false);
                        }
                    }

                    notifyDataSetChanged();
                }
            });

            // The choose button shows only while the fare is expanded. The default fare gets the
            // filled blue style and the "selected" text, and the others get the outlined style.
            holder.btn_choose_tariff.setVisibility(item.isShowBrandedFare() ? View.VISIBLE : View.GONE);
            holder.btn_choose_tariff.setText(item.isDefaultBrandedFare() ? context.getString(R.string.title_selected_fare) : context.getString(R.string.title_select_fare));
            holder.btn_choose_tariff.setTextColor(ContextCompat.getColor(context, item.isDefaultBrandedFare() ? R.color.White : R.color.colorPrimary));
            holder.btn_choose_tariff.setBackground(ContextCompat.getDrawable(context, (item.isDefaultBrandedFare() ? R.drawable.selector_btn_blue : R.drawable.selector_frame_border_blue)));

            holder.btn_choose_tariff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the fare that is already the default does nothing. Otherwise the
                    // clicked fare becomes the only default in this list.
                    int currentPos = holder.getAdapterPosition();
                    if (!item.isDefaultBrandedFare()) {
                        for (int i = 0; i < brandItems.size(); i++) {

                            brandItems.get(i).setDefaultBrandedFare(i == currentPos);
                        }

                        BrandedFareModel selectedBrandedFare = brandItems.get(currentPos);
                        // With a single brand for the whole trip, the chosen price id simply
                        // replaces the previous one.
                        if (!selectedBrandsModel.isSegmentBrand()) {
                            selectedBrandsModel.setBrandedFareId(selectedBrandedFare.getPriceId());
                        } else {
                            // With per-segment brands, the id list is created on first use with a
                            // slot for segment 1. Index 0 always holds segment 1, and index 1
                            // holds segment 2.
                            if (selectedBrandsModel.getBrandedFareIds() == null) {
                                List<SegmentBrandedFareId> segmentBrandedFareIds = new ArrayList<>();
                                SegmentBrandedFareId req = new SegmentBrandedFareId();
                                req.setSegmentNo(1);
                                segmentBrandedFareIds.add(req);
                                selectedBrandsModel.setBrandedFareIds(segmentBrandedFareIds);
                            }

                            // A departure choice writes slot 0. Any other choice makes sure slot 1
                            // exists first. For example, if the second segment's fare is chosen
                            // before any list exists, the list gets segment 1 with no id, then
                            // segment 2, and segment 2 receives the id.
                            if (isDeparture) {
                                selectedBrandsModel.getBrandedFareIds().get(0).setBrandedFareId(selectedBrandedFare.getPriceId());

                            } else {
                                if (selectedBrandsModel.getBrandedFareIds().size() < 2) {
                                    SegmentBrandedFareId req = new SegmentBrandedFareId();
                                    req.setSegmentNo(2);
                                    selectedBrandsModel.getBrandedFareIds().add(req);
                                }
                                selectedBrandsModel.getBrandedFareIds().get(1).setBrandedFareId(selectedBrandedFare.getPriceId());
                            }
                        }

                        // The order matters. Class codes, baggage and fares are recalculated
                        // first, and only then is the outer list rebound, so leg rows and this
                        // fare list redraw with the new values.
                        setSelectedBrandInfo(selectedBrandedFare);
                        updatePriceDetailAdapter();

                    }
                }
            });


            // Nested scrolling is off so the services list moves with its parent. A new adapter is
            // built from the fare's services on every bind, and the list shows only while the fare
            // is expanded.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.recyclerView_brand_tariffs.setLayoutManager(layoutManager);
            holder.recyclerView_brand_tariffs.setNestedScrollingEnabled(false);
            FlightBrandServicesAdapter brandServicesAdapter = new FlightBrandServicesAdapter(getAvailableBrandServices(item));
            holder.recyclerView_brand_tariffs.setAdapter(brandServicesAdapter);
            holder.recyclerView_brand_tariffs.setVisibility(item.isShowBrandedFare() ? View.VISIBLE : View.GONE);
            // The arrow points up while the fare is expanded and down while it is collapsed.
            holder.iv_blue_arrow.setBackgroundResource((item.isShowBrandedFare() ? R.drawable.ic_arrow_blue_up : R.drawable.ic_arrow_blue_down));

        }

        @Override
        public int getItemCount() {
            return brandItems.size();
        }

        /**
         * Clears the stored flight rules, then walks every leg in the outer list. For each leg it
         * looks up the class code for the chosen price id and overwrites matching passenger
         * baggage. Last, it recomputes each passenger fare from the ids now stored in
         * selectedBrandsModel and writes the summed total back to the price detail.
         */
        private void setSelectedBrandInfo(BrandedFareModel selectedBrand) {

            ApplicationModel.getInstance().setFlightRules(null);
            PriceDetailModel item = ApplicationModel.getInstance().getFlightPriceDetail();

            for (ItemFlight flightDetailItem : flightDetailItems) {
                if (flightDetailItem instanceof FlightLegModel) {
                    FlightLegModel flightLegModel = (FlightLegModel) flightDetailItem;
                    String flightNumber = flightLegModel.getFlightNo();
                    // The key has the form priceId|flightNo_departure_arrival. For example, price
                    // id "P1" on flight "AB123" from "AAA" to "BBB" gives "P1|AB123_AAA_BBB". If
                    // the map or the entry is missing, the leg keeps its class code.
                    String classKey = String.format("%s|%s_%s_%s", selectedBrand.getPriceId(), flightNumber, flightLegModel.getDepartureAirport(), flightLegModel.getArrivalAirport());
                    if (item.getBrandedFareClasses() != null) {
                        BrandedFareClassModel classCode = item.getBrandedFareClasses().get(classKey);
                        if (classCode != null)
                            flightLegModel.setClassCode(classCode.getClassCode());
                    }

                    // The map is checked on the price detail, but the baggage rows come from
                    // ControllerFlight and are matched by flight number alone. Each row's key is
                    // the class key plus "|" and the passenger type, and a missing entry leaves
                    // that row unchanged.
                    if (item.getBrandedFareBaggages() != null) {
                        for (PriceDetailBaggageModel priceDetailBaggageModel : ControllerFlight.getInstance().getPriceDetailBaggages()) {
                            if (priceDetailBaggageModel.getFlightNumber().equals(flightNumber)) {
                                for (PriceDetailPassengerBaggageModel baggageModel : priceDetailBaggageModel.getPassengerBaggageModel()) {
                                    String key = classKey + "|" + baggageModel.getPassangerType().toString();
                                    BrandedFareBaggageModel baggage = item.getBrandedFareBaggages().get(key);
                                    if (baggage != null) {
                                        baggageModel.setAmount(baggage.getAmount());
                                        baggageModel.setType(baggage.getType());
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // Fares are updated in place on the price detail's own list, one entry per
            // passenger-type fare.
            List<TotalPersonFareModel> fares = item.getFares();

            double totalAmount = 0;
            // If there is no fare-price map, the whole recalculation is skipped. The stored total
            // then stays as it was and the activity is not asked to refresh.
            if (item.getBrandedFarePrices() != null) {
                for (TotalPersonFareModel fareModel : fares) {
                    String key1 = "";
                    String key2 = "";
                    String passType = fareModel.getPassangerType().toString();
                    // The key is the stored price id plus "|" plus the passenger type. In
                    // per-segment mode, key1 uses slot 0, and key2 uses slot 1 only when a second
                    // slot exists. Otherwise key2 stays empty and no second lookup happens.
                    if (!selectedBrandsModel.isSegmentBrand()) {
                        key1 = selectedBrandsModel.getBrandedFareId() + "|" + passType;
                    } else {
                        key1 = selectedBrandsModel.getBrandedFareIds().get(0).getBrandedFareId() + "|" + passType;
                        if (selectedBrandsModel.getBrandedFareIds().size() > 1)
                            key2 = selectedBrandsModel.getBrandedFareIds().get(1).getBrandedFareId() + "|" + passType;
                    }

                    // Segment 1's price replaces each fare component. If no entry matches key1,
                    // the old values stay and segment 2 is not added.
                    BrandedFarePriceModel priceModel = item.getBrandedFarePrices().get(key1);
                    if (priceModel != null) {
                        fareModel.setBaseFare(priceModel.getFare());
                        fareModel.setAgencyCommission(priceModel.getAgencyCommission());
                        fareModel.setTax(priceModel.getTax());
                        fareModel.setSupplement(priceModel.getSupplement());
                        fareModel.setServiceFee(priceModel.getServiceFee());
                        fareModel.setTotal(priceModel.getTotal());
                    }

                    // A second segment is added on top of the first component by component. For
                    // example, segment totals of 100 and 80 give a fare total of 180.
                    if (priceModel != null && !StringUtils.isEmpty(key2)) {
                        priceModel = item.getBrandedFarePrices().get(key2);
                        if (priceModel != null) {
                            fareModel.setBaseFare(fareModel.getBaseFare() + priceModel.getFare());
                            fareModel.setAgencyCommission(fareModel.getAgencyCommission() + priceModel.getAgencyCommission());
                            fareModel.setTax(fareModel.getTax() + priceModel.getTax());
                            fareModel.setSupplement(fareModel.getSupplement() + priceModel.getSupplement());
                            fareModel.setServiceFee(fareModel.getServiceFee() + priceModel.getServiceFee());
                            fareModel.setTotal(fareModel.getTotal() + priceModel.getTotal());
                        }
                    }
                    // Each fare's total is added whether or not it was updated, so a fare with no
                    // matching key1 still counts at its previous total.
                    totalAmount += fareModel.getTotal();
                }

                // The summed total is saved on the price detail before the activity is told to
                // refresh. The activity's refresh runs afterwards, so it sees the new value.
                item.setTotalPrice(totalAmount);
                if (passengersPaymentInfoActivity != null)
                    passengersPaymentInfoActivity.setTotalPriceInfo();
            }


        }
    }


    /**
     * Flattens the fare's services into one list, ordered as included, chargeable, then not
     * offered. Each group is tagged 1, 2 or 3, and the services adapter maps these tags to icons.
     */
    private List<CustomFlightServicesModel> getAvailableBrandServices(BrandedFareModel selectedBrand) {

        List<CustomFlightServicesModel> availableServices = new ArrayList<>();

        setBrandServices(availableServices, selectedBrand.getIncludedInPriceServices(), 1);
        setBrandServices(availableServices, selectedBrand.getAvailableForChargeServices(), 2);
        setBrandServices(availableServices, selectedBrand.getNotOfferedServices(), 3);

        return availableServices;
    }

    /**
     * A null or empty source list adds nothing. Each entry copies only its description and the
     * given type tag.
     */
    private void setBrandServices(List<CustomFlightServicesModel> availableServices, List<BrandedFareServicesModel> modelList, int serviceType) {
        if (modelList != null && modelList.size() > 0) {
            for (BrandedFareServicesModel servicesModel : modelList) {
                CustomFlightServicesModel item = new CustomFlightServicesModel();
                item.setDescription(servicesModel.getDescription());
                item.setServiceType(serviceType);
                availableServices.add(item);
            }
        }
    }


    /**
     * Shows one text line per service, with a left icon chosen from the service's type tag.
     */
    private class FlightBrandServicesAdapter extends RecyclerView.Adapter<FlightBrandServicesAdapter.MyViewHolder> {
        private List<CustomFlightServicesModel> servicesItems;


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_single;


            public MyViewHolder(View view) {
                super(view);
                tv_single = (TextView) view.findViewById(R.id.tv_single);

            }
        }


        public FlightBrandServicesAdapter(List<CustomFlightServicesModel> servicesItems) {
            this.servicesItems = servicesItems;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_flight_brand_services, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final CustomFlightServicesModel item = servicesItems.get(position);
            holder.tv_single.setText(item.getDescription());
            // Tags other than 1 to 3 keep resource 0. Passing 0 to
            // setCompoundDrawablesWithIntrinsicBounds shows no icon and clears any icon left on a
            // recycled row.
            int leftResource = 0;

            switch (item.getServiceType()) {
                case 1:
                    leftResource = R.drawable.ic_check_blue;
                    break;


                case 2:
                    leftResource = R.drawable.ic_dollar_orange;
                    break;
                case 3:
                    leftResource = R.drawable.ic_cross_red;
                    break;
            }

            holder.tv_single.setCompoundDrawablesWithIntrinsicBounds(leftResource, 0, 0, 0);


        }

        @Override
        public int getItemCount() {
            // Counts the list built by getAvailableBrandServices. It is 0 when the fare has no
            // services in any of the three groups.
            return servicesItems.size();
        }
    }
}
