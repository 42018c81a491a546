/*
 * Stand-in for the wheel picker's BaseWheelAdapter, which is not served: a BaseAdapter over
 * `items`; on a looping wheel the rows repeat the items without end.
 */
package com.tooltem.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    private boolean loop;

    /**
     * Called by WheelView with the wheel's data and loop setting.
     */
    public void setWheel(List<T> items, boolean loop) {
        this.items = items;
        this.loop = loop;
        notifyDataSetChanged();
    }

    /**
     * The index into items of a row.
     */
    public int itemIndex(int position) {
        return position % items.size();
    }

    @Override
    public int getCount() {
        return loop && !items.isEmpty() ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(itemIndex(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(itemIndex(position), convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
