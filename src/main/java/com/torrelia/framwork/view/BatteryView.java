/*
 * setPower clamps the value and invalidates the view. onDraw then derives every size from the
 * view's current width and height, so the gauge scales to any layout size.
 */
package com.torrelia.framwork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery's charge: an outline with a cap, filled in proportion to the power (0 to 100), green,
 * or red at 20 and below.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power = 100;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        // For example, a 100 by 40 view gets a cap 10 wide and a stroke of 4; the stroke is never
        // less than one pixel.
        float cap = width / 10, stroke = Math.max(1, height / 10);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, width - cap - stroke / 2, height - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(width - cap, height / 3, width, height * 2 / 3, paint);
        paint.setColor(power <= 20 ? Color.RED : Color.GREEN);
        float inner = width - cap - stroke * 2;
        // The fill starts 1.5 strokes in, inside the outline. In that 100 by 40 view the inner
        // width is 82, so at power 50 the fill spans 82 * 50 / 100 = 41 pixels.
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + inner * power / 100, height - stroke * 1.5f, paint);
    }
}
