/*
 * Stand-in for the wheel picker's WheelView, which is not served: a ListView whose middle row is
 * the selected one. When scrolling stops, the row nearest the middle is brought to it and
 * reported; a tapped row is brought to the middle and reported at once.
 */
package com.tooltem.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tooltem.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {

    /**
     * Text colours and sizes (in pixels) of the selected row and the other rows, and the alpha of
     * the other rows.
     */
    public static class WheelViewStyle {
        public int selectedTextColor;
        public int textColor;
        public int textSize;
        public int selectedTextSize;
        public float textAlpha;
    }

    /**
     * Told the position and item of the selected row.
     */
    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object item);
    }

    private int wheelSize = 3;
    private WheelViewStyle style;
    private List data = new ArrayList();
    private boolean loop;
    private BaseWheelAdapter adapter;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshStyle();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectionFromTop(position, (getHeight() - view.getHeight()) / 2);
                select(position);
            }
        });
    }

    public void setWheelSize(int rows) {
        wheelSize = rows;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public void setWheelData(List data) {
        this.data = data;
        if (adapter != null) {
            adapter.setWheel(data, loop);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        adapter.setWheel(data, loop);
        setAdapter(adapter);
    }

    /**
     * Puts the item at index in the middle row; a looping wheel starts far from both ends.
     */
    public void setListViewSelection(int index) {
        int start = 0;
        if (loop && !data.isEmpty()) {
            start = Integer.MAX_VALUE / 2 / data.size() * data.size();
        }
        super.setSelection(Math.max(0, start + index - wheelSize / 2));
    }

    /**
     * Selects the item at index, as setListViewSelection does.
     */
    @Override
    public void setSelection(int index) {
        setListViewSelection(index);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Brings the row nearest the middle to it, or reports it once it is there.
     */
    private void settle() {
        View middle = middleChild();
        if (middle == null) {
            return;
        }
        int offset = middle.getTop() + middle.getHeight() / 2 - getHeight() / 2;
        if (offset != 0) {
            smoothScrollBy(offset, 100);
        } else {
            select(getFirstVisiblePosition() + indexOfChild(middle));
        }
    }

    private void select(int position) {
        refreshStyle();
        if (listener != null && adapter != null && !data.isEmpty()) {
            int index = adapter.itemIndex(position);
            listener.onItemSelected(index, data.get(index));
        }
    }

    private View middleChild() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(child.getTop() + child.getHeight() / 2 - getHeight() / 2);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void refreshStyle() {
        if (style == null) {
            return;
        }
        View middle = middleChild();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = child == middle;
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                text.setTextColor(selected ? style.selectedTextColor : style.textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? style.selectedTextSize : style.textSize);
            }
            child.setAlpha(selected ? 1 : style.textAlpha);
        }
    }
}
