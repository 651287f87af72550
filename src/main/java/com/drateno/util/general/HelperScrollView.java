package com.drateno.util.general;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HelperScrollView {
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            //no adapter, nothing to measure
            return;
        }
        //measure every item of the adapter to get the total height
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //set the listview height to the items plus their dividers
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }

    public static void increaseListViewSize(ListView listview, int increaseRate) {
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            //no adapter, nothing to resize
            return;
        }

        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height += increaseRate;
        listview.setLayoutParams(params);
    }
}
