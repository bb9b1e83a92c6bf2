package callback;

/**
 * The two buttons of a prompt dialog; confirm hands on the text typed in it, if any.
 */
public interface DialogCallback {
    void onConfirm(String editText);

    void onCancel();
}
