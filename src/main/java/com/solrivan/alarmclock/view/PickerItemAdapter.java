/*
 * Supplies the row views for a wheel picker from a list of strings. It inflates one of two row
 * layouts according to the picker type and reuses recycled rows through a ViewHolder kept in each
 * view's tag.
 */
package com.solrivan.alarmclock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toolsahead.alarmclock.R;
import com.tooltem.wheelview.adapter.BaseWheelAdapter;

public class PickerItemAdapter extends BaseWheelAdapter<String> {
    private Context context;
    private int pickerType;

    /**
     * A pickerType of 1 picks the time row layout, and any other value picks the noon row layout.
     */
    public PickerItemAdapter(Context context, int pickerType) {
        this.context = context;
        this.pickerType = pickerType;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        // Only a new row is inflated and given the font. A recycled row already carries its
        // ViewHolder tag and typeface, so only its text is changed.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            if (pickerType == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.time_picker_item_list, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.noon_picker_item_list, null);
            }
            viewHolder.label = (TextView) view.findViewById(R.id.item_name);

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
            viewHolder.label.setTypeface(typeface);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.label.setText(items.get(position));

        return view;
    }

    static class ViewHolder{
        TextView label;
    }

}
