package listener;

/**
 * The new name confirmed in a rename dialog.
 */
public interface OnRenameListener {
    void renameConfirm(String userDefinedName);
}
