/*
 * Tests the bottom-sheet adapter by showing it in a real RecyclerView inside a Robolectric
 * activity. DateListAdapterTest imports show, row and tap. show attaches the adapter and drains
 * the main looper so that rows are laid out. row returns the bound view at a position. tap clicks
 * that view and drains again, so any rebinding is done before the assertions. checked gives the
 * positions whose check image is visible, as one string.
 */
package com.torrelia.framwork.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.PublicLayoutBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogAdapterTest {

    /** Shows an adapter in a list on screen and lets it lay out. */
    static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Draining runs the pending layout pass. Without it no view holders exist and row would
        // fail.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position without a bound holder, so
        // callers must only ask for rows that are laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With one mark on row 1 the result is "1". Marks on rows 1 and 3 would give "13", so a second
     * mark fails the equality checks.
     */
    private static String checked(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (row(list, i).findViewById(R.id.select_img).getVisibility() == View.VISIBLE) {
                rows.append(i);
            }
        }
        return rows.toString();
    }

    @Test
    public void showsTheRowsAndKeepsOneCheckMarkOnTheRowLastTapped() {
        // As the checks below show, the first flag gives row 0 the title view and the last flag
        // starts row 1 checked. The middle flag marks Cancel, whose tap leaves the check where it
        // was.
        List<PublicLayoutBean> rows = Arrays.asList(
            new PublicLayoutBean("Resolution", true, false, false),
            new PublicLayoutBean("HD", false, false, true),
            new PublicLayoutBean("SD", false, false, false),
            new PublicLayoutBean("Auto", false, false, false),
            new PublicLayoutBean("Cancel", false, true, false));
        BottomDialogAdapter adapter = new BottomDialogAdapter(rows);
        List<CharSequence> reported = new ArrayList<>();
        adapter.setClickCallback(item -> reported.add(item.getItemName()));
        RecyclerView list = show(adapter);

        assertEquals("Resolution", ((TextView) row(list, 0).findViewById(R.id.bottom_dialog_item_title)).getText().toString());
        assertEquals("SD", ((TextView) row(list, 2).findViewById(R.id.item_text_tv)).getText().toString());
        assertEquals("1", checked(list));

        // Tapping Auto moves the single mark from row 1 to row 3.
        tap(list, 3);
        assertEquals("3", checked(list));
        // Tapping Cancel is reported but leaves the mark on row 3.
        tap(list, 4);
        assertEquals("3", checked(list));
        // The title row is never tapped, so exactly these two taps are reported.
        assertEquals(Arrays.asList("Auto", "Cancel"), reported);
    }
}
