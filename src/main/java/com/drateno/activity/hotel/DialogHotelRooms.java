/*
 * Lets the user choose how many of each room to book, from room lists grouped by board that
 * controllerHotel supplies. setListItems flattens the boards into section headers followed by
 * their rooms, tagging each room with its board position. On open, a selection saved in the
 * controller is restored; otherwise a default selection is built from the first board's reference
 * indexes. The plus and minus buttons keep selectedRooms, the adult and child totals and
 * boardIndex in step, allow rooms from one board only, and write the selection, board index and
 * total price back to the controller. Close or back finishes only once the room count matches and
 * every guest is covered.
 */
package com.drateno.activity.hotel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.models.sectionitem.Item;
import com.drateno.models.sectionitem.SectionItem;
import com.drateno.service.models.hotelpricedetail.RoomRequestModel;
import com.drateno.service.models.hotelsearch.AvailableRoomModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;

import java.util.ArrayList;
import java.util.List;

public class DialogHotelRooms extends BaseActivity {
    private List<SearchResultBoardModel> hotelRooms;
    /**
     * One RoomRequestModel per room key, with getNum() as the quantity; it is handed to
     * controllerHotel.setHotelSelectedRooms after each change.
     */
    private List<RoomRequestModel> selectedRooms;
    /**
     * Flattened rows: a SectionItem per board followed by that board's AvailableRoomModel rooms.
     * Adapter positions index directly into this list.
     */
    private ArrayList<Item> list_items = new ArrayList<>();
    private HotelRoomPricesAdapter adapter;
    private TextView tv_total_price;
    /**
     * Position in hotelRooms of the board the current selection belongs to; -1 means nothing is
     * selected, so rooms from any board may be added.
     */
    private int boardIndex = 0;

    /**
     * Sums of room adult and child capacity times quantity. On close they are compared with the
     * hotel info's guest totals.
     */
    private int selectedAdultCount = 0;
    private int selectedChildCount = 0;


    /**
     * Created here so checkandSaveSelectedRooms can sum an empty list even when no room data
     * arrives.
     */
    public DialogHotelRooms() {
        selectedRooms = new ArrayList<>();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_hotel_rooms;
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

        // Taps outside do not dismiss the dialog, so every exit goes through the close button or
        // back, and therefore through the selection check.
        setFinishOnTouchOutside(false);
        tv_total_price = findViewById(R.id.tv_total_price);
        hotelRooms = controllerHotel.getSelectedHotelRoomsPrices();

        // With no room data, no list or adapter is set up and only the close button is wired.
        if (hotelRooms != null && hotelRooms.size() > 0) {
            setListItems();

            // A previous selection is restored from the controller, together with its board. The
            // selected counts are recomputed from the restored rooms.
            if (controllerHotel.getHotelSelectedRooms() != null && controllerHotel.getHotelSelectedRooms().size() > 0) {
                selectedRooms = controllerHotel.getHotelSelectedRooms();
                // The board index is restored from the hotel info, where increaseSelectedRoom and
                // reduceSelectedRoom store it on each change.
                boardIndex = controllerHotel.getHotelInfo().getBoardIndex();

                for (RoomRequestModel roomRequest : selectedRooms) {
                    for (Item listItem : list_items) {
                        // Rows are matched by room key, and only the first matching room row is
                        // counted. Example: a request with num 2 for a room of 2 adults and 1
                        // child adds 4 adults and 2 children.
                        if (!listItem.isSection() && ((AvailableRoomModel) listItem).getRoomKey().equals(roomRequest.getRoomKey())) {
                            selectedAdultCount += roomRequest.getNum() * ((AvailableRoomModel) listItem).getAdultCount();
                            selectedChildCount += roomRequest.getNum() * ((AvailableRoomModel) listItem).getChildCount();
                            break;
                        }
                    }
                }
            } else {
                setRefIndexes();
            }
            // Runs before the adapter exists; setTotalPrice only touches the price text and the
            // hotel info, not the list.
            setTotalPrice();
            adapter = new HotelRoomPricesAdapter(list_items);
            RecyclerView recyclerView = findViewById(R.id.recyclerView_rooms);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(adapter);
        }
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkandSaveSelectedRooms();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same check, so it cannot leave the screen with an incomplete
        // selection.
        checkandSaveSelectedRooms();
    }

