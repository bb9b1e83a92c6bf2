package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torrelia.framwork.R;

import callback.DialogClickCallback;

/**
 * A dialog over a screen: a loading indicator, a sheet of the caller's view, or a question with
 * cancel and confirm buttons whose title, text and buttons are set once it is made.
 */
public class LoadingDialog {
    private Dialog dialog;
    private String content = "";

    public static LoadingDialog getInstance() {
        return new LoadingDialog();
    }

    public static LoadingDialog create() {
        return new LoadingDialog();
    }

    /** Shows the loading indicator. */
    public void show(Activity activity) {
        showLoading(activity);
    }

    public void showDialog(Activity activity) {
        showLoading(activity);
    }

    public void showLoading(Activity activity) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(R.string.loading_label));
        progress.setCanceledOnTouchOutside(false);
        dialog = progress;
        dialog.show();
    }

    public void showDialog(Activity activity, DialogClickCallback callback) {
        initDialog(activity, callback);
        dialog.show();
    }

    /**
     * Makes the question dialog, to be shown later by show(); its texts can be set before. It is
     * made with a title, as a dialog made without one keeps no place where a later title shows.
     */
    public void initDialog(Activity activity, DialogClickCallback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.alert_title)
                .setMessage("")
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancel())
                .setPositiveButton(android.R.string.ok, (d, which) -> callback.onConfirm())
                .setCancelable(false)
                .create();
        dialog.create();
    }

    /** Shows the view as the dialog's content. */
    public LoadingDialog showDialog(Activity activity, View view) {
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        return this;
    }

    /** Shows the view as the dialog's content; cancelable says whether back or a tap outside closes it. */
    public LoadingDialog createDialog(Activity activity, View view, boolean cancelable) {
        showDialog(activity, view);
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setTitle(int resId) {
        dialog.setTitle(resId);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setContent(int resId) {
        setContent(dialog.getContext().getString(resId));
    }

    public void setContent(String content) {
        this.content = content;
        ((AlertDialog) dialog).setMessage(content);
    }

    /** A note under the content. */
    public void setNote(String note) {
        ((AlertDialog) dialog).setMessage(content + "\n\n" + note);
    }

    public void setCancelText(String text) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setText(text);
    }

    public void setCancelTextColor(int colorResId) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), colorResId));
    }

    public void setConfirmText(String text) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setText(text);
    }

    public void setConfirmText(int resId) {
        setConfirmText(dialog.getContext().getString(resId));
    }

    public void setConfirmTextColor(int colorResId) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.getContext(), colorResId));
    }

    /** Shows the view as a sheet at the bottom of the screen. */
    public LoadingDialog setView(Activity activity, View view) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return this;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    /** Safe from any thread, and when nothing shows. */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
