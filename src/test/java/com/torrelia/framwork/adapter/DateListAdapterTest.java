/*
 * Tests the date strip adapter using the list helpers of BottomDialogAdapterTest. Each row's
 * CheckBox shows the day without its leading zero, and a separate indicator shows whether that day
 * has data. The click listener here records the tap and also calls setSelectDate, so the test
 * checks the selection the adapter keeps after the app reacts to a tap.
 */
package com.torrelia.framwork.adapter;

import static com.torrelia.framwork.adapter.BottomDialogAdapterTest.row;
import static com.torrelia.framwork.adapter.BottomDialogAdapterTest.show;
import static com.torrelia.framwork.adapter.BottomDialogAdapterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DateListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateListAdapterTest {

    private static CheckBox box(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.date_box);
    }

    private static int marker(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.date_data_indicator).getVisibility();
    }

    @Test
    public void showsTheDaysMarksDaysWithDataReportsTheTapAndKeepsTheSelection() {
        // Each bean holds a full date and its two-digit day.
        DateListAdapter adapter = new DateListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
            new DateListItemBean("2026-12-05", "05"),
            new DateListItemBean("2026-12-06", "06"),
            new DateListItemBean("2026-12-10", "10")));
        List<String> tapped = new ArrayList<>();
        adapter.setItemClickListener((position, item) -> {
            tapped.add(position + " " + item.getPreciseTime());
            adapter.setSelectDate(item.getPreciseTime());
        });
        RecyclerView list = show(adapter);
        // The days with data are set after the list is shown, so the looper is drained again to
        // rebind the rows.
        adapter.setSchemeDates(Collections.singletonList(new DateListItemBean("2026-12-06", "06")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", box(list, 0).getText().toString());
        assertEquals("10", box(list, 2).getText().toString());
        assertEquals(View.INVISIBLE, marker(list, 0));
        assertEquals(View.VISIBLE, marker(list, 1));

        tap(list, 1);
        assertEquals(Collections.singletonList("1 2026-12-06"), tapped);
        assertTrue(box(list, 1).isChecked());
        // Only the tapped row is checked.
        assertEquals(false, box(list, 0).isChecked());
        // The selected row hides its data marker even though its day has data.
        assertEquals(View.INVISIBLE, marker(list, 1));
        assertEquals("2026-12-06", adapter.getSelectedDate());
    }
}
