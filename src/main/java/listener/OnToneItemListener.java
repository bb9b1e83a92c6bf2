package listener;

import model.PromptToneItem;

/**
 * The prompt-tone list's rows: a row tapped, a recorded tone's "more" button, and a list with no
 * tone set.
 */
public interface OnToneItemListener {
    void onToneSelected(PromptToneItem tone);

    void showMoreDialog(PromptToneItem tone);

    void showNotSettingDialog();
}