    //check and save the selected rooms list
    private void checkandSaveSelectedRooms() {
        // Total quantity across requests; for example, 2 of one room plus 1 of another gives 3,
        // which must equal the hotel info's room count.
        int totalRoomCount = 0;
        for (int i = 0; i < selectedRooms.size(); i++) {
            totalRoomCount += selectedRooms.get(i).getNum();
        }

        // Room count is checked first, then guest coverage. Only a shortfall is rejected, so
        // selected capacity larger than the guest totals passes.
        if (controllerHotel.getHotelInfo().getRoomCount() != totalRoomCount) {
            showAlertDialog(getResources().getString(R.string.warning_hotel_check_your_room_count), false);
        } else if (controllerHotel.getHotelInfo().getTotalAdultCount() > selectedAdultCount ||
                controllerHotel.getHotelInfo().getTotalChildCount() > selectedChildCount) {
            showAlertDialog(getResources().getString(R.string.error_hotel_select_rooms_for_all_guests), false);
        } else {
            finish();
        }
    }


    //setup the list items
    private void setListItems() {
        // Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
        list_items.clear();
        int i = 0;
        for (SearchResultBoardModel board : hotelRooms) {
            // A board without a description still gets a header row, with empty text, so every
            // board's rooms follow their own section.
            if (board.getDescription() != null) {
                list_items.add(new SectionItem(board.getDescription()));
            } else {
                list_items.add(new SectionItem(""));
            }
            for (AvailableRoomModel room : board.getRooms()) {
                // The board's position in hotelRooms becomes the room's board id, which is the
                // value compared against boardIndex to enforce the one-board rule.
                room.setBoardId(i);
                room.setBoardName(board.getDescription());
                list_items.add(room);
            }
            i++;
        }
    }

