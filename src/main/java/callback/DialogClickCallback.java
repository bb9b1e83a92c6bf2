package callback;

/**
 * The two buttons of a dialog.
 */
public interface DialogClickCallback {
    void onConfirm();

    void onCancel();
}
