/*
 * Whenever the adapter, the visible count, the cyclic flag or the current item changes, showItems
 * throws away every row and builds them again from the adapter. Touch moves are turned into
 * whole-row steps through setCurrentItem, which is also the only place that tells the changing
 * listeners. The scrolling flag makes sure each started call to the scroll listeners is matched by
 * one finished call.
 */
package com.torrelia.framwork.view.TimeSeletView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.torrelia.framwork.view.TimeSeletView.base.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import listener.WheelScrollListener;

/**
 * A vertical wheel: shows visibleItems rows centred on the current item; dragging moves the
 * current item one row per row height, and lifting the finger ends the scroll.
 */
public class WheelView extends LinearLayout {

    /** Told when the current item changes. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private BaseWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 3;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Y of the last whole row counted. It moves one row height per step rather than jumping to the
     * finger, so any leftover drag carries over into the next move.
     */
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        // At least one row, so the row height in onTouchEvent is never a division by zero.
        visibleItems = Math.max(1, count);
        showItems();
    }

    public void setViewAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to an item (wrapped round when cyclic) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps in both directions: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives
            // 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // If the index is unchanged after wrapping, nothing happens: no rebuild and no listener
        // call.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            showItems();
            // Iterates over a copy, so a listener that adds another listener during the call does
            // not break the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Cleared so that rowViews holds only the rows getItem adds in this pass.
        adapter.rowViews.clear();
        int count = adapter.getItemsCount();
        for (int i = 0; i < visibleItems; i++) {
            // Centres the current item: 3 rows around item 5 are indices 4, 5, 6. With 4 rows they
            // are 3 to 6. Outside cyclic mode, indices past either end become empty rows.
            int index = currentItem - visibleItems / 2 + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // Zero height with weight 1 shares the wheel's height equally among the rows.
            addView(adapter.getItem(index), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on down claims the gesture, so the move and up events that follow
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Floored at one pixel: a view with no height yet would otherwise give a zero row
                // and loop forever.
                float rowHeight = Math.max(1f, (float) getHeight() / visibleItems);
                // One step per whole row dragged: 250 px with 100 px rows moves two items and
                // keeps 50 px toward the next step.
                while (Math.abs(lastY - event.getY()) >= rowHeight) {
                    if (!scrolling) {
                        scrolling = true;
                        for (WheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Dragging up brings the next item to the centre.
                    int step = lastY > event.getY() ? 1 : -1;
                    lastY -= step * rowHeight;
                    // At a non-cyclic end this call changes nothing, but lastY has still moved, so
                    // the loop still ends.
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap that never covers a whole row tells the scroll listeners neither started
                // nor finished.
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
