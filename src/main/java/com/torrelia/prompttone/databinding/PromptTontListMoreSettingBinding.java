package com.torrelia.prompttone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.torrelia.care.viewer.databinding.PlainLayoutBinding;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.fragment.PromptToneFragment;

/**
 * Binding of prompt_tont_list_more_setting, written as the data-binding compiler would write it (see
 * DataBindingUtil for how a layout finds it): the variable name shows in the view tagged binding_1,
 * and clicks on chege_name and delete_item go to clickHandler.onClick. Variables are set through
 * their setters (no BR ids are made here).
 */
public class PromptTontListMoreSettingBinding extends PlainLayoutBinding {
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.chege_name, 2);
        VIEWS_WITH_IDS.put(R.id.delete_item, 3);
    }

    @NonNull
    public final TextView chegeName;
    @NonNull
    public final TextView deleteItem;
    private final TextView nameText;
    protected PromptToneFragment clickHandler;
    protected String name;

    public PromptTontListMoreSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private PromptTontListMoreSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        nameText = (TextView) bindings[1];
        chegeName = (TextView) bindings[2];
        deleteItem = (TextView) bindings[3];
    }

    public void setClickHandler(PromptToneFragment clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    public void setName(String name) {
        this.name = name;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        nameText.setText(name);
        View.OnClickListener click = clickHandler == null ? null : clickHandler::onClick;
        chegeName.setOnClickListener(click);
        deleteItem.setOnClickListener(click);
    }
}
