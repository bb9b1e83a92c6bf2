/*
 * Checks under Robolectric that StorageInfoAdapter counts the beans it is given, shows the bound
 * bean's path in the row, and reports the bean and its position to the click listener.
 */
package storageinfo;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.evlevio.smarthome.viewer.bean.config.NvrStorageNodeBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoAdapterTest {

    @Test
    public void rowsShowTheNodePathsAndReportClicks() {
        NvrStorageNodeBean disk = new NvrStorageNodeBean();
        disk.setPath("/mnt/sda1");
        List<String> clicked = new ArrayList<>();
        // The first bean has no path set, so the text /mnt/sda1 proves that position 1 bound the
        // second bean.
        StorageInfoAdapter adapter = new StorageInfoAdapter(List.of(new NvrStorageNodeBean(), disk));
        adapter.setItemClickListener((item, position) -> clicked.add(position + " " + item.getPath()));
        StorageInfoAdapter.StorageInfoViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals("/mnt/sda1", holder.getTextView().getText().toString());
        // Expects one listener call, with position 1 and the disk bean.
        holder.itemView.performClick();
        assertEquals(List.of("1 /mnt/sda1"), clicked);
    }
}
