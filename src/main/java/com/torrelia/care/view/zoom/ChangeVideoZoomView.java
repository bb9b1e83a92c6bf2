package com.torrelia.care.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The live video's zoom control: a zoom-out button, a slider over the zoom range in steps of 0.1
 * and a zoom-in button. The listener hears each change (direction 1: in, 2: out) and the value
 * that a change ends at. Buttons given their own touch listeners hand their touches to those.
 */
public class ChangeVideoZoomView extends LinearLayout {
    private static final double STEP = 0.1;

    public interface ChangeVideoZoomListener {
        void onZoomChanged(double zoomValue, int zoomLensMode);

        void onUpZoomChanged(double zoomValue, int zoomLensMode);

        /** A tap outside the control. */
        void onClickOutSide();
    }

    private final Button zoomOut, zoomIn;
    private final SeekBar slider;
    private ChangeVideoZoomListener listener;
    private double min = 1, max = 1, zoom = 1;

    public ChangeVideoZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        zoomOut = new Button(context);
        zoomOut.setText("-");
        slider = new SeekBar(context);
        zoomIn = new Button(context);
        zoomIn.setText("+");
        addView(zoomOut);
        addView(slider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(zoomIn);
        zoomOut.setOnClickListener(v -> step(-STEP, 2));
        zoomIn.setOnClickListener(v -> step(STEP, 1));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int direction;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    double value = min + progress * STEP;
                    direction = value >= zoom ? 1 : 2;
                    zoom = value;
                    if (listener != null) {
                        listener.onZoomChanged(zoom, direction);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onUpZoomChanged(zoom, direction);
                }
            }
        });
    }

    public void setChangeVideoZoomListener(ChangeVideoZoomListener listener) {
        this.listener = listener;
    }

    /** The zoom range; the slider shows only when asked for. */
    public void setZoomInfo(double min, double max, boolean showSlider) {
        this.min = min;
        this.max = Math.max(min, max);
        slider.setMax((int) Math.round((this.max - min) / STEP));
        slider.setVisibility(showSlider ? View.VISIBLE : View.GONE);
        setZoom(zoom);
    }

    /** Shows a zoom value, kept within the range. */
    public void setZoom(double value) {
        zoom = Math.max(min, Math.min(max, value));
        slider.setProgress((int) Math.round((zoom - min) / STEP));
    }

    /** Back to the smallest zoom. */
    public void restoreZoom() {
        setZoom(min);
    }

    /** The zoom-out and zoom-in buttons hand their touches to these listeners instead. */
    public void setZoomBtnTouchListener(View.OnTouchListener zoomOutListener, View.OnTouchListener zoomInListener) {
        zoomOut.setOnTouchListener(zoomOutListener);
        zoomIn.setOnTouchListener(zoomInListener);
    }

    private void step(double delta, int direction) {
        setZoom(zoom + delta);
        if (listener != null) {
            listener.onZoomChanged(zoom, direction);
            listener.onUpZoomChanged(zoom, direction);
        }
    }
}
