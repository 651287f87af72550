/*
 * Lets the user pick how many hotel rooms to search for and, for each room, the adult count, the
 * child count and up to three child ages, editing the room list held by controllerHotel in place.
 * onCreate binds a ListView to that list through the inner adapter, and refills the list from
 * stored user data when it is empty. The activity's plus and minus controls add or drop rooms,
 * while the adapter's own click handler edits the tapped room. The exits wired here (OK, back, the
 * phone back row and the tablet close button) all run setGuestInfo, which sums the totals, stores
 * the rooms and the hotel info, and finishes only when every shown child age is nonzero.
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
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.models.hotel.HotelConstants;
import com.drateno.service.models.hotelsearch.HotelSearchRoomModel;
import com.drateno.util.general.DeviceUtils;

import java.util.List;

public class HotelGuestSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate and refreshed both from setRoomCounts and from the inner adapter's click
     * handler.
     */
    private HotelRoomsPersonsAdapter adapter;
    /**
     * Shows the current number of rooms and is updated only through setRoomCounts.
     */
    private TextView tv_roomCount;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_hotel_room_info);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotel_guest_select;
    }

    @Override
    protected boolean includeHeader() {
        // Phones use the shared header, while tablets get the title-with-close view that onCreate
        // sets up instead.
        return !DeviceUtils.isTablet(this.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On tablets, touching outside must not finish the screen, so the close button is the way
        // out, and it goes through the same age check in setGuestInfo as the other exits.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            this.setFinishOnTouchOutside(false);
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);

            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGuestInfo();
                }
            });
        } else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        tv_roomCount = (TextView) findViewById(R.id.tv_roomCount);

        ListView lv_rooms = (ListView) findViewById(R.id.lv_rooms);
        // The adapter gets the controller's room list, and the row handler edits the room objects
        // taken from that controller list, so setGuestInfo reads the edits with nothing copied
        // back.
        lv_rooms.setAdapter(adapter = new HotelRoomsPersonsAdapter(this, R.layout.listitem_hotel_guest_select_screen, controllerHotel.getRoomsInfo()));

        findViewById(R.id.ll_plusRoomCount).setOnClickListener(this);
        findViewById(R.id.ll_minusRoomCount).setOnClickListener(this);
        findViewById(R.id.btn_Ok).setOnClickListener(this);

        //double check for info on controller
        if (controllerHotel.getRoomsInfo() == null || controllerHotel.getRoomsInfo().size() == 0) {
            // Restores the room list stored under the same key that setGuestInfo uses when it
            // saves the rooms.
            @SuppressWarnings("unchecked") List<HotelSearchRoomModel> tmp = (List<HotelSearchRoomModel>) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_ROOM_INFO, "HRI");
            controllerHotel.getRoomsInfo().addAll(tmp);
        }

        // Runs after the possible refill so that the count label and the rows show any restored
        // rooms.
        setRoomCounts();


        // Phones get a back row in the header, and it also leaves through setGuestInfo.
        if (!DeviceUtils.isTablet(this.getApplicationContext())) {
            findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGuestInfo();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Each room change is followed by setRoomCounts so that the label and the rows stay in
        // step with the list size.
        if (viewId == R.id.ll_plusRoomCount) {
            addRoom();
            setRoomCounts();
        } else if (viewId == R.id.ll_minusRoomCount) {
            removeRoom();
            setRoomCounts();
        } else if (viewId == R.id.btn_Ok) {
            setGuestInfo();
        }

    }

    /**
     * Writes the list size into the label and redraws every row, which also renumbers the room
     * titles.
     */
    private void setRoomCounts() {
        tv_roomCount.setText(String.valueOf(controllerHotel.getRoomsInfo().size()));
        adapter.notifyDataSetChanged();
    }

    private void addRoom() {
        // Capped at HOTEL_MAX_ROOM_NUM, so extra taps do nothing; a new room starts with one
        // adult, the same minimum the adapter enforces, and the hotel info's room count is kept
        // equal to the list size.
        if (controllerHotel.getRoomsInfo().size() < HotelConstants.HOTEL_MAX_ROOM_NUM) {
            HotelSearchRoomModel tmp = new HotelSearchRoomModel();
            tmp.setAdultCount(1);
            controllerHotel.getRoomsInfo().add(tmp);
            controllerHotel.getHotelInfo().setRoomCount(controllerHotel.getRoomsInfo().size());
        }
    }

    private void removeRoom() {
        // At least one room always remains; the last room is dropped together with its counts and
        // ages, so three rooms become two by removing room 3.
        if (controllerHotel.getRoomsInfo().size() > 1) {
            controllerHotel.getRoomsInfo().remove(controllerHotel.getRoomsInfo().size() - 1);
            controllerHotel.getHotelInfo().setRoomCount(controllerHotel.getRoomsInfo().size());
        }
    }

    /**
     * Back does not call super, so the screen closes only when setGuestInfo accepts the ages.
     */
    @Override
    public void onBackPressed() {
        setGuestInfo();
    }

    private void setGuestInfo() {
        // Totals are sums over all rooms: for rooms with 2 adults and 1 child and with 1 adult and
        // 0 children, the totals are 3 adults and 1 child.
        if (checkChildAge()) {
            //set adult and child counts, then set rooms to storage
            int totalAdult = 0;
            int totalChild = 0;

            for (HotelSearchRoomModel model : controllerHotel.getRoomsInfo()) {
                totalAdult += model.getAdultCount();
                totalChild += model.getChildCount();
            }

            controllerHotel.getHotelInfo().setTotalAdultCount(totalAdult);
            controllerHotel.getHotelInfo().setTotalChildCount(totalChild);

            //update local storage with this data, so we can reset at correct quantities on load
            storeUserData(controllerHotel.getRoomsInfo(), "HRI");
            storeUserData(controllerHotel.getHotelInfo(), "HSI");

            // This is the only place in this class that finishes the screen, and it runs after
            // both values are stored.
            finish();
        } else {
            // When the ages are invalid, nothing is stored and the screen stays open behind the
            // alert.
            showAlertDialog(getString(R.string.error_hotel_enter_child_ages), false);
        }
    }

    /**
     * Treats an age of 0 as not entered and checks only the first childCount ages of each room, so
     * two children aged 5 and 0 give false, while ages in hidden slots are ignored and a child
     * count outside 1 to 3 checks nothing.
     */
    private boolean checkChildAge() {

        for (HotelSearchRoomModel model : controllerHotel.getRoomsInfo()) {

            if (model.getChildCount() == 1) {
                if (model.getChildAge1() == 0)
                    return false;
            } else if (model.getChildCount() == 2) {
                if (model.getChildAge1() == 0)
                    return false;
                if (model.getChildAge2() == 0)
                    return false;
            } else if (model.getChildCount() == 3) {
                if (model.getChildAge1() == 0)
                    return false;
                if (model.getChildAge2() == 0)
                    return false;
                if (model.getChildAge3() == 0)
                    return false;

            }


        }


        return true;
    }


    /**
     * Renders one row per room with plus and minus controls for the adults, the children and each
     * child age, and is itself the click listener for all of those controls.
     */
    public class HotelRoomsPersonsAdapter extends ArrayAdapter<HotelSearchRoomModel> implements View.OnClickListener {
        /**
         * The list passed in at construction; getView reads rows from it, while onClick looks
         * rooms up through controllerHotel.
         */
        private List<HotelSearchRoomModel> items;
        private LayoutInflater vi;

        public HotelRoomsPersonsAdapter(Context context, int textViewResourceId,
                                        List<HotelSearchRoomModel> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            // The inflater comes from the enclosing activity rather than from the context
            // argument.
            this.vi = (LayoutInflater) HotelGuestSelectActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // Recycled rows reuse their holder from the tag, so inflating and the view lookups
            // happen only for new rows.
            if (v == null) {
                v = vi.inflate(R.layout.listitem_hotel_guest_select_screen, parent, false);
                // The row itself is given no click or long-click handler, and only its plus and
                // minus controls react.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                holder = new ViewHolder();

                holder.tv_room_title = (TextView) v.findViewById(R.id.tv_room_title);
                holder.tv_adultCount = (TextView) v.findViewById(R.id.tv_adultCount);
                holder.tv_childCount = (TextView) v.findViewById(R.id.tv_childCount);
                holder.tv_childAge1 = (TextView) v.findViewById(R.id.tv_childAge1);
                holder.tv_childAge2 = (TextView) v.findViewById(R.id.tv_childAge2);
                holder.tv_childAge3 = (TextView) v.findViewById(R.id.tv_childAge3);

                holder.ll_plus_adultCount = (LinearLayout) v.findViewById(R.id.ll_plus_adultCount);
                holder.ll_minus_adultCount = (LinearLayout) v.findViewById(R.id.ll_minus_adultCount);

                holder.ll_plus_childCount = (LinearLayout) v.findViewById(R.id.ll_plus_childCount);
                holder.ll_minus_childCount = (LinearLayout) v.findViewById(R.id.ll_minus_childCount);

                holder.ll_plus_childAge1 = (LinearLayout) v.findViewById(R.id.ll_plus_childAge1);
                holder.ll_minus_childAge1 = (LinearLayout) v.findViewById(R.id.ll_minus_childAge1);

                holder.ll_plus_childAge2 = (LinearLayout) v.findViewById(R.id.ll_plus_childAge2);
                holder.ll_minus_childAge2 = (LinearLayout) v.findViewById(R.id.ll_minus_childAge2);

                holder.ll_plus_childAge3 = (LinearLayout) v.findViewById(R.id.ll_plus_childAge3);
                holder.ll_minus_childAge3 = (LinearLayout) v.findViewById(R.id.ll_minus_childAge3);

                holder.ll_childAge1 = (LinearLayout) v.findViewById(R.id.ll_childAge1);
                holder.ll_childAge2 = (LinearLayout) v.findViewById(R.id.ll_childAge2);
                holder.ll_childAge3 = (LinearLayout) v.findViewById(R.id.ll_childAge3);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Because rows are recycled, each button's tag is reset to this row's position on
            // every bind, and onClick reads it back to find the room.
            holder.ll_plus_adultCount.setTag(position);
            holder.ll_minus_adultCount.setTag(position);
            holder.ll_plus_childCount.setTag(position);
            holder.ll_minus_childCount.setTag(position);
            holder.ll_plus_childAge1.setTag(position);
            holder.ll_minus_childAge1.setTag(position);
            holder.ll_plus_childAge2.setTag(position);
            holder.ll_minus_childAge2.setTag(position);
            holder.ll_plus_childAge3.setTag(position);
            holder.ll_minus_childAge3.setTag(position);

            // One listener, the adapter, serves every button in every row and tells them apart by
            // view id.
            holder.ll_plus_adultCount.setOnClickListener(this);
            holder.ll_minus_adultCount.setOnClickListener(this);
            holder.ll_plus_childCount.setOnClickListener(this);
            holder.ll_minus_childCount.setOnClickListener(this);
            holder.ll_plus_childAge1.setOnClickListener(this);
            holder.ll_minus_childAge1.setOnClickListener(this);
            holder.ll_plus_childAge2.setOnClickListener(this);
            holder.ll_minus_childAge2.setOnClickListener(this);
            holder.ll_plus_childAge3.setOnClickListener(this);
            holder.ll_minus_childAge3.setOnClickListener(this);

            HotelSearchRoomModel model = items.get(position);

            // Rooms are numbered from 1, so position 0 gives "1." followed by the room title
            // string.
            holder.tv_room_title.setText(String.format("%s.%s", Integer.toString(position + 1), getString(R.string.title_hotel_room)));
            holder.tv_adultCount.setText(String.valueOf(model.getAdultCount()));
            holder.tv_childCount.setText(String.valueOf(model.getChildCount()));
            holder.tv_childAge1.setText(String.valueOf(model.getChildAge1()));
            holder.tv_childAge2.setText(String.valueOf(model.getChildAge2()));
            holder.tv_childAge3.setText(String.valueOf(model.getChildAge3()));

            // Shows exactly the first childCount age slots, which also hides slots that a recycled
            // row left visible for a room with more children.
            if (model.getChildCount() == 0) {
                holder.ll_childAge1.setVisibility(View.GONE);
                holder.ll_childAge2.setVisibility(View.GONE);
                holder.ll_childAge3.setVisibility(View.GONE);
            } else if (model.getChildCount() == 1) {
                holder.ll_childAge1.setVisibility(View.VISIBLE);
                holder.ll_childAge2.setVisibility(View.GONE);
                holder.ll_childAge3.setVisibility(View.GONE);
            } else if (model.getChildCount() == 2) {
                holder.ll_childAge1.setVisibility(View.VISIBLE);
                holder.ll_childAge2.setVisibility(View.VISIBLE);
                holder.ll_childAge3.setVisibility(View.GONE);
            } else if (model.getChildCount() == 3) {
                holder.ll_childAge1.setVisibility(View.VISIBLE);
                holder.ll_childAge2.setVisibility(View.VISIBLE);
                holder.ll_childAge3.setVisibility(View.VISIBLE);
            }


            return v;
        }

        /**
         * Caches a row's views after the first inflate so that recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            TextView tv_room_title;
            TextView tv_adultCount;
            TextView tv_childCount;
            TextView tv_childAge1;
            TextView tv_childAge2;
            TextView tv_childAge3;

            LinearLayout ll_plus_adultCount;
            LinearLayout ll_minus_adultCount;

            LinearLayout ll_plus_childCount;
            LinearLayout ll_minus_childCount;

            LinearLayout ll_plus_childAge1;
            LinearLayout ll_minus_childAge1;

            LinearLayout ll_plus_childAge2;
            LinearLayout ll_minus_childAge2;

            LinearLayout ll_plus_childAge3;
            LinearLayout ll_minus_childAge3;

            LinearLayout ll_childAge1;
            LinearLayout ll_childAge2;
            LinearLayout ll_childAge3;

        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in getView for this row.
            final int pos = (Integer) v.getTag();
            HotelSearchRoomModel model = controllerHotel.getRoomsInfo().get(pos);

            final int viewId = v.getId();
            if (viewId == R.id.ll_plus_adultCount) {
                // Adults stay between 1 and HOTEL_MAX_ADULT_COUNT per room, and children between 0
                // and HOTEL_MAX_CHILD_COUNT.
                if (model.getAdultCount() < HotelConstants.HOTEL_MAX_ADULT_COUNT)
                    model.setAdultCount(model.getAdultCount() + 1);
            } else if (viewId == R.id.ll_minus_adultCount) {
                if (model.getAdultCount() > 1)
                    model.setAdultCount(model.getAdultCount() - 1);
            } else if (viewId == R.id.ll_plus_childCount) {
                if (model.getChildCount() < HotelConstants.HOTEL_MAX_CHILD_COUNT)
                    model.setChildCount(model.getChildCount() + 1);
            } else if (viewId == R.id.ll_minus_childCount) {
                // Ages in slots beyond the new count are reset to 0, so three children aged 4, 7
                // and 9 become two aged 4 and 7 with the third slot at 0; adding a child again
                // shows that slot as 0, which checkChildAge rejects until an age is chosen.
                if (model.getChildCount() > 0) {
                    model.setChildCount(model.getChildCount() - 1);

                    if (model.getChildCount() == 0) {
                        model.setChildAge1(0);
                        model.setChildAge2(0);
                        model.setChildAge3(0);
                    } else if (model.getChildCount() == 1) {
                        model.setChildAge2(0);
                        model.setChildAge3(0);
                    } else if (model.getChildCount() == 2) {
                        model.setChildAge3(0);
                    }
                }
            } else if (viewId == R.id.ll_plus_childAge1) {
                // Each age stays between 0 and HOTEL_MAX_CHILD_AGE, and 0 counts as not set.
                if (model.getChildAge1() < HotelConstants.HOTEL_MAX_CHILD_AGE)
                    model.setChildAge1(model.getChildAge1() + 1);
            } else if (viewId == R.id.ll_minus_childAge1) {
                if (model.getChildAge1() > 0)
                    model.setChildAge1(model.getChildAge1() - 1);
            } else if (viewId == R.id.ll_plus_childAge2) {
                if (model.getChildAge2() < HotelConstants.HOTEL_MAX_CHILD_AGE)
                    model.setChildAge2(model.getChildAge2() + 1);
            } else if (viewId == R.id.ll_minus_childAge2) {
                if (model.getChildAge2() > 0)
                    model.setChildAge2(model.getChildAge2() - 1);
            } else if (viewId == R.id.ll_plus_childAge3) {
                if (model.getChildAge3() < HotelConstants.HOTEL_MAX_CHILD_AGE)
                    model.setChildAge3(model.getChildAge3() + 1);
            } else if (viewId == R.id.ll_minus_childAge3) {
                if (model.getChildAge3() > 0)
                    model.setChildAge3(model.getChildAge3() - 1);
            }

            // Redraws all rows so that counts, ages and visible age slots follow the change; the
            // room count label is left alone because no room is added or removed here.
            adapter.notifyDataSetChanged();

        }
    }


}
