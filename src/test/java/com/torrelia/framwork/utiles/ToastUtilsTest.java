/*
 * Checks through Robolectric's toast shadow that ToastUtils drops a repeat of the same text inside
 * its interval, shows a different text, and shows a string resource's own text.
 */
package com.torrelia.framwork.utiles;

import static org.junit.Assert.assertEquals;

import com.torrelia.framwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showsTheTextOnceWithinItsInterval() {
        ToastUtils.showShortText("Saved");
        // The repeat comes at once, inside the interval, so the shown count stays at 1.
        ToastUtils.showShortText("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        ToastUtils.showLongText("Deleted");
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aResourceToastShowsItsOwnTextNotThePreviousOne() {
        ToastUtils.showShortText("Previous message");
        // The resource toast must not show the earlier "Previous message".
        ToastUtils.showLongRes(R.string.loading_label);
        assertEquals("Loading…", ShadowToast.getTextOfLatestToast());
    }
}
