/*
 * Shows one of several hotel information popups chosen by the "popupId" extra: cancellation policy
 * list (1), instructions (2), paid services (3) or a non-refundable notice (4). Cancellation data
 * comes from the ApplicationModel singleton, read from the order detail response when
 * "isOrderDetail" is set and from the price detail response otherwise. The cancellation date line
 * appears only when the "cancellationDate" extra is true and a date exists. Instructions and paid
 * services need the price detail, so in order-detail mode those popups show no content. A
 * recreated instance finishes immediately.
 */
package com.drateno.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.adapters.HotelCancellationPolicyAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.models.hotelpricedetail.CancellationPolicyModel;
import com.drateno.service.models.hotelpricedetail.HotelFacilitiesModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailModel;
import com.drateno.service.models.orders.HotelOrderDetailResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DialogHotelSummary extends BaseActivity {
    private HotelPriceDetailModel priceDetail;
    private Date cancellationDate;
    private List<CancellationPolicyModel> cancellationPolicyModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_hotel_summary;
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
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // The day/month/year pattern uses the activity's locale; it formats only the cancellation
        // date shown in the warning text.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", locale);
        Bundle bundle = getIntent().getExtras();
        // With the default of 0, no branch below matches and the dialog shows only its layout and
        // the close button.
        int popupId = bundle.getInt("popupId", 0);
        boolean setCancellationDate = bundle.getBoolean("cancellationDate", false);
        boolean isOrderDetail = bundle.getBoolean("isOrderDetail", false);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_singleMessage = findViewById(R.id.tv_singleMessage);
        TextView tv_iatiCancellationDate = findViewById(R.id.tv_iatiCancellationDate);
        ListView lv_hotelSummary = findViewById(R.id.lv_hotelSummary);
        LinearLayout ll_iatiCancellationDate = findViewById(R.id.ll_iatiCancellationDate);


        if (isOrderDetail) {
            // In order-detail mode priceDetail stays null, which is what blocks popups 2 and 3
            // below.
            HotelOrderDetailResponseModel orderDetail = ApplicationModel.getInstance().getHotelOrderDetailResponse();
            if (orderDetail != null) {
                this.cancellationDate = orderDetail.getCancellationDate();
                this.cancellationPolicyModel = orderDetail.getCancellationPolicies();
            }
        } else {
            this.priceDetail = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPriceDetail();
            if (this.priceDetail != null) {
                this.cancellationDate = priceDetail.getIatiCancellationDate();
                this.cancellationPolicyModel = priceDetail.getCancellationPolicy();
            }
        }


        // 1: cancellation policy, 2: instructions, 3: paid services, 4: non-refundable
        if (popupId == 1 || popupId == 4) {
            tv_title.setText(getString(R.string.title_general_cancellation_policy));
            // The date row stays hidden unless the caller asked for it and the chosen source
            // actually has a date.
            if (setCancellationDate && cancellationDate != null) {
                ll_iatiCancellationDate.setVisibility(View.VISIBLE);
                tv_iatiCancellationDate.setText(getResources().getString(R.string.warning_hotel_iati_cancellation_date, df.format(cancellationDate)));
            }
            if (popupId == 1) {
                // The policy adapter is given the facilities row layout resource as its base
                // layout.
                lv_hotelSummary.setAdapter(new HotelCancellationPolicyAdapter(this, R.layout.listitem_hotel_detail_facilities, cancellationPolicyModel));
            } else {
                lv_hotelSummary.setVisibility(View.GONE);
                tv_singleMessage.setVisibility(View.VISIBLE);
                tv_singleMessage.setText(getString(R.string.warning_hotel_non_refundable));
            }

        } else if (popupId == 2 && priceDetail != null) {
            tv_title.setText(getString(R.string.title_general_instructions));
            // Only the first reservation info entry's message is shown.
            tv_singleMessage.setText(priceDetail.getReservationInfo().get(0).getMessage());
            tv_singleMessage.setVisibility(View.VISIBLE);
            lv_hotelSummary.setVisibility(View.GONE);

        } else if (popupId == 3 && priceDetail != null) {
            tv_title.setText(getString(R.string.title_general_paid_services));
            lv_hotelSummary.setAdapter(new HotelPaidServicesAdapter(DialogHotelSummary.this, R.layout.listitem_hotel_summary_paidservices, priceDetail.getFacilities()));
        }


        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds HotelFacilitiesModel entries to rows showing the facility name and group name, using
     * the common tag-held ViewHolder pattern.
     */
    public class HotelPaidServicesAdapter extends ArrayAdapter<HotelFacilitiesModel> {
        private List<HotelFacilitiesModel> items;
        private LayoutInflater vi;

        public HotelPaidServicesAdapter(Context context, int resource, List<HotelFacilitiesModel> objects) {
            super(context, resource, objects);
            items = objects;
            vi = (LayoutInflater) DialogHotelSummary.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private class ViewHolder {
            public TextView tv_facilityName, tv_facilityGroupName;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            // The holder is created once per inflated view and kept in its tag, so recycled views
            // skip the findViewById lookups.
            if (view == null) {
                view = vi.inflate(R.layout.listitem_hotel_summary_paidservices, parent, false);


                holder = new ViewHolder();
                holder.tv_facilityName = view.findViewById(R.id.tv_facilityName);
                holder.tv_facilityGroupName = view.findViewById(R.id.tv_facilityGroupName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            HotelFacilitiesModel t = items.get(position);
            // A null entry leaves the row's texts as they were.
            if (t != null) {
                holder.tv_facilityName.setText(t.getFacilityName());
                holder.tv_facilityGroupName.setText(t.getFacilityGroupName());
            }
            return view;
        }
    }
}