    //clear the previous data and setup the default reference index
    private void setRefIndexes() {
        selectedAdultCount = 0;
        selectedChildCount = 0;
        selectedRooms.clear();

        // The default uses only the first board; its reference indexes are positions in that
        // board's room list. A repeated index raises the quantity: indexes [0, 0, 2] give room 0 a
        // quantity of 2 and room 2 a quantity of 1. boardIndex keeps its initial 0 here, matching
        // that board.
        SearchResultBoardModel searchResultBoard = hotelRooms.get(0);
        for (int i : searchResultBoard.getRefIndexes()) {
            AvailableRoomModel room = hotelRooms.get(0).getRooms().get(i);
            String roomKey = room.getRoomKey();

            boolean isNew = true;
            for (RoomRequestModel roomRequest : selectedRooms) {
                if (roomRequest.getRoomKey().equals(roomKey)) {
                    roomRequest.setNum(roomRequest.getNum() + 1);
                    selectedAdultCount += room.getAdultCount();
                    selectedChildCount += room.getChildCount();
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                RoomRequestModel roomRequest = new RoomRequestModel();
                roomRequest.setRoomKey(room.getRoomKey());
                roomRequest.setNum(1);
                roomRequest.setRoomPrice(room.getRoomPrice());
                selectedRooms.add(roomRequest);
                selectedAdultCount += room.getAdultCount();
                selectedChildCount += room.getChildCount();
            }

        }
        controllerHotel.setHotelSelectedRooms(selectedRooms);
    }

    //reduce the selected room count
    public void reduceSelectedRoom(int position) {
        // The position comes from a room row's button, so the cast to AvailableRoomModel relies on
        // section rows having no buttons.
        Item item = list_items.get(position);
        final AvailableRoomModel roomR = (AvailableRoomModel) item;
        // Changes are only allowed on the board already in use, or on any board when nothing is
        // selected.
        if (roomR.getBoardId() == boardIndex || boardIndex == -1) {
            for (RoomRequestModel roomRequest : selectedRooms) {
                if (roomRequest.getRoomKey().equals(roomR.getRoomKey())) {
                    // Removing inside the for-each loop is followed directly by break, so
                    // iteration never continues over the modified list.
                    if (roomRequest.getNum() == 1) {
                        selectedRooms.remove(roomRequest);
                    } else {
                        roomRequest.setNum(roomRequest.getNum() - 1);
                    }
                    // Counts drop only when a matching request was found; pressing minus on a room
                    // with quantity 0 changes nothing.
                    selectedAdultCount -= roomR.getAdultCount();
                    selectedChildCount -= roomR.getChildCount();
                    break;
                }
            }

            // Emptying the selection frees the board, so the next plus may pick a room from any
            // board.
            if (selectedRooms.size() == 0) {
                boardIndex = -1;
            }
            setTotalPrice();
            adapter.notifyDataSetChanged();
            controllerHotel.getHotelInfo().setBoardIndex(boardIndex);
        } else {
            showAlertDialog(getResources().getString(R.string.warning_hotel_one_board_is_allowed), false);
        }
        // The selection is stored even when the change was rejected; in that case it is the
        // unchanged list.
        controllerHotel.setHotelSelectedRooms(selectedRooms);
    }

    //increase the selected room count
    public void increaseSelectedRoom(int position) {
        Item item = list_items.get(position);
        final AvailableRoomModel roomR = (AvailableRoomModel) item;
        if (roomR.getBoardId() == boardIndex || boardIndex == -1) {
            boolean isNew = true;
            for (RoomRequestModel roomRequest : selectedRooms) {
                if (roomRequest.getRoomKey().equals(roomR.getRoomKey())) {
                    isNew = false;
                    // The quantity is capped at the room's available count: with 2 available and 2
                    // already chosen, the warning shows the limit and nothing changes.
                    if (roomR.getAvailableCount() > roomRequest.getNum()) {
                        roomRequest.setNum(roomRequest.getNum() + 1);
                        selectedAdultCount += roomR.getAdultCount();
                        selectedChildCount += roomR.getChildCount();
                    } else {
                        showAlertDialog(getResources().getString(R.string.warning_hotel_selectable_max_room_count) + " : " + roomR.getAvailableCount(), false);
                    }
                    break;
                }
            }
            if (isNew) {
                // A room not yet selected starts at quantity 1, with its price copied for
                // setTotalPrice.
                RoomRequestModel roomRequest = new RoomRequestModel();
                roomRequest.setRoomKey(roomR.getRoomKey());
                roomRequest.setNum(1);
                roomRequest.setRoomPrice(roomR.getRoomPrice());
                selectedRooms.add(roomRequest);
                selectedAdultCount += roomR.getAdultCount();
                selectedChildCount += roomR.getChildCount();
            }

            // The selection now belongs to this room's board, which moves boardIndex from -1 to
            // that board after an empty selection.
            boardIndex = roomR.getBoardId();
            setTotalPrice();
            adapter.notifyDataSetChanged();
            controllerHotel.getHotelInfo().setBoardIndex(boardIndex);
        } else {
            showAlertDialog(getResources().getString(R.string.warning_hotel_one_board_is_allowed), false);
        }
        controllerHotel.setHotelSelectedRooms(selectedRooms);
    }

    /**
     * Total is the sum of quantity times stored price; for example, 2 × 100 + 1 × 80 = 280. It is
     * formatted with the shared decimalFormat and currency and stored in the hotel info.
     */
    public void setTotalPrice() {
        double totalPrice = 0;
        for (RoomRequestModel roomRequest : selectedRooms) {
            totalPrice += (roomRequest.getNum() * roomRequest.roomPrice);
        }
        tv_total_price.setText(String.format("%s : %s %s", getResources().getString(R.string.title_total_price), decimalFormat.format(totalPrice), getCurrency()));

        controllerHotel.getHotelInfo().setHotelBookingTotalPrice(totalPrice);
    }


    /**
     * Renders list_items with two view types, section titles and room rows, whose plus and minus
     * buttons call back into the activity.
     */
    private class HotelRoomPricesAdapter extends RecyclerView.Adapter<HotelRoomPricesAdapter.ViewHolder> {
        private List<Item> items;


        public HotelRoomPricesAdapter(List<Item> list) {
            items = list;
        }

        public class ViewHolderSection extends ViewHolder {
            TextView tv_title_section;

            public ViewHolderSection(View itemView) {
                super(itemView);
                tv_title_section = itemView.findViewById(R.id.tv_title_section);
            }

            public void bindType(Item item, final int pos) {
                SectionItem section = (SectionItem) item;
                tv_title_section.setText(section.getTitle());
            }
        }

        public class ViewHolderRooms extends ViewHolder {
            TextView tv_roomName, tv_nonRefundable, tv_onRequest, tv_adultCount, tv_childCount, tv_roomCount, tv_roomPrice;
            LinearLayout ll_plus, ll_minus, ll_roomRowBackground, ll_adult_person, ll_child_person;


            public ViewHolderRooms(View v) {
                super(v);
                tv_roomName = v.findViewById(R.id.tv_roomName);
                tv_nonRefundable = v.findViewById(R.id.tv_nonRefundable);
                tv_onRequest = v.findViewById(R.id.tv_onRequest);
                tv_adultCount = v.findViewById(R.id.tv_adultCount);
                tv_childCount = v.findViewById(R.id.tv_childCount);
                tv_roomCount = v.findViewById(R.id.tv_roomCount);
                tv_roomPrice = v.findViewById(R.id.tv_roomPrice);
                ll_adult_person = v.findViewById(R.id.ll_adult_person);
                ll_child_person = v.findViewById(R.id.ll_child_person);
                ll_minus = v.findViewById(R.id.ll_minus);
                ll_plus = v.findViewById(R.id.ll_plus);
                ll_roomRowBackground = v.findViewById(R.id.ll_roomRowBackground);
            }

            public void bindType(Item item, final int pos) {
                AvailableRoomModel room = (AvailableRoomModel) item;
                tv_roomName.setText(room.getRoomName());
                ll_adult_person.setVisibility(room.getAdultCount() == 0 ? View.GONE : View.VISIBLE);
                ll_child_person.setVisibility(room.getChildCount() == 0 ? View.GONE : View.VISIBLE);

                // Both branches set the background and the label so a recycled row never keeps the
                // previous room's highlight.
                if (room.isNonRefundable()) {
                    tv_nonRefundable.setVisibility(View.VISIBLE);
                    ll_roomRowBackground.setBackgroundColor(Color.YELLOW);
                } else {
                    tv_nonRefundable.setVisibility(View.GONE);
                    ll_roomRowBackground.setBackgroundColor(Color.WHITE);
                }

                tv_onRequest.setVisibility(room.isOnRequest() ? View.VISIBLE : View.GONE);

                tv_adultCount.setText(String.valueOf(room.getAdultCount()));
                tv_childCount.setText(String.valueOf(room.getChildCount()));

                // Shows 0 for rooms not in the selection; otherwise the quantity from the request
                // with the same key.
                int roomCount = 0;
                //check the room count
                for (RoomRequestModel roomRequest : selectedRooms) {
                    if (room.getRoomKey().equals(roomRequest.getRoomKey())) {
                        roomCount = roomRequest.getNum();
                    }
                }

                tv_roomCount.setText(String.format("%s %s", String.valueOf(roomCount), getString(R.string.title_hotel_room)));
                tv_roomPrice.setText(String.format(" (%s %s)", decimalFormat.format(room.getRoomPrice()), room.getCurrency()));


                // The listeners capture the bound position. Every change calls
                // notifyDataSetChanged, which rebinds all rows and refreshes both counts and
                // positions.
                ll_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reduceSelectedRoom(pos);
                    }
                });

                ll_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        increaseSelectedRoom(pos);
                    }
                });


            }
        }

        @Override
        public int getItemViewType(int position) {

            if (items.get(position).isSection()) {
                return 1;
            }
            return 2;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.section_hotel_rooms_title : R.layout.listitem_hotel_rooms, parent, false);
            return viewType == 1 ? new ViewHolderSection(v) : new ViewHolderRooms(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindType(items.get(position), position);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Shared base with a no-op bindType, so onBindViewHolder can bind either row type through
         * one call.
         */
        public abstract class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            public void bindType(Item item, int position) {
            }
        }

    }
}
