/*
 * Checks with Robolectric that BitmapScaleTarget resizes its ImageView to a loaded bitmap's aspect
 * ratio at the view's laid-out width and passes the new height to its callback. It also checks
 * that a view with no width yet keeps the height in its layout params.
 */
package com.torrelia.framwork.utiles;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapScaleTargetTest {

    @Test
    public void theViewTakesTheBitmapsAspectRatioAtItsWidth() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 10));
        // Laying the view out gives it a width of 200, which the target scales against; the height
        // of 10 in the params is the value it must overwrite.
        view.layout(0, 0, 200, 10);
        int[] reported = new int[1];
        BitmapScaleTarget target = new BitmapScaleTarget(view);
        target.setCallback(height -> reported[0] = height);

        target.onResourceReady(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), null);

        // A 100 by 50 bitmap at width 200 gives 200 * 50 / 100 = 100, which is both the new layout
        // height and the value passed to the callback.
        assertEquals(100, view.getLayoutParams().height);
        assertEquals(100, reported[0]);

        // A bitmap that comes before the view is measured leaves the view its own height.
        ImageView unmeasured = new ImageView(RuntimeEnvironment.getApplication());
        unmeasured.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        new BitmapScaleTarget(unmeasured).onResourceReady(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), null);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, unmeasured.getLayoutParams().height);
    }
}
