/*
 * Supplies a wheel's rows from a list of time entries, each entry's text being its row's label.
 * The base adapter builds each row and then calls configureTextView, which picks the text size by
 * comparing the row's index with the index given at construction.
 */
package com.torrelia.framwork.view.TimeSeletView;

import android.content.Context;
import android.widget.TextView;

import com.torrelia.framwork.bean.TimeSelectBean;
import com.torrelia.framwork.view.TimeSeletView.base.BaseWheelAdapter;

import java.util.ArrayList;

/** Wheel rows from time entries; the row at currentIndex starts in the larger size. */
public class TimeWheelAdapter extends BaseWheelAdapter {
    private final ArrayList<TimeSelectBean> list;
    /**
     * Fixed at construction, so moving the wheel later does not change which row gets
     * selectedSize.
     */
    private final int currentIndex;
    private final int selectedSize;
    private final int normalSize;

    public TimeWheelAdapter(Context context, ArrayList<TimeSelectBean> list, int currentIndex,
                            int selectedSize, int normalSize) {
        super(context);
        this.list = list;
        this.currentIndex = currentIndex;
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return list.get(index).getText();
    }

    public TimeSelectBean getItemBean(int index) {
        return list.get(index);
    }

    @Override
    protected void configureTextView(TextView view, int index) {
        // Empty rows beyond the ends arrive with index -1, so they get normalSize unless
        // currentIndex is -1.
        view.setTextSize(index == currentIndex ? selectedSize : normalSize);
    }
}
