/*
 * Checks under Robolectric that a BaseFragment subclass marked with EventBusSubscribe receives
 * messages on the default EventBus only while it is added. A message posted while the fragment is
 * attached is recorded, and one posted after the fragment is removed is not.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventMessage;
import w4.EventBusSubscribe;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @EventBusSubscribe
    public static class ListeningFragment extends BaseFragment {
        /**
         * Holds codes in the order they were delivered. The assertion compares this to a
         * one-element list, so a second delivery of 1005 would also fail the test.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage<?> message) {
            codes.add(message.getCode());
        }
    }

    @Test
    public void anAnnotatedFragmentReceivesPostedMessagesUntilItIsDestroyed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListeningFragment fragment = new ListeningFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "listener").commitNow();

        EventBus.getDefault().post(new EventMessage<>(1005));
        // commitNow runs the removal synchronously, so the fragment's teardown has finished before
        // the second post.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        EventBus.getDefault().post(new EventMessage<>(1020));

        assertEquals(List.of(1005), fragment.codes);
    }
}
