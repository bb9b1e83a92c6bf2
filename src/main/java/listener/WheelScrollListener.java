package listener;

import com.torrelia.framwork.view.TimeSeletView.widget.WheelView;

/** Told when a wheel starts and stops scrolling. */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
