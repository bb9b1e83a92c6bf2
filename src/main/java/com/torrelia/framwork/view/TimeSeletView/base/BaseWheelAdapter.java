package com.torrelia.framwork.view.TimeSeletView.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Gives a wheel its rows as text views; rowViews holds the rows the wheel shows now. */
public abstract class BaseWheelAdapter {
    protected final Context context;
    public final List<View> rowViews = new ArrayList<>();

    protected BaseWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /** Styles a row; index is -1 for an empty row beyond the ends. */
    protected void configureTextView(TextView view, int index) {
    }

    /** The row for an index, or an empty row when the index is out of range. */
    public View getItem(int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        boolean inRange = index >= 0 && index < getItemsCount();
        view.setText(inRange ? getItemText(index) : "");
        configureTextView(view, inRange ? index : -1);
        rowViews.add(view);
        return view;
    }
}
