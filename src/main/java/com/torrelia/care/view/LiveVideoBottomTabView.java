package com.torrelia.care.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab of the live video screen's bottom bar: its label with its icon above, drawn in the
 * selected state while its panel is open.
 */
public class LiveVideoBottomTabView extends AppCompatTextView {

    public LiveVideoBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedStatus(boolean selected) {
        setSelected(selected);
    }

    public boolean isSelectStatus() {
        return isSelected();
    }
}
