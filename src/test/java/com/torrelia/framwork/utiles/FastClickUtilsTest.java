package com.torrelia.framwork.utiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastClickUtilsTest {

    @Test
    public void aSecondTapInsideTheIntervalIsFastAndOneAfterItIsNot() throws InterruptedException {
        FastClickUtils.checkInterval(200);
        Thread.sleep(5);
        assertTrue(FastClickUtils.checkInterval(200));
        Thread.sleep(250);
        assertFalse(FastClickUtils.checkInterval(200));
    }
}
