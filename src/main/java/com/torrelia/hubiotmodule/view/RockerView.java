package com.torrelia.hubiotmodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick: a round area with a knob that follows the finger. Pushed out of the middle it tells
 * the direction it points in; back in the middle it tells so, and let go it tells it stopped.
 */
public class RockerView extends View {
    /** The directions a push reports. */
    public enum Direction {
        DIRECTION_UP, DIRECTION_RIGHT, DIRECTION_DOWN, DIRECTION_LEFT
    }

    /** Four directions, each a quarter of the circle centred on up, right, down or left. */
    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    /** The callback hears a direction only when it changes. */
    public enum CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    public interface RockerCallback {
        void onDirection(Direction direction);

        void onCenter();

        void onStop();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RockerCallback callback;
    private boolean enable = true;
    /** The direction last told; null while the knob is in the middle. */
    private Direction current;
    private boolean touching;
    private float knobX, knobY;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackMode(CallBackMode mode) {
    }

    public void setDirectionMode(DirectionMode mode, RockerCallback callback) {
        this.callback = callback;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setAreaBackground(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        float dx = event.getX() - cx, dy = event.getY() - cy;
        double distance = Math.hypot(dx, dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                double scale = distance > radius ? radius / distance : 1;
                knobX = (float) (dx * scale);
                knobY = (float) (dy * scale);
                Direction direction = distance < radius / 4 ? null
                        : Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? Direction.DIRECTION_RIGHT : Direction.DIRECTION_LEFT)
                        : (dy > 0 ? Direction.DIRECTION_DOWN : Direction.DIRECTION_UP);
                if (direction != current && callback != null) {
                    if (direction == null) {
                        callback.onCenter();
                    } else {
                        callback.onDirection(direction);
                    }
                }
                current = direction;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                current = null;
                knobX = knobY = 0;
                if (callback != null) {
                    callback.onStop();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        if (getBackground() == null) {
            paint.setColor(Color.argb(96, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setColor(touching ? Color.WHITE : Color.LTGRAY);
        canvas.drawCircle(cx + knobX, cy + knobY, radius / 3, paint);
    }
}
