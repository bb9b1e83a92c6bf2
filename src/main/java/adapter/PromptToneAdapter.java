/*
 * Binds a list of prompt-tone rows to a RecyclerView. setData takes the caller's list and redraws
 * it, onBindViewHolder styles each row by its flags, and every tap goes to the tone listener.
 * setData and every bound row use that listener, so setToneListener must run before setData or
 * before any row is bound.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.prompttone.R;

import java.util.ArrayList;

import listener.OnToneItemListener;
import model.PromptToneItem;

/**
 * The prompt-tone list: section titles, tones with a mark on the selected one and a "more" button
 * on recorded ones, and the row that adds a tone. Taps go to the tone listener.
 */
public class PromptToneAdapter extends RecyclerView.Adapter<PromptToneAdapter.ToneHolder> {
    private final Fragment fragment;
    private OnToneItemListener toneListener;
    /**
     * Starts empty, so getItemCount returns 0 before setData. After setData it holds the caller's
     * own list reference, not a copy.
     */
    private ArrayList<PromptToneItem> data = new ArrayList<>();

    public PromptToneAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setToneListener(OnToneItemListener toneListener) {
        this.toneListener = toneListener;
    }

    /** Shows the rows; when none of them is selected, the listener hears that no tone is set. */
    public void setData(ArrayList<PromptToneItem> data) {
        this.data = data;
        notifyDataSetChanged();
        for (PromptToneItem item : data) {
            if (item.isSelected()) {
                return;
            }
        }
        // Reached only when no row is selected, and also when the list is empty.
        // notifyDataSetChanged has already run, so the rows are redrawn in either case.
        toneListener.showNotSettingDialog();
    }

    @NonNull
    @Override
    public ToneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToneHolder(fragment.getLayoutInflater().inflate(R.layout.prompt_tone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToneHolder holder, int position) {
        PromptToneItem item = data.get(position);
        holder.name.setText(item.getFileName());
        // Title rows take color_999999 and every other row takes color_333333.
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.isTitle() ? R.color.color_999999 : R.color.color_333333));
        holder.check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // The more button shows only on rows that are not default, title or add rows. For example,
        // a default tone gets no button.
        boolean recorded = !item.isDefault() && !item.isTitle() && !item.isAddItem();
        holder.more.setVisibility(recorded ? View.VISIBLE : View.GONE);
        holder.more.setOnClickListener(v -> toneListener.showMoreDialog(item));
        // Both listeners are set again on each bind because holders are recycled. Every row,
        // titles and the add row included, reports onToneSelected, so the listener has to tell
        // them apart.
        holder.itemView.setOnClickListener(v -> toneListener.onToneSelected(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ToneHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View check;
        final View more;

        ToneHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tone_name);
            check = itemView.findViewById(R.id.tone_check);
            more = itemView.findViewById(R.id.tone_more);
        }
    }
}
