package com.torrelia.care.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrelia.care.R;

import java.util.List;

/**
 * A row of tabs over a content view; tapping a tab drops its popup view down over the content,
 * tapping it again or the shade closes it. The tabs are the even children of the tab row (0, 2,
 * 4, ...), with a divider between each two; the current tab position is such a child index.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** The child index of the open tab, or of the tab setTabText writes; -1 for none. */
    private int current_tab_position = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        View underLine = new View(context);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.framework_line));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** One tab per text, each opening the popup view at the same place in the list. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.framework_line));
                tabMenuView.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.drop_down_tab_text));
            tab.setOnClickListener(this::switchMenu);
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setOnClickListener(view -> closeMenu(true));
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCurTabPosition(int position) {
        current_tab_position = position;
    }

    /** Writes the text of the current tab. */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /** Closes the open popup, fading it out when animated. */
    public void closeMenu(boolean animated) {
        if (current_tab_position == -1) {
            return;
        }
        tabMenuView.getChildAt(current_tab_position).setSelected(false);
        current_tab_position = -1;
        if (animated) {
            popupMenuViews.animate().alpha(0).withEndAction(this::hidePopup);
        } else {
            hidePopup();
        }
    }

    private void hidePopup() {
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.setAlpha(1);
        maskView.setVisibility(GONE);
    }

    /** Opens the tapped tab's popup, or closes it when it is the open one. */
    private void switchMenu(View tab) {
        int position = tabMenuView.indexOfChild(tab);
        if (position == current_tab_position) {
            closeMenu(true);
            return;
        }
        if (current_tab_position != -1) {
            tabMenuView.getChildAt(current_tab_position).setSelected(false);
        }
        current_tab_position = position;
        tab.setSelected(true);
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position / 2 ? VISIBLE : GONE);
        }
        popupMenuViews.animate().cancel();
        popupMenuViews.setAlpha(1);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
