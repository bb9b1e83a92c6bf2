package com.torrelia.care.viewer.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torrelia.care.view.DropDownMenu;

/** The rows of one drop-down menu of the message tab, with one row checked; row 0 stands for all. */
abstract class MenuAdapter extends BaseAdapter {
    final Context context;
    int checkedPosition;

    MenuAdapter(Context context) {
        this.context = context;
    }

    abstract String getLabel(int position);

    /** Checks the row, shows it on the menu's current tab and closes the menu. */
    public void setCheckItem(int position, DropDownMenu dropDownMenu) {
        checkedPosition = position;
        dropDownMenu.setTabText(getLabel(position));
        dropDownMenu.closeMenu(true);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(getLabel(position));
        row.setChecked(position == checkedPosition);
        return row;
    }
}
