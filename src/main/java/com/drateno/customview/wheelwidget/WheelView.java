package com.drateno.customview.wheelwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.drateno.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple vertical picker: a list that shows a given number of rows, marks the current item and
 * makes a tapped row the current one. Changing listeners hear every change of the current item,
 * whether made by a tap or by setCurrentItem.
 */
public class WheelView extends ListView {

    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final BaseAdapter listAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = viewAdapter.getItem(position, convertView, parent);
            row.setBackgroundColor(position == currentItem
                    ? ContextCompat.getColor(getContext(), R.color.light_blue) : Color.TRANSPARENT);
            return row;
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        setAdapter(listAdapter);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Makes index the current item, clamped to the list, and scrolls it towards the middle of the
     * visible rows.
     */
    public void setCurrentItem(int index) {
        int count = listAdapter.getCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        listAdapter.notifyDataSetChanged();
        setSelection(Math.max(0, index - visibleItems / 2));
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void layoutChildren() {
        // The item texts may be filled in after the adapter is set, so the count is refreshed here.
        if (getCount() != listAdapter.getCount()) {
            listAdapter.notifyDataSetChanged();
        }
        super.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listAdapter.getCount() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View row = listAdapter.getView(0, null, this);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = row.getMeasuredHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
